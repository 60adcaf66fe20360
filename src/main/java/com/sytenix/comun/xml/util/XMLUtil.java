/*
 * Wraps one DOM document, held in the docXML field, and offers loading, XPath-based reading,
 * editing and serialization on it. A caller first fills docXML with loadXMLFromFile, loadXML or
 * create. Every method that reads or writes the tree starts from docXML.getDocumentElement(), so
 * calling one before a load, or after close, fails with a NullPointerException. Reads select nodes
 * with XPathAPI relative to the document element and return Strings, Hashtables of child-element
 * or attribute values, or Vectors of those. Writes select parent nodes by path and append copies
 * of elements built from a Hashtable, a JDBC ResultSet or a name and value, or they set attributes
 * in place.
 */
package com.sytenix.comun.xml.util;

import com.sytenix.comun.util.date.DateUtil;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;

public class XMLUtil
{
    /**
     * The single document every method reads or edits. loadXMLFromFile, loadXML and create replace
     * it whole, and close sets it to null.
     */
    private Document docXML = null;
    /**
     * Encoding that the serializing methods other than getXML() pass to XMLSerializer; it is set
     * once, in the constructor.
     */
    private String ENCODE_XML = null;

    /**
     * Name of the root element that create builds and that the getXML overloads use to wrap a
     * copied node.
     */
    public static final String tagRoot = "xml";

    public static final String ENCODE_XML_SPAIN = "ISO-8859-1";


 //  ----------------------------------------------------------  public

	/**
	 * Carga el XML leido desde el archivo cuya ubicacion se le pasa como parametro
	 * @param pUbicacionArchivo String
	 * @throws Exception
	 */
	public void loadXMLFromFile(String pUbicacionArchivo) throws Exception
	 {
	  DocumentBuilderFactory factory  = DocumentBuilderFactory.newInstance();
	  File oFile = new  File(pUbicacionArchivo);
	   // Validation stays off, so the file loads without a DTD. Comments are left out of the tree,
	   // so they never show up as child nodes in the row readers below.
	   factory.setValidating(false);
	   factory.setIgnoringComments(true);
	   factory.setIgnoringElementContentWhitespace(true);
	   // No resuelve entidades ni DTD externos
	   factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	   factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	   factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);


	   DocumentBuilder builder = factory.newDocumentBuilder();
	   // If parse throws, the assignment never runs and docXML keeps the previously loaded
	   // document.
	   docXML  = builder.parse(oFile);
	 }

	 /**
	  * Parses an XML string into docXML with the same settings as loadXMLFromFile, plus namespace
	  * awareness. A parse failure throws and leaves the old document in place.
	  */
	 public  void loadXML(String XML) throws Exception
	 {
	  DocumentBuilderFactory factory  = DocumentBuilderFactory.newInstance();
	   factory.setValidating(false);
	   factory.setIgnoringComments(true);
	   factory.setIgnoringElementContentWhitespace(true);
	   factory.setNamespaceAware(true);
	   // No resuelve entidades ni DTD externos
	   factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	   factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	   factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

	   DocumentBuilder builder = factory.newDocumentBuilder();
	   StringReader stringIn = new StringReader(XML);
       docXML = builder.parse(new InputSource(stringIn));
       // Joins adjacent text nodes under the root into one. This matters because the row readers
       // take only an element's first child as its value.
       docXML.getDocumentElement().normalize();
	 }


 //  ----------------------------------------------------------  public
   public XMLUtil()
   {
	  // Only sets the output encoding. docXML stays null until loadXMLFromFile, loadXML or create
	  // is called.
	  ENCODE_XML= ENCODE_XML_SPAIN;
   }
 //  ----------------------------------------------------------  public
   public String getValueByXPath(String pxPath ) throws Exception
   {
          String Result = null;
          // The path is evaluated from the document element, and the result is the DOM node value.
          // That makes it useful only for attribute or text selections, because an element's node
          // value is null. For example, with <row id="7"><campo>x</campo></row> as root, '@id'
          // gives "7", 'campo' gives null and 'campo/text()' gives "x". A path with no match also
          // gives null.
          Node oNodo = XPathAPI.selectSingleNode(docXML.getDocumentElement(), pxPath );
          if (oNodo != null)
          {
             Result = oNodo.getNodeValue();
          }

          return Result;
   }

//  ----------------------------------------------------------  private
  //ESTE METODO GENRA UN HASHTABLE DE VALORES LAS LLAVES SON RENOMBRADAS USANDO EL oParamMapping para ello
  private Hashtable getMappedRowFromElementSelected(String pxPath, Hashtable oParamMapping ) throws Exception
  {
    Node oNodo;

    // Only the first match is used. A path that matches nothing leaves oNodo null, and the next
    // line then throws a NullPointerException instead of the message below.
    oNodo = XPathAPI.selectSingleNode(docXML.getDocumentElement(), pxPath );

    if (oNodo.getNodeType() != Node.ELEMENT_NODE)
    {
      throw new Exception("El Nodo seleccionado debe ser un Elemento del XML");
    }
    // Each child whose tag is a key in oParamMapping becomes an entry keyed by its mapped code.
    return getCollectionValues(oNodo, oParamMapping);
  }
//  ----------------------------------------------------------  private
  private Hashtable getRowFromElementSelected(String pxPath ) throws Exception
  {
    Node oNodo;
    Node oElemento;
    Hashtable colElementos = new Hashtable();

    // As above, only the first match is read, and no match ends in a NullPointerException.
    oNodo = XPathAPI.selectSingleNode(docXML.getDocumentElement(), pxPath );

    if (oNodo.getNodeType() != Node.ELEMENT_NODE)
    {
      throw new Exception("El Nodo seleccionado debe ser un Elemento del XML");
    }

    // Every child node is visited, not only elements. Whitespace text nodes have no children, so
    // the first-child check below skips them.
    NodeList oListaNodos = oNodo.getChildNodes();
    for (int i = 0; i < oListaNodos.getLength(); i++)
    {
          oElemento = oListaNodos.item(i);
          if (oElemento.getFirstChild() != null){
              // The key is the child's tag name and the value is its first child's node value, so
              // <fila><id>7</id><nom>A</nom></fila> gives {id=7, nom=A}. A repeated tag overwrites
              // the earlier entry. A child whose first child is an element yields a null value,
              // which Hashtable.put rejects with a NullPointerException.
              colElementos.put(oElemento.getNodeName(), oElemento.getFirstChild().getNodeValue());
        }
    }
    return colElementos;
  }
//  ----------------------------------------------------------  private
private Hashtable getCollectionValues(Node oElementoSel, Hashtable oParamMapping) throws Exception
{
        Node oElemento;
        Hashtable colElementos = new Hashtable();
        // Keeps only the children whose tag name is a key in oParamMapping and stores their text
        // under the mapped code. Mapped codes must be Strings, or the cast below fails. Unmapped
        // children are dropped silently.
        NodeList oListaNodos = oElementoSel.getChildNodes();
        for (int i = 0; i < oListaNodos.getLength(); i++)
        {
             oElemento        = oListaNodos.item(i);
             String codigoMapping = null;

             if (oParamMapping.get(oElemento.getNodeName()) != null)
             {
                 //NO ES OBLIGATORIO usar un mapeo saldra mal si se repite algun tag
                 codigoMapping = (String)oParamMapping.get(oElemento.getNodeName());
             }



             // The first non-empty value wins for each code. With mapping {ID=codigo} and children
             // <ID></ID><ID>5</ID><ID>9</ID>, the empty first child stores nothing, 5 is stored
             // and 9 is skipped by this check.
             if (codigoMapping != null && (colElementos.get(codigoMapping) == null) )
             {
                 String valorNodo = null;
          if (oElemento.getFirstChild() != null)
          {
                      valorNodo = oElemento.getFirstChild().getNodeValue();
          }

                 // Both null and empty text are filtered, so the returned table holds no blank
                 // values and an absent key means no usable text was found.
                 if (valorNodo != null && valorNodo.length() > 0)
                 {
          colElementos.put(codigoMapping, valorNodo);
          }
             }
        }
        return colElementos;
	}
//  ----------------------------------------------------------  private
 private Vector getMappedRowsFromElementsSelected(String pxPath, Hashtable oParamMapping) throws Exception
 {
   Vector colElementos     = new Vector();

   // Builds one Hashtable per matched node, in node-list order; no match gives an empty Vector.
   // Unlike the single-row reader, the matched nodes are not checked to be elements.
   NodeList oNodoLista = XPathAPI.selectNodeList(docXML.getDocumentElement(), pxPath );

    for (int i = 0; i< oNodoLista.getLength(); i++)
    {
        Hashtable oColElem = getCollectionValues(oNodoLista.item(i),oParamMapping);
        colElementos.add(oColElem);
   }

    return colElementos;
 }
//  ----------------------------------------------------------  private
 private Vector getRowsFromElementsSelected(String pxPath) throws Exception
 {
   Vector colElementos     = new Vector();

   // Each matched node is returned as its own serialized XML string, not as a Hashtable.
   NodeList oNodoLista = XPathAPI.selectNodeList(docXML.getDocumentElement(), pxPath );

   DocumentBuilderFactory factory  = DocumentBuilderFactory.newInstance();
   factory.setValidating(true);
   factory.setIgnoringComments(true);
   factory.setIgnoringElementContentWhitespace(true);
   DocumentBuilder builder = factory.newDocumentBuilder();
   // A scratch document reused for every match; it holds at most one copied node at a time.
   Document newDocXML  = builder.newDocument();



   for (int i = 0; i< oNodoLista.getLength(); i++)
   {
      Node elemento = oNodoLista.item(i);
      Node newElementToAdd = newDocXML.importNode(elemento, true);

      // A Document may have only one element child. So each copy is appended, serialized and
      // removed before the next match is imported; without the removal, the second append would
      // fail.
      newDocXML.appendChild(newElementToAdd);
      // Serializes through the private getXML(Document), which uses ENCODE_XML.
      String xmlNew = getXML(newDocXML);

      newDocXML.removeChild(newElementToAdd);

      colElementos.addElement(xmlNew);
   }

  return colElementos;
 }
//  ----------------------------------------------------------  public
  public String getXML() throws Exception
  {
   try
   {
       // Writes the whole current document from its root element without indentation (the third
       // argument is false). It uses the ISO-8859-1 constant directly rather than the ENCODE_XML
       // field, which holds the same value after construction.
       OutputFormat  formato = new OutputFormat (docXML, ENCODE_XML_SPAIN, false);
       StringWriter s = new StringWriter();
       XMLSerializer ser = new XMLSerializer (s, formato);
       ser.serialize (docXML.getDocumentElement());
       return s.toString();
   }
   catch(IOException ex)
   {
    throw ex;
   }
  }
//  ----------------------------------------------------------  public
    public String getXML(String pxPath) throws Exception
    {
       try
       {
           DocumentBuilderFactory factory  = DocumentBuilderFactory.newInstance();
               factory.setValidating(true);
               factory.setIgnoringComments(true);
               factory.setIgnoringElementContentWhitespace(true);

               DocumentBuilder builder = factory.newDocumentBuilder();
               Document oDocXMLNew    = builder.newDocument();
               // Copies the first node matching the path, with its whole subtree, under a new
               // <xml> root in a separate document, so docXML itself is not changed. The output is
               // the same as getXML(pxPath, true).
               Element root = oDocXMLNew.createElement(tagRoot);
               oDocXMLNew.appendChild(root);

      Node pNodo = XPathAPI.selectSingleNode(docXML.getDocumentElement(), pxPath );
              Node oNewNodo = oDocXMLNew.importNode(pNodo, true);

              root.appendChild(oNewNodo);

          OutputFormat  formato = new OutputFormat (oDocXMLNew, ENCODE_XML, false);
          StringWriter s = new StringWriter();
          XMLSerializer ser = new XMLSerializer (s, formato);

          ser.serialize (oDocXMLNew.getDocumentElement());
          oDocXMLNew = null;
          return s.toString();
        }
      catch(IOException ex)
      {
       throw ex;
      }
  }
 //  ----------------------------------------------------------  private
  private String getXML(Document doc) throws IOException
  {

      try
      {
         // The same serialization as getXML(), but for any document and with the ENCODE_XML field.
         // getRowsFromElementsSelected uses it for each scratch copy.
         OutputFormat  formato = new OutputFormat (doc, ENCODE_XML, false);
         StringWriter s = new StringWriter();
         XMLSerializer ser = new XMLSerializer (s, formato);
         ser.serialize (doc.getDocumentElement());
         return s.toString();
      }
      catch(IOException ex)
      {
       throw ex;
      }
   }
//  ----------------------------------------------------------  public
  public Hashtable getRow(String pPath, boolean esPorAtributo) throws Exception
  {
       // With false it reads the selected element's child elements as name/value pairs. With true
       // it reads the element's attributes instead, and returns null when there are no attributes,
       // no match or any error (see getAtribElementSelected).
       if (esPorAtributo == false)
       {
           return getRowFromElementSelected(pPath);
       }
       else
       {
           return getAtribElementSelected(pPath);
        }
  }
 //  ----------------------------------------------------------  public
  /**
   * Metodo que devuelve un vector de tablas hash. En el del rowset respectivo, la parametrizacion permite hacer el mapeo de datos de la fila contra la tabla hash
   * es parecido al getRow pero este consiguie todas las filas del rowset
   * @param pPath
   * @param oDiccionario
   * @param esPorAtributo
   * @return
   * @throws Exception
   */
 public Vector getMappedRows(String pPath,Hashtable oDiccionario, boolean esPorAtributo) throws Exception
 {
       // Passing true returns null without evaluating the path; only false reads rows, one mapped
       // Hashtable per match.
       if (esPorAtributo == false)
       {
           return getMappedRowsFromElementsSelected(pPath,oDiccionario);
       }
       else
       {
           return null;
       }
 }
//  ----------------------------------------------------------  public
 public Hashtable getMappedRow(String pPath, Hashtable oDiccionario, boolean esPorAtributo) throws Exception
 {
       // With true this returns null without touching the document. With false it reads the first
       // match through oDiccionario.
       if (esPorAtributo == false)
       {
           return getMappedRowFromElementSelected(pPath, oDiccionario);
       }
       else
       {
           return null;
       }
 }
//  ----------------------------------------------------------  public
  public Vector getRows(String pPath, boolean esPorAtributo) throws Exception
  {
       // With false it returns a Vector of XML strings, one per match. With true it yields null.
       if (esPorAtributo == false)
       {
           return getRowsFromElementsSelected(pPath);

       }
       else
       {
            return null;
       }
  }
//  ----------------------------------------------------------  public
  public void addXML(Object oParam, String pNombreElemento, String pxPath) throws Exception
  {

   if (oParam == null)
   {
    throw new Exception("El parametro oParam debe ser distinto de null");
   }

   // The parents are every node the path selects, and each gets its own copy of what is added. An
   // oParam that is neither a Hashtable nor a ResultSet is accepted and adds nothing.
   NodeList oElementosPadre = XPathAPI.selectNodeList(docXML.getDocumentElement(),pxPath);
   //------------------------------------- Si el objeto que se envia es una Hashtable
   if (oParam instanceof Hashtable)
    {
        // Adds one element named pNombreElemento, whose attributes are the table's entries with
        // uppercased names.
        addXMLxProp((Hashtable)oParam,pNombreElemento, oElementosPadre);
    }

        //------------------------------------- Si el objeto que se envia es un ResultSet
    if (oParam instanceof ResultSet)
    {
        // Adds one element per row, with attributes taken from the columns. The ResultSet cursor
        // is left after its last row.
        addXMLxResultSet((ResultSet)oParam, pNombreElemento, oElementosPadre);
    }
  }
//  ----------------------------------------------------------  public
  public void addXMLxElementos(Object oParam, String pxPath) throws Exception
  {

   if (oParam == null)
   {
          throw new Exception("El parametro oParam debe ser distinto de null");
   }

   // Here each table entry becomes its own child element under every selected parent, named by the
   // key as given, rather than becoming an attribute.
   NodeList oElementosPadre = XPathAPI.selectNodeList(docXML.getDocumentElement(),pxPath);

   //------------------------------------- Si el objeto que se envia es una Hashtable
   if (oParam instanceof Hashtable)
   {
       addXMLxProp((Hashtable)oParam,  oElementosPadre);
   }
  }
//  ----------------------------------------------------------  public
  public void addOnlyELementXML(String pNombreElemento, String pxPath) throws Exception
  {

   // Obtiene los elementos padres seleccionados para concatenar el elemento
   NodeList pElementosPadre = XPathAPI.selectNodeList(docXML.getDocumentElement(), pxPath);

   // Created by docXML, so copies can be appended to parents in that same document without an
   // import step.
   Element newNodo = docXML.createElement(pNombreElemento);

   for (int i = 0; i< pElementosPadre.getLength(); i++)
   {
        // The selected nodes must be elements; a text or attribute match fails with a
        // ClassCastException.
        Element nodoPadre = (Element)pElementosPadre.item(i);
        // The template is cloned for each parent because a DOM node can have only one parent.
        // Appending the same node twice would move it rather than copy it.
        Node newNodo2     = newNodo.cloneNode(true);
        nodoPadre.appendChild( newNodo2  );
   }
  }
//---------------------------------------------------------------------------------------------
  public void addOnlyELementXML(String pNombreElemento, String pValorElemento, String pxPath) throws Exception
  {

   // Obtiene los elementos padres seleccionados para concatenar el elemento

   NodeList pElementosPadre = XPathAPI.selectNodeList(docXML.getDocumentElement(), pxPath);

   Element newNodo = docXML.createElement(pNombreElemento);

   // Like the two-argument form, but the new element carries pValorElemento as text: name 'estado'
   // and value 'OK' append <estado>OK</estado> to each parent.
   Text newNodoValue = docXML.createTextNode(pValorElemento);
   newNodo.appendChild(newNodoValue);


   for (int i = 0; i< pElementosPadre.getLength(); i++)
   {
        Element nodoPadre = (Element)pElementosPadre.item(i);
        // The deep clone also copies the text child, so every parent gets the value.
        Node newNodo2     = newNodo.cloneNode(true);
        nodoPadre.appendChild( newNodo2  );
   }
  }
//  ----------------------------------------------------------  private
  private void addXMLxResultSet(ResultSet Rs, String pNombreElemento, NodeList pElementosPadre) throws Exception
  {
      String llave   = "";
      String elemento = "";

      ResultSetMetaData metaData = Rs.getMetaData();
      int columnas = metaData.getColumnCount();

      // Rows are read forward until next() returns false. The method does not close the ResultSet.
      while(Rs.next())
      {
            //Crea el Elemento que se va anexar a loselementos padres
            Element newNodo = docXML.createElement(pNombreElemento);

            // JDBC column indexes start at 1, hence column+1 throughout the loop.
            for (int column = 0; column< columnas; column++)
            {
              // The column label is uppercased to form the attribute name, so label fecha_alta
              // becomes FECHA_ALTA. Two labels that differ only in case end up as one attribute,
              // and the later column wins.
              llave    = metaData.getColumnLabel(column+1);
              if  (metaData.getColumnType(column+1) ==   Types.TIMESTAMP)
              {
                     // Lectura necesaria para que wasNull refleje esta columna
                     Rs.getTimestamp(column+1);
                     if (!Rs.wasNull())
                     {
                             // Timestamps are stored as the long that DateUtil.getFechaComoLong
                             // returns, written in decimal, instead of the driver's string form.
                             elemento = String.valueOf(  DateUtil.getFechaComoLong(   Rs.getTimestamp(column+1))  );
                             newNodo.setAttribute(llave.toUpperCase(), elemento);
                     }
              }
              else
              {
                    elemento = Rs.getString(column+1);
                    // SQL NULL columns get no attribute at all, so readers must treat a missing
                    // attribute as null.
                    if (!Rs.wasNull())
                    {
                      newNodo.setAttribute(llave.toUpperCase(), elemento);
                     }
              }

            }
            // With two parents and three rows, this appends six elements: three under each parent,
            // in row order.
            for (int i = 0; i< pElementosPadre.getLength(); i++)
            {
                 Element nodoPadre = (Element)pElementosPadre.item(i);
                 Node newNodo2     = newNodo.cloneNode(true);
                 nodoPadre.appendChild( newNodo2  );
            }
    }  // FIN DEL WHILE
 }
//  ----------------------------------------------------------  public
    public void updAtribElementSelected(String pAtribNombre, String pAtribValor, String pxPath) throws Exception
    {
       Node oNodo;
       Node oAtributo;
       boolean bAtribEncontrado = false;

       // The first matching node must be an element, and a path with no match gives a
       // NullPointerException on the next line.
       oNodo = XPathAPI.selectSingleNode( docXML.getDocumentElement(), pxPath );
       if (oNodo.getNodeType() != Node.ELEMENT_NODE)
        {
           throw new Exception( "El Nodo seleccionado debe ser un Elemento del XML" );
        }

       NamedNodeMap oAtributos = oNodo.getAttributes();
       for (int i = 0; i < oAtributos.getLength(); i++)
       {
          oAtributo = oAtributos.item(i);

          // The name comparison is case-sensitive, but a missing attribute is created with an
          // uppercased name. With pAtribNombre 'id', an existing id is updated in place and stays
          // lowercase. If only ID exists, there is no match, and setAttribute('ID') replaces its
          // value. If neither exists, ID is added.
          if (oAtributo.getNodeName().equals(pAtribNombre)  )
          {
               oAtributo.setNodeValue( pAtribValor );
               bAtribEncontrado = true;
          }
        }

        if (bAtribEncontrado == false)
        {
           Element oElem = (Element) oNodo;
           oElem.setAttribute( pAtribNombre.toUpperCase(), pAtribValor );
        }
    }
//  ----------------------------------------------------------  public
  public void updAtribElementSelectedCaseSensitive(String pAtribNombre, String pAtribValor, String pxPath) throws Exception
  {
     Node oNodo;
     Node oAtributo;
     boolean bAtribEncontrado = false;

     oNodo = XPathAPI.selectSingleNode( docXML.getDocumentElement(), pxPath );
     if (oNodo.getNodeType() != Node.ELEMENT_NODE)
      {
         throw new Exception( "El Nodo seleccionado debe ser un Elemento del XML" );
      }

     NamedNodeMap oAtributos = oNodo.getAttributes();
     for (int i = 0; i < oAtributos.getLength(); i++)
     {
        oAtributo = oAtributos.item(i);

        if (oAtributo.getNodeName().equals(pAtribNombre)  )
        {
             oAtributo.setNodeValue( pAtribValor );
             bAtribEncontrado = true;
        }
      }

      if (bAtribEncontrado == false)
      {
         Element oElem = (Element) oNodo;
         // Unlike updAtribElementSelected, a missing attribute is added under the exact name
         // given, so 'id' adds id, not ID.
         oElem.setAttribute( pAtribNombre, pAtribValor );
      }
  }
 //  ----------------------------------------------------------  private
  private void addXMLxProp(Hashtable pProp,String pNombreElemento, NodeList pElementosPadre) throws Exception
  {
    String llave   = "";
    String elemento = "";

    // Keys and values come from two enumerations over the same table and are paired by position,
    // so the table must not change while they run. Both keys and values must be Strings, or the
    // casts fail.
    Enumeration llaves = pProp.keys();
    Enumeration elementos = pProp.elements();

    //Crea el Elemento que se va anexar a los elementos padres
    Element newNodo = docXML.createElement(pNombreElemento);

    while(llaves.hasMoreElements())
    {
          llave    = (String) llaves.nextElement();
          elemento = (String) elementos.nextElement();
          // Attribute names are uppercased, so keys that differ only in case collapse into one
          // attribute, and the later one wins.
          newNodo.setAttribute(llave.toUpperCase(), elemento);
    }

    // Every parent receives its own deep copy of the one element built above.
    for (int i = 0; i< pElementosPadre.getLength(); i++)
    {
         Element nodoPadre = (Element)pElementosPadre.item(i);
         Node newNodo2     = newNodo.cloneNode(true);
         nodoPadre.appendChild( newNodo2  );
    }
  }
 //  ----------------------------------------------------------  private
  private void addXMLxProp( Hashtable pProp, NodeList pElementosPadre) throws Exception
  {
     String llave    = "";
     String elemento = "";

     //Crea el Elemento que se va anexar a loselementos padres
     for (int i = 0; i< pElementosPadre.getLength(); i++)
     {
       // Both enumerations are recreated for each parent because an Enumeration can be walked only
       // once. Created outside the loop, they would fill only the first parent.
       Enumeration llaves    = pProp.keys();
       Enumeration elementos = pProp.elements();

       Element nodoPadre = (Element)pElementosPadre.item(i);
       Element newNodo = null;
       //Genera las mismas columnas para cada padre
       while(llaves.hasMoreElements())
       {
         llave    = (String) llaves.nextElement();
         elemento = (String) elementos.nextElement();

         // Keys become element names without any case change, so each must be a legal XML name, or
         // createElement throws a DOMException. For example, {nombre=A} appends
         // <nombre>A</nombre>.
         newNodo = docXML.createElement(llave);
              Text newNodoValue = docXML.createTextNode( elemento  );
              newNodo.appendChild( newNodoValue  );


         Node newNodo2     = newNodo.cloneNode(true);
         nodoPadre.appendChild( newNodo2  );
       }
     }
   }
//  ----------------------------------------------------------  public
   public void create() throws Exception
   {
     DocumentBuilderFactory factory  = DocumentBuilderFactory.newInstance();
     factory.setValidating(true);
     factory.setIgnoringComments(true);
     factory.setIgnoringElementContentWhitespace(true);

     DocumentBuilder builder = factory.newDocumentBuilder();
     // Replaces any loaded document with an empty one that holds only <xml>. Later paths are
     // evaluated from this root, so '.' selects it.
     docXML  = builder.newDocument();

     Element root = docXML.createElement(tagRoot);
     docXML.appendChild(root);
  }
 //  ----------------------------------------------------------  public
//Este get retorna el XML del nodo seleccionado, opcionalmente dentro del tag raiz



  public String getXML(String pxPath, boolean includeTagRoot ) throws Exception
  {

     try
     {
       DocumentBuilderFactory factory  = DocumentBuilderFactory.newInstance();
           factory.setValidating(true);
           factory.setIgnoringComments(true);
           factory.setIgnoringElementContentWhitespace(true);

           DocumentBuilder builder = factory.newDocumentBuilder();
           Document oDocXMLNew    = builder.newDocument();

             Node pNodo = XPathAPI.selectSingleNode(docXML.getDocumentElement(), pxPath );

           // With false, the copied node becomes the scratch document's root, so the output starts
           // with the selected element itself, and that node must be an element. With true, the
           // node is wrapped in <xml>, as in getXML(String).
           if (includeTagRoot == false)
           {
                   Node oNewNodo = oDocXMLNew.importNode(pNodo, true);
                   oDocXMLNew.appendChild(oNewNodo);
           }
           else
           {
                  Element root = oDocXMLNew.createElement(tagRoot);
                  oDocXMLNew.appendChild(root);
                  Node oNewNodo = oDocXMLNew.importNode(pNodo, true);
                  root.appendChild(oNewNodo);
           }

      OutputFormat  formato = new OutputFormat (oDocXMLNew, ENCODE_XML, false);
      StringWriter s = new StringWriter();
      XMLSerializer ser = new XMLSerializer (s, formato);

      ser.serialize (oDocXMLNew.getDocumentElement());
      oDocXMLNew = null;

      return s.toString();

     }
     catch(IOException ex)
     {
      throw ex;
     }
  }


 //----------------------------------------------------------------------
 public void close()
 {

   // Drops the document. Methods that use docXML fail until loadXMLFromFile, loadXML or create is
   // called again.
   docXML = null;
 }



//  ----------------------------------------------------------  public
 public Hashtable getAtribElementSelected(String pxPath) throws Exception
 {
   Node oNodo;
   Node oAtributo;
   Hashtable colAtributos = new Hashtable();

   try
   {
     // Any exception in this block, including the NullPointerException from a path with no match,
     // is caught below and turned into a null result.
     oNodo = XPathAPI.selectSingleNode( docXML.getDocumentElement(), pxPath );

     // A node without attributes returns null, not an empty table. Text and attribute nodes have
     // none either, so they return null here, before the element check.
     if (!oNodo.hasAttributes())
     {
       return null;
     }

     if (oNodo.getNodeType() != Node.ELEMENT_NODE)
     {
       throw new Exception( "El Nodo seleccionado debe ser un Elemento del XML" );
     }

     NamedNodeMap oAtributos = oNodo.getAttributes();
     for (int i = 0; i < oAtributos.getLength(); i++)
     {
       oAtributo = oAtributos.item(i);
       // Keys keep the attribute names' original case, so <fila ID="1" nom="A"/> gives {ID=1,
       // nom=A}. If a name is already present, the first value is kept.
       if (colAtributos.get( oAtributo.getNodeName() ) == null)
       {
        colAtributos.put( oAtributo.getNodeName(), oAtributo.getNodeValue() );
       }
     }

     return colAtributos;
   }
   catch (Exception E)
   {
     return null;
   }
 }

}
