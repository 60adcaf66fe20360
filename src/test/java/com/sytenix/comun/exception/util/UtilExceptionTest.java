/*
 * Tests UtilException against the installed Comun message catalog: building typed exceptions from
 * a type name, turning a catalog code and its recorded inputs into text, wrapping and rethrowing
 * causes, and converting parameter tables into inputs. Any text lookup needs the catalog file in
 * place, so it is installed once before the tests run.
 */
package com.sytenix.comun.exception.util;

import static org.junit.Assert.*;

import com.sytenix.comun.Recursos;
import com.sytenix.comun.exception.ExceptionBusiness;
import com.sytenix.comun.exception.ExceptionIntegration;
import com.sytenix.comun.exception.ExceptionNoHandle;
import com.sytenix.comun.exception.ExceptionPresentation;
import com.sytenix.comun.exception.ExceptionPrincipal;
import com.sytenix.comun.exception.ExceptionSystem;
import com.sytenix.comun.exception.util.helper.vo.ExceptionInputsVO;

import java.util.Hashtable;

import org.junit.BeforeClass;
import org.junit.Test;

public class UtilExceptionTest {

	/**
	 * Catalog codes whose texts the assertions compare word for word, so editing those catalog
	 * entries changes the expected strings below.
	 */
	private static final String GETQUEUE = "ERROR.COM.SYTENIX.COMUN.JNDI.SERVICELOCATOR.GETQUEUE";
	private static final String GETREMOTEHOME = "ERROR.COM.SYTENIX.COMUN.JNDI.SERVICELOCATOR.GETREMOTEHOME";

	@BeforeClass
	public static void instala() throws Exception {
		Recursos.instalaMensajes();
	}

	@Test
	public void createExceptionDaLaClaseDeCadaTipo() {
		Exception oCausa = new Exception("causa");
		// Each of the four type names gives its own ExceptionPrincipal subclass. Any other name
		// gives null, not an exception.
		assertTrue(UtilException.createException("BUSINESS", "C", null, oCausa, "Comun") instanceof ExceptionBusiness);
		assertTrue(UtilException.createException("PRESENTATION", "C", null, oCausa, "Comun") instanceof ExceptionPresentation);
		assertTrue(UtilException.createException("INTEGRATION", "C", null, oCausa, "Comun") instanceof ExceptionIntegration);
		assertTrue(UtilException.createException("SYSTEM", "C", null, oCausa, "Comun") instanceof ExceptionSystem);
		ExceptionPrincipal oNoHandle = UtilException.createNoHandleException("C", oCausa, "Comun");
		assertTrue(UtilException.isExceptionNoHandle(oNoHandle));
		assertFalse(UtilException.isExceptionSystem(oNoHandle));
		assertSame(oCausa, oNoHandle.getExceptionVO().getException());
		// The no-handle kind reports its type as NO HANDLE, with a space, under the EXCEPTION.TYPE
		// key of the table built from its ExceptionVO.
		assertEquals("NO HANDLE", UtilException.transformExceptionToHashtable(oNoHandle.getExceptionVO()).get("EXCEPTION.TYPE"));
		assertNull(UtilException.createException("OTRO", "C", null, oCausa, "Comun"));
	}

	@Test
	public void getTxtExceptionLlenaElTextoConLasEntradas() {
		// Passing null starts a new inputs object and the second call appends to it. Only
		// jndiHomeName shows up in the expected text; the className input leaves no trace in it.
		ExceptionInputsVO oInputs = UtilException.addInputException(null, "jndiHomeName", "ejb/Cliente");
		UtilException.addInputException(oInputs, "className", "ClienteHome");
		ExceptionPrincipal oException = UtilException.createSystemException(GETREMOTEHOME, oInputs, new Exception(), "Comun");
		assertEquals("No se pudo obtener el home remoto del EJB: jndiHomeName = ejb/Cliente",
				UtilException.getTxtException(oException));

		oInputs = UtilException.addInputException(null, "queueName", "jms/Pedidos");
		oException = UtilException.createSystemException(GETQUEUE, oInputs, new Exception(), "Comun");
		// The simple form puts the input in brackets and leaves a trailing space, while
		// getTxtException gives the bare name = value pair.
		assertEquals("No se pudo obtener la cola: [queueName = jms/Pedidos] ", UtilException.getTxtExceptionSimple(oException));
	}

	@Test
	public void freeSystemExceptionEnvuelveYRelanzaSinCambios() throws Exception {
		Hashtable hParametros = new Hashtable();
		hParametros.put("queueName", "jms/Pedidos");
		Exception oCausa = new IllegalStateException("sin cola");
		ExceptionPrincipal oLanzada = null;
		try {
			UtilException.freeSystemException(oCausa, GETQUEUE, hParametros, "Comun");
		} catch (ExceptionSystem E) {
			oLanzada = E;
		}
		// The thrown ExceptionSystem holds the original cause object itself, so identity is
		// checked rather than equality.
		assertSame(oCausa, oLanzada.getExceptionVO().getException());
		assertEquals("No se pudo obtener la cola: queueName = jms/Pedidos", UtilException.getTxtException(oLanzada));

		try {
			// A first argument that is already an ExceptionPrincipal is rethrown as the same
			// object, and the new code and type are ignored.
			UtilException.freeBusinessException(oLanzada, "OTRO", null, "Comun");
			fail();
		} catch (Exception E) {
			assertSame(oLanzada, E);
		}
	}

	@Test
	public void transformParametersToInputsExceptionOmiteLaClave() {
		Hashtable hParametros = new Hashtable();
		hParametros.put("usuario", "ana");
		hParametros.put("password", "secreta");
		// Every entry becomes a name/value input except the one keyed password, so two entries
		// give a size of one.
		ExceptionInputsVO oInputs = UtilException.transformParametersToInputsException(hParametros);
		assertEquals(1, oInputs.getSize());
		assertEquals("usuario", oInputs.getInput(0).getName());
		assertEquals("ana", oInputs.getInput(0).getValue());
	}
}
