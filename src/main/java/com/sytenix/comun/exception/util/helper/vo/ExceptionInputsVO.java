package com.sytenix.comun.exception.util.helper.vo;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Objeto que registra los parametros de entrada en el momento de ocurrir una exception
 */
public class ExceptionInputsVO {
	/**
	 * Holds the inputs in the order they were added. The same name may appear more than once.
	 */
	Vector vInputException = new Vector();

	/**
	 * Incluye un parametro de entrada al vector
	 * @param pName - Nombre del parametro
	 * @param pValue - Valor del parametro
	 */
	public void addInput(String pName, Object pValue) {
		// Wraps each name/value pair in its own ExceptionInputVO, so positions in getInput match
		// the order of addInput calls.
		ExceptionInputVO oExceptionInputVO = new ExceptionInputVO();
		oExceptionInputVO.setName(pName);
		oExceptionInputVO.setValue(pValue);
		vInputException.addElement(oExceptionInputVO);
	}
		
	
	/**
	 * Retorna el numero de parametros de entrada registrados
	 */
	public int getSize(){
		return vInputException.size();
	}
	
	public Enumeration getElements(){
		return vInputException.elements();
	}
	
	/**
	 * Zero-based position; an index outside 0..getSize()-1 makes Vector throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public ExceptionInputVO getInput(int pIndex){
		return (ExceptionInputVO)vInputException.elementAt(pIndex);
	}
}
