/*
 * Calendar helpers for a leap-year test, the number of days in a month, and the weekday of a
 * month's first day; the last two also keep their result in instance fields.
 */
package com.welrora.shanghaibags.util;

import java.util.Calendar;

public class SpecialCalendarUtil {

    private int daysOfMonth = 0; //某月的天数
    private int dayOfWeek = 0; //具体某一天是星期几

    public SpecialCalendarUtil() {

    }

    /**
     * 判断是否为闰年
     */
    public boolean isLeapYear(int year) {

        // Century years must be divisible by 400: 1900 gives false, while 2000 and 2024 give true.
        return ((year % 100 == 0 && year % 400 == 0) || (year % 100 != 0 && year % 4 == 0));
    }

    /**
     * 得到某月有多少天数
     */
    public int getDaysOfMonth(boolean isLeapyear, int month) {
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                daysOfMonth = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                daysOfMonth = 30;
                break;
            case 2:
                daysOfMonth = isLeapyear ? 29 : 28;
                break;
            // A month outside 1–12 leaves daysOfMonth unchanged, returning the previous result, or
            // 0 on a new instance.
            default:
                break;
        }
        return daysOfMonth;
    }

    /**
     * 指定某年中的某月的第一天是星期几
     */
    public int getWeekdayOfMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(year, month - 1, 1);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so this yields 0 for Sunday through 6 for
        // Saturday; the 1-based month is shifted to Calendar's 0-based month.
        dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
        return dayOfWeek;
    }
}
