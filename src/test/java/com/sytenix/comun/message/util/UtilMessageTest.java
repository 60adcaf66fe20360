/*
 * Exercises UtilMessage lookups: filling % placeholders, looking codes up without regard to case,
 * loading a project's catalog from a file named after the project, and returning null for unknown
 * codes or projects. The Comun catalog is installed once before the tests.
 */
package com.sytenix.comun.message.util;

import static org.junit.Assert.*;

import com.sytenix.comun.Recursos;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class UtilMessageTest {

	@BeforeClass
	public static void instala() throws Exception {
		Recursos.instalaMensajes();
	}

	@Test
	public void getValueMessageLlenaElPorcentaje() throws Exception {
		Vector vParametros = new Vector();
		vParametros.addElement("pJNDI = jdbc/Ventas");
		// The code is given in lower case yet is found, and the uppercase codes used elsewhere
		// resolve too. Each % is replaced by the next parameter.
		assertEquals("No se pudo obtener la conexión a la base de datos: pJNDI = jdbc/Ventas",
				UtilMessage.singleton().getValueMessage("Comun", "error.com.sytenix.comun.jdbc.connection.connectionfactory.getconnection", vParametros));
		// This overload takes the text itself instead of a project and code.
		assertEquals("pJNDI = jdbc/Ventas no responde", UtilMessage.singleton().getValueMessage("% no responde", vParametros));
		assertEquals("ConnectionUtil.getRows", UtilMessage.singleton()
				.getMessage("Comun", "ERROR.COM.SYTENIX.COMUN.JDBC.CONNECTION.CONNECTIONUTIL.GETROWS").getDescription());
	}

	@Test
	public void mensajeDelCatalogoQueEmpiezaConPorcentaje() throws Exception {
		// Project Prueba is read from messages_prueba_es.xml, the lowercased project name plus
		// _es. Its only text starts with %, so a placeholder at position zero is tested.
		Files.write(new File("/usr/sytenix/applications/resources/messages_prueba_es.xml").toPath(),
				"<messages><message code=\"CAIDA\" description=\"d\" value=\"% no responde\"/></messages>".getBytes("UTF-8"));
		Vector vParametros = new Vector();
		vParametros.addElement("jdbc/Ventas");
		assertEquals("jdbc/Ventas no responde", UtilMessage.singleton().getValueMessage("Prueba", "CAIDA", vParametros));
		new File("/usr/sytenix/applications/resources/messages_prueba_es.xml").delete();
	}

	@Test
	public void codigoOProyectoDesconocidoDaNull() throws Exception {
		assertNull(UtilMessage.singleton().getValueMessage("Comun", "NO.EXISTE"));
		// A project with no catalog file gives null and is not marked as loaded afterwards.
		assertNull(UtilMessage.singleton().getValueMessage("SinArchivo", "NO.EXISTE"));
		assertFalse(UtilMessage.singleton().isLoadedProyect("SinArchivo"));
	}

	@Test
	public void isLoadedProyectIgnoraMayusculas() throws Exception {
		// Project and language are given in upper case, but the project is found as Comun and
		// listed as comun, so short names are kept in lower case.
		UtilMessage.singleton().loadMessages("COMUN", "ES");
		assertTrue(UtilMessage.singleton().isLoadedProyect("Comun"));
		assertTrue(Collections.list(UtilMessage.singleton().getProyectShortNames()).contains("comun"));
	}
}
