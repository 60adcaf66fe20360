package com.sytenix.comun.exception;

import com.sytenix.comun.exception.util.helper.vo.ExceptionVO;

/**
 * Excepcion de integracion
 */
public class ExceptionIntegration extends ExceptionPrincipal {

	/** Constructor Excepcion de integracion
	 * @param pExceptionVO - Informacion de la excepcion
	 */
	public ExceptionIntegration(ExceptionVO pExceptionVO) {
		// Adds no state; only the class marks the exception as integration.
		super(pExceptionVO);
	}
}
