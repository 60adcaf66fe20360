/*
 * Checks DateUtil parsing and formatting for each DateConstant format, calendar helpers such as
 * adding days, month length, weekday names and the hour, and the strict before/after comparisons.
 */
package com.sytenix.comun.util.date;

import static org.junit.Assert.*;

import java.sql.Timestamp;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

public class DateUtilTest {

	private static long fecha(int pAnno, int pMes, int pDia, int pHora, int pMinuto, int pSegundo) {
		// GregorianCalendar months start at zero, hence pMes - 1. The default time zone is used,
		// the same one the parsing is expected to use.
		return new GregorianCalendar(pAnno, pMes - 1, pDia, pHora, pMinuto, pSegundo).getTimeInMillis();
	}

	@Test
	public void getFechaConCadaFormato() {
		long lDia = fecha(2024, 3, 5, 0, 0, 0);
		long lHora = fecha(2024, 3, 5, 15, 4, 9);
		assertEquals(lDia, DateUtil.getFecha("20240305", DateConstant.FORMAT_DATE_YYYYMMDD).getTime());
		assertEquals(lHora, DateUtil.getFecha("20240305150409", DateConstant.FORMAT_DATE_YYYYMMDDHHMMSS).getTime());
		assertEquals(lDia, DateUtil.getFecha("05/03/2024", DateConstant.FORMAT_SIMPLE_DATE).getTime());
		assertEquals(lHora, DateUtil.getFecha("05/03/2024 15:04:09", DateConstant.FORMAT_SIMPLE_DATE_TIME).getTime());
		assertEquals(lDia, DateUtil.getFecha("2024-03-05", DateConstant.FORMAT_SIMPLE_DATE_YYYY_MM_DD).getTime());
		assertEquals(lDia, DateUtil.getFecha("05-03-2024", DateConstant.FORMAT_SIMPLE_DATE_DD_MM_YYYY).getTime());
		// The last two digits of the CC format are hundredths of a second: 50 adds 500 ms to the
		// whole-second time.
		assertEquals(lHora + 500, DateUtil.getFecha("2024030515040950", DateConstant.FORMAT_DATE_YYYYMMDDHHMMSSCC).getTime());
		assertTrue(DateUtil.getFechaFormateada(new Date(lHora), DateConstant.FORMAT_DATE_YYYYMMDDHHMMSSCC).startsWith("20240305150409"));
		// The text matches its own pattern, yet null is expected, so a pattern that is not one of
		// the DateConstant formats is not parsed.
		assertNull(DateUtil.getFecha("05.03.2024", "dd.MM.yyyy"));
	}

	@Test
	public void calculosDeCalendario() {
		// Adding one day to the last day of a month rolls into the next month and keeps the time
		// of day.
		Date dFecha = DateUtil.getFechaxDias(new Date(fecha(2024, 1, 31, 10, 0, 0)), 1);
		assertEquals(fecha(2024, 2, 1, 10, 0, 0), dFecha.getTime());
		assertEquals(29, DateUtil.getMayorDiaMes(2, 2024));
		assertEquals(28, DateUtil.getMayorDiaMes(2, 2023));
		assertEquals("MARTES", DateUtil.getNombreDia(new Date(fecha(2024, 3, 5, 0, 0, 0)), DateConstant.IDIOMA_ESPANOL));
		// Only the Spanish language constant has names; language 2 gives null.
		assertNull(DateUtil.getNombreDia(new Date(fecha(2024, 3, 5, 0, 0, 0)), 2));
		// 15:04 gives 3, so the hour is on a 12-hour clock.
		assertEquals(3, DateUtil.getHora(new Date(fecha(2024, 3, 5, 15, 4, 9))));
		assertEquals("Martes 5 de Marzo del 2024", DateUtil.getFechaCompleta(new Timestamp(fecha(2024, 3, 5, 15, 4, 9))));
	}

	@Test
	public void comparacionesEstrictas() {
		Date dAntes = new Date(1000);
		Date dDespues = new Date(2000);
		assertTrue(DateUtil.esMayorQue(dDespues, dAntes));
		assertFalse(DateUtil.esMayorQue(dDespues, new Date(2000)));
		// Both comparisons are strict: equal instants give false, and a null second date gives
		// false rather than an exception.
		assertFalse(DateUtil.esMayorQue(dDespues, null));
		assertTrue(DateUtil.esMenorQue(dAntes, dDespues));
		assertFalse(DateUtil.esMenorQue(dAntes, new Date(1000)));
		assertFalse(DateUtil.esMenorQue(dAntes, null));
	}
}
