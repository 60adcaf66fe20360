package com.sytenix.comun.identification;

/**
 * Interface que contiene las constantes de un proyecto
 *
 */
public interface IdentificationProject {
	/**
	 * Interface fields are implicitly public static final, so these are compile-time constants
	 * shared by every implementor.
	 */
	String PROJECT_NAME = "Comun Principal";
	String PROJECT_SHORT_NAME = "Comun";
	String PROJECT_DESCRIPTION = "Alberga todas las clases de utilidad comunes para todos los proyectos que componen la arquitectura java de principal chile";
}
