package com.sytenix.comun.jms.util;

/**
 * Priority values for QueueSender.setPriority; JMS priorities run from 0 (lowest) to 9 (highest), and 4 is
 * the JMS default.
 */
public interface JmsConstant {

	/**
	 * Constante de la prioridad alta del mensaje en la cola
	 */
	public int PRIORIDAD_MENSAJE_ALTA   = 9;
	
	/**
	 * Constante de la prioridad media del mensaje en la cola
	 */
	public int PRIORIDAD_MENSAJE_MEDIA  = 4;
	
	/**
	 * Constante de la prioridad baja del mensaje en la cola
	 */
	public int PRIORIDAD_MENSAJE_BAJA   = 0;
}
