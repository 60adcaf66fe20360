/*
 * Writes a string to a file, and reads an XML file into a Vector of row strings, one per child
 * element with the given name.
 */
package com.sytenix.comun.xml.util;

import com.softcorporation.xmllight.Element;
import com.softcorporation.xmllight.XMLLight;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Vector;

public class XMLLargeUtil
{  
  public static void writeFile(String outFileName,String msgTxt)
  {
     Writer        outFile;
     PrintWriter   out;

     try {
      // FileWriter replaces any existing file content; any exception makes the method return with
      // nothing reported.
      outFile = new FileWriter(outFileName);

      // Crear el flujo de salida de datos del fichero.
      out = new PrintWriter(new BufferedWriter(outFile));

      out.write(msgTxt);
      // Closing flushes the BufferedWriter; without it the text could remain unwritten.
      out.close();
    } catch(Exception e) {
      return;
    }
  }

  public static Vector readFile(String inFileName, String inNameElementForRow) throws Exception
  {
    String        doc;
    // This sets a static flag on XMLLight that stays on for every later caller.
    XMLLight.debug = true;
    File          inFile;
    FileInputStream inStream;
    int           inBytes;

    Vector Result = new Vector();
    try {
      inFile = new File(inFileName);
      
          if(inFile.exists())
          {          
                  
              inStream = new FileInputStream(inFile);
              inBytes = inStream.available();
              byte[] inBuf = new byte[inBytes];
              inStream.read(inBuf, 0, inBytes);
              inStream.close();
              // The bytes are decoded with the platform default charset.
              doc = new String(inBuf);
          }
          else 
          {
              // A missing file, like a null root element below, gives an empty Vector rather than
              // an error.
              return new Vector();
          }
    } catch(Exception e)
    {
      throw e;
    }    

    Element elem = XMLLight.getElem(doc);
    if ( elem.isNull() )
    {
      return new Vector();
    }

    Element elemRow = elem.getElem(inNameElementForRow);
    while (!elemRow.isNull())
    {
        // Each row is rewrapped in its tag, so content "<a>1</a>" under row name "fila" yields
        // "<fila><a>1</a></fila>".
        String contenido = "<" + inNameElementForRow + ">" + elemRow.getCont() + "</" + inNameElementForRow + ">";
        Result.addElement(contenido);

        elemRow = elem.getElem(inNameElementForRow);
    }

    return Result;
  }  
}
