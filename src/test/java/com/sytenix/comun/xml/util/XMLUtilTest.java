/*
 * Tests XMLUtil as it builds a document from Hashtables, single elements and a JDBC ResultSet,
 * then reads it back by XPath, as rows, as mapped rows and as fragments. Each document starts from
 * create(), loadXMLFromFile or loadXML. The "/xml/..." paths used after create() show that it
 * makes an "xml" root. The expected strings are compared with endsWith, which leaves out the XML
 * declaration at the front.
 */
package com.sytenix.comun.xml.util;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

public class XMLUtilTest {

	/**
	 * Two rows, each with an ID attribute and the children NOMBRE and EDAD, shared by both read
	 * tests.
	 */
	private static final String PERSONAS = "<xml><fila ID=\"1\"><NOMBRE>Ana</NOMBRE><EDAD>30</EDAD></fila>"
			+ "<fila ID=\"2\"><NOMBRE>Luis</NOMBRE><EDAD>41</EDAD></fila></xml>";

	private static Hashtable tabla(String pLlave, String pValor) {
		Hashtable hTabla = new Hashtable();
		hTabla.put(pLlave, pValor);
		return hTabla;
	}

	@Test
	public void construyeConHashtablesYElementos() throws Exception {
		XMLUtil oXMLUtil = new XMLUtil();
		oXMLUtil.create();
		// Each Hashtable call adds a new "fila" under /xml. Its entries become attributes, and the
		// expected output shows the key "id" as "ID".
		oXMLUtil.addXML(tabla("id", "1"), "fila", "/xml");
		oXMLUtil.addXML(tabla("id", "2"), "fila", "/xml");
		oXMLUtil.addXMLxElementos(tabla("nombre", "Ana"), "/xml/fila[1]");
		oXMLUtil.addOnlyELementXML("vacio", "/xml/fila[2]");
		oXMLUtil.addOnlyELementXML("nota", "<b>&</b>", "/xml/fila[2]");
		// The plain update replaces ID with 9 and adds "tipo" as TIPO, while the case-sensitive
		// variant keeps "tipo". The text "<b>&</b>" is expected back with its markup escaped.
		oXMLUtil.updAtribElementSelected("ID", "9", "/xml/fila[1]");
		oXMLUtil.updAtribElementSelected("tipo", "a", "/xml/fila[1]");
		oXMLUtil.updAtribElementSelectedCaseSensitive("tipo", "b", "/xml/fila[2]");
		assertTrue(oXMLUtil.getXML().endsWith("<xml><fila ID=\"9\" TIPO=\"a\"><nombre>Ana</nombre></fila>"
				+ "<fila ID=\"2\" tipo=\"b\"><vacio/><nota>&lt;b&gt;&amp;&lt;/b&gt;</nota></fila></xml>"));
	}

	@Test
	public void construyeDesdeUnResultSet() throws Exception {
		// This is an in-memory H2 database. Ana's nota and Luis's alta are NULL.
		Connection oConex = DriverManager.getConnection("jdbc:h2:mem:xml");
		oConex.createStatement().execute("CREATE TABLE t (nombre VARCHAR(10), alta TIMESTAMP, nota VARCHAR(10))");
		oConex.createStatement().execute("INSERT INTO t VALUES ('Ana', '1970-01-02 00:00:00', NULL), ('Luis', NULL, 'x')");
		XMLUtil oXMLUtil = new XMLUtil();
		oXMLUtil.create();
		oXMLUtil.addXML(oConex.createStatement().executeQuery("SELECT nombre, alta, nota FROM t ORDER BY nombre"), "fila", "/xml");
		oConex.close();
		// The expected alta value is the epoch milliseconds that Timestamp.valueOf gives, so it
		// depends on the local time zone and cannot be written as a literal.
		long lAlta = java.sql.Timestamp.valueOf("1970-01-02 00:00:00").getTime();
		// A NULL column gives no attribute, and the attribute names come out upper case.
		assertTrue(oXMLUtil.getXML().endsWith("<xml><fila ALTA=\"" + lAlta + "\" NOMBRE=\"Ana\"/><fila NOMBRE=\"Luis\" NOTA=\"x\"/></xml>"));
	}

	@Test
	public void leeFilasValoresYFragmentos() throws Exception {
		File oArchivo = File.createTempFile("personas", ".xml");
		Files.write(oArchivo.toPath(), PERSONAS.getBytes("ISO-8859-1"));
		XMLUtil oXMLUtil = new XMLUtil();
		oXMLUtil.loadXMLFromFile(oArchivo.getPath());
		oArchivo.delete();
		// The XPath is evaluated from the root, and a node that does not exist gives null.
		assertEquals("Luis", oXMLUtil.getValueByXPath("fila[@ID='2']/NOMBRE/text()"));
		assertEquals("2", oXMLUtil.getValueByXPath("fila[2]/@ID"));
		assertNull(oXMLUtil.getValueByXPath("fila[3]/@ID"));

		// With false, the row holds the text of each child, keyed by its name. With true it holds
		// the attributes, such as ID.
		Hashtable hFila = oXMLUtil.getRow("/xml/fila[1]", false);
		assertEquals("Ana", hFila.get("NOMBRE"));
		assertEquals("30", hFila.get("EDAD"));
		assertEquals("1", oXMLUtil.getRow("/xml/fila[1]", true).get("ID"));
		// The path matches no element, and the result is expected to be null.
		assertNull(oXMLUtil.getAtribElementSelected("/xml/otro"));

		Vector vFilas = oXMLUtil.getRows("/xml/fila", false);
		assertEquals(2, vFilas.size());
		assertTrue(((String) vFilas.get(1)).endsWith("<fila ID=\"2\"><NOMBRE>Luis</NOMBRE><EDAD>41</EDAD></fila>"));

		// With no flag or with true, the fragment comes wrapped in an "xml" root. With false, only
		// the element follows the declaration.
		assertTrue(oXMLUtil.getXML("/xml/fila[2]/NOMBRE").endsWith("<xml><NOMBRE>Luis</NOMBRE></xml>"));
		assertTrue(oXMLUtil.getXML("/xml/fila[2]/NOMBRE", false).endsWith("?>\n<NOMBRE>Luis</NOMBRE>"));
		assertTrue(oXMLUtil.getXML("/xml/fila[2]/NOMBRE", true).endsWith("<xml><NOMBRE>Luis</NOMBRE></xml>"));
		oXMLUtil.close();
	}

	@Test
	public void leeFilasMapeadas() throws Exception {
		XMLUtil oXMLUtil = new XMLUtil();
		oXMLUtil.loadXML(PERSONAS);
		Hashtable hMapeo = tabla("NOMBRE", "nombre");
		// The mapping keeps and renames only the keys it lists. NOMBRE becomes nombre and EDAD is
		// dropped, so the size is 1.
		Hashtable hFila = oXMLUtil.getMappedRow("/xml/fila[2]", hMapeo, false);
		assertEquals(1, hFila.size());
		assertEquals("Luis", hFila.get("nombre"));
		Vector vFilas = oXMLUtil.getMappedRows("/xml/fila", hMapeo, false);
		assertEquals(2, vFilas.size());
		assertEquals("Ana", ((Hashtable) vFilas.get(0)).get("nombre"));
	}
}
