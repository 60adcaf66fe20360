package com.sytenix.comun.exception;

import com.sytenix.comun.exception.util.helper.vo.ExceptionVO;

/**
 * Excepcion de negocio
 */
public class ExceptionBusiness extends ExceptionPrincipal {

	/** Constructor Excepcion de negocio
	 * @param pExceptionVO - Informacion de la excepcion
	 */
	public ExceptionBusiness(ExceptionVO pExceptionVO) {
		// Adds no state; only the class marks the exception as business.
		super(pExceptionVO);
	}
}
