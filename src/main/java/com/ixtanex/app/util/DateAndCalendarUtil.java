/*
 * Formats dates for the chart screens' labels and request parameters, and finds the bounds of a
 * date's week (Monday to Sunday) and month. Each method makes its own SimpleDateFormat or
 * Calendar, so nothing is shared between calls. The Calendar uses the default time zone. The
 * bounds keep the time of day of the given date. getLastDayOfWeek builds on getFirstDayOfWeek.
 */
package com.ixtanex.app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 图表页的日期计算与显示格式(周从周一到周日)
 */
public class DateAndCalendarUtil {

    //2020年01月05日
    public static String dayFormat(Date date) {
        return new SimpleDateFormat("yyyy年MM月dd日").format(date);
    }

    //2020-01-05, 请求参数
    public static String dayFormatNoChinese(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    //01月06日-01月12日
    public static String weekFormatNew(Date startDate, Date endDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        return sdf.format(startDate) + "-" + sdf.format(endDate);
    }

    //2020年01月
    public static String monthFormat(Date date) {
        return new SimpleDateFormat("yyyy年MM月").format(date);
    }

    //2020年
    public static String yearFormat(Date date) {
        return new SimpleDateFormat("yyyy年").format(date);
    }

    //08:30
    public static String hourAndMiniteFormat(Date date) {
        return new SimpleDateFormat("HH:mm").format(date);
    }

    //前一天, yyyy-MM-dd
    public static String getYesterday(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar.add carries over month and year ends, so 2020-01-01 gives "2019-12-31".
        c.add(Calendar.DATE, -1);
        return dayFormatNoChinese(c.getTime());
    }

    //所在周的周一
    public static Date getFirstDayOfWeek(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so (d + 5) % 7 is the number of days
        // since Monday. Monday (2) steps back 0 days, Saturday (7) steps back 5, and Sunday (1)
        // steps back 6, which makes Sunday the end of the week.
        c.add(Calendar.DATE, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        return c.getTime();
    }

    //所在周的周日
    public static Date getLastDayOfWeek(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(getFirstDayOfWeek(date));
        c.add(Calendar.DATE, 6);
        return c.getTime();
    }

    //所在月的1号
    public static Date getFirstDayOfMonth(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTime();
    }

    //所在月的最后一天
    public static Date getLastDayOfMonth(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // The actual maximum follows the month and leap year: any day of February 2020 gives the
        // 29th.
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return c.getTime();
    }
}
