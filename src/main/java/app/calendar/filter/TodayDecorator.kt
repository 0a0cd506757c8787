/*
 * Marks one fixed day, set once through setDate, with a circle selection drawable and white text;
 * the calendar sheet sets it to the current date when building the widget.
 */
package app.calendar.filter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.wellanix.android.R
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import java.util.Calendar
import java.util.Date

class TodayDecorator(context: Context) : DayViewDecorator {

    private val drawable: Drawable?
    private val calendar: Calendar

    init {
        drawable = ContextCompat.getDrawable(context, R.drawable.today_circle)
        calendar = Calendar.getInstance()
    }

    /**
     * Same day, month and year comparison as SelectedDateDecorator, shifting Calendar's 0-based
     * month by one.
     */
    override fun shouldDecorate(date: CalendarDay?): Boolean {
        return date != null
                && date.day == calendar[Calendar.DAY_OF_MONTH]
                && date.month == calendar[Calendar.MONTH] + 1
                && date.year == calendar[Calendar.YEAR]
    }

    override fun decorate(view: DayViewFacade) {
        // Skipped if the drawable resource could not be loaded; the white span is still added.
        drawable?.let {
            view.setSelectionDrawable(it)
        }
        val span = ForegroundColorSpan(Color.WHITE)
        view.addSpan(span)
    }

    fun setDate(date: Date) {
        calendar.time = date
    }
}
