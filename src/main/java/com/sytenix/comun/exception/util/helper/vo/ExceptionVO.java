package com.sytenix.comun.exception.util.helper.vo;

/**
 * Objeto que contiene informacion relevante sobre una excepcion
 */
public class ExceptionVO {
	/** Tipo de la exception */
	private String type;
	/** Codigo de error */
	private String code;
	/** Parametros de entrada cuando ocurrio la exception */
	private ExceptionInputsVO inputsException;	
	/** Objeto Exception generado */
	private Exception exception;
	/** Nombre corto del proyecto */
	private String projectShortName;
		
	public String getProjectShortName() {
		return projectShortName;
	}
	public void setProjectShortName(String projectShortName) {
		this.projectShortName = projectShortName;
	}


	/** Constructor VO Excepcion
	 * 
	 */
	public ExceptionVO(){
		
	}
	
	
	public String getType() {
		return type;
	}
	public String getCode() {
		return code;
	}	
	/**
	 * Creates an empty collection on first use, so callers never receive null from this getter.
	 */
	public ExceptionInputsVO getInputsException() {
		if(inputsException==null){
			inputsException = new ExceptionInputsVO();
		}		
		return inputsException;
	}	
	
	public java.lang.Exception getException() {
		return exception;
	}
	public void setType(String pType) {
		type = pType;
	}
	public void setCode(String pCode) {
		code = pCode;
	}
	/**
	 * A null argument is replaced by an empty collection, which keeps the getter's never-null rule
	 * when the setter is used.
	 */
	public void setInputsException(ExceptionInputsVO pInputsException) {
		inputsException = pInputsException;
		if(inputsException==null){
			inputsException = new ExceptionInputsVO();
		}
	}
	public void setException(java.lang.Exception pException) {
		exception = pException;
	}

}
