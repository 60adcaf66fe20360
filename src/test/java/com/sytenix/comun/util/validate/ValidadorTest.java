/*
 * Exercises the static Validador checks: Chilean RUT check digits, date format and calendar
 * checks, numeric and text tests, allowed characters, HTML character encoding, SQL text filtering
 * and the session permission lookup.
 */
package com.sytenix.comun.util.validate;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.Test;

public class ValidadorTest {

	/** Request de servlet con una sesion cuyo atributo oPermisos es el dado */
	private static HttpServletRequest request(Hashtable pPermisos) {
		// The session answers any call whose first argument is the string oPermisos with the given
		// table, and null to anything else.
		HttpSession oSession = (HttpSession) Proxy.newProxyInstance(HttpSession.class.getClassLoader(),
				new Class[] { HttpSession.class }, (p, m, a) -> "oPermisos".equals(a[0]) ? pPermisos : null);
		// Every method of the request returns the session, so whichever getSession variant
		// Validador calls gets it.
		return (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
				new Class[] { HttpServletRequest.class }, (p, m, a) -> oSession);
	}

	@Test
	public void rut() {
		assertTrue(Validador.esRutValido("12345678", "5"));
		assertFalse(Validador.esRutValido("12345678", "4"));
		// A lowercase k is accepted as the check digit.
		assertTrue(Validador.esRutValido("10000013", "k"));
	}

	@Test
	public void fechas() {
		assertTrue(Validador.esFechaValida("31/02/2024"));
		// esFechaValida only checks the dd/MM/yyyy shape, so a February 31 passes; esFechaCorrecta
		// also checks the calendar, so that day fails and a leap-year February 29 passes.
		assertFalse(Validador.esFechaCorrecta("31/02/2024"));
		assertTrue(Validador.esFechaCorrecta("29/02/2024"));
		assertFalse(Validador.esFechaValida("1/02/2024 "));
		assertFalse(Validador.esFechaCorrecta("01/01/2031"));
		// esFechaMayorQue is inclusive: two equal dates give true.
		assertTrue(Validador.esFechaMayorQue("05/03/2024", "05/03/2024"));
		assertFalse(Validador.esFechaMayorQue("04/03/2024", "05/03/2024"));
	}

	@Test
	public void numerosYTextos() {
		assertTrue(Validador.esNumerico("-5"));
		assertFalse(Validador.esNumericoPositivo("-5"));
		// Zero counts as positive, while a leading minus is accepted by esNumerico only.
		assertTrue(Validador.esNumericoPositivo("0"));
		assertFalse(Validador.esNumerico("5a"));
		assertTrue(Validador.esEmail("ana@correo.cl"));
		assertFalse(Validador.esEmail("@correo.cl"));
		assertFalse(Validador.esEmail("ana@"));
		assertTrue(Validador.tieneNumero("calle 5"));
		assertFalse(Validador.tieneNumero("calle"));
		assertTrue(Validador.tieneTexto("5a"));
		assertFalse(Validador.tieneTexto("55"));
		assertTrue(Validador.esStringValido("Peña 12, depto. (B)", 20));
		// The text is 7 characters and the limit is 6, so it fails. The next case fails on the
		// semicolon despite its length of 3.
		assertFalse(Validador.esStringValido("Peña 12", 6));
		assertFalse(Validador.esStringValido("a;b", 6));
		// Each character becomes &# followed by its decimal code, with no closing semicolon: a is
		// 97 and ñ is 241.
		assertEquals("&#97&#241", Validador.encodeTexto("añ"));
		assertTrue(Validador.validaVariableSegura("miClave"));
		assertFalse(Validador.validaVariableSegura("nombre"));
	}

	@Test
	public void validaSQLDataQuitaComillaOrYExec() {
		// The quote, the text before it and the or word are removed, leaving 1=1; in the second
		// case everything from EXEC on is dropped.
		assertEquals("1=1", Validador.validaSQLData("x' or 1=1"));
		assertEquals("1;", Validador.validaSQLData("1; EXEC sp_who"));
	}

	@Test
	public void validaSession() {
		// No permissions table in the session gives SINSESSION; a table without the requested key
		// gives SINPERMISO.
		assertEquals("SINSESSION", Validador.validaSession("ventas", request(null)));
		Hashtable hPermisos = new Hashtable();
		hPermisos.put("ventas", "ventas");
		assertEquals("SINPERMISO", Validador.validaSession("compras", request(hPermisos)));
		assertEquals("VALIDA", Validador.validaSession("ventas", request(hPermisos)));
	}
}
