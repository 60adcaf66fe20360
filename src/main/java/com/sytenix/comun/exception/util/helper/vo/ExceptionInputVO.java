package com.sytenix.comun.exception.util.helper.vo;

/**
 * Parametro de entrada registrado en el momento de ocurrir una exception
 */
public class ExceptionInputVO {
	/** Nombre del parametro */
	private String name;
	/** Valor del parametro */
	private Object value;

	/**
	 * Both fields start null until their setters run. The value may be any object.
	 */
	public String getName() {
		return name;
	}
	public void setName(String pName) {
		name = pName;
	}
	public Object getValue() {
		return value;
	}
	public void setValue(Object pValue) {
		value = pValue;
	}
}
