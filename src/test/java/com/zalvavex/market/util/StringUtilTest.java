package com.zalvavex.market.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringUtilTest {

	@Test
	public void numberTextIsTruncatedAndNullIsZero() {
		assertEquals(3, StringUtil.stringToInt("3.9"));
		assertEquals(0, StringUtil.stringToInt(null));
	}
}
