/*
 * Reemplazo de trabajo del parser XMLLight (com.softcorporation.xmllight), codigo externo que
 * ningun repositorio sirve. Escrito desde su unico llamador, XMLLargeUtil.readFile, con solo los
 * miembros que este usa. Ver README.md.
 */
package com.softcorporation.xmllight;

/**
 * Lectura liviana de documentos XML como texto
 */
public class XMLLight {

	/** Con true, un documento mal formado se informa por System.err */
	public static boolean debug = false;

	/**
	 * Obtiene el elemento raiz del documento. Se saltan la declaracion XML, las instrucciones,
	 * los comentarios y el DOCTYPE que lo preceden.
	 * @param pDoc - Texto del documento
	 * @return Element raiz, o un elemento nulo (isNull) si no lo hay
	 */
	public static Element getElem(String pDoc) {
		return new Element(pDoc).getElem(null);
	}
}
