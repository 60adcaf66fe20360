/*
 * Builds, classifies, renders and rethrows the project's layered exceptions. Each create method
 * passes a fixed type code into createException, which packs code, cause, inputs and project name
 * into an ExceptionVO and wraps it in the matching ExceptionPrincipal subclass. Input maps arrive
 * as Hashtables and become ExceptionInputsVO through transformParametersToInputsException. The
 * free methods are catch-block helpers that never return normally: they pass already handled
 * exceptions through and wrap anything else, the logging variants first reporting to LoggingUtil
 * by tier. getTxtException and getTxtExceptionSimple turn a stored code and its inputs into
 * message text through UtilMessage.
 */
package com.sytenix.comun.exception.util;

import com.sytenix.comun.exception.ExceptionBusiness;
import com.sytenix.comun.exception.ExceptionIntegration;
import com.sytenix.comun.exception.ExceptionNoHandle;
import com.sytenix.comun.exception.ExceptionPresentation;
import com.sytenix.comun.exception.ExceptionPrincipal;
import com.sytenix.comun.exception.ExceptionSystem;
import com.sytenix.comun.exception.util.helper.vo.ExceptionInputVO;
import com.sytenix.comun.exception.util.helper.vo.ExceptionInputsVO;
import com.sytenix.comun.exception.util.helper.vo.ExceptionVO;
import com.sytenix.comun.logging.util.LoggingUtil;
import com.sytenix.comun.message.util.UtilMessage;
import com.sytenix.comun.util.validate.Validador;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * All members are static, and the type codes BUSINESS, PRESENTATION, INTEGRATION, SYSTEM and
 * NOHANDLE are plain strings compared with equals, so a misspelled code matches no branch anywhere
 * in this class.
 */
public class UtilException {
    /**
     * The overloads without an ExceptionInputsVO pass null inputs; each pair of create methods
     * differs only in that, and every exception type below follows the same pattern.
     */
    public static ExceptionPrincipal createBusinessException(String pCodeException, ExceptionInputsVO pInputsException, Exception pException, String pProjectShortName) {
        return createException("BUSINESS", pCodeException, pInputsException, pException, pProjectShortName);
    }

    public static ExceptionPrincipal createBusinessException(String pCodeException, Exception pException, String pProjectShortName) {
        return createException("BUSINESS", pCodeException, null, pException, pProjectShortName);
    }

    public static ExceptionPrincipal createPresentationException(String pCodeException, ExceptionInputsVO pInputsException, Exception pException, String pProjectShortName) {
        return createException("PRESENTATION", pCodeException, pInputsException, pException, pProjectShortName);
    }

    public static ExceptionPrincipal createPresentationException(String pCodeException, Exception pException, String pProjectShortName) {
        return createException("PRESENTATION", pCodeException, null, pException, pProjectShortName);
    }

    public static ExceptionPrincipal createIntegrationException(String pCodeException, ExceptionInputsVO pInputsException, Exception pException, String pProjectShortName) {
        return createException("INTEGRATION", pCodeException, pInputsException, pException, pProjectShortName);
    }

    public static ExceptionPrincipal createIntegrationException(String pCodeException, Exception pException, String pProjectShortName) {
        return createException("INTEGRATION", pCodeException, null, pException, pProjectShortName);
    }

    public static ExceptionPrincipal createSystemException(String pCodeException, ExceptionInputsVO pInputsException, Exception pException, String pProjectShortName) {
        return createException("SYSTEM", pCodeException, pInputsException, pException, pProjectShortName);
    }

    public static ExceptionPrincipal createSystemException(String pCodeException, Exception pException, String pProjectShortName) {
        return createException("SYSTEM", pCodeException, null, pException, pProjectShortName);
    }

    public static ExceptionPrincipal createNoHandleException(String pCodeException, ExceptionInputsVO pInputsException, Exception pException, String pProjectShortName) {
        return createException("NOHANDLE", pCodeException, pInputsException, pException, pProjectShortName);
    }

    public static ExceptionPrincipal createNoHandleException(String pCodeException, Exception pException, String pProjectShortName) {
        return createException("NOHANDLE", pCodeException, null, pException, pProjectShortName);
    }

    /**
     * Builds the value object first, then tests the type against each code in turn; the codes are
     * mutually exclusive, so at most one branch assigns. An unrecognised code returns null rather
     * than throwing, and a null code throws NullPointerException at the first equals.
     */
    public static ExceptionPrincipal createException(String pTypeException, String pCodeException, ExceptionInputsVO pInputsException, Exception pException, String pProjectShortName) {

        ExceptionPrincipal Resultado = null;
        ExceptionVO oExceptionVO = createExceptionVO(pTypeException, pCodeException, pException, pInputsException, pProjectShortName);
        if (pTypeException.equals("BUSINESS")) {
            Resultado = new ExceptionBusiness(oExceptionVO);
        }

        if (pTypeException.equals("PRESENTATION")) {
            Resultado = new ExceptionPresentation(oExceptionVO);
        }

        if (pTypeException.equals("INTEGRATION")) {
            Resultado = new ExceptionIntegration(oExceptionVO);
        }

        if (pTypeException.equals("SYSTEM")) {
            Resultado = new ExceptionSystem(oExceptionVO);
        }

        if (pTypeException.equals("NOHANDLE")) {
            Resultado = new ExceptionNoHandle(oExceptionVO);
        }

        return Resultado;
    }

    /**
     * Accepts null and creates the container, so callers can start from null and chain, e.g.
     * inputs = addInputException(null, "id", 5) then addInputException(inputs, "name", x); keep
     * the returned object, since a new one is made only when null is passed.
     */
    public static ExceptionInputsVO addInputException(ExceptionInputsVO pExceptionInputsVO, String pNameInput, Object pValueInput) {
        if (pExceptionInputsVO == null) {
            pExceptionInputsVO = new ExceptionInputsVO();
        }

        pExceptionInputsVO.addInput(pNameInput, pValueInput);
        return pExceptionInputsVO;
    }

    /**
     * Returns a non-null ExceptionInputsVO in both branches, empty when the table is null or
     * empty, so the free methods can hand it straight to the create methods.
     */
    public static ExceptionInputsVO transformParametersToInputsException(Hashtable pParameters) {
        ExceptionInputsVO Resultado = new ExceptionInputsVO();
        if (pParameters != null && pParameters.size() > 0) {

            String sNameInput;
            Object oValueInput;
            Enumeration keys = pParameters.keys();
            while (keys.hasMoreElements()) {
                // Keys are cast to String, so a table holding a key of any other type throws
                // ClassCastException here.
                sNameInput = (String) keys.nextElement();
                // Keys for which Validador.validaVariableSegura returns true are left out of the
                // result; only the remaining keys are copied together with their values.
                if (Validador.validaVariableSegura(sNameInput)) {
                    continue;
                }
                oValueInput = pParameters.get(sNameInput);
                addInputException(Resultado, sNameInput, oValueInput);
            }

            return Resultado;
        } else {
            return Resultado;
        }
    }

    /**
     * These checks rely on instanceof, so a null argument yields false and a subclass counts as
     * its parent type; isExceptionHandle is true for every exception built by createException.
     */
    public static boolean isExceptionHandle(Exception pException) {

        boolean Resultado = false;
        if (pException instanceof ExceptionPrincipal) {
            Resultado = true;
        }
        return Resultado;
    }

    public static boolean isExceptionBusiness(Exception pException) {

        boolean Resultado = false;
        if (pException instanceof ExceptionBusiness) {
            Resultado = true;
        }
        return Resultado;
    }

    public static boolean isExceptionPresentation(Exception pException) {

        boolean Resultado = false;
        if (pException instanceof ExceptionPresentation) {
            Resultado = true;
        }
        return Resultado;
    }

    public static boolean isExceptionIntegration(Exception pException) {

        boolean Resultado = false;
        if (pException instanceof ExceptionIntegration) {
            Resultado = true;
        }
        return Resultado;
    }

    public static boolean isExceptionNoHandle(Exception pException) {

        boolean Resultado = false;
        if (pException instanceof ExceptionNoHandle) {
            Resultado = true;
        }
        return Resultado;
    }

    public static boolean isExceptionSystem(Exception pException) {

        boolean Resultado = false;
        if (pException instanceof ExceptionSystem) {
            Resultado = true;
        }
        return Resultado;
    }

    /**
     * The cast runs before the try, so pException must be an ExceptionPrincipal or a
     * ClassCastException reaches the caller; any failure inside the try, including from the
     * message lookup, is printed and leaves the result null.
     */
    public static String getTxtException(Exception pException, String pMessageLenguage) {

        String Resultado = null;
        ExceptionPrincipal pExceptionPrincipal = (ExceptionPrincipal) pException;
        ExceptionVO oExceptionVO = pExceptionPrincipal.getExceptionVO();
        try {
            String sCode = oExceptionVO.getCode();
            String sProjectShortName = oExceptionVO.getProjectShortName();

            if (oExceptionVO.getInputsException().getSize() != 0) {
                Vector vParameters = new Vector();
                String sParameter;
                Enumeration Enum = oExceptionVO.getInputsException().getElements();
                while (Enum.hasMoreElements()) {
                    ExceptionInputVO oExceptionInputVO = (ExceptionInputVO) Enum.nextElement();
                    // Each input becomes one message parameter of the form name = value, e.g.
                    // inputs id=5 and name=Ana give the vector [id = 5, name = Ana], in the order
                    // the inputs enumeration yields them.
                    sParameter = oExceptionInputVO.getName() + " = " + oExceptionInputVO.getValue();
                    vParameters.addElement(sParameter);
                }

                // With inputs the parameter overload of getValueMessage is used, without them the
                // plain lookup; both are keyed by project short name, code and language.
                Resultado = UtilMessage.singleton().getValueMessage(sProjectShortName, sCode, pMessageLenguage, vParameters);
            } else {
                Resultado = UtilMessage.singleton().getValueMessage(sProjectShortName, sCode, pMessageLenguage);
            }
        } catch (Exception E) {
            E.printStackTrace();
        }

        return Resultado;
    }

    /**
     * Differs from getTxtException in that all inputs are joined into one bracketed string passed
     * as a single message parameter instead of one parameter per input.
     */
    public static String getTxtExceptionSimple(Exception pException, String pMessageLenguage) {

        String Resultado = null;
        ExceptionPrincipal pExceptionPrincipal = (ExceptionPrincipal) pException;
        ExceptionVO oExceptionVO = pExceptionPrincipal.getExceptionVO();
        try {
            String sCode = oExceptionVO.getCode();
            String sProjectShortName = oExceptionVO.getProjectShortName();

            if (oExceptionVO.getInputsException().getSize() != 0) {
                Vector vParameters = new Vector();
                String sParameters = "";
                String sParameter;
                Enumeration Enum = oExceptionVO.getInputsException().getElements();
                while (Enum.hasMoreElements()) {
                    ExceptionInputVO oExceptionInputVO = (ExceptionInputVO) Enum.nextElement();
                    sParameter = "[" + oExceptionInputVO.getName() + " = " + oExceptionInputVO.getValue() + "]";
                    sParameters = sParameters + sParameter + " , ";
                }

                // Removes the last two characters of the final separator. Worked example: id=5 and
                // name=Ana build "[id = 5] , [name = Ana] , " and cutting two characters leaves
                // "[id = 5] , [name = Ana] ", keeping the space before the removed comma.
                if (sParameters.length() > 0) {
                    sParameters = sParameters.substring(0, sParameters.length() - 2);
                }

                vParameters.addElement(sParameters);
                Resultado = UtilMessage.singleton().getValueMessage(sProjectShortName, sCode, pMessageLenguage, vParameters);
            } else {
                Resultado = UtilMessage.singleton().getValueMessage(sProjectShortName, sCode, pMessageLenguage);
            }
        } catch (Exception E) {
            E.printStackTrace();
        }

        return Resultado;
    }

    /**
     * Passes a null language, leaving to UtilMessage how a missing language is resolved.
     */
    public static String getTxtException(Exception pException) {
        return getTxtException(pException, null);
    }

    public static String getTxtExceptionSimple(Exception pException) {
        return getTxtExceptionSimple(pException, null);
    }

    /**
     * Copies the arguments into a new ExceptionVO without checks; null inputs or a null cause are
     * stored as given.
     */
    private static ExceptionVO createExceptionVO(String pType, String pCode, Exception pException, ExceptionInputsVO pInputsException, String pProjectShortName) {
        ExceptionVO oExceptionVO = new ExceptionVO();
        oExceptionVO.setType(pType);
        oExceptionVO.setCode(pCode);
        oExceptionVO.setException(pException);
        oExceptionVO.setInputsException(pInputsException);
        oExceptionVO.setProjectShortName(pProjectShortName);
        return oExceptionVO;
    }

    /**
     * Hashtable rejects null values, so the code, the cause and both its messages, the project
     * name, a recognised type and the inputs must all be non-null here or put throws
     * NullPointerException.
     */
    public static Hashtable transformExceptionToHashtable(ExceptionVO pExceptionVO) {
        Hashtable Resultado = new Hashtable();
        Resultado.put("EXCEPTION.CODEMESSAGE", pExceptionVO.getCode());
        Resultado.put("EXCEPTION.JAVA.MESSAGE", pExceptionVO.getException().getMessage());
        Resultado.put("EXCEPTION.JAVA.LOCALIZEDMESSAGE", pExceptionVO.getException().getLocalizedMessage());
        Resultado.put("EXCEPTION.PROJECTNAME", pExceptionVO.getProjectShortName());
        Resultado.put("EXCEPTION.TYPE", getTxtTypeException(pExceptionVO.getType()));
        // Stores the live Enumeration of inputs rather than a copied list, so whoever reads this
        // entry can walk it only once.
        Resultado.put("EXCEPTION.PARAMETERS", pExceptionVO.getInputsException().getElements());
        return Resultado;
    }

    /**
     * Returns the display label for a type code: each code maps to itself except NOHANDLE, which
     * becomes "NO HANDLE"; an unknown code gives null and a null code throws NullPointerException.
     */
    public static String getTxtTypeException(String pTypeException) {
        String Resultado = null;
        if (pTypeException.equals("BUSINESS")) {
            Resultado = "BUSINESS";
        }

        if (pTypeException.equals("PRESENTATION")) {
            Resultado = "PRESENTATION";
        }

        if (pTypeException.equals("INTEGRATION")) {
            Resultado = "INTEGRATION";
        }

        if (pTypeException.equals("SYSTEM")) {
            Resultado = "SYSTEM";
        }

        if (pTypeException.equals("NOHANDLE")) {
            Resultado = "NO HANDLE";
        }

        return Resultado;
    }

    /**
     * Logging variants of the free methods; each passes its fixed type code plus the method name,
     * component name, tier and application id that LoggingUtil receives.
     */
    public static void freePresentationExceptionLogging(Exception pException, String pMessageCode, Hashtable pParameters, String pIdentificationProject,String pMethodName, String pComponentName, int pTier, long pApplicationId) throws Exception {
        freeExceptionHandleLogging("PRESENTATION", pException, pMessageCode, pParameters, pIdentificationProject, pMethodName, pComponentName, pTier, pApplicationId);
    }

    public static void freeSystemExceptionLogging(Exception pException, String pMessageCode, Hashtable pParameters, String pIdentificationProject,String pMethodName, String pComponentName, int pTier, long pApplicationId) throws Exception {
        freeExceptionHandleLogging("SYSTEM", pException, pMessageCode, pParameters, pIdentificationProject, pMethodName, pComponentName, pTier, pApplicationId);
    }

    public static void freeBusinessExceptionLogging(Exception pException, String pMessageCode, Hashtable pParameters, String pIdentificationProject,String pMethodName, String pComponentName, int pTier, long pApplicationId) throws Exception {
        freeExceptionHandleLogging("BUSINESS", pException, pMessageCode, pParameters, pIdentificationProject, pMethodName, pComponentName, pTier, pApplicationId);
    }

    public static void freeNoHandleExceptionLogging(Exception pException, String pMessageCode, Hashtable pParameters, String pIdentificationProject,String pMethodName, String pComponentName, int pTier, long pApplicationId) throws Exception {
        freeExceptionHandleLogging("NOHANDLE", pException, pMessageCode, pParameters, pIdentificationProject, pMethodName, pComponentName, pTier, pApplicationId);
    }

    public static void freeIntegrationExceptionLogging(Exception pException, String pMessageCode, Hashtable pParameters, String pIdentificationProject,String pMethodName, String pComponentName, int pTier, long pApplicationId) throws Exception {
        freeExceptionHandleLogging("INTEGRATION", pException, pMessageCode, pParameters, pIdentificationProject, pMethodName, pComponentName, pTier, pApplicationId);
    }

    /**
     * Non-logging catch helpers; like the logging ones they end by throwing and never return
     * normally.
     */
    public static void freePresentationException(Exception pException, String pMessageCode, Hashtable pParameters, String pIdentificationProject) throws Exception {
        freeExceptionHandle("PRESENTATION", pException, pMessageCode, pParameters, pIdentificationProject);
    }

    public static void freeSystemException(Exception pException, String pMessageCode, Hashtable pParameters, String pIdentificationProject) throws Exception {
        freeExceptionHandle("SYSTEM", pException, pMessageCode, pParameters, pIdentificationProject);
    }

    public static void freeBusinessException(Exception pException, String pMessageCode, Hashtable pParameters, String pIdentificationProject) throws Exception {
        freeExceptionHandle("BUSINESS", pException, pMessageCode, pParameters, pIdentificationProject);
    }

    public static void freeNoHandleException(Exception pException, String pMessageCode, Hashtable pParameters, String pIdentificationProject) throws Exception {
        freeExceptionHandle("NOHANDLE", pException, pMessageCode, pParameters, pIdentificationProject);
    }

    public static void freeIntegrationException(Exception pException, String pMessageCode, Hashtable pParameters, String pIdentificationProject) throws Exception {
        freeExceptionHandle("INTEGRATION", pException, pMessageCode, pParameters, pIdentificationProject);
    }

    /**
     * Rethrows an exception that is already an ExceptionPrincipal unchanged, so a handled error
     * keeps its original type and code as it passes up through several catch blocks. Anything else
     * is printed and wrapped in the requested type, with the table turned into inputs. pException
     * must be non-null here, since printStackTrace is called on it directly.
     */
    private static void freeExceptionHandle(String pTypeException, Exception pException, String pMessageCode, Hashtable pParameters, String pIdentificationProject) throws Exception {
        ExceptionPrincipal oExceptionHandle = null;
        if (isExceptionHandle(pException)) {
            throw pException;
        } else {
            pException.printStackTrace();
            ExceptionInputsVO oExceptionInputsVO = transformParametersToInputsException(pParameters);
            if (pTypeException.equals("SYSTEM")) {
                oExceptionHandle = createSystemException(pMessageCode, oExceptionInputsVO, pException, pIdentificationProject);
            }

            if (pTypeException.equals("NOHANDLE")) {
                oExceptionHandle = createNoHandleException(pMessageCode, oExceptionInputsVO, pException, pIdentificationProject);
            }

            if (pTypeException.equals("BUSINESS")) {
                oExceptionHandle = createBusinessException(pMessageCode, oExceptionInputsVO, pException, pIdentificationProject);
            }

            if (pTypeException.equals("PRESENTATION")) {
                oExceptionHandle = createPresentationException(pMessageCode, oExceptionInputsVO, pException,  pIdentificationProject);
            }

            if (pTypeException.equals("INTEGRATION")) {
                oExceptionHandle = createIntegrationException(pMessageCode, oExceptionInputsVO, pException, pIdentificationProject);
            }

            // Every caller in this class passes one of the five known codes, so a wrapper is
            // always set; an unknown code would leave it null, and throwing null raises
            // NullPointerException.
            throw oExceptionHandle;
        }
    }

    /**
     * Same flow as freeExceptionHandle, but it logs before throwing and accepts a null cause,
     * which is then stored in the new exception as null.
     */
    private static void freeExceptionHandleLogging(String pTypeException, Exception pException, String pMessageCode, Hashtable pParameters, String pIdentificationProject, String pMethodName, String pComponentName, int pTier, long pApplicationId) throws Exception {
        ExceptionPrincipal oExceptionHandle = null;
        // Replaces a null table with an empty one; transformParametersToInputsException also
        // accepts null, so either way the result is an empty input set.
        if (pParameters == null) {
            pParameters = new Hashtable();
        }

        // An already handled exception is logged through the integration-tier call whatever pTier
        // holds, then rethrown unchanged without wrapping.
        if (isExceptionHandle(pException)) {
            LoggingUtil.addIntegrationTierWithLogging_Exception(pApplicationId, (ExceptionPrincipal) pException, pIdentificationProject,pMethodName, pComponentName);
            throw pException;
        }

        if (pException != null) {
            pException.printStackTrace();
        }

        ExceptionInputsVO oExceptionInputsVO = transformParametersToInputsException(pParameters);
        if (pTypeException.equals("SYSTEM")) {
            oExceptionHandle = createSystemException(pMessageCode, oExceptionInputsVO, pException, pIdentificationProject);
        }

        if (pTypeException.equals("NOHANDLE")) {
            oExceptionHandle = createNoHandleException(pMessageCode, oExceptionInputsVO, pException,pIdentificationProject);
        }

        if (pTypeException.equals("BUSINESS")) {
            oExceptionHandle = createBusinessException(pMessageCode, oExceptionInputsVO, pException,  pIdentificationProject);
        }

        if (pTypeException.equals("PRESENTATION")) {
            oExceptionHandle = createPresentationException(pMessageCode, oExceptionInputsVO, pException,pIdentificationProject);
        }

        if (pTypeException.equals("INTEGRATION")) {
            oExceptionHandle = createIntegrationException(pMessageCode, oExceptionInputsVO, pException, pIdentificationProject);
        }

        // Tier 1 logs as presentation, 2 as business and 3 as integration; any other tier value
        // skips logging, but the wrapper is still thrown below.
        if (2 == pTier) {
            LoggingUtil.addBusinessTierWithLogging_Exception(pApplicationId, oExceptionHandle,pIdentificationProject, pMethodName, pComponentName);
        }

        if (1 == pTier) {
            LoggingUtil.addPresentationTierWithLogging_Exception(pApplicationId,oExceptionHandle, pIdentificationProject, pMethodName, pComponentName);
        }

        if (3 == pTier) {
            LoggingUtil.addIntegrationTierWithLogging_Exception(pApplicationId,   oExceptionHandle, pIdentificationProject, pMethodName, pComponentName);
        }

        throw oExceptionHandle;
    }
}
