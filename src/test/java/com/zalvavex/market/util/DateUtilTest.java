package com.zalvavex.market.util;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

public class DateUtilTest {

	@Test
	public void todayIsPaddedYearMonthDay() {
		Calendar today = Calendar.getInstance();
		assertEquals(String.format("%04d-%02d-%02d", today.get(Calendar.YEAR),
				today.get(Calendar.MONTH) + 1, today.get(Calendar.DATE)), DateUtil.formatDate());
	}
}
