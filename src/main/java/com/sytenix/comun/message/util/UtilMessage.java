package com.sytenix.comun.message.util;

import com.sytenix.comun.message.util.helper.vo.MessageVO;
import com.sytenix.comun.xml.util.XMLUtil;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Permite obtener los mensajes definidos para cada aplicación
 * 
 */
public class UtilMessage {

    /**
     * Variable donde se guardarán todas las instancias de los mensajes cargados.
     * <br>&nbsp;&nbsp; key formado por &lt;<em>pProjectShortName.pMessageLenguage.pCodeMessage</em>&gt;
     * <br>&nbsp;&nbsp; value instancia de MessageVO
     */
    private Hashtable hListMessages = null;
    
    /**
     * Variable donde se guardarán todas las aplicaciones que han intentado cargar los mensajes
     */
    private Vector vListProyectsMessagesLoad = null;
    
    /**
     * Constante estática para el lenguaje por defecto del estandar para cargar los mensajes.<br>
     * Actualmente se definio "<em>es</em>".
     */
    public static String MESSAGE_LENGUAGE_SPAIN = "es";
    
    /**
     * Constante estática para el lenguaje inglés para cargar los mensajes.<br>
     * Actualmente se definio "<em>eng</em>".
     */
    public static String MESSAGE_LENGUAGE_ENGLISH = "eng";

    /**
     * Constructor de la clase UtilMessage
     */
    protected UtilMessage() {
        // hListMessages keeps every loaded message under the key built by getKeyMessage.
        this.hListMessages = new Hashtable();
        // vListProyectsMessagesLoad keeps the lower-case short names whose files were read
        // successfully.
        this.vListProyectsMessagesLoad = new Vector();
    }

    /**
     * Created eagerly when the class loads. Every caller of singleton() shares this one cache.
     */
    private static UtilMessage me = new UtilMessage();

    /**
     * Permite obtener una instancia de la clase UtilMessage
     *
     * @return Instancia de la clase UtilMessage con todos los métodos y procedimientos.
     */
    public static UtilMessage singleton() {
        return me;
    }

    /**
     * Permite obtener el MessageVO definido para la aplicación, el lenguaje por defecto (español) y el código del mensaje
     * enviados como parámetros de este procedimiento.
     *
     * @param pProjectShortName corresponde al shortName del proyecto/aplicación que tiene definida los mensajes (Ejemplo:'log').
     * @param pCodeMessage corresponde el código del mensaje para ese proyecto (Ejemplo:'MsgFCC101').
     * @return Instancia de la clase MessageVO con la información del mensaje definido para la aplicación con el parámetro
     *         idioma definido por <b>es</b> y el código del mensaje definido por <b>pCodeMessage<b>, o null si no existe.
     * @exception Exception error al cargar el archivo de mensajes.
     */
    public MessageVO getMessage(String pProjectShortName, String pCodeMessage) throws Exception {
        // A null language selects the default "es".
        return this.getMessage(pProjectShortName, pCodeMessage, null);
    }

    /**
     * Permite obtener el MessageVO definido para la aplicación, el lenguaje definido y el código del mensaje
     * enviados como parámetros de este procedimiento.
     *
     * @param pProjectShortName corresponde al shortName del proyecto/aplicación que tiene definida los mensajes (Ejemplo:'log').
     * @param pCodeMessage corresponde el código del mensaje para ese proyecto (Ejemplo:'MsgFCC101').
     * @param pMessageLenguage corresponde el código del idioma del mensaje (Ejemplo:'es').
     * @return Instancia de la clase MessageVO con la información del mensaje definido para la aplicación con el parámetro
     *         idioma definido por <b>pMessageLenguage</b> y el código del mensaje definido por <b>pCodeMessage<b>, o null si no existe.
     * @exception Exception error al cargar el archivo de mensajes.
     */
    public MessageVO getMessage(String pProjectShortName, String pCodeMessage, String pMessageLenguage) throws Exception {
        // Atributos
        MessageVO oMessageVO = null;

        // Valor por defecto
        if (pMessageLenguage == null) {
            // The default is applied before the key is built, since getKeyMessage calls
            // toLowerCase on the language.
            pMessageLenguage = MESSAGE_LENGUAGE_SPAIN;
        }

        // Buscando el mesaje...
        oMessageVO = (MessageVO) this.hListMessages.get(this.getKeyMessage(pProjectShortName, pMessageLenguage, pCodeMessage));
        // On a miss, the whole file for that project and language is read again. A code that is
        // not in the file therefore causes one file read on every call.
        if (oMessageVO == null) {
            // CARGANDO LOS MENSAJES...
            this.loadMessages(pProjectShortName, pMessageLenguage);
            // Still null here if the file has no such code. That null is what the caller gets
            // back.
            oMessageVO = (MessageVO) this.hListMessages.get(this.getKeyMessage(pProjectShortName, pMessageLenguage, pCodeMessage));
        }

        return oMessageVO;
    }

    /**
     * Permite obtener el texto de la descripción del MessageVO definido para la aplicación, el lenguaje definido y
     * el código del mensaje enviados como parámetros de este procedimiento y remplaza la variables de acuerdo al orden que
     * esten definidos en el vector de parámetros.<br>
     * La definición de estar variable se define con el caracter %dentro de la descripción del mensaje.<br>
     * <br>Ejemplo: FCC102 = "Error de crediticio de %".<currency>.
     *
     * @param pMessage instancia del MessageVO a obtener su descripción donde se remplazan sus variables.
     * @param vParameters parámetros a reemplazar en la descripción del MessageVO. Cada parámetro(elemento) de este vector reemplaza
     *                    un caracter % de la descripción del MessageVO tomando el orden.
     * @return Texto descripción del MessageVO con sus variables reemplazado de acuerdo del orden de los parámetros del vector vParameters.
     */
    public String getValueMessage(MessageVO pMessage, Vector vParameters) {
        // This overload uses only the project and code of the given object. The language is always
        // the default, not whatever language the object was loaded under.
        return this.getValueMessage(pMessage.getProjectShortName(), pMessage.getCode(), vParameters);
    }

    /**
     * Permite obtener el texto de la descripción del MessageVO definido para la aplicación, el lenguaje por defecto (español)
     * el código del mensaje enviados como parámetros de este procedimiento.
     *
     * @param pProjectShortName corresponde al shortName del proyecto/aplicación que tiene definida los mensajes (Ejemplo:'log').
     * @param pCodeMessage corresponde el código del mensaje para ese proyecto (Ejemplo:'FCC10101').
     * @return Texto descripción del MessageVO y sus variables.
     */
    public String getValueMessage(String pProjectShortName, String pCodeMessage) {
        // With no parameters, the stored text is returned unchanged.
        return this.getValueMessage(pProjectShortName, pCodeMessage, null, null);
    }

    /**
     * Permite obtener el texto de la descripción del MessageVO definido para la aplicación, el lenguaje por defecto (español),
     * y el código del mensaje enviados como parámetros de este procedimiento y remplaza la variables de acuerdo al orden que
     * esten definidos en el vector de parámetros.<br>
     * La definición de estar variable se define con el caracter %dentro de la descripción del mensaje.<br>
     * <br>Ejemplo: FCC102 = "Error de crediticio de %".<currency>.
     *
     * @param pProjectShortName corresponde al shortName del proyecto/aplicación que tiene definida los mensajes (Ejemplo:'log').
     * @param pCodeMessage corresponde el código del mensaje para ese proyecto (Ejemplo:'FCC102').
     * @param vParameters parámetros a reemplazar en la descripción del MessageVO. Cada parámetro(elemento) de este vector reemplaza
     *                    un caracter % de la descripción del MessageVO tomando el orden.
     * @return Texto descripción del MessageVO con sus variables reemplazado de acuerdo del orden de los parámetros del vector vParameters.
     */
    public String getValueMessage(String pProjectShortName, String pCodeMessage, Vector vParameters) {
        return this.getValueMessage(pProjectShortName, pCodeMessage, null, vParameters);
    }

    /**
     * Permite obtener el texto de la descripción del MessageVO definido para la aplicación, el lenguaje definido
     * y el código del mensaje enviados como parámetros de este procedimiento.
     *
     * @param pProjectShortName corresponde al shortName del proyecto/aplicación que tiene definida los mensajes (Ejemplo:'log').
     * @param pCodeMessage corresponde el código del mensaje para ese proyecto (Ejemplo:'FCC101').
     * @param pMessageLenguage corresponde el código del idioma del mensaje (Ejemplo:'es').
     * @return Texto descripción del MessageVO.
     */
    public String getValueMessage(String pProjectShortName, String pCodeMessage, String pMessageLenguage) {
        return this.getValueMessage(pProjectShortName, pCodeMessage, pMessageLenguage, null);
    }

    /**
     * Permite obtener el texto del mensaje enviado como parámetro y remplaza la variables de acuerdo al orden que
     * se encuentren definidos en el vector de parámetros.<br>
     * La definición de estar variable se define con el caracter %dentro de la descripción del mensaje.<br>
     * <br>Ejemplo: FCC102 = "Error de crediticio de %".<currency>.<br>
     * Ninguna validación se realiza sobre la definición del mensaje.
     *
     * @param pMessage formato del mensaje.
     * @param vParameters parámetros a reemplazar en el mensaje. Cada parámetro(elemento) de este vector reemplaza
     *                    un caracter % del mensaje tomando el orden.
     * @return Texto del mensaje con sus variables reemplazado de acuerdo del orden definido en el vector vParameters.
     */
    public String getValueMessage(String pMessage, Vector vParameters) {
        // ATRIBUTOS
        String Resultado = null;

        // Remplazando la variables de acuerdo a los parametros enviados..
        String sTxt = pMessage;
        boolean notFound = false;
        // Each parameter fills the first % still left in the text, in vector order. The loop stops
        // at the first pass that finds no %, so extra parameters are ignored and extra % stay in
        // place. Example: "Saldo de % en %" with ["a = 1"] gives "Saldo de a = 1 en %".
        for (int i = 0; vParameters != null && !notFound && i < vParameters.size(); i++) {

            if (sTxt.indexOf("%") >= 0) {
                // Elements must be Strings; any other type fails this cast.
                String sValue = (String) vParameters.elementAt(i);
                // The search always starts from the beginning of the text. A % inside an inserted
                // value is therefore taken as the next placeholder.
                sTxt = sTxt.substring(0, sTxt.indexOf("%")) + sValue + sTxt.substring(sTxt.indexOf("%") + 1);
            } else {
                notFound = true;
            }
        }

        // Without parameters, or with a null vector, the input is returned unchanged, including
        // null.
        Resultado = sTxt;

        return Resultado;
    }

    /**
     * Permite obtener el texto de la descripción del MessageVO definido para la aplicación, el lenguaje definido,
     * y el código del mensaje enviados como parámetros de este procedimiento y remplaza la variables de acuerdo al orden que
     * esten definidos en el vector de parámetros.<br>
     * La definición de estar variable se define con el caracter %dentro de la descripción del mensaje.<br>
     * <br>Ejemplo: FCC102 = "Error de crediticio de %".<currency>.
     *
     * @param pProjectShortName corresponde al shortName del proyecto/aplicación que tiene definida los mensajes (Ejemplo:'log').
     * @param pCodeMessage corresponde el código del mensaje para ese proyecto (Ejemplo:'FCC101').
     * @param pMessageLenguage corresponde el código del idioma del mensaje (Ejemplo:'es').
     * @param vParameters parámetros a reemplazar en la descripción del MessageVO. Cada parámetro(elemento) de este vector reemplaza
     *                    un caracter % de la descripción del MessageVO tomando el orden.
     * @return Texto descripción del MessageVO con sus variables reemplazado de acuerdo del orden de los parámetros del vector vParameters.
     */
    public String getValueMessage(String pProjectShortName, String pCodeMessage, String pMessageLenguage, Vector vParameters) {
        // ATRIBUTOS
        String Resultado = null;

        // The default language is set here so that the key used by getMessage matches the key
        // written by loadMessages.
        if (pMessageLenguage == null) {
            pMessageLenguage = MESSAGE_LENGUAGE_SPAIN;    // Valor por defecto
        }

        // A missing file or a read error makes the result null, just like an unknown code.
        try {
            MessageVO oMessageVO = this.getMessage(pProjectShortName, pCodeMessage, pMessageLenguage);
            if (oMessageVO != null) {
                // Remplazando la variables de acuerdo a los parametros enviados..
                String sTxt = oMessageVO.getValue();
                boolean notFound = false;
                for (int i = 0; vParameters != null && !notFound && i < vParameters.size(); i++) {
                    // Same replacement rule as getValueMessage(String, Vector): the first
                    // remaining % is filled by the next parameter, in order.
                    if (sTxt.indexOf("%") >= 0) {
                        String sValue = (String) vParameters.elementAt(i);
                        sTxt = sTxt.substring(0, sTxt.indexOf("%")) + sValue + sTxt.substring(sTxt.indexOf("%") + 1);
                    } else {
                        notFound = true;
                    }
                }

                Resultado = sTxt;
            } // Fin de si el mensaje es != null
        } catch (Exception e) {
        }

        return Resultado;
    }

    /**
     * The project short name is stored in the case the caller gave it. Lower-casing happens only
     * when the key is built.
     */
    private MessageVO createMessage(String pCodeMessage, String pDescription, String pValue, String pProjectShortName) {
        // Atributos
        MessageVO oMessageVO = new MessageVO();
        oMessageVO.setCode(pCodeMessage);
        oMessageVO.setDescription(pDescription);
        oMessageVO.setValue(pValue);
        oMessageVO.setProjectShortName(pProjectShortName);
        return oMessageVO;
    }

    /**
     * Permite cargar los mensajes de acuerdo a la aplicación y la definición del lenguaje del mensaje.<br>
     * Básicamente estos mensajes estan definidos en un archivo XML en el directorio <tt>/usr/sytenix/applications/resources/</tt>
     * del servidor donde se cargará este archivo. El nombre del archivo debe tener el siguiente formato:
     * <blockquote><samp>
     * <b>messages_&lt;pApplicationShortName.toLowerCase()&gt;_&lt;pMessageLenguage.toLowerCase()&gt;.xml</b></samp></blockquote>
     * ó
     * <blockquote><samp>
     * <b><tt>/usr/sytenix/applications/resources/</tt>messages_&lt;pApplicationShortName.toLowerCase()&gt;_&lt;pMessageLenguage.toLowerCase()&gt;.xml</b></samp></blockquote><br>
     * Donde:<br>
     * &lt;<b>pApplicationShortName</b>&gt; es el nombre corto de la aplicación.<br>
     * &lt;<b>pMessageLenguage</b>&gt; es el identificador del lenguaje. Ejemplo: <b>es</b> define el idioma español.
     *
     * @param pApplicationShortName corresponde al shortName del proyecto/aplicación que tiene definida los mensajes (Ejemplo:'log').
     * @param pMessageLenguage corresponde el código del idioma del mensaje (Ejemplo:'es').
     * @exception Exception no se encontro el archivo en el directorio espesificado.
     */
    public void loadMessages(String pApplicationShortName, String pMessageLenguage) throws Exception {
        // Atributos
        String sPathXML = null;
        XMLUtil oXMLUtil = new XMLUtil();
        XMLUtil oXMLRow = null;
        MessageVO oMessageVO = null;

        // Valor por defecto
        if (pMessageLenguage == null) {
            pMessageLenguage = MESSAGE_LENGUAGE_SPAIN;
        }

        // Obteniendo el path de la aplicación...
        String sDirectorio = "";
        // Example: "Log" with "ES" gives "messages_log_es.xml". A null short name fails here.
        String sFile = "messages_" + pApplicationShortName.toLowerCase() + "_" + pMessageLenguage.toLowerCase() + ".xml";
        // The os.name system property decides the base folder. On Windows it is the same path
        // under c:.
        if (!System.getProperty("os.name").trim().toUpperCase().startsWith("WINDOWS")) {
            sDirectorio = "/usr/sytenix/applications/resources/";
        } else {
            sDirectorio = "c:/usr/sytenix/applications/resources/";
        }

        sPathXML = sDirectorio + sFile;

        // Example: a path "a!b" becomes "a-contentsb".
        if (sPathXML.indexOf("!") > 0) {
            // PROYECTO PACKAGEADO EN UN ARCHIVO
            int pos_exclamacion = sPathXML.indexOf("!");
            String sPathXMLFooter = sPathXML.substring(pos_exclamacion + 1);
            String sPathXMLHeader = sPathXML.substring(0, pos_exclamacion);
            sPathXML = sPathXMLHeader + "-contents" + sPathXMLFooter;
        }

        // If the file is missing or cannot be read, the method throws here. The project is then
        // not recorded as loaded.
        oXMLUtil.loadXMLFromFile(sPathXML);
        // Each "message" element is read with its code, description and value.
        Vector vLista = oXMLUtil.getRows("//message", false);

        // Guardando en el Vector de las aplicaciones que cargaron los mensajes
        if (!this.vListProyectsMessagesLoad.contains(pApplicationShortName.toLowerCase())) {
            // Recorded once per lower-case name, however many times its files are loaded.
            this.vListProyectsMessagesLoad.addElement(pApplicationShortName.toLowerCase());
        } // Fin si existe la aplicación   

        Enumeration rows = vLista.elements();
        String sXML;
        Hashtable hRow;
        while (rows.hasMoreElements()) {
            sXML = (String) rows.nextElement();
            oXMLRow = new XMLUtil();
            oXMLRow.loadXML(sXML);
            hRow = oXMLRow.getRow("/message", true);

            // Creando la instancia del MessageVO
            oMessageVO = this.createMessage((String) hRow.get("code"), (String) hRow.get("description"), (String) hRow.get("value"), pApplicationShortName);
            // Messages with the same code, in any case, share one key. The later row replaces the
            // earlier one, including rows left from a previous load.
            this.hListMessages.put(this.getKeyMessage(oMessageVO.getProjectShortName(), pMessageLenguage, oMessageVO.getCode()), oMessageVO);

            // Liberando valores...
            oXMLRow.close();
            oXMLRow = null;
        }


        // Liberando valores...
        oXMLUtil.close();
        oXMLUtil = null;
    }

    /**
     * Permite obtener un elemento Enumeration (Vector) que contiene el shortName de las aplicaciones donde se intentaron cargar los mensajes.
     * shortName de la aplicación se almacena en minuscula.
     *
     * @return Enumeration con la lista de los shortName de las aplicaciones que han intentado cargar los mensajes por este instancia objeto.
     */
    public Enumeration getProyectShortNames() {
        // The list only grows; nothing is removed after a load.
        return this.vListProyectsMessagesLoad.elements();
    }

    /**
     * Permite indicar si los mensajes ya fueron cargados por un shortName de una aplicación.
     *
     * @param pProyectShortName corresponde al shortName del proyecto/aplicación que tiene definida los mensajes (Ejemplo:'log').
     * @return boolean indicando true si ya estan cargados los mensajes de la aplicación espesificada y false en caso negativo.
     */
    public boolean isLoadedProyect(String pProyectShortName) {
        // The name is compared in lower case, so "LOG" and "log" count as the same project.
        return this.vListProyectsMessagesLoad.contains(pProyectShortName.toLowerCase());
    }

    /**
     * Example: "Log", "ES", "MsgFCC101" gives "log.es.msgfcc101", so lookups ignore case. Any null
     * argument fails here.
     */
    private String getKeyMessage(String pProjectShortName, String pMessageLenguage, String pCodeMessage) {
        return pProjectShortName.toLowerCase() + "." + pMessageLenguage.toLowerCase() + "." + pCodeMessage.toLowerCase();
    }
}
