package com.sytenix.comun.exception;

import com.sytenix.comun.exception.util.helper.vo.ExceptionVO;

/**
 * Excepcion de sistema
 */
public class ExceptionSystem extends ExceptionPrincipal {

	/** Constructor Excepcion de sistema
	 * @param pExceptionVO - Informacion de la excepcion
	 */
	public ExceptionSystem(ExceptionVO pExceptionVO) {
		// Adds no state; freeSystemException throws this class.
		super(pExceptionVO);
	}
}
