package com.sytenix.comun.jdbc.connection;

import com.sytenix.comun.exception.util.UtilException;
import com.sytenix.comun.jndi.ServiceLocator;

import java.sql.Connection;
import java.util.Hashtable;

import javax.sql.DataSource;

/**
 * Permite a las APP obtener acceso a la conexi&oacute;n.<br>
 */

public class ConnectionFactory {
	private static final String MY_PROJECT = "Comun";
	private static final String MESSAGE_CODE_ERROR_GETCONNECTION = "ERROR.COM.SYTENIX.COMUN.JDBC.CONNECTION.CONNECTIONFACTORY.GETCONNECTION";

	/**
	 * Eagerly created when the class is loaded, so singleton() needs no synchronization and always
	 * returns this same instance.
	 */
	private static ConnectionFactory connectionFactory = new ConnectionFactory();

	/**
	 * Protected rather than private, so subclasses can still be instantiated apart from the shared
	 * instance.
	 */
	protected ConnectionFactory() {
		// Empty constructor
	}

	/**
	 * Proporciona el objeto de conexi&oacute;n
	 * 
	 * @return ConnectionFactory
	 */
	public static ConnectionFactory singleton() {
		return connectionFactory;
	}

	/**
	 * Permite obtener una conexi&oacute;n desde el servidor de aplicaciones con
	 * el JNDI
	 * 
	 * @param pJNDI
	 *            Nombre JNDI donde est&aacute; la conexi&oacute; al servidor
	 * @return Connection Elemento de conexi&oacute;n
	 * @throws java.lang.Exception
	 */
	public Connection getConnection(String pJNDI) throws java.lang.Exception {
		// Stays null if the lookup or connect fails and freeSystemException returns without
		// throwing.
		Connection Result = null;
		try {
			DataSource dataSource = ServiceLocator.singleton().getDataSource(pJNDI);
			Result = dataSource.getConnection();			
		} catch (java.lang.Exception E) {
			// Records the JNDI name so the reported error shows which data source was requested.
			Hashtable pParameters = new Hashtable();
			pParameters.put("pJNDI", pJNDI);
			UtilException.freeSystemException(E,
					MESSAGE_CODE_ERROR_GETCONNECTION, pParameters, MY_PROJECT);
		}			
		return Result;
	}	
}
