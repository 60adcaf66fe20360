import com.sytenix.comun.exception.ExceptionPrincipal;
import com.sytenix.comun.exception.util.UtilException;
import com.sytenix.comun.exception.util.helper.vo.ExceptionInputsVO;
import com.sytenix.comun.xml.util.XMLUtil;

import java.util.Hashtable;

/**
 * Ejemplo de uso de Comun: una excepcion tipificada con su texto del catalogo de mensajes
 * instalado, y un XML de dos filas.
 */
public class Ejemplo {

	public static void main(String[] args) throws Exception {
		// Passing null starts a new input list; the returned list is what goes into the exception
		// below.
		ExceptionInputsVO oInputs = UtilException.addInputException(null, "queueName", "jms/Pedidos");
		ExceptionPrincipal oException = UtilException.createSystemException(
				"ERROR.COM.SYTENIX.COMUN.JNDI.SERVICELOCATOR.GETQUEUE", oInputs, new Exception("cola no encontrada"), "Comun");
		// The text comes from the installed message catalog, with its % filled from the inputs.
		System.out.println(UtilException.getTxtException(oException));

		XMLUtil oXMLUtil = new XMLUtil();
		oXMLUtil.create();
		String[][] aFilas = { { "1", "Ana" }, { "2", "Pedro" } };
		for (int i = 0; i < aFilas.length; i++) {
			Hashtable hFila = new Hashtable();
			hFila.put("id", aFilas[i][0]);
			hFila.put("nombre", aFilas[i][1]);
			// Each Hashtable becomes one "fila" entry under "/xml", after create() has run.
			oXMLUtil.addXML(hFila, "fila", "/xml");
		}
		System.out.println(oXMLUtil.getXML());
	}
}
