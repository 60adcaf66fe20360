/*
 * Checks TransformUtil conversions between a bean with String properties and a Hashtable, in both
 * directions. Each call gets a fresh ClienteVO, so no conversion sees fields left by an earlier
 * one. The assertions fix the spelling of the keys and the date format.
 */
package com.sytenix.comun.util.vo;

import static org.junit.Assert.*;

import java.util.GregorianCalendar;
import java.util.Hashtable;

import org.junit.Test;

public class TransformUtilTest {

	/** VO de prueba, como los de las aplicaciones */
	public static class ClienteVO {
		private String nombre;
		private String codigoPostal;
		private String fecha;

		public String getNombre() {
			return nombre;
		}
		public void setNombre(String pNombre) {
			nombre = pNombre;
		}
		public String getCodigoPostal() {
			return codigoPostal;
		}
		public void setCodigoPostal(String pCodigoPostal) {
			codigoPostal = pCodigoPostal;
		}
		public String getFecha() {
			return fecha;
		}
		public void setFecha(String pFecha) {
			fecha = pFecha;
		}
	}

	private static ClienteVO cliente() {
		ClienteVO oCliente = new ClienteVO();
		oCliente.setNombre("Ana");
		oCliente.setCodigoPostal("8320000");
		oCliente.setFecha("05/03/2024");
		return oCliente;
	}

	@Test
	public void voAHashtable() throws Exception {
		// The three properties that cliente() sets give three keys, and this method keeps the
		// property name's case, as in "codigoPostal".
		Hashtable hCliente = TransformUtil.transformVOToHashtable(cliente());
		assertEquals(3, hCliente.size());
		assertEquals("8320000", hCliente.get("codigoPostal"));

		// With the interface variant the same property is read back under the lowercased key
		// "codigopostal".
		hCliente = TransformUtil.transformInterfaceToHashtable(cliente(), ClienteVO.class);
		assertEquals("8320000", hCliente.get("codigopostal"));
		assertEquals("Ana", hCliente.get("nombre"));
	}

	@Test
	public void hashtableAVoYFormulario() throws Exception {
		Hashtable hDatos = new Hashtable();
		// The key is upper case but still fills nombre, so this lookup does not depend on case.
		hDatos.put("NOMBRE", "Luis");
		ClienteVO oCliente = (ClienteVO) TransformUtil.transformHashtableToVO(new ClienteVO(), hDatos);
		assertEquals("Luis", oCliente.getNombre());

		// GregorianCalendar months start at zero, so month 2 is March, and the Date is expected
		// back as the day/month/year text "05/03/2024".
		hDatos.put("fecha", new GregorianCalendar(2024, 2, 5).getTime());
		oCliente = (ClienteVO) TransformUtil.fillFormStrutsFromHashtable(new ClienteVO(), hDatos);
		assertEquals("05/03/2024", oCliente.getFecha());
		assertEquals("Luis", oCliente.getNombre());
	}
}
