package com.sytenix.comun.message.util.helper.vo;

/**
 * Objeto que contiene un mensaje definido para una aplicacion
 */
public class MessageVO {
	/** Codigo del mensaje */
	private String code;
	/** Descripcion del mensaje */
	private String description;
	/** Texto del mensaje; cada % se reemplaza por un parametro */
	private String value;
	/** Nombre corto del proyecto */
	private String projectShortName;

	public String getCode() {
		return code;
	}
	public void setCode(String pCode) {
		code = pCode;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String pDescription) {
		description = pDescription;
	}
	/**
	 * Each % is replaced by a parameter, even at the very start. Example: "% no responde" with
	 * "jdbc/Ventas" gives "jdbc/Ventas no responde".
	 */
	public String getValue() {
		return value;
	}
	public void setValue(String pValue) {
		value = pValue;
	}
	public String getProjectShortName() {
		return projectShortName;
	}
	public void setProjectShortName(String pProjectShortName) {
		projectShortName = pProjectShortName;
	}
}
