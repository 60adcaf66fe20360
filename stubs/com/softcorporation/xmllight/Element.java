/*
 * Reemplazo de trabajo del parser XMLLight (com.softcorporation.xmllight), codigo externo que
 * ningun repositorio sirve. Escrito desde su unico llamador, XMLLargeUtil.readFile, con solo los
 * miembros que este usa. Ver README.md.
 */
package com.softcorporation.xmllight;

/**
 * Elemento XML: su contenido como texto y la posicion desde donde se busca el siguiente hijo
 */
public class Element {

	/** Contenido del elemento; null para el elemento nulo */
	private String cont;
	/** Posicion en el contenido desde donde sigue la busqueda de hijos */
	private int pos = 0;

	Element(String pCont) {
		cont = pCont;
	}

	/**
	 * Indica si es el elemento nulo, el que representa "ningun elemento"
	 */
	public boolean isNull() {
		return cont == null;
	}

	/**
	 * Retorna el contenido del elemento como texto, con sus elementos anidados
	 */
	public String getCont() {
		return cont;
	}

	/**
	 * Obtiene el siguiente elemento hijo con el nombre dado; cada llamada avanza al siguiente.
	 * @param pName - Nombre del elemento; null acepta cualquier nombre
	 * @return Element hijo, o un elemento nulo (isNull) cuando no quedan
	 */
	public Element getElem(String pName) {
		int i = pos;
		while (cont != null && (i = cont.indexOf('<', i)) >= 0) {
			if (cont.startsWith("</", i)) {
				break;
			}
			int fin = finEtiqueta(i);
			if (fin < 0) {
				break;
			}
			if (cont.charAt(i + 1) == '?' || cont.charAt(i + 1) == '!') {
				i = fin + 1;
				continue;
			}
			int n = i + 1;
			while (n < fin && !Character.isWhitespace(cont.charAt(n)) && cont.charAt(n) != '/') {
				n++;
			}
			String sNombre = cont.substring(i + 1, n);
			String sContenido = "";
			int sig = fin + 1;
			if (cont.charAt(fin - 1) != '/') {
				int cierre = buscaCierre(fin + 1, sNombre);
				if (cierre < 0) {
					break;
				}
				sContenido = cont.substring(fin + 1, cierre);
				sig = cont.indexOf('>', cierre) + 1;
			}
			if (pName == null || pName.equals(sNombre)) {
				pos = sig;
				return new Element(sContenido);
			}
			i = sig;
		}
		if (XMLLight.debug && cont != null && i >= 0) {
			System.err.println("XMLLight: documento mal formado desde la posicion " + i);
		}
		pos = cont == null ? 0 : cont.length();
		return new Element(null);
	}

	/**
	 * Posicion del '>' que cierra la etiqueta, comentario o seccion que empieza en pIni, saltando
	 * los valores de atributos entre comillas; -1 si no cierra.
	 */
	private int finEtiqueta(int pIni) {
		if (cont.startsWith("<!--", pIni)) {
			int fin = cont.indexOf("-->", pIni + 4);
			return fin < 0 ? -1 : fin + 2;
		}
		if (cont.startsWith("<![CDATA[", pIni)) {
			int fin = cont.indexOf("]]>", pIni + 9);
			return fin < 0 ? -1 : fin + 2;
		}
		char comilla = 0;
		for (int i = pIni + 1; i < cont.length(); i++) {
			char c = cont.charAt(i);
			if (comilla != 0) {
				if (c == comilla) comilla = 0;
			} else if (c == '"' || c == '\'') {
				comilla = c;
			} else if (c == '>') {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Posicion de la etiqueta de cierre de pNombre que corresponde al nivel abierto en pDesde;
	 * -1 si no la hay o si cierra otro elemento.
	 */
	private int buscaCierre(int pDesde, String pNombre) {
		int nivel = 1;
		int i = pDesde;
		while ((i = cont.indexOf('<', i)) >= 0) {
			int fin = finEtiqueta(i);
			if (fin < 0) {
				return -1;
			}
			char c = cont.charAt(i + 1);
			if (c == '/') {
				nivel--;
				if (nivel == 0) {
					return cont.substring(i + 2, fin).trim().equals(pNombre) ? i : -1;
				}
			} else if (c != '?' && c != '!' && cont.charAt(fin - 1) != '/') {
				nivel++;
			}
			i = fin + 1;
		}
		return -1;
	}
}
