/*
 * Converts epoch-second timestamps and "yyyy-MM-dd HH:mm:ss" strings into relative descriptions,
 * parses such strings to seconds, and formats a remaining duration as HH:mm:ss. Both description
 * methods use the same ladder: a gap over four days shows the date, then whole days, hours or
 * minutes ago, and otherwise "刚刚". All arithmetic is in seconds; Date objects are built by
 * multiplying back by 1000.
 */
package com.welrora.shanghaibags.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    private static final String TAG = "TimeUtil";

    private static final int YEAR = 365 * 24 * 60 * 60;// 年
    private static final int MONTH = 30 * 24 * 60 * 60;// 月
    private static final int DAY = 24 * 60 * 60;// 天
    private static final int HOUR = 60 * 60;// 小时
    private static final int MINUTE = 60;// 分钟

    public static final String YEAR_MINUTE = "yyyy-MM-dd HH:mm";

    /**
     * 把秒数转换为描述字串。例如当前时间为2001-01-03 4:05:59时，传入时间2001-01-01 0:0:0时，转换为描述字串"2天前"。
     */
    public static String getDescriptionTime(long time) {
        return getDescriptionTime(time, 0);
    }

    /**
     * 把秒数转换为描述字串。例如当前时间为2001-01-03 4:05:59时，传入时间2001-01-01 0:0:0时，转换为描述字串"2天前"。
     *
     * @param time        需要转换的时间
     * @param currentTime 当前时间，为0时取系统时间
     */
    public static String getDescriptionTime(long time, long currentTime) {
        long curTime = System.currentTimeMillis();
        long appointTime;
        // Both arguments are epoch seconds; a currentTime of 0 means use the system clock,
        // converted from milliseconds.
        if (currentTime == 0) {
            curTime = curTime / 1000;
            appointTime = time;
        } else {
            curTime = currentTime;
            appointTime = time;
        }

        StringBuilder timeDescription = new StringBuilder();
        long coupleTime = curTime - appointTime;

        // Boundaries are strict, so exactly 86400 s falls to the hour branch and prints "24小时前".
        // In the javadoc example the gap is 187559 s, and 187559 / 86400 = 2 gives "2天前". A future
        // time gives a negative gap and ends on "刚刚".
        if (coupleTime > DAY * 4) {
            timeDescription.append(dateToString(new Date(time * 1000), "yyyy-MM-dd"));
        } else if (coupleTime > DAY) {
            timeDescription.append(coupleTime / DAY).append("天前");
        } else if (coupleTime > HOUR) {
            timeDescription.append(coupleTime / HOUR).append("小时前");
        } else if (coupleTime > MINUTE) {
            timeDescription.append(coupleTime / MINUTE).append("分钟前");
        } else {
            timeDescription.append("刚刚");
        }
        return timeDescription.toString();
    }

    /**
     * 把时间格式字符串转化成描述时间字符串
     */
    public static String getDescriptionTime(String time) {
        // A string that fails to parse yields 0, so the gap reaches back to the epoch and the
        // epoch date is printed.
        long seconds = getTime(time);

        long curTime = System.currentTimeMillis() / 1000;

        StringBuilder timeDescription = new StringBuilder();
        long coupleTime = curTime - seconds;

        if (coupleTime > DAY * 4) {
            timeDescription.append(dateToString(new Date(seconds * 1000), "yyyy-MM-dd"));
        } else if (coupleTime > DAY) {
            timeDescription.append(coupleTime / DAY).append("天前");
        } else if (coupleTime > HOUR) {
            timeDescription.append(coupleTime / HOUR).append("小时前");
        } else if (coupleTime > MINUTE) {
            timeDescription.append(coupleTime / MINUTE).append("分钟前");
        } else {
            timeDescription.append("刚刚");
        }
        return timeDescription.toString();
    }

    /**
     * 将时间格式字符转化为秒，解析失败时返回0
     *
     * @param time 时间格式为yyyy-MM-dd HH:mm:ss
     */
    public static long getTime(String time) {
        long seconds = 0;
        // Parsing uses the default time zone, so the same string maps to different epoch seconds
        // in different zones.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
        try {
            date = formatter.parse(time);
            seconds = date.getTime() / 1000;
        } catch (ParseException e) {
        }
        return seconds;
    }

    /**
     * 截止时间减去当前时间（所剩的时间）
     *
     * @param currentTime 毫秒
     * @param expireTime  毫秒
     */
    public static String getCountdownTime(long currentTime, long expireTime) {
        currentTime /= 1000;
        expireTime /= 1000;
        long time = expireTime - currentTime;
        if (time >= 0) {
            // Inputs are truncated to whole seconds first, and hours are not capped at 24: 3725 s
            // gives "01:02:05" and 90000 s gives "25:00:00".
            long hour = time / HOUR;
            long minute = (time - hour * HOUR) / MINUTE;
            long second = time - hour * HOUR - minute * MINUTE;
            return String.format("%02d:%02d:%02d", hour, minute, second);
        }
        return "00:00:00";
    }

    public static String dateToString(Date data, String formatStyle) {
        SimpleDateFormat format = new SimpleDateFormat(formatStyle);
        return format.format(data);
    }

}
