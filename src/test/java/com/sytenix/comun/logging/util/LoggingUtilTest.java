/*
 * Checks what LoggingUtil and the logging variants of UtilException write to standard output: an
 * XML record with one LOGGINGVO attribute per field. System.out is swapped for an in-memory stream
 * before each test and restored after it, so each test reads only its own output.
 */
package com.sytenix.comun.logging.util;

import static org.junit.Assert.*;

import com.sytenix.comun.Recursos;
import com.sytenix.comun.exception.ExceptionPrincipal;
import com.sytenix.comun.exception.ExceptionSystem;
import com.sytenix.comun.exception.util.UtilException;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Hashtable;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class LoggingUtilTest {

	private static final String GETQUEUE = "ERROR.COM.SYTENIX.COMUN.JNDI.SERVICELOCATOR.GETQUEUE";

	private PrintStream oConsola;
	private ByteArrayOutputStream oSalida;

	@BeforeClass
	public static void instala() throws Exception {
		Recursos.instalaMensajes();
	}

	@Before
	public void capturaConsola() {
		// The original stream is kept so that restauraConsola can put it back even when a test
		// fails.
		oConsola = System.out;
		oSalida = new ByteArrayOutputStream();
		// Autoflush makes each println reach the buffer at once, so oSalida.toString() sees the
		// whole record.
		System.setOut(new PrintStream(oSalida, true));
	}

	@After
	public void restauraConsola() {
		System.setOut(oConsola);
	}

	@Test
	public void mensajeDelBusinessTierSinLaClave() {
		Hashtable hParametros = new Hashtable();
		hParametros.put("usuario", "ana");
		hParametros.put("password", "x");
		LoggingUtil.addBusinessTierWithLogging_Message(7, "Usuario % entra", hParametros, "Ventas", "login", "LoginAction");
		String sRegistro = oSalida.toString();
		assertTrue(sRegistro, sRegistro.startsWith("<?xml") || sRegistro.startsWith("<xml>"));
		// Business tier records carry tier 2. The % in the text is replaced by the parameter in
		// name = value form, and the password entry appears nowhere in the output, neither its key
		// nor its value.
		assertTrue(sRegistro, sRegistro.contains("LOGGINGVO.TIER=\"2\""));
		assertTrue(sRegistro, sRegistro.contains("LOGGINGVO.MESSAGE=\"Usuario usuario = ana entra\""));
		assertTrue(sRegistro, sRegistro.contains("LOGGINGVO.PROJECTNAME=\"Ventas\""));
		assertTrue(sRegistro, sRegistro.contains("LOGGINGVO.METHODNAME=\"login\""));
		assertTrue(sRegistro, sRegistro.contains("LOGGINGVO.COMPONENT=\"LoginAction\""));
		assertTrue(sRegistro, sRegistro.contains("LOGGINGVO.APPLICATIONID=\"7\""));
		assertFalse(sRegistro, sRegistro.contains("password"));
	}

	@Test
	public void freeSystemExceptionLoggingRegistraElTextoYLanza() throws Exception {
		Hashtable hParametros = new Hashtable();
		hParametros.put("queueName", "jms/Pedidos");
		try {
			// The argument 3 is the tier recorded below; the record keeps the exception code, and
			// the thrown exception still carries GETQUEUE as its code.
			UtilException.freeSystemExceptionLogging(new Exception("sin cola"), GETQUEUE, hParametros, "Comun", "getQueue", "ServiceLocator", 3, 1);
			fail();
		} catch (ExceptionSystem E) {
			assertEquals(GETQUEUE, E.getExceptionVO().getCode());
		}
		String sRegistro = oSalida.toString();
		assertTrue(sRegistro, sRegistro.contains("LOGGINGVO.TIER=\"3\""));
		// The exception attribute is the simple form of the text (bracketed input plus trailing
		// space), then a period, two spaces, Error Description: and the cause's message.
		assertTrue(sRegistro, sRegistro.contains("LOGGINGVO.EXCEPTION=\"No se pudo obtener la cola: [queueName = jms/Pedidos] .  Error Description: "));
		assertTrue(sRegistro, sRegistro.contains("sin cola"));
	}

	@Test
	public void excepcionManejadaVaAlIntegrationTierYSeRelanza() throws Exception {
		ExceptionPrincipal oManejada = UtilException.createBusinessException(GETQUEUE, new Exception("x"), "Comun");
		try {
			// An exception that is already an ExceptionPrincipal is rethrown as the same object
			// and logged with tier 3, even though tier 1 was passed.
			UtilException.freePresentationExceptionLogging(oManejada, "OTRO", null, "Comun", "m", "c", 1, 1);
			fail();
		} catch (Exception E) {
			assertSame(oManejada, E);
		}
		assertTrue(oSalida.toString(), oSalida.toString().contains("LOGGINGVO.TIER=\"3\""));
	}

	@Test
	public void tierDesconocidoNoRegistraYLanza() throws Exception {
		try {
			// Tier 5 matches none of the tiers, so nothing is written, but a no-handle exception
			// is still thrown.
			UtilException.freeNoHandleExceptionLogging(new Exception("x"), GETQUEUE, null, "Comun", "m", "c", 5, 1);
			fail();
		} catch (Exception E) {
			assertTrue(UtilException.isExceptionNoHandle(E));
		}
		assertEquals("", oSalida.toString());
	}
}
