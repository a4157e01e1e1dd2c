/*
 * Converts numeric text to int, dropping decimals; null gives 0.
 */
package com.zalvavex.market.util;

/**
 * 字符转换类
 */
public class StringUtil {
    /**
     * 格式转换
     */
    public static int stringToInt(String obj) {
        return obj == null ? 0 : (int) Float.parseFloat(obj);
    }
}
