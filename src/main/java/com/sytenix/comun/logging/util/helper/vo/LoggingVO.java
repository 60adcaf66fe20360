package com.sytenix.comun.logging.util.helper.vo;

import com.sytenix.comun.exception.ExceptionPrincipal;

import java.util.Date;

/**
 * Objeto que contiene la informacion de un registro de logging
 */
public class LoggingVO {
	/** Excepcion registrada */
	private ExceptionPrincipal exception;
	/** Mensaje al usuario */
	private String message;
	/** Tier que registra: 1 Presentation, 2 Business, 3 Integration */
	private int tier;
	/** Nombre del proyecto */
	private String projectName;
	/** Nombre del metodo */
	private String methodName;
	/** Fecha del registro */
	private Date dateRecord;
	/** Id de la aplicacion */
	private long applicationId;
	/** Nombre del componente */
	private String component;

	/**
	 * The exception is held by reference, as are the other objects set here.
	 */
	public ExceptionPrincipal getException() {
		return exception;
	}
	public void setException(ExceptionPrincipal pException) {
		exception = pException;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String pMessage) {
		message = pMessage;
	}
	public int getTier() {
		return tier;
	}
	/**
	 * Any int is stored without a check. Only 1, 2 and 3 name a tier, and the logging tests show
	 * that tier 5 writes no record.
	 */
	public void setTier(int pTier) {
		tier = pTier;
	}
	public String getProjectName() {
		return projectName;
	}
	public void setProjectName(String pProjectName) {
		projectName = pProjectName;
	}
	public String getMethodName() {
		return methodName;
	}
	public void setMethodName(String pMethodName) {
		methodName = pMethodName;
	}
	public Date getDateRecord() {
		return dateRecord;
	}
	/**
	 * The Date is kept by reference, so later changes to that object show up in the record.
	 */
	public void setDateRecord(Date pDateRecord) {
		dateRecord = pDateRecord;
	}
	public long getApplicationId() {
		return applicationId;
	}
	/**
	 * Stays 0 until it is set.
	 */
	public void setApplicationId(long pApplicationId) {
		applicationId = pApplicationId;
	}
	public String getComponent() {
		return component;
	}
	public void setComponent(String pComponent) {
		component = pComponent;
	}
}
