/*
 * Holds JMS message properties in a Hashtable keyed by name; JmsUtil copies each onto outgoing
 * messages.
 */
package com.sytenix.comun.jms.util.helper.vo;

import java.util.Enumeration;
import java.util.Hashtable;

public class JmsPropertiesVO {

	Hashtable hLista = new Hashtable();
	
	public void add( JmsPropertyVO pProperty ) {
		// A second property with the same name replaces the first.
		hLista.put( pProperty.getName(), pProperty );
	}
	
	public int getNroProperties() { return hLista.size(); }
	
	public JmsPropertyVO getProperty( String pName ) {
		return (JmsPropertyVO)hLista.get( pName ); 
	}
	
	public Enumeration getNames() { return hLista.keys(); }
	
}
