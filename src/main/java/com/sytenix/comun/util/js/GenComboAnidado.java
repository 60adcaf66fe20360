/*
 * Generates JavaScript text for chained select boxes: for each level it builds arrays that map a
 * parent id to its children's id and label pairs, plus a llenarComboN function that refills the
 * child select from the parent's current value. setEstructura recurses first, so deeper levels are
 * emitted before shallower ones, and each level gets its own index suffix. Rows are Hashtable or
 * HashMap entries keyed "id", "glosa" and "id_padre". The level vectors passed in are consumed by
 * removal as the code runs.
 */
package com.sytenix.comun.util.js;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

public class GenComboAnidado {

	private static String escapaJs(Object valor){
		String s = String.valueOf(valor);
		StringBuffer buf = new StringBuffer(s.length());
		for(int k=0; k<s.length(); k++){
			char c = s.charAt(k);
			if(c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&'
					|| c < 0x20 || c == '\u2028' || c == '\u2029'){
				String hex = Integer.toHexString(c);
				buf.append("\\u");
				for(int p=hex.length(); p<4; p++){
					buf.append('0');
				}
				buf.append(hex);
			}else{
				buf.append(c);
			}
		}
		return buf.toString();
	}

	/**
	 * vHijos lists the remaining levels in order. If more than one remains, the first is removed
	 * and used as the parent list for a recursive call with indice-1, then serves as the child
	 * list here.
	 */
	private static String setEstructura(
			Vector vPadre, 
			Vector vHijos,
			int indice,
			String jsSalida){

		Vector vBorrar = new Vector();
		Vector vPadresAux = new Vector();
		boolean tieneHijos = false;
		// True when levels exist below the current child level; it decides whether the generated
		// function cascades to the child select's onchange.
		boolean tieneNietos = vHijos.size()>1;

		if(tieneNietos){
			vPadresAux = (Vector)vHijos.remove(0);
			jsSalida = setEstructura(vPadresAux, vHijos, indice-1, jsSalida);
			vHijos = vPadresAux;
		}else{
			vHijos = (Vector)vHijos.remove(0);
		}

		/**
		 * genera un array de padres
		 */
		jsSalida += "var arr_padre_"+indice+" = new Array()\n" +
				"var arr_hijo_"+indice+" = new Array()\n\n";
		int i=0;
		Enumeration ePadres = vPadre.elements();
		while(ePadres.hasMoreElements()){
			Hashtable hAux2 = null;
			Object oAux = ePadres.nextElement();
			// The cast fails for a HashMap, which is then copied into a new Hashtable so both row
			// types are read the same way.
			try{
				hAux2 = (Hashtable)oAux;
			}catch(Exception e){
				hAux2 = new Hashtable();
				HashMap h = (HashMap)oAux;
				hAux2.putAll(h);
			}
			Object id = hAux2.get("id");
			tieneHijos = false;
			vBorrar = new Vector();
			i = 0;
			Enumeration eHijos = vHijos.elements();
			while (eHijos.hasMoreElements()){
				Hashtable hAux = null;
				Object oAux2 = eHijos.nextElement();
				try{
					hAux = (Hashtable)oAux2;
				}catch(Exception ex){
					hAux = new Hashtable();
					HashMap h = (HashMap)oAux2;
					hAux.putAll(h);
				}
				Object id_padre = hAux.get("id_padre");
				// equals is type-sensitive, so a String "1" never matches an Integer 1. A child
				// row without id_padre throws NullPointerException here.
				if(id_padre.equals(id)){
					tieneHijos = true;
					vBorrar.addElement(hAux);
					jsSalida += "var detalle = new Array()\n";
					jsSalida += "detalle[0] = '" + escapaJs(hAux.get("id")) + "'\n";
					jsSalida += "detalle[1] = '" + escapaJs(hAux.get("glosa")) + "'\n";
					// i restarts at 0 for each parent, so every child array is filled densely from
					// index 0.
					jsSalida += "arr_hijo_"+indice+"[" +(i++)+ "] = detalle\n\n";
				}
			}
			if(tieneHijos){
				jsSalida += "arr_padre_"+indice+"['"+escapaJs(id)+"'] = arr_hijo_"+indice+"\n\n";
				// arr_padre keeps a reference to arr_hijo, so a new array is needed before the
				// next parent; otherwise the next parent's children would overwrite this parent's
				// array. indexOf uses equals, so duplicate equal rows resolve to the first
				// position.
				if(vPadre.indexOf(hAux2)<vPadre.size()-1){
					jsSalida +=	"arr_hijo_"+indice+" = new Array()\n";
				}
			}
			// Matched children are dropped from the caller's vector, so later parents scan fewer
			// rows.
			vHijos.removeAll(vBorrar);
			
		}

		jsSalida += "function llenarCombo"+indice+"(id_padre, id_combo_llenar){ \n";
		jsSalida += "	var oSelPadre = document.getElementById(id_padre); \n";
		jsSalida += "	var oSelHijo = document.getElementById(id_combo_llenar);\n";
		jsSalida += "	borraOpciones(oSelHijo);\n";
		if(tieneNietos){
			// Firing the child's onchange after clearing it also empties the levels below. The
			// page must define that handler.
			jsSalida += "	oSelHijo.onchange();\n";
		}
		jsSalida += "	var aHijos = new Array();\n";
		// A parent value with no entry yields undefined, which the null check below skips.
		jsSalida += "	aHijos = arr_padre_"+indice+"[oSelPadre.value];\n";
		jsSalida += "	if(aHijos!=null){\n";
		jsSalida += "		for(i=0; i<aHijos.length; i++){\n";
		jsSalida += "			var detalle = new Array();\n";
		jsSalida += "			detalle = aHijos[i];\n";
		jsSalida += "			oSelHijo[oSelHijo.length] = new Option(detalle[1],detalle[0]);\n";
		jsSalida += "		}\n";
		jsSalida += "	}\n";
		jsSalida += "}\n";

		return jsSalida;
	}

	/**
	 * The appended borraOpciones removes options from last to first and then adds a placeholder
	 * with an empty value, unless the select allows multiple choices.
	 */
	public static String getJsCombosAnidados(
			Vector vPadre, 
			Vector vHijos,
			int indice,
			String jsSalida){

		jsSalida = setEstructura(vPadre, vHijos, indice, jsSalida);

		jsSalida += "function borraOpciones(sel){\n";
		jsSalida += "     while (sel.length != 0){\n";
		jsSalida += "        var i = eval(sel.length - 1);\n";
		jsSalida += "        if (i>-1)\n";
		jsSalida += "          sel.remove(i);\n";
		jsSalida += "     }\n";
		jsSalida += "	  if(!sel.multiple)\n";
		jsSalida += "	 	sel[0] = new Option('-- Seleccione --','');\n";
		jsSalida += "}\n";

		return jsSalida;
	}

	public static String getJsCombosAnidadosSinBorrar(
			Vector vPadre, 
			Vector vHijos,
			int indice,
			String jsSalida){

		// This omits borraOpciones, but the generated llenarCombo functions still call it, so it
		// must exist on the page.
		jsSalida = setEstructura(vPadre, vHijos, indice, jsSalida);

		return jsSalida;
	}
	
	public static void main(String[] args) {

		Vector vRegiones = new Vector();
		Hashtable hRegion = new Hashtable();
		hRegion.put("glosa", "RM");
		hRegion.put("id", "1");
		vRegiones.addElement(hRegion);
		hRegion = new Hashtable();
		hRegion.put("glosa", "V");
		hRegion.put("id", "2");
		vRegiones.addElement(hRegion);
		hRegion = new Hashtable();
		hRegion.put("glosa", "IV");
		hRegion.put("id", "3");
		vRegiones.addElement(hRegion);

		Vector vComunas = new Vector();
		hRegion = new Hashtable();
		hRegion.put("glosa", "Santiago Centro");
		hRegion.put("id", "1");
		hRegion.put("id_padre", "1");
		vComunas.addElement(hRegion);
		hRegion = new Hashtable();
		hRegion.put("glosa", "Las Condes");
		hRegion.put("id", "2");
		hRegion.put("id_padre", "1");
		vComunas.addElement(hRegion);
		hRegion = new Hashtable();
		hRegion.put("glosa", "Viña del Mar");
		hRegion.put("id", "3");
		hRegion.put("id_padre", "2");
		vComunas.addElement(hRegion);
		hRegion = new Hashtable();
		hRegion.put("glosa", "Valparaíso");
		hRegion.put("id", "4");
		hRegion.put("id_padre", "2");
		vComunas.addElement(hRegion);
		hRegion = new Hashtable();
		hRegion.put("glosa", "Coquimbo");
		hRegion.put("id", "5");
		hRegion.put("id_padre", "3");
		vComunas.addElement(hRegion);
		hRegion = new Hashtable();
		hRegion.put("glosa", "La Serena");
		hRegion.put("id", "6");
		hRegion.put("id_padre", "3");
		vComunas.addElement(hRegion);

		Vector vCiudades = new Vector();
		hRegion = new Hashtable();
		hRegion.put("glosa", "STGO CENTRO (A)");
		hRegion.put("id", "1");
		hRegion.put("id_padre", "1");
		vCiudades.addElement(hRegion);
		hRegion = new Hashtable();
		hRegion.put("glosa", "STGO CENTRO (B)");
		hRegion.put("id", "2");
		hRegion.put("id_padre", "1");
		vCiudades.addElement(hRegion);
		hRegion = new Hashtable();
		hRegion.put("glosa", "Reñaca");
		hRegion.put("id", "3");
		hRegion.put("id_padre", "3");
		vCiudades.addElement(hRegion);
		hRegion = new Hashtable();
		hRegion.put("glosa", "Playa Ancha");
		hRegion.put("id", "4");
		hRegion.put("id_padre", "4");
		vCiudades.addElement(hRegion);
		
		Vector vCombosAnidados = new Vector();
		vCombosAnidados.addElement(vRegiones);
		vCombosAnidados.addElement(vComunas);
		vCombosAnidados.addElement(vCiudades);
		
		String js = "";
		// After the top level is removed, two levels remain, giving indice 1. The recursion uses 0
		// for comunas to ciudades and 1 for regiones to comunas.
		System.out.println(setEstructura((Vector)vCombosAnidados.remove(0), vCombosAnidados, vCombosAnidados.size()-1, js));
	}

}
