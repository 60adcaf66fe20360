/*
 * Writes an XML file with XMLLargeUtil.writeFile and checks that readFile returns each direct
 * "fila" child of the root as a text fragment. A path that does not exist gives an empty Vector,
 * not an exception.
 */
package com.sytenix.comun.xml.util;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Vector;

import org.junit.Test;

public class XMLLargeUtilTest {

	@Test
	public void escribeYLeeCadaFilaComoFragmento() throws Exception {
		File oArchivo = File.createTempFile("grande", ".xml");
		// The declaration, the comment, the quoted '>', the "fila" nested in "otro" and the empty
		// "vacio" must all be skipped, and the id attribute does not appear in the result.
		XMLLargeUtil.writeFile(oArchivo.getPath(), "<?xml version=\"1.0\"?>\n<!-- filas -->\n<xml>"
				+ "<fila id=\"1\"><nombre>Ana</nombre><dir><calle a=\"x>y\">Sur</calle></dir></fila>"
				+ "<otro><fila>anidada</fila></otro><vacio/>"
				+ "<fila><nombre>Luis</nombre></fila></xml>");
		Vector vFilas = XMLLargeUtil.readFile(oArchivo.getPath(), "fila");
		oArchivo.delete();
		assertEquals(2, vFilas.size());
		assertEquals("<fila><nombre>Ana</nombre><dir><calle a=\"x>y\">Sur</calle></dir></fila>", vFilas.get(0));
		assertEquals("<fila><nombre>Luis</nombre></fila>", vFilas.get(1));
	}

	@Test
	public void archivoInexistenteDaVectorVacio() throws Exception {
		assertTrue(XMLLargeUtil.readFile("/no/existe.xml", "fila").isEmpty());
	}
}
