package com.sytenix.comun.jdbc.connection;

import com.sytenix.comun.exception.util.UtilException;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Esta clase ayuda a cubrir el patr&oacute;n de dise&ntilde;o DAO.<br>
 * Provee una serie de m&eacute;todos est&aacute;ticos de facilidad de obtenci&oacute;n de resultados
 * del DBMS.<br>
 * 
 */


public class ConnectionUtil {
	private static final String MY_PROJECT = "Comun";
	
	private static final String MESSAGE_CODE_ERROR_GETROW = "ERROR.COM.SYTENIX.COMUN.JDBC.CONNECTION.CONNECTIONUTIL.GETROW";
	private static final String MESSAGE_CODE_ERROR_GETROWS = "ERROR.COM.SYTENIX.COMUN.JDBC.CONNECTION.CONNECTIONUTIL.GETROWS";
	private static final String MESSAGE_CODE_ERROR_SETFILLPARAMETERS = "ERROR.COM.SYTENIX.COMUN.JDBC.CONNECTION.CONNECTIONUTIL.SETFILLPARAMETERS";	
	private static final String MESSAGE_CODE_ERROR_GETQUERY = "ERROR.COM.SYTENIX.COMUN.JDBC.CONNECTION.CONNECTIONUTIL.GETQUERY";
	private static final String MESSAGE_CODE_ERROR_EXECUTEUPDATE = "ERROR.COM.SYTENIX.COMUN.JDBC.CONNECTION.CONNECTIONUTIL.EXECUTEUPDATE";
	private static final String MESSAGE_CODE_ERROR_EXECUTECREATE = "ERROR.COM.SYTENIX.COMUN.JDBC.CONNECTION.CONNECTIONUTIL.EXECUTECREATE";
	
	
	private static final String MESSAGE_CODE_ERROR_GETROWABSRESULSET = "ERROR.COM.SYTENIX.COMUN.JDBC.CONNECTION.CONNECTIONUTIL.GETROWABSRESULSET";
	
	
	
	/**
	 * Obtiene una tupla (registro) de una consulta
	 * @param SQL - Sentencia SQL
	 * @param pParamQuery - Vector de parametros de la sentencia SQL
	 * @param pConex - Conexi&oacute;n a la BDD
	 * @return Hashtable De resultabo (tupla/registro)
	 * @throws java.lang.Exception
	 * @see #getRows(ResultSet)
	 */
	public static Hashtable getRow(String SQL,
			Vector pParamQuery, Connection pConex)
			throws java.lang.Exception {
		// Null means no row matched, or the row had only null columns.
		Hashtable Result = null;
		PreparedStatement Statement = null;
		ResultSet Rs = null;
		try {
			Vector Coleccion = new Vector();
			Statement = pConex.prepareStatement(SQL);
			setFillParameters(Statement, pParamQuery);
			Rs = Statement.executeQuery();
			// Reads every matching row, then keeps only the first one.
			Coleccion = getRows(Rs);
			if (Coleccion.size() > 0) {
				Result = (Hashtable) Coleccion.firstElement();
			}

		} catch (java.lang.Exception E) {				
			// Captures the bound values as text for the error report; a null parameter vector
			// gives an empty string.
			String sListaParameters =  transformToStringFromVector(pParamQuery);
			Hashtable pParameters = new Hashtable();	
			pParameters.put("SQL", SQL);	
			pParameters.put("Valores", sListaParameters);	
			UtilException.freeSystemException(E, MESSAGE_CODE_ERROR_GETROW,pParameters, MY_PROJECT);
		}finally{
			cierra(Rs, Statement);
		}
		
		return Result;
	}

	/**
	 * Llena la consulta con parametros.<br>
	 * 
	 * NOTA: Los par&aacute;metros deben ser desencapsulados antes de ser
	 * llenados (si son primitivos). Ejemplo: Object oObjeto = ...toObj; if (oObjeto
	 * instanceof Double)
	 * Statement.setDouble(i++,((Double)oObjeto).doubleValue());
	 * 
	 * @param Statement
	 *            - prepareStatemente
	 * @param pParamQuery
	 *            - Vector de par&aacute;metros
	 * @throws java.lang.Exception
	 */
	private static void setFillParameters(PreparedStatement Statement,
			Vector pParamQuery) throws java.lang.Exception {
		// JDBC parameter positions are 1-based. Each bound element advances i once, so the N-th
		// element fills placeholder N.
		int i = 1;
		try {
			Enumeration Enum = pParamQuery.elements();
			while (Enum.hasMoreElements()) {
				Object oObjeto = Enum.nextElement();
				int iPosicion = i;
				if (oObjeto instanceof Double) {
					if(oObjeto!=null){
						Statement.setDouble(i++, ((Double) oObjeto).doubleValue());
					}else{
						Statement.setString(i++, null);
					}
				}
				if (oObjeto instanceof Float) {
					if(oObjeto!=null){
						Statement.setFloat(i++, ((Float) oObjeto).floatValue());
					}else{
						Statement.setString(i++, null);
					}
				}
				if (oObjeto instanceof Integer) {
					if(oObjeto!=null){
						Statement.setInt(i++, ((Integer) oObjeto).intValue());
					}else{
						Statement.setString(i++, null);
					}					
				}
				if (oObjeto instanceof Long) {
					if(oObjeto!=null){
						Statement.setLong(i++, ((Long) oObjeto).longValue());
					}else{
						Statement.setString(i++, null);
					}
				}
				if (oObjeto instanceof String) {
					if(oObjeto!=null){
						Statement.setString(i++, ((String) oObjeto));
					}else{
						Statement.setString(i++, null);
					}				
				}
				// The else-if matters because java.sql.Timestamp is a subclass of java.util.Date.
				// Without it, a Timestamp would be bound twice and every later placeholder would
				// shift by one.
				if (oObjeto instanceof java.sql.Timestamp) {
					if(oObjeto!=null){						
						Statement.setTimestamp(i++, ((java.sql.Timestamp) oObjeto));
					}else{
						Statement.setString(i++, null);
					}
				} else if (oObjeto instanceof java.util.Date) {
					if(oObjeto!=null){
					// A plain Date keeps its milliseconds, time of day included, by being bound as
					// a Timestamp.
					Statement.setTimestamp(i++, new java.sql.Timestamp(
							((java.util.Date) oObjeto).getTime()));
					}else{
						Statement.setString(i++, null);
					}
				}
				if (oObjeto instanceof Boolean) {
					if(oObjeto!=null){					
						Statement.setBoolean(i++, ((Boolean) oObjeto)
							.booleanValue());
					}else{
						Statement.setString(i++, null);
					}
				}
				// A null element fails every instanceof test above, so it reaches only this
				// branch. It is bound as an SQL NULL through setObject.
				if (oObjeto == null) {
					Statement.setObject(i++, null);
				}
				// Any other type (BigDecimal, byte[], ...) is bound through setObject, so that it
				// still fills its own placeholder.
				if (i == iPosicion) {
					Statement.setObject(i++, oObjeto);
				}
			}
		} catch (java.lang.Exception E) {
			// The error report carries only the values, not the SQL text.
			Hashtable pParameters = new Hashtable();	
			String sListaParameters =  transformToStringFromVector(pParamQuery);	
			pParameters.put("Valores", sListaParameters);	
			UtilException.freeSystemException(E, MESSAGE_CODE_ERROR_SETFILLPARAMETERS,pParameters, MY_PROJECT);
		}
	}

	/**
	 * Obtiene todas las filas de un resultset de una consulta.<br>
	 * 
	 * Indicado para obtener querys con muchas filas
	 * 
	 * @param Rs
	 *            - ResultSet con los resultados
	 * @return Vector - Colecci&oacute;n de filas resultantes
	 * @throws java.lang.Exception
	 */
	public static Vector getRows(ResultSet Rs) throws java.lang.Exception {
		// Column labels are the keys, so aliases from the SELECT list are used as they are
		// written. If two columns share a label, the later one overwrites the earlier.
		Vector Result = new Vector();
		String llave = "";
		try {
			ResultSetMetaData metaData = Rs.getMetaData();
			int columnas = metaData.getColumnCount();
			while (Rs.next()) {
				Hashtable oRow = new Hashtable();
				for (int column = 0; column < columnas; column++) {
					llave = metaData.getColumnLabel(column + 1);
					// Hashtable rejects null values, so null columns are left out of the row
					// rather than stored.
					if (Rs.getObject(column + 1) != null) {
						if (Rs.getObject(column + 1) instanceof Clob) {
							// A CLOB is read whole into a String from position 1. Its length is
							// cast to int.
							oRow.put(llave, Rs.getClob(column + 1).getSubString(1, (int)Rs.getClob(column + 1).length()));
						} else {
							oRow.put(llave, Rs.getObject(column + 1));
						}
					}
				}
				// A row whose columns are all null yields an empty map and is not added, so the
				// result can hold fewer rows than the query returned.
				if (oRow.size() > 0) {
					Result.addElement(oRow);
				}
			}
			return Result;
		} catch (java.lang.Exception E) {
			Hashtable pParameters = new Hashtable();      
			UtilException.freeSystemException(E, MESSAGE_CODE_ERROR_GETROWS,pParameters, MY_PROJECT);
		} 
		return Result;
	}

	/**
	 * Obtiene un resultado de un query con par&aacute;metros
	 * 
	 * @param SQL
	 *            - Query en SQL
	 * @param pParamQuery
	 *            - Par&aacute;metros del query
	 * @param pConex
	 *            - Conexi&oacute;n al DBMS
	 * @return Result - Vector mandatorio
	 * @throws java.lang.Exception
	 */

	public static Vector getQuery(String SQL, Vector pParamQuery,
			Connection pConex) throws java.lang.Exception {
		// Starts empty, so callers get an empty vector rather than null if an error is reported
		// and execution continues.
		Vector Result = new Vector();
		PreparedStatement Statement = null;
		ResultSet Rs = null;
		try {
			Statement = pConex.prepareStatement(SQL);
			setFillParameters(Statement, pParamQuery);
			Rs = Statement.executeQuery();
			Result = getRows(Rs);
		} catch (java.lang.Exception E) {
			Hashtable pParameters = new Hashtable();	
			String sListaParameters =  transformToStringFromVector(pParamQuery);	
			pParameters.put("Valores", sListaParameters);	
			UtilException.freeSystemException(E, MESSAGE_CODE_ERROR_GETQUERY,pParameters, MY_PROJECT);
		}finally{
			cierra(Rs, Statement);
		}
		return Result;
	}
	
	
	/**
	 * Obtiene un resultado de un query sin par&aacute;metros
	 * 
	 * @param SQL
	 *            - Query en SQL
	 * @param pConex
	 *            - Conexi&oacute;n al DBMS
	 * @return Result - Vector mandatorio
	 * @throws java.lang.Exception
	 */
	public static Vector getQuery(String SQL, Connection pConex) throws java.lang.Exception {
		Vector Result = new Vector();
		PreparedStatement Statement = null;
		ResultSet Rs = null;
		try {
			Statement = pConex.prepareStatement(SQL);
			Rs = Statement.executeQuery();			
			Result = getRows(Rs);
			// Closes the ResultSet and Statement on success and nulls them, so the finally block
			// does not close them a second time.
			Rs.close();
			Rs = null;
			Statement.close();
			Statement = null;			
		} catch (java.lang.Exception E) {
			Hashtable pParameters = new Hashtable();
			UtilException.freeSystemException(E, MESSAGE_CODE_ERROR_GETQUERY,pParameters, MY_PROJECT);
		}finally{
			cierra(Rs, Statement);
		}
		return Result;
	}

	/**
	 * Ejecuta una actualizaci&oacute;n en la BDD
	 * 
	 * @param SQL
	 *            - Sentencia SQL
	 * @param pParamUpdate
	 *            - Vector de par&aacute;metros de la sentencia SQL
	 * @param pConex
	 *            - Conexi&oacute;n de la BDD
	 * @throws java.lang.Exception
	 */
	public static void executeUpdate(String SQL, Vector pParamUpdate,
			Connection pConex) throws java.lang.Exception {
		PreparedStatement Statement = null;
		try {
			Statement = pConex.prepareStatement(SQL);
			setFillParameters(Statement, pParamUpdate);
			Statement.executeUpdate();
		} catch (java.lang.Exception E) {
			E.printStackTrace();
			Hashtable pParameters = new Hashtable();	
			String sListaParameters =  transformToStringFromVector(pParamUpdate);	
			pParameters.put("Valores", sListaParameters);	
			pParameters.put("SQL", SQL);	
			UtilException.freeSystemException(E, MESSAGE_CODE_ERROR_EXECUTEUPDATE,pParameters, MY_PROJECT);
		}finally{
			cierra(null, Statement);
		}
	}
	
	
	
	/**
	 * Ejecuta una actualizaci&oacute;n en la BDD
	 * 
	 * @param SQL
	 *            - Sentencia SQL
	 * @param pConex
	 *            - Conexi&oacute;n de la BDD
	 * @throws java.lang.Exception
	 */
	public static void executeUpdate(String SQL, Connection pConex) throws java.lang.Exception {
		PreparedStatement Statement = null;
		try {
			Statement = pConex.prepareStatement(SQL);
			Statement.executeUpdate();			
			Statement.close();
			Statement = null;
		} catch (java.lang.Exception E) {
			Hashtable pParameters = new Hashtable();	
			pParameters.put("SQL", SQL);	
			UtilException.freeSystemException(E, MESSAGE_CODE_ERROR_EXECUTEUPDATE,pParameters, MY_PROJECT);
		}finally{	
			if(Statement!=null){
				try{Statement.close();}catch(SQLException s){s.printStackTrace();}
				Statement = null;
			}
		}	
	}

	/**
	 * Ejecuta un script con par&aacute;metros.<br>
	 *         Devuelve el identity autogenerado como resultado
	 * @param SQL
	 *            - Script
	 * @param pParamUpdate
	 *            - Vector con los par&aacute;metros a utilizar en el script
	 * @param pConex
	 *            - Conexi&oacute;n de la BDD
	 * @return Long Identity autogenerado en el script
	 * @throws java.lang.Exception
	 */
	public static Long executeCreate(String SQL, Vector pParamUpdate,
			Connection pConex) throws java.lang.Exception {
		Long Resultado = null;
		PreparedStatement Statement = null;
		ResultSet rsKeys = null;
		try {

			// RETURN_GENERATED_KEYS is needed for getGeneratedKeys to return the identity created
			// by the insert.
			Statement = pConex.prepareStatement(SQL,
					Statement.RETURN_GENERATED_KEYS);
			setFillParameters(Statement, pParamUpdate);
			Statement.executeUpdate();
			rsKeys = Statement.getGeneratedKeys();
			if(rsKeys.next()){				
				// Only the first column of the first generated-key row is read. When no key is
				// produced, the result stays null.
				Resultado = new Long(rsKeys.getLong(1));
			}else{
				Resultado = null;
			}
		} catch (java.lang.Exception E) {
			Hashtable pParameters = new Hashtable();	
			String sListaParameters =  transformToStringFromVector(pParamUpdate);	
			pParameters.put("Valores", sListaParameters);	
			pParameters.put("SQL", SQL);	
			UtilException.freeSystemException(E, MESSAGE_CODE_ERROR_EXECUTECREATE,pParameters, MY_PROJECT);
		}finally{
			cierra(rsKeys, Statement);
		}
		return Resultado;
	}

	
	/**
	 * Ejecuta un script sin par&aacute;metros.<br>
	 *         Devuelve el identity autogenerado como resultado
	 *           
	 * @param SQL
	 *            - Script
	 * @param pConex
	 *            - Conexi&oacute;n de la BDD
	 * @return Long Identity autogenerado en el script
	 * @throws java.lang.Exception
	 */
	public static Long executeCreate(String SQL, Connection pConex) throws java.lang.Exception{
		Long Resultado = null;
		PreparedStatement Statement = null;
		ResultSet rsKeys = null;
		try {

			Statement = pConex.prepareStatement(SQL,	Statement.RETURN_GENERATED_KEYS);
			
			Statement.executeUpdate();
			rsKeys = Statement.getGeneratedKeys();
			if(rsKeys.next()){				
				Resultado = new Long(rsKeys.getLong(1));
			}else{
				Resultado = null;
			}
			rsKeys.close();
			rsKeys = null;
			Statement.close();
			Statement = null;
		} catch (java.lang.Exception E) {
			Hashtable pParameters = new Hashtable();	
			pParameters.put("SQL", SQL);	
			UtilException.freeSystemException(E, MESSAGE_CODE_ERROR_EXECUTECREATE,pParameters, MY_PROJECT);
		}finally{
			cierra(rsKeys, Statement);
		}		
		return Resultado;
	}
	
	/**
	 * Cierra el ResultSet y la sentencia que no sean null. Close failures are swallowed, so an
	 * error from the query itself is not masked.
	 */
	private static void cierra(ResultSet pRs, PreparedStatement pStatement){
		if (pRs != null ){
			try{pRs.close();}catch(SQLException s){}
		}
		if(pStatement!=null){
			try{pStatement.close();}catch(SQLException s){}
		}
	}

	/**
	 * Renders each value with String.valueOf, so null shows as "null". Each value is followed by
	 * ", "; for example, [5, "a"] gives "5, a, ".
	 */
	private static String transformToStringFromVector(Vector pParamQuery){
		String sListaParameters = "";
		if(pParamQuery != null && pParamQuery.size() > 0){	
			Enumeration Enum = pParamQuery.elements();
	        while (Enum.hasMoreElements()) {
	            String sValor = String.valueOf(Enum.nextElement());
	            sListaParameters = sListaParameters+sValor+", ";
	        }
		}
		return sListaParameters;
	}
	
	/**
	 * Obtiene un registro desde un ResultSet posicionado
	 * @param Rs ResultSet
	 * @return	Vector vector que contiene un registro
	 *  
	 * @throws Exception
	 */
	public static Vector getRowAbsResulset(ResultSet Rs) throws java.lang.Exception{
		
		Vector Result = new Vector();
		String llave = "";
		try {
			
			ResultSetMetaData metaData = Rs.getMetaData();
			int columnas = metaData.getColumnCount();
			// Reads only the row the cursor is on and never moves it; the caller must position it
			// first, as getQueryPaginate does with absolute().
			if (!Rs.isAfterLast() ) {
				Hashtable oRow = new Hashtable();
				for (int column = 0; column < columnas; column++) {
					llave = metaData.getColumnLabel(column + 1);
					if (Rs.getObject(column + 1) != null) {
						if (Rs.getObject(column + 1) instanceof Clob) {
							oRow.put(llave, Rs.getClob(column + 1).getSubString(1, (int)Rs.getClob(column + 1).length()));
						} else {
							oRow.put(llave, Rs.getObject(column + 1));
						}
					}
				}
				if (oRow.size() > 0) {
					Result.addElement(oRow);
				}
			}
			
		}catch (java.lang.Exception E) {
			Hashtable pParameters = new Hashtable();      
			UtilException.freeSystemException(E, MESSAGE_CODE_ERROR_GETROWABSRESULSET,pParameters, MY_PROJECT);
		} 		
		
		return Result;
	}
	
	/**
	 * Obtiene un resultado de un query con par&aacute;metros con paginaci&oacute;n.
	 * Primera posicion consulta de la cantidad de paginas a obtener.
	 * 
	 * @param SQL
	 *            - Query en SQL
	 * @param pParamQuery
	 *            - Par&aacute;metros del query
	 * @param pConex
	 *            - Conexi&oacute;n al DBMS
	 * @param hParameters 
	 * 			  - Hashtable con los parametros para limitar las pagina resultantes
	 * @return Result - Vector mandatorio
	 * @throws java.lang.Exception
	 */

	public static Vector getQueryPaginate(String SQL, Vector pParamQuery,
			Connection pConex, Hashtable hParameters) throws java.lang.Exception {
		Vector Result = new Vector();
		Vector vQuery = new Vector();
		PreparedStatement Statement = null;
		ResultSet Rs = null;
		try {
			
			// Both values arrive as decimal strings. A missing or empty page leaves iPage at 1.
			String page = (String)hParameters.get("page");
			int iPage = 1;
			String totalPerPage = (String)hParameters.get("totalPerPage");
			int iTotalPerPage = 0;
			int desde = 0;
			int hasta = 0;
			if(page!=null && !page.equals("")){
				iPage = new Integer(page).intValue();
			}
			if(totalPerPage!= null && !totalPerPage.equals("")){
				iTotalPerPage = new Integer(totalPerPage).intValue();
				// Row numbers are 1-based and hasta is exclusive. Example: page 2 with 10 per page
				// gives desde 11 and hasta 21, so rows 11 to 20 are read.
				desde = ((iPage -1) * iTotalPerPage)+1;
				hasta = desde + iTotalPerPage;
			}
			
			//Conteo de paginas			
			String SQLcount = SQL;
			int count = 0;
			// The count query reuses everything from the first "from" onward, up to a final
			// "order by", and counts the rows it gives (one per group with GROUP BY). The search
			// ignores case.
			int posFrom = SQLcount.toLowerCase().indexOf("from");
			int posDistinct = SQLcount.toLowerCase().indexOf("distinct");
			String SQLGroup = "";
			if(posFrom>0 && posFrom<SQL.length()){
				SQLcount = SQLcount.substring(posFrom, SQLcount.length());
			}
			int posOrder = SQLcount.toLowerCase().lastIndexOf("order by");
			if(posOrder>0){
				SQLcount = SQLcount.substring(0, posOrder);
			}
			if(posDistinct>0){
				// With DISTINCT, the selected columns become the GROUP BY list, with " AS alias"
				// parts stripped so the list is valid after GROUP BY, and the groups are counted.
				SQLGroup = SQL.substring(posDistinct+"distinct".length()+1,posFrom);
				SQLGroup = SQLGroup.replaceAll(" [Aa][Ss] ([^,]+)","");
				SQLcount = "SELECT count(1) FROM (SELECT 1 AS X "+SQLcount+" GROUP BY "+SQLGroup+") T";
			}else{
				SQLcount = "SELECT count(1) FROM (SELECT 1 AS X "+SQLcount+") T";
			}
			// A scroll-insensitive cursor is required so that absolute() can jump directly to the
			// first row of the page.
			Statement = pConex.prepareStatement(SQLcount,  ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			setFillParameters(Statement, pParamQuery);
			Rs = Statement.executeQuery();
			if(Rs.next()){
				count = Rs.getInt(1);
			}			
			// Ceiling division. Example: 25 rows at 10 per page gives 24/10+1 = 3 pages. With 0
			// rows, -1/10 truncates to 0, giving 1 page.
			String totalPaginas = String.valueOf((count -1) / (new Long(totalPerPage).longValue()) + 1 );
			// Element 0 of the result is always the page count as a String. Row maps follow from
			// element 1 onward.
			Result.add(totalPaginas);
			Rs.close();
			Statement.close();
			
			//consulta de datos
			Statement = pConex.prepareStatement(SQL, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			setFillParameters(Statement, pParamQuery);			
			Rs = Statement.executeQuery();			
			
			for (int i = desde; i < hasta; i++) {
				
				// absolute returns false past the last row, so a partial last page just yields
				// fewer maps.
				if(Rs.absolute(i)){
					vQuery = getRowAbsResulset(Rs);
					if(vQuery.size()>0){
						Result.add(vQuery.get(0));
					}
				}
			}
			Rs.close();
			
		} catch (java.lang.Exception E) {	
			E.printStackTrace();
			Hashtable pParameters = new Hashtable();	
			String sListaParameters =  transformToStringFromVector(pParamQuery);	
			pParameters.put("Valores", sListaParameters);	
			pParameters.put("SQL", SQL);	
			UtilException.freeSystemException(E, MESSAGE_CODE_ERROR_GETQUERY,pParameters, MY_PROJECT);
		}finally{
			cierra(Rs, Statement);
		}		
		return Result;
	}
	
	
	
}
