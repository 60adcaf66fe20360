package com.sytenix.comun.util.validate;

import java.io.UnsupportedEncodingException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

/**
 * Clase con todos los metodos para validaciones generales.
 *
 */
public class Validador 
{
    /**
     * verifica el largo de un dato
     * @param dato: String con el dato a verificar
     */
    public static boolean existe(String dato)
    {
        boolean resultado = false;
        // Null, empty and whitespace-only strings all give false.
        if(dato != null)
        {
            if(dato.trim().length()>0)
                resultado = true;
        }
        return resultado;
    }
    
    /**
     * verifica que el arreglo no sea nulo
     * @param dato: arreglo con los datos a verificar
     */
    public static boolean existe(String[] dato)
    {
        boolean resultado = false;
        // An empty array still counts as present.
        if(dato != null)
        {
        	resultado = true;
        }
        return resultado;
    }

    /**
     * verifica si un dato es numerico y no negativo
     * @param dato: String con el dato a verificar
     */
    public static boolean esNumericoPositivo(String dato)
    {
        boolean resultado = true;
        try
        {
            // Zero is accepted. Null, decimals and values outside the int range throw, and that is
            // reported as false.
            int iDato = (new Integer(dato)).intValue();
            if(iDato<0)
                resultado = false;
        }
        catch(Exception e)
        {
            resultado = false;
        }
        return resultado;
    }
    
    /**
     * verifica si un dato es numerico
     * @param dato: String con el dato a verificar
     */
    public static boolean esNumerico(String dato)
    {
        boolean resultado = true;
        try
        {
            (new Integer(dato)).intValue();
        }
        catch(Exception e)
        {
            resultado = false;
        }
        return resultado;
    }
    
    /**
     * chequea la validez de un rut
     * @param rut: String con el numero del rut
     * @param dv: digito verificador
     */
    public static boolean esRutValido(String rut, String dv)
    {
     boolean resultado = false;
     // Uses modulo 11 with weights 9,8,7,6,5,4 repeating from the last digit. A non-numeric rut
     // throws instead of returning false.
     int M=0,S=1,T=(new Integer(rut)).intValue();
     for (;T!=0;T/=10)
       S=(S+T%10*(9-M++%6))%11;
     // S=0 gives 'K', and S from 1 to 10 gives '0' to '9'. For example, 12345678 ends with S=6,
     // giving '5'.
     String dv2 = ""+(char)(S!=0?S+47:75);
     // The check digit is compared case-insensitively, so 'k' matches. A null dv throws.
     if( dv.toUpperCase().equals(dv2))
     	resultado = true;
     return resultado;
	}

    /**
     * chequea la validez de una fecha con formato dd/mm/aaaa y que sea de caracteres numericos
     * @param fecha: String con la fecha
     */
    public static boolean esFechaValida(String fecha)
    {
        // Si no tiene largo de 10 no corresponde a una fecha dd/mm/aaaa
        if(fecha.length()!=10)
            return false;

        // Only the dd/mm/aaaa shape is checked here, not whether the date exists. A null fecha
        // throws.
        if(! esNumerico(String.valueOf(fecha.charAt(0))))
            return false;
        if(! esNumerico(String.valueOf(fecha.charAt(1))))
            return false;
        if(! String.valueOf(fecha.charAt(2)).equals("/"))
            return false;
        if(! esNumerico(String.valueOf(fecha.charAt(3))))
            return false;
        if(! esNumerico(String.valueOf(fecha.charAt(4))))
            return false;
        if(! String.valueOf(fecha.charAt(5)).equals("/"))
            return false;
        if(! esNumerico(String.valueOf(fecha.charAt(6))))
            return false;
        if(! esNumerico(String.valueOf(fecha.charAt(7))))
            return false;
        if(! esNumerico(String.valueOf(fecha.charAt(8))))
            return false;
        if(! esNumerico(String.valueOf(fecha.charAt(9))))
            return false;
        return true;
    }

    /**
     * chequea la validez de una fecha dd/mm/aaaa, rechazando fechas inexistentes
     * como 31 de febrero y annos fuera del rango 1920-2030
     * @param fecha: String con la fecha
     */
    public static boolean esFechaCorrecta(String fecha)
    {
    	// Expects input that has already passed esFechaValida. Otherwise the parsing below throws
    	// outside the try.
    	boolean resultado = true;
    	
    	int dia  = Integer.parseInt(fecha.substring(0,2));
    	int mes  = Integer.parseInt(fecha.substring(3,5));
    	int anno = Integer.parseInt(fecha.substring(6,10));

    	// A year out of range still runs the calendar check, but the result stays false.
    	if((anno<1920)||(anno>2030))
    	{
            resultado = false;
    	}
		try{
		    GregorianCalendar gc = new GregorianCalendar();
		    // In non-lenient mode getTime() throws for a day like 31/02 instead of rolling it into
		    // March.
		    gc.setLenient(false);
		    gc.set(Calendar.YEAR, anno);
		    gc.set(Calendar.MONTH, mes-1);
		    gc.set(Calendar.DATE, dia);
		    gc.getTime();
		}
		catch(Exception e)
		{
		    resultado = false;
		}
    	
    	return resultado;
    }
    
    /**
     * compara 2 fechas, retorna true si fecha1 es igual o posterior a fecha2
     * @param fecha1: String con la fecha1 esperada
     * @param fecha2: String con la fecha2 a comparar
     */
    public static boolean esFechaMayorQue(String fecha1, String fecha2)
    {
        Timestamp tsFecha1 = null;
        Timestamp tsFecha2 = null;
        // Both calendars use the default time zone, whatever the variable names say.
        Calendar utcTime1 = Calendar.getInstance();
        Calendar utcTime2 = Calendar.getInstance();
        
    	int dia1  = Integer.parseInt(fecha1.substring(0,2));
    	int mes1  = Integer.parseInt(fecha1.substring(3,5));
    	int anno1 = Integer.parseInt(fecha1.substring(6,10));
    	// Zeroing first makes the milliseconds 0. set() does not touch that field, so the current
    	// time's milliseconds would otherwise leak into the comparison.
    	utcTime1.setTimeInMillis(0);
		// fecha1 is set to the end of its day and fecha2 to the start of its day. The same date
		// therefore gives true, and the previous day gives false.
		utcTime1.set(anno1, mes1-1, dia1, 23, 59, 59);
		tsFecha1 = new Timestamp(utcTime1.getTimeInMillis());

    	int dia2  = Integer.parseInt(fecha2.substring(0,2));
    	int mes2  = Integer.parseInt(fecha2.substring(3,5));
    	int anno2 = Integer.parseInt(fecha2.substring(6,10));
    	utcTime2.setTimeInMillis(0);
		utcTime2.set(anno2, mes2-1, dia2, 0, 0, 0);
		tsFecha2 = new Timestamp(utcTime2.getTimeInMillis());
    	
		if(tsFecha1.after(tsFecha2))
			return true;
		else
	        return false;
    }

    /**
     * verifica la cantidad de datos
     * @param dato: String con el dato a verificar
     * @param valor: String con el valor maximo 
     */
    public static boolean cantidadDatos(String[] dato, String valor)
    {
    	boolean resultado = false;
    	int cantidad = 0;
        for(int contador = 0; contador < dato.length; contador++)
        {
        	cantidad++;
        }
        // valor must parse as an int. A null dato throws.
        if(cantidad <= Integer.parseInt(valor))
        {
        	resultado = true;
        }
               
        return resultado;
    }  
     
    /**
     * verifica si el String tiene estructura de un email
     * @param email: String con el email
     */
    public static boolean esEmail(String email)
    {
		// Only the first '@' is checked: it must be neither the first nor the last character.
		int atIndex = email.indexOf('@');
		if (atIndex == -1 || atIndex == 0 || atIndex == email.length()-1){
			return false; }
		return true;
    }

    /**
     * verifica si el String contiene numeros
     * @param valor: String con el valor
     */
    public static boolean tieneNumero(String valor)
    {
    	boolean resultado = false;
		for(int i=0; i<valor.length(); i++){
			// Each character is tested on its own with esNumerico.
			if(esNumerico(String.valueOf(valor.charAt(i))))
			{
				resultado = true;
				break;
			}
		}
		
		return resultado;
    }

    /**
     * verifica si el String contiene texto
     * @param valor: String con el valor
     */
    public static boolean tieneTexto(String valor)
    {
    	boolean resultado = true;
		int l=valor.length();
		// Only unaccented ASCII letters count, so "ñ" alone gives false.
		valor=valor.replaceAll("[a-zA-Z]","");
		int m=valor.length();
		if (l==m){
			resultado = false; }
		
		return resultado;
    }
    
    /**
     * verifica si el String es valido con inclusion caracteres especiales
     * @param valor: String con el valor
     * @param largo: largo maximo del campo
     */
    public static boolean esStringValido(String valor, int largo)
    {
    	boolean resultado = true;
		// Returns false when valor is longer than largo, or when any character falls outside the
		// pattern below.
		int l=valor.length();
		if (l>largo){
			resultado = false; }
		else
		{
			valor=valor.replaceAll("[a-zA-Z0-9áéíóúÁÉÍÓÚñÑ,.()-/_ @>°?¡!¿º&#]","");
			int m=valor.length();
			if (m>0){
				resultado = false; }
		}
		
		return resultado;
    }

    /**
     * manejador de caracteres para html
     * @param valor: String con el valor
     */
    public static String encodeTexto(String valor){
    	StringBuffer buf=new StringBuffer(); 
    	char[] chars=valor.toCharArray();
    	for (int i=0; i<chars.length; i++){
    		// Each character becomes "&#" plus its decimal code. For example, "A" becomes "&#65".
    		buf.append(new StringBuffer("&#").append((int)chars[i]).toString());
    	} 
    	return buf.toString();
    }

    
    /**
     * manejador de caracteres para texto
     * @param valor: String con el valor
     */
    public static String decodeTexto(String valor){
    	String charEncoding="8859_1";
    	String inputStr2="";
         // Null input returns null. Each listed character is replaced by its decimal entity, for
         // example "(" becomes "&#40;".
         if (valor==null) return null;
			inputStr2=valor.replaceAll("\"","&#34;");
			inputStr2=inputStr2.replaceAll("'","&#39;");
			inputStr2=inputStr2.replaceAll("\\(","&#40;");
			inputStr2=inputStr2.replaceAll("\\)","&#41;");
			inputStr2=inputStr2.replaceAll("\\,","&#44;");
			inputStr2=inputStr2.replaceAll("-","&#45;");
			inputStr2=inputStr2.replaceAll("\\.","&#46;");
			inputStr2=inputStr2.replaceAll("/","&#47;");
			inputStr2=inputStr2.replaceAll("%","&#37;");

			inputStr2=inputStr2.replaceAll(":","&#58;");
			inputStr2=inputStr2.replaceAll("<","&#60;");
			inputStr2=inputStr2.replaceAll("=","&#61;");
			inputStr2=inputStr2.replaceAll(">","&#62;");
			inputStr2=inputStr2.replaceAll("\\{","&#123;");
			inputStr2=inputStr2.replaceAll("\\}","&#125;");
             byte[] inBytes = null;
        try{
            // ISO-8859-1 gives one byte per character. The platform default charset is used only
            // if that charset is unavailable.
            inBytes = inputStr2.getBytes(charEncoding);
        }catch (UnsupportedEncodingException uee){
            inBytes = inputStr2.getBytes();
        }
        byte[] outBytes = new byte[inBytes.length];

        int j=0;
        for(int i=0; i<inBytes.length; i++){
            if(inBytes[i]=='%'){
                int b1 = Character.digit((char)inBytes[++i],16);
                int b2 = Character.digit((char)inBytes[++i],16);
                outBytes[j++] = (byte)(((b1 & 0xf)<<4)+(b2 & 0xf));
            }else{
                outBytes[j++] = inBytes[i];
            }
        }

        String encodedStr = null;
        try{
            encodedStr = new String(outBytes,0,j,charEncoding);
        } catch (UnsupportedEncodingException uee){
            encodedStr = new String(outBytes,0,j);
        }

        return encodedStr;
    }        
	
    
	public static String validaSession(String permiso, HttpServletRequest request)
	{
		String retorno = "VALIDA";
		// getSession() creates a session if none exists, so "SINSESSION" means the session has no
		// oPermisos attribute.
		if(request.getSession().getAttribute("oPermisos")!=null)
		{
			Hashtable hPermisos = (Hashtable)request.getSession().getAttribute("oPermisos");
			if(hPermisos.get(permiso)!=null)
			{
				// Returns "VALIDA" only when the stored value's text equals the permission key
				// itself.
				if(!hPermisos.get(permiso).toString().equals(permiso)){retorno = "SINPERMISO";}
			}
			else
			{
				retorno = "SINPERMISO";
			}
		}
		else
		{
			retorno = "SINSESSION";
		}
		return retorno;
	}
	    
    /**
     * elimina caracteres maliciosos de querys
     * @param SQL: String con la query
     */
    public static String validaSQLData(String SQL)
    {
    	// An empty string is returned unchanged, and null throws.
    	if(SQL.length()>0)
    	{
			String sValidar = "";
			String sQuitar = "";

			sValidar = " ";
			sQuitar = "";
			// All spaces are removed first, so the patterns below match across the removed spaces.
			// For example, "a' or 1=1" becomes "a'or1=1" and then "1=1".
			SQL = SQL.replaceAll(sValidar, sQuitar);

			// (?ix) means case-insensitive and free spacing. This removes a quote followed by
			// "or", in literal or %-encoded form, together with any word characters before the
			// quote.
			sValidar = "(?ix)\\w*((\\%27)|(\\'))((\\%6F)|o|(\\%4F))((\\%72)|r|(\\%52))";
			sQuitar = "";
			SQL = SQL.replaceAll(sValidar, sQuitar);

			sValidar = "(?ix)exec(\\s|\\+)*(s|x)p\\w+";
			sQuitar = "";
			SQL = SQL.replaceAll(sValidar, sQuitar);

			
    	}
        return SQL;
    }

    /**
     * valida nombres de variables que no se deben imprimir en consola
     * @param var: Nombre de la variable
     */
	public static boolean validaVariableSegura(String var)
	{
		boolean resultado = false;
    	if(var.length()>0)
    	{
    		// A true result means the name must not be printed. Matching is by substring, so "pin"
    		// also matches inside longer names.
    		if(var.toLowerCase().indexOf("password") >= 0){resultado = true;}
    		if(var.toLowerCase().indexOf("pin") >= 0){resultado = true;}
    		if(var.toLowerCase().indexOf("respuesta") >= 0){resultado = true;}
    		if(var.toLowerCase().indexOf("cuenta") >= 0){resultado = true;}
    		if(var.toLowerCase().indexOf("clave") >= 0){resultado = true;}
    	}
    	return resultado; 
	}
}
