package com.sytenix.comun.exception;

import com.sytenix.comun.exception.util.helper.vo.ExceptionVO;

/**
 * Excepcion principal de la arquitectura; de ella derivan las excepciones tipificadas.
 * Lleva el ExceptionVO con la informacion de la excepcion.
 */
public class ExceptionPrincipal extends Exception {
	/** Informacion de la excepcion */
	private ExceptionVO exceptionVO;

	/** Constructor Excepcion Principal
	 * @param pExceptionVO - Informacion de la excepcion
	 */
	public ExceptionPrincipal(ExceptionVO pExceptionVO) {
		// No message or cause goes to Exception, so getMessage() and getCause() return null. The
		// details live only in the VO, which is kept by reference.
		exceptionVO = pExceptionVO;
	}

	public ExceptionVO getExceptionVO() {
		return exceptionVO;
	}
}
