package com.sytenix.comun.exception;

import com.sytenix.comun.exception.util.helper.vo.ExceptionVO;

/**
 * Excepcion de presentacion
 */
public class ExceptionPresentation extends ExceptionPrincipal {

	/** Constructor Excepcion de presentacion
	 * @param pExceptionVO - Informacion de la excepcion
	 */
	public ExceptionPresentation(ExceptionVO pExceptionVO) {
		// Adds no state; only the class marks the exception as presentation.
		super(pExceptionVO);
	}
}
