/*
 * Returns today's date from the default calendar as a year-month-day string, with month and day
 * zero-padded to two digits.
 */
package com.zalvavex.market.util;

import java.util.Calendar;

/**
 * 常用方法储放类
 */
public class DateUtil {

    /**
     * 获取时间
     * @return 时间显示格式：yyyy-mm-dd
     */
    public static String formatDate(){
        StringBuilder strBuilder = new StringBuilder();
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        // Calendar months count from zero, so one is added; March reads 2 and becomes 3.
        int currentMonth = calendar.get(Calendar.MONTH)+1;
        int currentDay = calendar.get(Calendar.DATE);
        strBuilder.append(currentYear + "-");
        // Single-digit values get a leading zero, so month 3 becomes 03.
        if(currentMonth<10)
            strBuilder.append("0"+currentMonth).append( "-");
        else
            strBuilder.append(currentMonth).append( "-");
        if(currentDay<10)
            strBuilder.append("0"+currentDay);
        else
            strBuilder.append(currentDay);
        return strBuilder.toString();
    }
}
