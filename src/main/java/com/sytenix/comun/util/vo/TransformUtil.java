/*
 * Converts between value objects, Struts form beans and Hashtables by reflection, pairing each
 * declared field name with a getter or setter built from it. The two export methods read every
 * declared field through its "get" method into a Hashtable keyed by field name. The two import
 * methods walk the Hashtable keys and call a one-String-argument "set" method per key, skipping
 * keys with no matching setter. Setter names lowercase everything after the first letter, so they
 * only match setters named that way.
 */
package com.sytenix.comun.util.vo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Hashtable;

public class TransformUtil
{
	public static Hashtable transformVOToHashtable(Object pObjectVO) throws Exception
	{		
		String clase = pObjectVO.getClass().getName();
		Hashtable resultado = new Hashtable();		
		// Fields come from the runtime class, and getMethod also finds public inherited getters;
		// for field "nombre" the getter looked up is "getNombre".
		Class cls = Class.forName(clase);						
		Field[] f = cls.getDeclaredFields();				
		for(int i=0;i<f.length;i++)
		{	
			String campo = f[i].getName();				
			String campoCapital = campo.substring(0,1).toUpperCase() + campo.substring(1,campo.length());										
			// A field with no public getter throws NoSuchMethodException out of the method, as
			// does a getter returning null, since Hashtable rejects null values.
			Method meth = cls.getMethod("get" + campoCapital, null);
			Object retobj = meth.invoke(pObjectVO,null);						
			resultado.put(campo ,retobj);									
		}				
		return resultado;
	}
		
	public static Hashtable transformInterfaceToHashtable(Object pObjectVO, Class pClase)
		throws Exception
	{            
		// Fields and getters are taken from pClase rather than from the object's runtime class, so
		// pObjectVO must be an instance of pClase for invoke to succeed.
		String clase = pClase.getName();		  
		Hashtable resultado = new Hashtable();				
		Class cls = Class.forName(clase);						  		  
                		
		Field[] f = cls.getDeclaredFields();				
		for(int i=0;i<f.length;i++)
		{
			String campo = f[i].getName();		  		  
			String campoCapital = campo.substring(0,1).toUpperCase() + campo.substring(1,campo.length());
			try
			{									      				  			  
				Method meth = cls.getMethod("get" + campoCapital, null);
				Object retobj = meth.invoke(pObjectVO,null);  				      
				// Keys are lowercased, so field "fechaAlta" is stored as "fechaalta"; a missing
				// getter or a null value only skips that field.
				resultado.put(campo.toLowerCase(),retobj);					      		  						      				  			  			  			  
			}
			catch(Exception e)
			{}				
		}				
		return resultado;		
	}
        
        public static Object transformHashtableToVO(Object pObjectVO, Hashtable htDatos)
            throws Exception
        {
            
              String clase = pObjectVO.getClass().getName();
              Class cls = Class.forName(clase);
              Class partypes[] = new Class[1];
              partypes[0] = String.class ; 
              Method set = null;
              String campo = "";
              String valor = "";
              
              for (Enumeration e = htDatos.keys(); e.hasMoreElements();) {
                  // Keys and values are cast to String outside the try, so a non-String entry or
                  // an empty key throws out of the method.
                  campo = (String)e.nextElement();
                  valor = (String)htDatos.get(campo);
                  // Key "FECHAALTA" or "fechaAlta" both become "setFechaalta", so a setter named
                  // "setFechaAlta" is not found and the entry is skipped.
                  String campoCapital = campo.substring(0,1).toUpperCase() + campo.substring(1,campo.length()).toLowerCase();		                  
                  
			try
			{									      				  
                                set = cls.getMethod("set" + campoCapital, partypes);
                                Object arglist[] = new Object[1];                                                                
                                arglist[0] = valor;
                                set.invoke(pObjectVO,arglist);
			}
			catch(Exception ex)
			{}
                  
              }
              // The same instance passed in is filled and returned.
              return pObjectVO;
        }
        
        public static Object fillFormStrutsFromHashtable(Object pFormStruts, Hashtable htDatos)
            throws Exception
        {
                    
                    String clase = pFormStruts.getClass().getName();                    
                    // A new formatter per call means no formatter is shared between threads.
                    DateFormat frmFecha = new SimpleDateFormat("dd/MM/yyyy");                  
                    
                    Class cls = Class.forName(clase);
                    Class partypes[] = new Class[1];
                    partypes[0] = String.class ; 
                    String campo = "";
                    Object valor = "";
                    for (Enumeration e = htDatos.keys(); e.hasMoreElements();)
                    {
                        campo = (String)e.nextElement();
                        valor = htDatos.get(campo);
                        String campoCapital = campo.substring(0,1).toUpperCase() + campo.substring(1,campo.length()).toLowerCase();                        
                        try
			{									      	
                            Method set = cls.getMethod("set" + campoCapital, partypes);                                                            
                            Object arglist[] = new Object[1];           
                            try{                                
                                // Any value whose class name contains "Timestamp" or "Date" is
                                // formatted as day/month/four-digit year; everything else uses
                                // toString.
                                if(valor.getClass().getName().indexOf("Timestamp") != -1 || valor.getClass().getName().indexOf("Date") != -1)
                                    arglist[0] = frmFecha.format(valor);
                                else
                                    arglist[0] = valor.toString();
                            }catch(Exception ex){
                                // If formatting throws, for a "Date"-named class that format
                                // cannot handle, the setter receives this marker text instead.
                                arglist[0] = "No asignado";
                            }                            
                            set.invoke(pFormStruts,arglist);
			}
			catch(Exception ex)
			{}
                    }                    
                    return pFormStruts;
        }
}
