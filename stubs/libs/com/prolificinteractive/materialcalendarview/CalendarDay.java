/*
 * STAND-IN for material-calendarview 2.0.x (com.prolificinteractive:material-calendarview), class CalendarDay.
 * Why: the registry serves only 1.4.3, which is built on the old support library and counts months from 0,
 * while the app calls the 2.0.x API with months counted from 1.
 * What it does: an immutable calendar date (year, month 1..12, day of month) with today(), from(y, m, d),
 * ordering (isBefore/isAfter) and value equality.
 */
package com.prolificinteractive.materialcalendarview;

import java.util.Calendar;

public final class CalendarDay {

    private final int year;
    private final int month;
    private final int day;

    private CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /** Today's date in the default time zone. */
    public static CalendarDay today() {
        return from(Calendar.getInstance());
    }

    /** month is 1 for January up to 12 for December. */
    public static CalendarDay from(int year, int month, int day) {
        return new CalendarDay(year, month, day);
    }

    static CalendarDay from(Calendar calendar) {
        return new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    public int getYear() {
        return year;
    }

    /** 1 for January up to 12 for December. */
    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /** A Calendar at midnight of this date (default time zone). */
    Calendar toCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar;
    }

    private int key() {
        return year * 10000 + month * 100 + day;
    }

    public boolean isBefore(CalendarDay other) {
        return key() < other.key();
    }

    public boolean isAfter(CalendarDay other) {
        return key() > other.key();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CalendarDay && ((CalendarDay) o).key() == key();
    }

    @Override
    public int hashCode() {
        return key();
    }

    @Override
    public String toString() {
        return "CalendarDay{" + year + "-" + month + "-" + day + "}";
    }
}
