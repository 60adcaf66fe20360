package com.sytenix.comun.util.date;

/**
 * Define algunos formatos de Fecha utilizados internamente.
 *
 */
public interface DateConstant {

    /**
     * Formato para fecha Tipo Simple. dd/MM/yyyy.
     */
    public static final String FORMAT_SIMPLE_DATE = "dd/MM/yyyy";
    /**
     * getFecha reads the day from index 8 to the end of the string, so a one-digit day is also
     * accepted for this pattern.
     */
    public static final String FORMAT_SIMPLE_DATE_YYYY_MM_DD = "yyyy-MM-dd";

    /**
     * Formato para fecha Tipo Simple con Hora. dd/MM/yyyy hh:mm:ss.
     */
    public static final String FORMAT_SIMPLE_DATE_TIME = "dd/MM/yyyy hh:mm:ss";
    /**
     * Formato para fecha Tipo Simple. yyyyMMdd.
     */
    public static final String FORMAT_DATE_YYYYMMDD = "yyyyMMdd";
    /**
     * Formato para fecha Tipo Simple con Hora. yyyyMMddHHmmss.
     */
    public static final String FORMAT_DATE_YYYYMMDDHHMMSS = "yyyyMMddHHmmss";
    /**
     * Hora.
     */
    public static final String HORA_FINAL_DIA = " 23:59:59";

    /**
     * Uses HH (0-23). FORMAT_SIMPLE_DATE_TIME uses hh (1-12) with no AM/PM marker, so 15:00
     * formats as 03 there.
     */
    public static final String FORMAT_SIMPLE_DATE_TIME_24H= "dd/MM/yyyy HH:mm:ss";

    /**
     * The only language getNombreDia answers for. Any other value yields null.
     */
    public static final int IDIOMA_ESPANOL = 1;

    /**
     * Formato para fecha Tipo Simple con Hora y centésimas de segundo. yyyyMMddHHmmssSS
     * (SimpleDateFormat escribe SS como milisegundos con al menos dos dígitos).
     */
    public static final String FORMAT_DATE_YYYYMMDDHHMMSSCC = "yyyyMMddHHmmssSS";

    /**
     * Formato para fecha Tipo Simple. dd-MM-yyyy. con guiones
     */
    public static final String FORMAT_SIMPLE_DATE_DD_MM_YYYY = "dd-MM-yyyy";
}
