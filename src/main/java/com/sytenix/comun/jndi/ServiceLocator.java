/*
 * Wraps one shared JNDI InitialContext and looks up EJB homes, JMS queue and topic factories and
 * destinations, DataSources and environment entries by name. The single instance is built when the
 * class loads and reached through singleton(); JmsUtil uses it to find its queue connection
 * factory and queues. Each lookup method follows the same pattern: look the name up, cast to the
 * expected type, and on any exception pass the cause, a message code, a table holding the
 * looked-up name and the project name to UtilException.freeSystemException.
 */
package com.sytenix.comun.jndi;

import com.sytenix.comun.exception.util.UtilException;

import java.net.URL;
import java.util.Hashtable;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.jms.Queue;
import javax.jms.QueueConnectionFactory;
import javax.jms.Topic;
import javax.jms.TopicConnectionFactory;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;
import javax.sql.DataSource;

/**
 * Presenta una fachada simplificada a la interfaz JNDI
 * 
 */
public class ServiceLocator {

    /**
     * Created eagerly during class initialization, so the InitialContext is made once and every
     * caller of singleton() shares it.
     */
    private static ServiceLocator me = new ServiceLocator();
    /**
     * Built with the no-argument constructor, so its naming provider settings come from system
     * properties or resource files, not from this class.
     */
    private InitialContext ic = null;
    
    //---------------------------------------------------------------------
    // constantes
    //---------------------------------------------------------------------

    private static final String MY_PROJECT 	= "Comun";
    
    /**
     * Message codes handed to UtilException.freeSystemException, one per lookup method, so a
     * reported failure shows which kind of lookup went wrong.
     */
    private static final String MESSAGE_CODE_ERROR_GETLOCALHOME          = "ERROR.COM.SYTENIX.COMUN.JNDI.SERVICELOCATOR.GETLOCALHOME";
	private static final String MESSAGE_CODE_ERROR_GETREMOTEHOME         = "ERROR.COM.SYTENIX.COMUN.JNDI.SERVICELOCATOR.GETREMOTEHOME";
    private static final String MESSAGE_CODE_ERROR_GETQUEUECONNECTIONFACTORY = "ERROR.COM.SYTENIX.COMUN.JNDI.SERVICELOCATOR.GETQUEUECONNECTIONFACTORY";
    private static final String MESSAGE_CODE_ERROR_GETQUEUE              = "ERROR.COM.SYTENIX.COMUN.JNDI.SERVICELOCATOR.GETQUEUE"; 
    private static final String MESSAGE_CODE_ERROR_GETTOPICCONNECTIONFACTORY = "ERROR.COM.SYTENIX.COMUN.JNDI.SERVICELOCATOR.GETTOPICCONNECTIONFACTORY";
    private static final String MESSAGE_CODE_ERROR_GETTOPIC              = "ERROR.COM.SYTENIX.COMUN.JNDI.SERVICELOCATOR.GETTOPIC";
    private static final String MESSAGE_CODE_ERROR_GETDATASOURCE         = "ERROR.COM.SYTENIX.COMUN.JNDI.SERVICELOCATOR.GETDATASOURCE";
    private static final String MESSAGE_CODE_ERROR_GETURL         		 = "ERROR.COM.SYTENIX.COMUN.JNDI.SERVICELOCATOR.GETURL";
    private static final String MESSAGE_CODE_ERROR_GETBOOLEAN            = "ERROR.COM.SYTENIX.COMUN.JNDI.SERVICELOCATOR.GETBOOLEAN";
    private static final String MESSAGE_CODE_ERROR_GETSTRING             = "ERROR.COM.SYTENIX.COMUN.JNDI.SERVICELOCATOR.GETSTRING";
    
    
    //---------------------------------------------------------------------
    // Proteger la creación/copiado de instancias
    //---------------------------------------------------------------------
    
    protected ServiceLocator() {
        // If the InitialContext cannot be created, the cause is printed and ic stays null; each
        // lookup then fails inside its own try block.
        try {
            this.ic = new InitialContext();
        } catch ( NamingException e ) {
            e.printStackTrace();
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }
    
    /**
     * No lazy creation or locking is needed here because the instance already exists once the
     * class is initialized.
     */
    public static ServiceLocator singleton() {        return me;   }
    
    //---------------------------------------------------------------------
    // Lookup del EJBHome adecuado mediante nombre JNDI
    //---------------------------------------------------------------------
    
    public EJBLocalHome getLocalHome( String jndiHomeName ) throws Exception {
        
        EJBLocalHome home = null;
        try {            
            // The cast makes a binding of another type fail with ClassCastException, which the
            // catch below reports the same way as an unbound name.
            home = (EJBLocalHome) ic.lookup(jndiHomeName);
        } catch (Exception E) {
    		// The table records the name that was looked up so the reported error can include it;
    		// a new table is built for each failure.
    		Hashtable pParameters = new Hashtable();
    		pParameters.put( "jndiHomeName", jndiHomeName );
    		UtilException.freeSystemException( E, MESSAGE_CODE_ERROR_GETLOCALHOME, pParameters, MY_PROJECT );                    
        }
        // Null when the lookup failed and freeSystemException returned instead of throwing.
        return home;
    }

    public EJBHome getRemoteHome( String jndiHomeName, Class className ) throws Exception {
        
        EJBHome home = null;
        try {
            // Remote homes arrive as RMI-IIOP stubs, so the looked-up object is narrowed to
            // className before the cast to EJBHome; a failed narrow raises ClassCastException and
            // lands in the same catch.
            Object objref = ic.lookup(jndiHomeName);
            Object obj = PortableRemoteObject.narrow( objref, className );
            home = (EJBHome) obj;
        } catch (Exception E) {
    		Hashtable pParameters = new Hashtable();
    		pParameters.put( "jndiHomeName", jndiHomeName );
    		// Adds the expected class name so the error shows which home type was requested as
    		// well as the name.
    		pParameters.put( "className", className.getName() );
    		UtilException.freeSystemException( E, MESSAGE_CODE_ERROR_GETREMOTEHOME, pParameters, MY_PROJECT );            	
        }
        return home;
    }

    //---------------------------------------------------------------------
    // Utilidades para JMS
    //---------------------------------------------------------------------

    public QueueConnectionFactory getQueueConnectionFactory( String qConnFactoryName ) throws Exception {
        
        QueueConnectionFactory factory = null;
        try {
            // JmsUtil passes its connection factory name here; a name bound to anything other than
            // a QueueConnectionFactory fails the cast and is reported under the same code as an
            // unbound name.
            factory = (QueueConnectionFactory) ic.lookup( qConnFactoryName );
        } catch (Exception E) {
    		Hashtable pParameters = new Hashtable();
    		pParameters.put( "qConnFactoryName", qConnFactoryName );
    		UtilException.freeSystemException( E, MESSAGE_CODE_ERROR_GETQUEUECONNECTIONFACTORY, pParameters, MY_PROJECT );                	   
        }
        // If freeSystemException returns without throwing, the caller receives null and would fail
        // on its first createQueueConnection call.
        return factory;
    }

    public Queue getQueue( String queueName ) throws Exception {
        
        Queue queue = null;
        try {
            // JmsUtil looks up both its request and reply queues through this method; cast and
            // error reporting work as for the factory lookup.
            queue = (Queue) ic.lookup(queueName);
        } catch (Exception E) {
    		Hashtable pParameters = new Hashtable();
    		pParameters.put( "queueName", queueName );
    		UtilException.freeSystemException( E, MESSAGE_CODE_ERROR_GETQUEUE, pParameters, MY_PROJECT );                	   
        }
        return queue;
    }

    public TopicConnectionFactory getTopicConnectionFactory( String topicConnFactoryName ) throws Exception {
        
        TopicConnectionFactory factory = null;
        try {
            // Same pattern as the queue factory lookup, but the bound object must be a
            // TopicConnectionFactory.
            factory = (TopicConnectionFactory) ic.lookup( topicConnFactoryName );
        } catch (Exception E) {
    		Hashtable pParameters = new Hashtable();
    		pParameters.put( "topicConnFactoryName", topicConnFactoryName );
    		UtilException.freeSystemException( E, MESSAGE_CODE_ERROR_GETTOPICCONNECTIONFACTORY, pParameters, MY_PROJECT );                	   
        }
        return factory;
    }
    
    public Topic getTopic( String topicName ) throws Exception {
        
        Topic topic = null;
        try {
            // The bound object must be a Topic; a Queue bound under this name fails the cast and
            // is reported.
            topic = (Topic) ic.lookup(topicName);
        } catch (Exception E) {
    		Hashtable pParameters = new Hashtable();
    		pParameters.put( "topicName", topicName );
    		UtilException.freeSystemException( E, MESSAGE_CODE_ERROR_GETTOPIC, pParameters, MY_PROJECT );                	   
        }
        return topic;
    }
    
    //---------------------------------------------------------------------
    // Datasource
    //---------------------------------------------------------------------
    
    public DataSource getDataSource( String dataSourceName ) throws Exception { 
        
        DataSource dataSource = null;
        try {
            // Returns the container's DataSource as bound; no connection is opened here, so a bad
            // database configuration only shows when the caller asks for a connection.
            dataSource = (DataSource) ic.lookup(dataSourceName);
        } catch (Exception E) {
    		Hashtable pParameters = new Hashtable();
    		pParameters.put( "dataSourceName", dataSourceName );
    		UtilException.freeSystemException( E, MESSAGE_CODE_ERROR_GETDATASOURCE, pParameters, MY_PROJECT );                	   
        }
        return dataSource;
    }

    public URL getUrl( String envName ) throws Exception { 
        
    	URL url = null;
        try {
            // Works only for entries bound as java.net.URL objects; a name bound to a plain String
            // fails the cast and is reported, not converted.
            url = (URL) ic.lookup(envName);
        } catch (Exception E) {
    		Hashtable pParameters = new Hashtable();
    		pParameters.put( "envName", envName );
    		UtilException.freeSystemException( E, MESSAGE_CODE_ERROR_GETURL, pParameters, MY_PROJECT );                	   
        }
        return url;
    }    
    
    public boolean getBoolean( String envName ) throws Exception { 
        
        Boolean bool = null;
        try {
            // The entry must be bound as a Boolean object; a String such as "true" fails the cast
            // and is reported instead of parsed.
            bool = (Boolean) ic.lookup(envName);
        } catch (Exception E) {
    		Hashtable pParameters = new Hashtable();
    		pParameters.put( "envName", envName );
    		UtilException.freeSystemException( E, MESSAGE_CODE_ERROR_GETBOOLEAN, pParameters, MY_PROJECT );                	   
        }
        return bool.booleanValue();
    }
    
    public String getString( String envName ) throws Exception { 
        
        String envEntry = null;
        try {
            // Returns the bound String exactly as stored, with no trimming and no default value.
            envEntry = (String) ic.lookup(envName);
        } catch (Exception E) {
    		Hashtable pParameters = new Hashtable();
    		pParameters.put( "envName", envName );
    		UtilException.freeSystemException( E, MESSAGE_CODE_ERROR_GETSTRING, pParameters, MY_PROJECT );                	   
        }
        return envEntry;
    }    
}
