package com.sytenix.comun.util.date;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Every method works in the JVM default time zone, through Calendar.getInstance().
 */
public class DateUtil {

	/**
	 * Retornar una fecha como un Entero Largo.
	 *
	 * @param  Fecha  Fecha
	 * @return  Valor de la fecha en Largo
	 */
	public static long getFechaComoLong(Date Fecha) {
		return Fecha.getTime();
	}
	/**
	 * Retornar la fecha actual.
	 *
	 * @return  Fecha actual
	 */
	public static Date getFecha() {
		return new Timestamp(System.currentTimeMillis());
	}

	/**
	 * Retornar una fecha formateada.
	 *
	 * @param  Fecha  Fecha Timestamp
	 * @param  FORMAT  Formato de retorno de la fecha
	 * @return  Fecha con el formato indicado
	 */
	public static String getFechaFormateada(Timestamp Fecha, String FORMAT) {
		// A new SimpleDateFormat per call, since instances are not safe to share across threads.
		DateFormat formatter = new SimpleDateFormat(FORMAT);
		return formatter.format(Fecha);
	}

	/**
	 * Retornar una fecha formateada.
	 *
	 * @param  Fecha  Fecha
	 * @param  FORMAT  Formato de retorno de la fecha
	 * @return  Fecha con el formato indicado
	 */
	public static String getFechaFormateada(Date Fecha, String FORMAT) {

		DateFormat formatter = new SimpleDateFormat(FORMAT);
		return formatter.format(Fecha);
	}

	/**
	 * Retornar una fecha segun un formato definido.
	 *
	 * @param  sFecha  Fecha en Formato de String
	 * @param  FORMAT  Formato de la fecha recibida
	 * @return  Fecha, o null si el formato no es reconocido
	 */
	public static Date getFecha(String sFecha, String FORMAT) {

		// Stays null when FORMAT equals none of the patterns below. The match is exact, so a
		// pattern must equal a DateConstant value.
		Date Result = null;
		int dia, mes, anno, hora, minuto, segundo, centesima;
		Calendar utcTime = Calendar.getInstance();

		if (FORMAT.equals(DateConstant.FORMAT_DATE_YYYYMMDD)) {
			// Fields are cut by fixed position, so short input throws
			// StringIndexOutOfBoundsException and non-digits throw NumberFormatException. A null
			// sFecha or FORMAT throws NullPointerException.
			sFecha = sFecha.trim();
			dia = Integer.parseInt(sFecha.substring(6, 8));
			mes = Integer.parseInt(sFecha.substring(4, 6));
			anno = Integer.parseInt(sFecha.substring(0, 4));

			// Zeroing first clears MILLISECOND, which the six-argument set leaves untouched.
			// Without it the current clock's milliseconds would leak into the result.
			utcTime.setTimeInMillis(0);
			// Calendar months are 0-based, hence mes - 1. Calendar is lenient, so day 31 of a
			// 30-day month rolls into the next month instead of failing.
			utcTime.set(anno, mes - 1, dia, 0, 0, 0);
			Result = new Timestamp(utcTime.getTimeInMillis());
		}

		if (FORMAT.equals(DateConstant.FORMAT_DATE_YYYYMMDDHHMMSS)) {
			sFecha = sFecha.trim();
			dia = Integer.parseInt(sFecha.substring(6, 8));
			mes = Integer.parseInt(sFecha.substring(4, 6));
			anno = Integer.parseInt(sFecha.substring(0, 4));
			hora = Integer.parseInt(sFecha.substring(8, 10));
			minuto = Integer.parseInt(sFecha.substring(10, 12));
			segundo = Integer.parseInt(sFecha.substring(12, 14));
			utcTime.setTimeInMillis(0);
			// The hour is set as HOUR_OF_DAY, so "15" means 15:00.
			utcTime.set(anno, mes - 1, dia, hora, minuto, segundo);
			Result = new Timestamp(utcTime.getTimeInMillis());
		}

		if (FORMAT.equals(DateConstant.FORMAT_SIMPLE_DATE)) {
			sFecha = sFecha.trim();

			dia = Integer.parseInt(sFecha.substring(0, 2));
			mes = Integer.parseInt(sFecha.substring(3, 5));
			anno = Integer.parseInt(sFecha.substring(6, 10));

			utcTime.setTimeInMillis(0);
			utcTime.set(anno, mes - 1, dia, 0, 0, 0);
			Result = new Timestamp(utcTime.getTimeInMillis());
		}

		if (FORMAT.equals(DateConstant.FORMAT_SIMPLE_DATE_TIME)) {
			sFecha = sFecha.trim();

			dia = Integer.parseInt(sFecha.substring(0, 2));
			mes = Integer.parseInt(sFecha.substring(3, 5));
			anno = Integer.parseInt(sFecha.substring(6, 10));
			// Even with the hh pattern, the parsed hour goes to HOUR_OF_DAY, so 15 is read as
			// 15:00, not rejected.
			hora = Integer.parseInt(sFecha.substring(11, 13));
			minuto = Integer.parseInt(sFecha.substring(14, 16));
			segundo = Integer.parseInt(sFecha.substring(17, 19));
			utcTime.setTimeInMillis(0);
			utcTime.set(anno, mes - 1, dia, hora, minuto, segundo);
			Result = new Timestamp(utcTime.getTimeInMillis());
		}

		if (FORMAT.equals(DateConstant.FORMAT_SIMPLE_DATE_YYYY_MM_DD)) {

			sFecha = sFecha.trim();

			// The day runs to the end of the string, so trailing text after it makes parseInt
			// fail.
			dia = Integer.parseInt(sFecha.substring(8, sFecha.length()));
			mes = Integer.parseInt(sFecha.substring(5, 7));
			anno = Integer.parseInt(sFecha.substring(0, 4));

			utcTime.setTimeInMillis(0);
			utcTime.set(anno, mes - 1, dia, 0, 0, 0);
			Result = new Timestamp(utcTime.getTimeInMillis());
		}

		if (FORMAT.equals(DateConstant.FORMAT_SIMPLE_DATE_DD_MM_YYYY)) {

			sFecha = sFecha.trim();
			dia = Integer.parseInt(sFecha.substring(0, 2));
			mes = Integer.parseInt(sFecha.substring(3, 5));
			anno = Integer.parseInt(sFecha.substring(6, sFecha.length()));

			utcTime.setTimeInMillis(0);
			utcTime.set(anno, mes - 1, dia, 0, 0, 0);
			Result = new Timestamp(utcTime.getTimeInMillis());
		}

		if (FORMAT.equals(DateConstant.FORMAT_DATE_YYYYMMDDHHMMSSCC)) {
			sFecha = sFecha.trim();
			dia = Integer.parseInt(sFecha.substring(6, 8));
			mes = Integer.parseInt(sFecha.substring(4, 6));
			anno = Integer.parseInt(sFecha.substring(0, 4));
			hora = Integer.parseInt(sFecha.substring(8, 10));
			minuto = Integer.parseInt(sFecha.substring(10, 12));
			segundo = Integer.parseInt(sFecha.substring(12, 14));
			// The digits after position 14 are hundredths of a second, set as ten milliseconds
			// each. "50" gives 500 ms.
			centesima = Integer.parseInt(sFecha.substring(14, sFecha.length()));
			utcTime.setTimeInMillis(0);
			utcTime.set(anno, mes - 1, dia, hora, minuto, segundo);
			utcTime.set(Calendar.MILLISECOND, centesima * 10);
			Result = new Timestamp(utcTime.getTimeInMillis());
		}
		return Result;
	}

	/**
	 * Retornar la fecha con x dias.
	 *
	 * @param  fecha Fecha base
	 * @param  nroDias nro de dias adicionales
	 * @return  Fecha con los dias agregados
	 */
	public static Date getFechaxDias(Date fecha, int nroDias) {
		Calendar utcTime = Calendar.getInstance();
		utcTime.setTime(fecha);
		// A negative nroDias moves back. Month and year carry over as needed.
		utcTime.add(Calendar.DAY_OF_MONTH, nroDias);
		return new Timestamp(utcTime.getTime().getTime());
	}

	/**
	 * Retornar una fecha a partir de dia, mes y anno.
	 *
	 * @param  Dia  Dia
	 * @param  Mes  Mes
	 * @param  Anno  Anno
	 * @return  Fecha
	 */
	public static Date getFecha(int Dia, int Mes, int Anno) {
		Timestamp Result = null;
		Calendar utcTime = Calendar.getInstance();
		utcTime.setTimeInMillis(0);
		utcTime.set(Anno, Mes - 1, Dia, 0, 0, 0);
		Result = new Timestamp(utcTime.getTimeInMillis());
		return Result;
	}

	/**
	 * Retornar el mayor dia de un mes y ano indicado
	 *
	 * @param Mes Mes
	 * @param Anno Anno
	 * @return Mayor dia del mes
	 */
	public static int getMayorDiaMes(int Mes, int Anno) {
		int result = 0;
		Calendar utcTime = Calendar.getInstance();
		// Mes is 1-12. The result follows leap years: February gives 29 in a leap year and 28
		// otherwise.
		utcTime.setTimeInMillis(0);
		utcTime.set(Anno, Mes - 1, 1, 0, 0, 0);
		result = utcTime.getActualMaximum(Calendar.DAY_OF_MONTH);
		return result;
	}

	/**
	 * Retornar el dia de una fecha
	 *
	 * @param Fecha Fecha en Formato Date
	 * @return Dia
	 */
	public static int getDia(Date Fecha) {
		int result = 0;
		Calendar utcTime = Calendar.getInstance();
		utcTime.setTime(Fecha);
		result = utcTime.get(Calendar.DAY_OF_MONTH);
		return result;
	}

	/**
	 * Retornar el mes a partir de una fecha
	 *
	 * @param Fecha Fecha en formato Date
	 * @return Mes
	 */
	public static int getMes(Date Fecha) {
		int result = 0;
		Calendar utcTime = Calendar.getInstance();
		utcTime.setTime(Fecha);
		result = utcTime.get(Calendar.MONTH) + 1;
		return result;
	}

	/**
	 * Retornar el ano a partir de una fecha
	 *
	 * @param Fecha Fecha
	 * @return Anno
	 */
	public static int getAnno(Date Fecha) {
		int result = 0;
		Calendar utcTime = Calendar.getInstance();
		utcTime.setTime(Fecha);
		result = utcTime.get(Calendar.YEAR);
		return result;
	}

	/**
	 * Retornar la hora (formato de 12 horas) a partir de una fecha
	 *
	 * @param Fecha
	 *            Fecha
	 * @return Hora
	 */
	public static int getHora(Date Fecha) {
		int result = 0;
		Calendar utcTime = Calendar.getInstance();
		utcTime.setTime(Fecha);
		// HOUR is the 12-hour field (0-11), so 15:00 gives 3 and noon gives 0. Use
		// HOUR_OF_DAY for 0-23.
		result = utcTime.get(Calendar.HOUR);
		return result;
	}

	/**
	 * Retorna los minutos
	 *
	 * @param Fecha Fecha
	 * @return Minuto
	 */
	public static int getMinuto(Date Fecha) {
		int result = 0;
		Calendar utcTime = Calendar.getInstance();
		utcTime.setTime(Fecha);
		result = utcTime.get(Calendar.MINUTE);
		return result;
	}

	/**
	 * Retorna los segundos
	 *
	 * @param Fecha
	 *            Fecha
	 * @return Segundo
	 */
	public static int getSegundo(Date Fecha) {
		int result = 0;
		Calendar utcTime = Calendar.getInstance();
		utcTime.setTime(Fecha);
		result = utcTime.get(Calendar.SECOND);
		return result;
	}

	/**
	 * Retorna el nombre del dia de la semana
	 *
	 * @param fecha Fecha a evaluar
	 * @param pIdioma Idioma para el dia de la semana
	 * @return Nombre del dia, o null si el idioma no es soportado
	 */
	public static String getNombreDia(Date fecha, int pIdioma) {
		String result = null;
		int Day;
		Calendar utcTime = Calendar.getInstance();
		utcTime.setTime(fecha);
		// DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday). Names here are upper case without accents,
		// unlike getFechaActualSistema.
		Day = utcTime.get(Calendar.DAY_OF_WEEK);
		if (pIdioma == DateConstant.IDIOMA_ESPANOL) {
			if (Day == Calendar.SUNDAY)
				result = "DOMINGO";
			if (Day == Calendar.MONDAY)
				result = "LUNES";
			if (Day == Calendar.TUESDAY)
				result = "MARTES";
			if (Day == Calendar.WEDNESDAY)
				result = "MIERCOLES";
			if (Day == Calendar.THURSDAY)
				result = "JUEVES";
			if (Day == Calendar.FRIDAY)
				result = "VIERNES";
			if (Day == Calendar.SATURDAY)
				result = "SABADO";
		}
		return result;
	}

	/**
	 * Validar si la fecha de referencia es mayor que otra fecha
	 *
	 * @param pFechaRefencia Fecha de referencia
	 * @param pFechaNueva Fecha de evalucion
	 * @return true en caso de que la fecha de referencia es mayor que la de
	 *         evaluacion, de lo contrario false
	 */
	public static boolean esMayorQue(Date pFechaRefencia, Date pFechaNueva) {
		// Strict comparison: equal instants give false. A null pFechaNueva gives false, while a
		// null pFechaRefencia throws NullPointerException in setTime.
		boolean result = false;
		Calendar utcTime = Calendar.getInstance();
		utcTime.setTime(pFechaRefencia);
		if (pFechaNueva != null && utcTime.getTimeInMillis() > pFechaNueva.getTime())
			result = true;
		return result;
	}

	/**
	 * Validar si una fecha es menor a la fecha a otra
	 *
	 * @param pFechaRefencia Fecha de referencia
	 * @param pFechaNueva Fecha a evaluar
	 * @return true en caso de que la fecha de referencia a menor a la de
	 *         evaluian, de lo contrario false
	 */
	public static boolean esMenorQue(Date pFechaRefencia, Date pFechaNueva) {
		// Same rules as esMayorQue: strict, false on null pFechaNueva.
		boolean result = false;
		Calendar utcTime = Calendar.getInstance();
		utcTime.setTime(pFechaRefencia);
		if (pFechaNueva != null && utcTime.getTimeInMillis() < pFechaNueva.getTime())
			result = true;
		return result;
	}

	/**
	 * Obtenes la fecha actual del sistema
	 *
	 * @param fecha no se utiliza
	 * @return Fecha actual en texto
	 */
	public static String getFechaActualSistema(String fecha) {
		// Uses the current time. The fecha argument is ignored.
		Calendar cal = Calendar.getInstance();

		String sDia = null;
		String sMes = null;

		int diaSemana = 0;
		int diaMes = 0;
		int mes = 0;
		int anno = 0;

		final int DOMINGO = 1;
		final int LUNES = 2;
		final int MARTES = 3;
		final int MIERCOLES = 4;
		final int JUEVES = 5;
		final int VIERNES = 6;
		final int SABADO = 7;

		final int ENERO = 0;
		final int FEBRERO = 1;
		final int MARZO = 2;
		final int ABRIL = 3;
		final int MAYO = 4;
		final int JUNIO = 5;
		final int JULIO = 6;
		final int AGOSTO = 7;
		final int SEPTIEMBRE = 8;
		final int OCTUBRE = 9;
		final int NOVIEMBRE = 10;
		final int DICIEMBRE = 11;

		diaSemana = cal.get(Calendar.DAY_OF_WEEK);
		diaMes = cal.get(Calendar.DATE);
		// MONTH is 0-based, which is why the month constants below start at ENERO = 0.
		mes = cal.get(Calendar.MONTH);
		anno = cal.get(Calendar.YEAR);

		switch (diaSemana) {
		case DOMINGO:
			sDia = "Domingo";
			break;
		case LUNES:
			sDia = "Lunes";
			break;
		case MARTES:
			sDia = "Martes";
			break;
		case MIERCOLES:
			sDia = "Miércoles";
			break;
		case JUEVES:
			sDia = "Jueves";
			break;
		case VIERNES:
			sDia = "Viernes";
			break;
		case SABADO:
			sDia = "Sábado";
			break;
		}

		switch (mes) {
		case ENERO:
			sMes = "Enero";
			break;
		case FEBRERO:
			sMes = "Febrero";
			break;
		case MARZO:
			sMes = "Marzo";
			break;
		case ABRIL:
			sMes = "Abril";
			break;
		case MAYO:
			sMes = "Mayo";
			break;
		case JUNIO:
			sMes = "Junio";
			break;
		case JULIO:
			sMes = "Julio";
			break;
		case AGOSTO:
			sMes = "Agosto";
			break;
		case SEPTIEMBRE:
			sMes = "Septiembre";
			break;
		case OCTUBRE:
			sMes = "Octubre";
			break;
		case NOVIEMBRE:
			sMes = "Noviembre";
			break;
		case DICIEMBRE:
			sMes = "Diciembre";
			break;
		}

		// Produces "<Día> <n> de <Mes> del <año>". The day of month is not zero-padded.
		return sDia + " " + diaMes + " de " + sMes + " del " + anno;
	}

	/**
	 * Obtiene la fecha completa en texto a partir de una fecha
	 *
	 * @param fecha Fecha a describir
	 * @return Fecha completa en texto
	 */
	public static String getFechaCompleta(Timestamp fecha) {
		Calendar cal = Calendar.getInstance();
		// A null fecha throws NullPointerException. The text format is the same as
		// getFechaActualSistema.
		cal.setTimeInMillis(fecha.getTime());

		String sDia = null;
		String sMes = null;

		int diaSemana = 0;
		int diaMes = 0;
		int mes = 0;
		int anno = 0;

		final int DOMINGO = 1;
		final int LUNES = 2;
		final int MARTES = 3;
		final int MIERCOLES = 4;
		final int JUEVES = 5;
		final int VIERNES = 6;
		final int SABADO = 7;

		final int ENERO = 0;
		final int FEBRERO = 1;
		final int MARZO = 2;
		final int ABRIL = 3;
		final int MAYO = 4;
		final int JUNIO = 5;
		final int JULIO = 6;
		final int AGOSTO = 7;
		final int SEPTIEMBRE = 8;
		final int OCTUBRE = 9;
		final int NOVIEMBRE = 10;
		final int DICIEMBRE = 11;

		diaSemana = cal.get(Calendar.DAY_OF_WEEK);
		diaMes = cal.get(Calendar.DATE);
		mes = cal.get(Calendar.MONTH);
		anno = cal.get(Calendar.YEAR);

		switch (diaSemana) {
		case DOMINGO:
			sDia = "Domingo";
			break;
		case LUNES:
			sDia = "Lunes";
			break;
		case MARTES:
			sDia = "Martes";
			break;
		case MIERCOLES:
			sDia = "Miércoles";
			break;
		case JUEVES:
			sDia = "Jueves";
			break;
		case VIERNES:
			sDia = "Viernes";
			break;
		case SABADO:
			sDia = "Sábado";
			break;
		}

		switch (mes) {
		case ENERO:
			sMes = "Enero";
			break;
		case FEBRERO:
			sMes = "Febrero";
			break;
		case MARZO:
			sMes = "Marzo";
			break;
		case ABRIL:
			sMes = "Abril";
			break;
		case MAYO:
			sMes = "Mayo";
			break;
		case JUNIO:
			sMes = "Junio";
			break;
		case JULIO:
			sMes = "Julio";
			break;
		case AGOSTO:
			sMes = "Agosto";
			break;
		case SEPTIEMBRE:
			sMes = "Septiembre";
			break;
		case OCTUBRE:
			sMes = "Octubre";
			break;
		case NOVIEMBRE:
			sMes = "Noviembre";
			break;
		case DICIEMBRE:
			sMes = "Diciembre";
			break;
		}

		return sDia + " " + diaMes + " de " + sMes + " del " + anno;
	}
}
