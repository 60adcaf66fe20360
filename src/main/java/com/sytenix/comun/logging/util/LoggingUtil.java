package com.sytenix.comun.logging.util;

import com.sytenix.comun.exception.ExceptionPrincipal;
import com.sytenix.comun.exception.util.UtilException;
import com.sytenix.comun.logging.util.helper.vo.LoggingVO;
import com.sytenix.comun.message.util.UtilMessage;
import com.sytenix.comun.util.date.DateUtil;
import com.sytenix.comun.util.validate.Validador;
import com.sytenix.comun.xml.util.XMLUtil;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Permite registrar información de logging a partir de la clase LoggingVO
 * 
 *
 */
public class LoggingUtil {



	/**
	 * Builds the value object for one entry. A null message, project, method or component becomes
	 * a fixed placeholder text, so later steps never see those fields as null. The exception and
	 * the date are stored as given.
	 */
	private static LoggingVO createLoggingVO(long pApplicationID
									 ,ExceptionPrincipal pException
		  							 ,String pMessage
									 ,int pTier
									 ,String pProjectName
									 ,String pMethodName
									 ,Date pDateRecord
									 ,String  pComponent)
	{
		//Atributos
		LoggingVO Resultado=new LoggingVO();
		
		//Hasta la excepción principal
		Resultado.setException(pException);
		
		//Hasta el mensaje al usuario
		if(pMessage==null)
			pMessage="Mensaje para Usuario No Definido";
		// The placeholder only applies to null. An empty string is kept as it is.
		Resultado.setMessage(pMessage);
		
		//Hasta el nombre del tier
		Resultado.setTier(pTier);
		
		//Hasta el nombre del proyecto
		if(pProjectName==null)
			pProjectName="Nombre Proyecto Vacío";
		Resultado.setProjectName(pProjectName);	
				
		//Hasta el nombre del método
		if(pMethodName==null)
			pMethodName="Nombre Método Vacío";
		Resultado.setMethodName(pMethodName);
		
		//Hasta la fecha
		Resultado.setDateRecord(pDateRecord);
	
		//Hasta el id de la aplicación
		Resultado.setApplicationId(pApplicationID);

		//Hasta el nombre del componente
		if(pComponent==null)
			pComponent="Nombre Componente Vacío";
		Resultado.setComponent(pComponent);
		
		//Resultado
		return Resultado;
	
	}
	
	/**
	 * Permite agregar una excepción en el Business Tier
	 * @param pApplicationID
	 * @param pException
	 * @param pProjectName Proyecto que registra la excepción(ejemplo:'log')
	 * @param pMethodName Método que registra la excepción
	 * @param pComponent Componente de la aplicación que registra el error. Es muy importante que el nombre sea significativo
	 */
	public static void addBusinessTierWithLogging_Exception(long pApplicationID
				 ,ExceptionPrincipal pException
				 ,String pProjectName
				 ,String pMethodName
				 , String pComponent)
	{
		
		// Tier codes follow getNameTier: 1 is Presentation, 2 is Business and 3 is Integration.
		// This overload passes 2, with no message text and no parameters.
		LoggingUtil.addLogging(pApplicationID
							   ,pException
							   ,null
							   ,2
							   ,pProjectName
							   ,pMethodName
							   ,pComponent
							   ,null);
	}
	
	/**
	 * Permite agregar una excepción en el Integration Tier
	 * @param pApplicationID
	 * @param pException
	 * @param pProjectName Proyecto que registra la excepción(ejemplo:'log')
	 * @param pMethodName Método que registra la excepción
	 * @param pComponent Componente de la aplicación que registra el error. Es muy importante que el nombre sea significativo
	 */
	public static void addIntegrationTierWithLogging_Exception(long pApplicationID
				 ,ExceptionPrincipal pException
				 ,String pProjectName
				 ,String pMethodName
				 , String pComponent)
	{
		
		// Tier 3 (Integration). Only the exception is logged, with no message text.
		LoggingUtil.addLogging(pApplicationID
							   ,pException
							   ,null
							   ,3
							   ,pProjectName
							   ,pMethodName
							   ,pComponent
							   ,null);
	}
	
	/**
	 * Permite agregar una excepción en el Presentation Tier
	 * @param pApplicationID
	 * @param pException
	 * @param pProjectName Proyecto que registra la excepción(ejemplo:'log')
	 * @param pMethodName Método que registra la excepción
	 * @param pComponent Componente de la aplicación que registra el error. Es muy importante que el nombre sea significativo
	 */
	public static void addPresentationTierWithLogging_Exception(long pApplicationID
				 ,ExceptionPrincipal pException
				 ,String pProjectName
				 ,String pMethodName
				 , String pComponent)
	{
		
		// Tier 1 (Presentation). Only the exception is logged, with no message text.
		LoggingUtil.addLogging(pApplicationID
							   ,pException
							   ,null
							   ,1
							   ,pProjectName
							   ,pMethodName
							   ,pComponent
							   ,null);
	}
	
	/**
	 * Permite agregar un mensaje en el Integration Tier
	 * @param pApplicationID
	 * @param pMessage Texto del mensaje; cada % se reemplaza por un parámetro
	 * @param pParametersMessage Parámetros del mensaje
	 * @param pProjectName Proyecto que registra el mensaje(ejemplo:'log')
	 * @param pMethodName Método que registra el mensaje
	 * @param pComponent Componente de la aplicación que registra el mensaje. Es muy importante que el nombre sea significativo
	 */
	public static void addIntegrationTierWithLogging_Message(long pApplicationID
				 ,String pMessage
				 ,Hashtable pParametersMessage
				 ,String pProjectName
				 ,String pMethodName
				 , String pComponent)
	{
		
		// Tier 3 with message text and parameters. There is no exception.
		LoggingUtil.addLogging(pApplicationID
							   ,null
							   ,pParametersMessage
							   ,3
							   ,pProjectName
							   ,pMethodName
							   ,pComponent
							   ,pMessage);
	}
	
	/**
	 * Same as the overload above, but without parameters, so the text is used as written.
	 */
	public static void addIntegrationTierWithLogging_Message(long pApplicationID
			 ,String pMessage
			 ,String pProjectName
			 ,String pMethodName
			 , String pComponent)
	{
	
	LoggingUtil.addLogging(pApplicationID
						   ,null
						   ,null
						   ,3
						   ,pProjectName
						   ,pMethodName
						   ,pComponent
						   ,pMessage);
	}
	
	/**
	 * Permite agregar un mensaje en el Business Tier
	 * @param pApplicationID
	 * @param pMessage Texto del mensaje; cada % se reemplaza por un parámetro
	 * @param pParametersMessage Parámetros del mensaje
	 * @param pProjectName Proyecto que registra el mensaje(ejemplo:'log')
	 * @param pMethodName Método que registra el mensaje
	 * @param pComponent Componente de la aplicación que registra el mensaje. Es muy importante que el nombre sea significativo
	 */
	public static void addBusinessTierWithLogging_Message(long pApplicationID
				 ,String pMessage
				 ,Hashtable pParametersMessage
				 ,String pProjectName
				 ,String pMethodName
				 , String pComponent)
	{
		
		// Tier 2 with message text and parameters.
		LoggingUtil.addLogging(pApplicationID
							   ,null
							   ,pParametersMessage
							   ,2
							   ,pProjectName
							   ,pMethodName
							   ,pComponent
							   ,pMessage);
	}
	
	/**
	 * Tier 2 with message text and no parameters.
	 */
	public static void addBusinessTierWithLogging_Message(long pApplicationID
				 ,String pMessage
				 ,String pProjectName
				 ,String pMethodName
				 , String pComponent)
	{
		
		LoggingUtil.addLogging(pApplicationID
							   ,null
							   ,null
							   ,2
							   ,pProjectName
							   ,pMethodName
							   ,pComponent
							   ,pMessage);
	}
	
	
	/**
	 * Permite agregar un mensaje en el Presentation Tier
	 * @param pApplicationID
	 * @param pMessage Texto del mensaje; cada % se reemplaza por un parámetro
	 * @param pParametersMessage Parámetros del mensaje
	 * @param pProjectName Proyecto que registra el mensaje(ejemplo:'log')
	 * @param pMethodName Método que registra el mensaje
	 * @param pComponent Componente de la aplicación que registra el mensaje. Es muy importante que el nombre sea significativo
	 */
	public static void addPresentationTierWithLogging_Message(long pApplicationID
				 ,String pMessage
				 ,Hashtable pParametersMessage
				 ,String pProjectName
				 ,String pMethodName
				 , String pComponent)
	{
		
		
		// Tier 1 with message text and parameters.
		LoggingUtil.addLogging(pApplicationID
							   ,null
							   ,pParametersMessage
							   ,1
							   ,pProjectName
							   ,pMethodName
							   ,pComponent
							   ,pMessage);
	}
	
	/**
	 * Permite agregar un mensaje en el Presentation Tier
	 * @param pApplicationID
	 * @param pMessage Texto del mensaje
	 * @param pProjectName Proyecto que registra el mensaje(ejemplo:'log')
	 * @param pMethodName Método que registra el mensaje
	 * @param pComponent Componente de la aplicación que registra el mensaje. Es muy importante que el nombre sea significativo
	 */
	public static void addPresentationTierWithLogging_Message(long pApplicationID
				 ,String pMessage
				 ,String pProjectName
				 ,String pMethodName
				 , String pComponent)
	{
		
		// Tier 1 with message text and no parameters.
		LoggingUtil.addLogging(pApplicationID
							   ,null
							   ,null
							   ,1
							   ,pProjectName
							   ,pMethodName
							   ,pComponent
							   ,pMessage);
	}
	
	/**
	 * Agrega la información de Logging en el Framework de Logging
	 * 
	 * @param pApplicationID
	 * @param pException
	 * @param pParametersMessage
	 * @param pTier
	 * @param pProjectName
	 * @param pMethodName
	 * @param pComponent
	 * @param pMessageTxt
	 */
	private static void addLogging(long pApplicationID
								   ,ExceptionPrincipal pException
								   ,Hashtable pParametersMessage
								   ,int pTier
								   ,String pProjectName
								   ,String pMethodName
								   ,String pComponent
								   ,String pMessageTxt
								   )
	{
		//DECLARACION DE VARIABLES
		Date pDateRecord = DateUtil.getFecha();//Fecha Actual
		// Stays null when there is no text. createLoggingVO then uses its placeholder. An empty
		// text with no parameters also leaves it null.
		String sMessage = null;
		
		// Parameters are only applied when there is text and at least one entry. Otherwise the
		// text is used as written, with any % left in place.
		if (pMessageTxt!=null && pParametersMessage!=null && pParametersMessage.size() > 0) {
			Vector vParameters = new Vector();
			String sKey;
			String sValue;
			String sParameter;
			Enumeration keys = pParametersMessage.keys();
			//RECORRIDO DE LOS PARAMETROS DEL MENSAJE, CADA PARAMETRO ES CONVERTIDO A STRING DE LA FORMA "KEY = VALUE"
			while(keys.hasMoreElements()) {
				// Keys must be Strings; any other key type fails this cast.
				sKey = (String)keys.nextElement();
				if (Validador.validaVariableSegura(sKey)) continue; //IGNORAR EL PARAMETRO SEGUN LA VALIDACION DEL KEY
				// The value is turned into text with String.valueOf, so it can be of any type.
				sValue = String.valueOf((pParametersMessage.get(sKey)));
				// Each entry becomes one text such as "user = 42". That whole text fills one % in
				// the message.
				sParameter = sKey + " = " + sValue;
				vParameters.addElement(sParameter);
			}
			
			// Hashtable keys come back in no set order. Which entry fills which % is therefore not
			// tied to the order the entries were added.
			sMessage = UtilMessage.singleton().getValueMessage(pMessageTxt, vParameters);
		}
		else {
			if (pMessageTxt!=null && pMessageTxt.length() > 0) sMessage = pMessageTxt;
		}
		
		//Creando el objeto LogginVO...
		LoggingVO oLoggingVO = createLoggingVO(pApplicationID
											   ,pException
											   ,sMessage
											   ,pTier
											   ,pProjectName
											   ,pMethodName
											   ,pDateRecord
											   ,pComponent);
		// Copies the value object into a table of text fields for the XML step. Every value put
		// here is already a String.
		try
		{
			
			Hashtable oParameters=new Hashtable();
			oParameters.put("LoggingVO.Component",oLoggingVO.getComponent());
			// The date is stored as milliseconds since the epoch, for example "1000" for one
			// second after it.
			oParameters.put("LoggingVO.DateRecord",String.valueOf(oLoggingVO.getDateRecord().getTime()));
			
			if (oLoggingVO.getException()!=null)
			{
				ExceptionPrincipal oException = oLoggingVO.getException();
				String msgException = 	UtilException.getTxtExceptionSimple(oException);
				String msgExceptionJava = "";
				// Adds the message of the wrapped Java exception when there is one. If that
				// message is null, the text shows "null".
				if (oException.getExceptionVO().getException()!=null) msgExceptionJava = oException.getExceptionVO().getException().getMessage();
				if (msgException==null) msgException="Mensaje para Usuario No Definido";
				// Example: "Error" with a Java message "timeout" becomes "Error.  Error
				// Description: <<<<<<timeout>>>>>>".
				msgException = msgException + ".  Error Description: <<<<<<" + msgExceptionJava + ">>>>>>";
				oParameters.put("LoggingVO.Exception",msgException);
			}
			// The Message field is left out when there is no text, while every other field is
			// always present.
			if (oLoggingVO.getMessage()!=null) oParameters.put("LoggingVO.Message",oLoggingVO.getMessage());
			oParameters.put("LoggingVO.MethodName",oLoggingVO.getMethodName());
			oParameters.put("LoggingVO.ProjectName",oLoggingVO.getProjectName());
			oParameters.put("LoggingVO.Tier",String.valueOf(oLoggingVO.getTier()));
			oParameters.put("LoggingVO.ApplicationId",String.valueOf(oLoggingVO.getApplicationId()));		

			XMLUtil oXMLUtil=new XMLUtil();
			oXMLUtil.create();
			oXMLUtil.addXML(oParameters,"data","/xml");
			System.out.println(oXMLUtil.getXML());

		} catch (Exception ex)
		{
		}
	}
	
	/**
	 * Maps a tier code to its name. Any code other than 1, 2 or 3 gives an empty string.
	 */
	private static String getNameTier(int pTier)
	{
		//Atributos
		String Resultado="";
		
		if (pTier==2)
			Resultado="Business";
		if (pTier==1)
			Resultado="Presentation";
		if (pTier==3)
			Resultado="Integration";
			
		
		//Resultado	
		return Resultado;
	}
	

	
	
	
}
