/*
 * STAND-IN for material-calendarview 2.0.x, interface OnDateSelectedListener (see CalendarDay for why).
 * Called by MaterialCalendarView when the user taps a day: selected is true when the day became selected
 * and false when a tap cleared it.
 */
package com.prolificinteractive.materialcalendarview;

public interface OnDateSelectedListener {

    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
