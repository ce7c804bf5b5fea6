/*
 * Converts a Gregorian date to ICU's ChineseCalendar once in the constructor; the two getters read
 * month and day from it and map them to names through the two tables.
 */
package com.teldefen.timelib;

import android.icu.util.Calendar;
import android.icu.util.ChineseCalendar;
import android.icu.util.GregorianCalendar;

/**
 * The Chinese lunar date of a Gregorian date, named the usual way: 闰 before a leap month, 正月
 * to 腊月, and 初一 to 三十.
 */
public class LunarDate {
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private final ChineseCalendar lunar;

    /** month is 1..12. */
    public LunarDate(int year, int month, int day) {
        lunar = new ChineseCalendar(new GregorianCalendar(year, month - 1, day).getTime());
    }

    public String getLunarMonth() {
        String leap = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "";
        return leap + MONTHS[lunar.get(Calendar.MONTH)] + "月";
    }

    public String getLunarDay() {
        int day = lunar.get(Calendar.DAY_OF_MONTH);
        // Whole tens have their own names: day 10 gives 初十, 20 gives 二十, 30 gives 三十.
        if (day % 10 == 0) {
            return new String[]{"初十", "二十", "三十"}[day / 10 - 1];
        }
        // Other days take a prefix by the tens digit and a digit by the ones: day 3 is 初三, 15 is
        // 十五, 21 is 廿一.
        return new String[]{"初", "十", "廿"}[day / 10] + DIGITS[day % 10 - 1];
    }
}
