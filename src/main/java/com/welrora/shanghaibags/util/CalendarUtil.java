package com.welrora.shanghaibags.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Month arithmetic for the history calendar.
 */
public class CalendarUtil {

    /**
     * The month of today, e.g. 2024年03月.
     */
    public static String getNowDate() {
        return getLastOrNextDate(new Date(), 0, "yyyy年MM月");
    }

    /**
     * The date that lies the given number of months before (negative) or after the date, in the
     * pattern: from 2024-03-15, -1 and "MM月" give 02月; 10 and "yyyy年MM月" give 2025年01月.
     */
    public static String getLastOrNextDate(Date date, int months, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, months);
        return new SimpleDateFormat(pattern).format(calendar.getTime());
    }
}
