package com.sytenix.comun.util.js;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

public class GenComboAnidadoTest {

	private static Hashtable opcion(String pId, String pIdPadre, String pGlosa) {
		Hashtable hOpcion = new Hashtable();
		hOpcion.put("id", pId);
		if (pIdPadre != null) {
			hOpcion.put("id_padre", pIdPadre);
		}
		hOpcion.put("glosa", pGlosa);
		return hOpcion;
	}

	/** Regiones; y como hijos: comunas, ciudades */
	private static Vector niveles(Vector pRegiones) {
		pRegiones.addElement(opcion("1", null, "RM"));
		pRegiones.addElement(opcion("6", null, "VI"));
		Vector vComunas = new Vector();
		vComunas.addElement(opcion("10", "1", "Santiago"));
		vComunas.addElement(opcion("60", "6", "Lib. O'Higgins"));
		Vector vCiudades = new Vector();
		vCiudades.addElement(opcion("100", "10", "Centro"));
		vCiudades.addElement(opcion("600", "60", "Machalí"));
		Vector vHijos = new Vector();
		vHijos.addElement(vComunas);
		vHijos.addElement(vCiudades);
		return vHijos;
	}

	private static int cuenta(String pTexto, String pBuscado) {
		return pTexto.split(java.util.regex.Pattern.quote(pBuscado), -1).length - 1;
	}

	@Test
	public void tresNivelesConBorraOpciones() {
		Vector vRegiones = new Vector();
		String sJs = GenComboAnidado.getJsCombosAnidados(vRegiones, niveles(vRegiones), 1, "var inicio = 1\n");
		assertTrue(sJs.startsWith("var inicio = 1\nvar arr_padre_0"));
		assertEquals(1, cuenta(sJs, "var inicio"));
		assertEquals(1, cuenta(sJs, "function llenarCombo1("));
		assertEquals(1, cuenta(sJs, "function llenarCombo0("));
		// Solo el combo del medio tiene nietos que limpiar
		assertEquals(1, cuenta(sJs, "oSelHijo.onchange();"));
		assertTrue(sJs.indexOf("oSelHijo.onchange();") > sJs.indexOf("function llenarCombo1("));
		assertTrue(sJs.contains("detalle[1] = 'Lib. O\\u0027Higgins'"));
		assertTrue(sJs.contains("arr_padre_1['6'] = arr_hijo_1"));
		assertTrue(sJs.contains("detalle[1] = 'Machalí'"));
		assertTrue(sJs.contains("arr_padre_0['60'] = arr_hijo_0"));
		assertEquals(1, cuenta(sJs, "function borraOpciones("));

		vRegiones = new Vector();
		sJs = GenComboAnidado.getJsCombosAnidadosSinBorrar(vRegiones, niveles(vRegiones), 1, "");
		assertEquals(1, cuenta(sJs, "function llenarCombo1("));
		assertEquals(0, cuenta(sJs, "function borraOpciones("));
	}

	@Test
	public void mainImprimeSuEjemplo() {
		PrintStream oConsola = System.out;
		ByteArrayOutputStream oSalida = new ByteArrayOutputStream();
		System.setOut(new PrintStream(oSalida, true));
		try {
			GenComboAnidado.main(new String[0]);
		} finally {
			System.setOut(oConsola);
		}
		assertTrue(oSalida.toString().contains("detalle[1] = 'Viña del Mar'"));
		assertTrue(oSalida.toString().contains("function llenarCombo0("));
	}
}
