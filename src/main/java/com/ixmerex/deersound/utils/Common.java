/*
 * Builds day, hour and minute wheel lists for picking a time inside a TimeRange, and parses the
 * chosen strings back into a Date. Lists are full (00–23, 00–59) except on the start or end day
 * and hour, where they stop at the boundary. The by-day and by-day-hour builders read the selected
 * items of the wheels above them.
 */
package com.ixmerex.deersound.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 截止时间滚轮的数据：日期 "yyyy-MM-dd"，小时 "HH点"，分钟 "mm分"，范围由 TimeRange 限定
 */
public class Common {
    private static final String DAY_FORMAT = "yyyy-MM-dd";

    public static ArrayList<String> buildDays(TimeRange range) {
        ArrayList<String> days = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat(DAY_FORMAT, Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(range.getStart_time());
        String last = format.format(range.getEnd_time());
        // Days advance one at a time until the formatted end day matches, so start must not be
        // after end or the loop never ends. A start late one evening and an end the next morning
        // give two entries.
        while (true) {
            String day = format.format(calendar.getTime());
            days.add(day);
            if (day.equals(last)) {
                break;
            }
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        return days;
    }

    public static ArrayList<String> buildHourListStart(TimeRange range) {
        // Hours for the start day run from the start hour to 23, or only to the end hour when both
        // ends fall on the same day.
        return hours(isSameDay(range.getStart_time(), range.getEnd_time()), range, field(range.getStart_time(), Calendar.HOUR_OF_DAY));
    }

    public static ArrayList<String> buildMinuteListStart(TimeRange range) {
        return minutes(range, range.getStart_time(), field(range.getStart_time(), Calendar.HOUR_OF_DAY));
    }

    /**
     * 所选日期的小时：第一天从当前小时开始，最后一天到截止小时为止
     */
    public static List<String> buildHoursByDay(WheelView day, TimeRange range) {
        Date dayDate = parse(DAY_FORMAT, day.getSelectedItem());
        // With a range from 22:10 to 03:40 the next day, the first day gives 22点 and 23点, and the
        // second day gives 00点 to 03点.
        int from = isSameDay(dayDate, range.getStart_time()) ? field(range.getStart_time(), Calendar.HOUR_OF_DAY) : 0;
        return hours(isSameDay(dayDate, range.getEnd_time()), range, from);
    }

    /**
     * 所选日期和小时的分钟：当前小时从当前分钟开始，截止小时到截止分钟为止
     */
    public static List<String> buildMinutesByDayHour(WheelView day, WheelView hour, TimeRange range) {
        Date dayDate = parse(DAY_FORMAT, day.getSelectedItem());
        // number keeps only the digits, so 03点 reads as 3.
        int hourValue = number(hour.getSelectedItem());
        return minutes(range, dayDate, hourValue);
    }

    /**
     * @param day  "yyyy-MM-dd"
     * @param time "HH点mm分"
     */
    public static Date dateTimeFromCustomStr(String day, String time) {
        return parse(DAY_FORMAT + " HH点mm分", day.trim() + " " + time);
    }

    /**
     * @return "HH:mm"
     */
    public static String timeToStr(Date date) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
    }

    private static ArrayList<String> hours(boolean endDay, TimeRange range, int from) {
        int to = endDay ? field(range.getEnd_time(), Calendar.HOUR_OF_DAY) : 23;
        ArrayList<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(String.format(Locale.getDefault(), "%02d点", i));
        }
        return list;
    }

    private static ArrayList<String> minutes(TimeRange range, Date day, int hour) {
        Date start = range.getStart_time();
        Date end = range.getEnd_time();
        // Continuing the example, hour 22 on the first day starts at 10分, hour 3 on the second day
        // ends at 40分, and every other hour lists 00分 to 59分.
        int from = isSameDay(day, start) && hour == field(start, Calendar.HOUR_OF_DAY) ? field(start, Calendar.MINUTE) : 0;
        int to = isSameDay(day, end) && hour == field(end, Calendar.HOUR_OF_DAY) ? field(end, Calendar.MINUTE) : 59;
        ArrayList<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(String.format(Locale.getDefault(), "%02d分", i));
        }
        return list;
    }

    private static int number(String text) {
        return Integer.parseInt(text.replaceAll("[^0-9]", ""));
    }

    private static int field(Date date, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(field);
    }

    private static boolean isSameDay(Date a, Date b) {
        SimpleDateFormat format = new SimpleDateFormat(DAY_FORMAT, Locale.getDefault());
        // Days are compared as formatted strings in the default time zone, so the time of day is
        // ignored.
        return format.format(a).equals(format.format(b));
    }

    private static Date parse(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            // Text that fails the pattern becomes an IllegalArgumentException that carries the
            // text.
            throw new IllegalArgumentException(text, e);
        }
    }
}
