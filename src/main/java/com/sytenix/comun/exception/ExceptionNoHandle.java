package com.sytenix.comun.exception;

import com.sytenix.comun.exception.util.helper.vo.ExceptionVO;

/**
 * Excepcion no manejada
 */
public class ExceptionNoHandle extends ExceptionPrincipal {

	/** Constructor Excepcion no manejada
	 * @param pExceptionVO - Informacion de la excepcion
	 */
	public ExceptionNoHandle(ExceptionVO pExceptionVO) {
		// Adds no state; only the class sets this type apart.
		super(pExceptionVO);
	}
}
