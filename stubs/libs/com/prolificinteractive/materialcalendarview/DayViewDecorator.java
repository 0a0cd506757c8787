/*
 * STAND-IN for material-calendarview 2.0.x, interface DayViewDecorator (see CalendarDay for why).
 * MaterialCalendarView asks every added decorator, for each shown day, whether it applies
 * (shouldDecorate) and lets it set drawables and spans on that day's DayViewFacade (decorate).
 */
package com.prolificinteractive.materialcalendarview;

public interface DayViewDecorator {

    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
