package com.sytenix.comun.jms.util.helper.vo;

import java.io.Serializable;

/**
 * Esta clase es una implementacion sencilla de un VO, 
 * para el paso de TransportVO a traves de los mensajes
 * de JMS.
 * 
 */
public class JmsTransportVO implements java.io.Serializable {

	/**
	 * Single payload; the wrapper is Serializable, so the payload must be too for the whole object
	 * to serialize.
	 */
	Serializable Objecto;
	
	public JmsTransportVO() {}
	
	public Serializable getObjecto() {
		return Objecto;
	}
	public void setObjecto(Serializable objecto) {
		Objecto = objecto;
	}
}
