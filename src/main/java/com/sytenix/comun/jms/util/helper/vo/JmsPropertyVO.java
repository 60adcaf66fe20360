package com.sytenix.comun.jms.util.helper.vo;

/**
 * Propiedad con nombre y valor de un mensaje JMS
 */
public class JmsPropertyVO {
	/** Nombre de la propiedad */
	private String name;
	/** Valor de la propiedad */
	private String value;

	/**
	 * Both fields start null. The pair is sent as a string property of the JMS message.
	 */
	public String getName() {
		return name;
	}
	public void setName(String pName) {
		name = pName;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String pValue) {
		value = pValue;
	}
}
