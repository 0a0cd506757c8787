/*
 * STAND-IN for material-calendarview 2.0.x (com.prolificinteractive:material-calendarview), class
 * MaterialCalendarView.
 * Why: the registry serves only 1.4.3, which is built on the old support library and counts months from 0,
 * while the app calls the 2.0.x API with months counted from 1.
 * What it does: a plain month view. A header shows "<", the month title and ">"; below it come the week day
 * labels (Sunday first) and a grid of six weeks with the days of the shown month. One day can be selected
 * (single selection, as the library's default mode): tapping a day selects it and reports it to the
 * OnDateSelectedListener with selected = true. Days before the minimum or after the maximum date are shown
 * greyed and cannot be tapped, and the arrows do not move past the months holding those dates. For every
 * shown day each DayViewDecorator that answers shouldDecorate(day) with true decorates it; its background
 * drawable is drawn behind the day, its selection drawable only while the day is selected (a plain circle
 * is used when a selected day has none), and its spans are set over the day label.
 * Usable from layout XML ((Context, AttributeSet) constructor).
 */
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MaterialCalendarView extends LinearLayout {

    private static final int WEEKS = 6;
    private static final int DAYS_IN_WEEK = 7;

    private final TextView titleView;
    private final TextView previousView;
    private final TextView nextView;
    private final TextView[] weekDayViews = new TextView[DAYS_IN_WEEK];
    private final TextView[] dayViews = new TextView[WEEKS * DAYS_IN_WEEK];

    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private final List<CalendarDay> selectedDates = new ArrayList<>();
    private OnDateSelectedListener listener;

    private CharSequence[] titleMonths = new DateFormatSymbols().getMonths();
    private CalendarDay currentMonth;
    private CalendarDay minimumDate;
    private CalendarDay maximumDate;
    private State state = new State(new StateBuilder());

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        previousView = cell(context);
        previousView.setText("<");
        previousView.setOnClickListener(v -> showMonth(addMonths(currentMonth, -1)));
        titleView = cell(context);
        nextView = cell(context);
        nextView.setText(">");
        nextView.setOnClickListener(v -> showMonth(addMonths(currentMonth, 1)));
        header.addView(previousView, new LayoutParams(dp(48), dp(48)));
        header.addView(titleView, new LayoutParams(0, dp(48), 1f));
        header.addView(nextView, new LayoutParams(dp(48), dp(48)));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout weekDays = new LinearLayout(context);
        weekDays.setOrientation(HORIZONTAL);
        String[] shortWeekdays = new DateFormatSymbols().getShortWeekdays();
        for (int i = 0; i < DAYS_IN_WEEK; i++) {
            weekDayViews[i] = cell(context);
            // DateFormatSymbols counts Calendar.SUNDAY (1) to SATURDAY (7).
            weekDayViews[i].setText(shortWeekdays[Calendar.SUNDAY + i]);
            weekDays.addView(weekDayViews[i], new LayoutParams(0, dp(40), 1f));
        }
        addView(weekDays, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        for (int week = 0; week < WEEKS; week++) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            for (int i = 0; i < DAYS_IN_WEEK; i++) {
                TextView dayView = cell(context);
                dayViews[week * DAYS_IN_WEEK + i] = dayView;
                row.addView(dayView, new LayoutParams(0, dp(40), 1f));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        showMonth(CalendarDay.today());
    }

    private TextView cell(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private static CalendarDay addMonths(CalendarDay day, int months) {
        Calendar calendar = CalendarDay.from(day.getYear(), day.getMonth(), 1).toCalendar();
        calendar.add(Calendar.MONTH, months);
        return CalendarDay.from(calendar);
    }

    private static CalendarDay monthStart(CalendarDay day) {
        return CalendarDay.from(day.getYear(), day.getMonth(), 1);
    }

    private static CalendarDay monthEnd(CalendarDay day) {
        Calendar calendar = monthStart(day).toCalendar();
        return CalendarDay.from(day.getYear(), day.getMonth(),
                calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private boolean isEnabled(CalendarDay day) {
        return (minimumDate == null || !day.isBefore(minimumDate))
                && (maximumDate == null || !day.isAfter(maximumDate));
    }

    private void showMonth(CalendarDay day) {
        currentMonth = monthStart(day);
        refresh();
    }

    private void refresh() {
        int monthIndex = currentMonth.getMonth() - 1;
        CharSequence monthName = titleMonths != null && monthIndex < titleMonths.length
                ? titleMonths[monthIndex] : String.valueOf(currentMonth.getMonth());
        titleView.setText(monthName + " " + currentMonth.getYear());
        previousView.setEnabled(minimumDate == null || monthEnd(addMonths(currentMonth, -1)).isAfter(minimumDate)
                || monthEnd(addMonths(currentMonth, -1)).equals(minimumDate));
        nextView.setEnabled(maximumDate == null || !addMonths(currentMonth, 1).isAfter(maximumDate));
        previousView.setVisibility(previousView.isEnabled() ? VISIBLE : INVISIBLE);
        nextView.setVisibility(nextView.isEnabled() ? VISIBLE : INVISIBLE);

        Calendar calendar = currentMonth.toCalendar();
        int offset = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < dayViews.length; i++) {
            TextView dayView = dayViews[i];
            int dayOfMonth = i - offset + 1;
            if (dayOfMonth < 1 || dayOfMonth > daysInMonth) {
                dayView.setText("");
                dayView.setBackground(null);
                dayView.setOnClickListener(null);
                dayView.setClickable(false);
                continue;
            }
            bindDay(dayView, CalendarDay.from(currentMonth.getYear(), currentMonth.getMonth(), dayOfMonth));
        }
    }

    private void bindDay(TextView dayView, final CalendarDay day) {
        DayViewFacade facade = new DayViewFacade();
        for (DayViewDecorator decorator : decorators) {
            if (decorator.shouldDecorate(day)) {
                decorator.decorate(facade);
            }
        }
        boolean selected = selectedDates.contains(day);
        boolean enabled = isEnabled(day);

        Drawable background = null;
        if (selected) {
            background = copy(facade.getSelectionDrawable());
            if (background == null) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(Color.rgb(0x2e, 0x7d, 0x32));
                background = circle;
            }
        }
        if (background == null) {
            background = copy(facade.getBackgroundDrawable());
        }
        dayView.setBackground(background);

        SpannableString text = new SpannableString(String.valueOf(day.getDay()));
        for (Object span : facade.getSpans()) {
            text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        dayView.setText(text);
        dayView.setAlpha(enabled ? 1f : 0.3f);
        if (enabled) {
            dayView.setOnClickListener(v -> onDayClicked(day));
        } else {
            dayView.setOnClickListener(null);
            dayView.setClickable(false);
        }
    }

    private static Drawable copy(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        Drawable.ConstantState constantState = drawable.getConstantState();
        return constantState != null ? constantState.newDrawable().mutate() : drawable;
    }

    private void onDayClicked(CalendarDay day) {
        selectedDates.clear();
        selectedDates.add(day);
        refresh();
        if (listener != null) {
            listener.onDateSelected(this, day, true);
        }
    }

    /** Month names for the title, January first (String[] from DateFormatSymbols.getMonths() works). */
    public void setTitleMonths(CharSequence[] monthLabels) {
        this.titleMonths = monthLabels;
        refresh();
    }

    public void setTitleMonths(int arrayRes) {
        setTitleMonths(getResources().getTextArray(arrayRes));
    }

    /** Seven week day labels, Sunday first. */
    public void setWeekDayLabels(CharSequence[] labels) {
        for (int i = 0; i < DAYS_IN_WEEK && labels != null && i < labels.length; i++) {
            weekDayViews[i].setText(labels[i]);
        }
    }

    public void setWeekDayLabels(int arrayRes) {
        setWeekDayLabels(getResources().getTextArray(arrayRes));
    }

    /** The first day of the shown month. */
    public CalendarDay getCurrentDate() {
        return currentMonth;
    }

    /** Shows the month holding day. */
    public void setCurrentDate(CalendarDay day) {
        if (day != null) {
            showMonth(day);
        }
    }

    /** The selected day, or null when none is selected. */
    public CalendarDay getSelectedDate() {
        return selectedDates.isEmpty() ? null : selectedDates.get(selectedDates.size() - 1);
    }

    public List<CalendarDay> getSelectedDates() {
        return new ArrayList<>(selectedDates);
    }

    /** Selects day (replacing any other selection) or clears it. The listener is not called. */
    public void setDateSelected(CalendarDay day, boolean selected) {
        if (day == null) {
            return;
        }
        if (selected) {
            selectedDates.clear();
            selectedDates.add(day);
        } else {
            selectedDates.remove(day);
        }
        refresh();
    }

    public void clearSelection() {
        selectedDates.clear();
        refresh();
    }

    public void addDecorator(DayViewDecorator decorator) {
        if (decorator != null) {
            decorators.add(decorator);
            refresh();
        }
    }

    public void removeDecorators() {
        decorators.clear();
        refresh();
    }

    /** Asks every decorator again, after their data changed. */
    public void invalidateDecorators() {
        refresh();
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public CalendarDay getMinimumDate() {
        return minimumDate;
    }

    public CalendarDay getMaximumDate() {
        return maximumDate;
    }

    public State state() {
        return state;
    }

    /** The committed settings: minimum and maximum date. */
    public class State {

        private final CalendarDay minimumDate;
        private final CalendarDay maximumDate;

        private State(StateBuilder builder) {
            this.minimumDate = builder.minimumDate;
            this.maximumDate = builder.maximumDate;
        }

        public StateBuilder edit() {
            return new StateBuilder(this);
        }
    }

    /** Collects new settings; commit() applies them to the view. */
    public class StateBuilder {

        private CalendarDay minimumDate;
        private CalendarDay maximumDate;

        public StateBuilder() {
        }

        private StateBuilder(State state) {
            this.minimumDate = state.minimumDate;
            this.maximumDate = state.maximumDate;
        }

        public StateBuilder setMinimumDate(CalendarDay day) {
            this.minimumDate = day;
            return this;
        }

        public StateBuilder setMaximumDate(CalendarDay day) {
            this.maximumDate = day;
            return this;
        }

        public void commit() {
            state = new State(this);
            MaterialCalendarView.this.minimumDate = minimumDate;
            MaterialCalendarView.this.maximumDate = maximumDate;
            refresh();
        }
    }
}
