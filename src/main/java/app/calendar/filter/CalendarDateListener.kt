/*
 * Copies a date tapped in the calendar widget into the sheet's shared Calendar, then asks the
 * sheet to redraw the selection.
 */
package app.calendar.filter

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener
import java.util.Calendar

class CalendarDateListener(
    private val sheet: CalendarFilterSheet
) : OnDateSelectedListener {

    override fun onDateSelected(widget: MaterialCalendarView, date: CalendarDay, selected: Boolean) {

        // Set calendar date
        sheet.calendar.set(Calendar.YEAR, date.year)
        // CalendarDay months count from 1 here while Calendar.MONTH counts from 0, so March
        // arrives as 3 and is stored as 2.
        sheet.calendar.set(Calendar.MONTH, date.month - 1)
        sheet.calendar.set(Calendar.DAY_OF_MONTH, date.day)
        sheet.refreshSelection()
    }
}
