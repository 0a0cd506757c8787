/*
 * STAND-IN for material-calendarview 2.0.x, class DayViewFacade (see CalendarDay for why).
 * Collects what decorators set for one day: a background drawable, a selection drawable and text spans.
 * MaterialCalendarView applies them to the day's cell.
 */
package com.prolificinteractive.materialcalendarview;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class DayViewFacade {

    private Drawable backgroundDrawable;
    private Drawable selectionDrawable;
    private final List<Object> spans = new ArrayList<>();

    DayViewFacade() {
    }

    /** Drawn behind the day whether or not it is selected. */
    public void setBackgroundDrawable(Drawable drawable) {
        if (drawable == null) {
            throw new IllegalArgumentException("Cannot be null");
        }
        this.backgroundDrawable = drawable;
    }

    /** Drawn behind the day while it is selected. */
    public void setSelectionDrawable(Drawable drawable) {
        if (drawable == null) {
            throw new IllegalArgumentException("Cannot be null");
        }
        this.selectionDrawable = drawable;
    }

    /** A text span (for example a ForegroundColorSpan) set over the whole day label. */
    public void addSpan(Object span) {
        if (span != null) {
            spans.add(span);
        }
    }

    Drawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    Drawable getSelectionDrawable() {
        return selectionDrawable;
    }

    List<Object> getSpans() {
        return spans;
    }
}
