/*
 * Bottom sheet that lets the user pick a single day no later than today and hands it back as epoch
 * milliseconds. newInstance packs title, subtitle, locale and an optional preselected time into
 * the arguments, which onActivityCreated reads to set up the widget, decorators and buttons. The
 * calendar field is the pending choice: CalendarDateListener writes taps into it, refreshSelection
 * mirrors it onto the widget and decorators, and the apply button passes its timeInMillis to
 * listener. The view must exist before refreshSelection runs, since it looks the widget up through
 * requireView.
 */
package app.calendar.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.FragmentManager
import app.ui.base.BaseBottomSheetFragment
import com.wellanix.android.R
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CalendarFilterSheet : BaseBottomSheetFragment() {

    /**
     * Receives the chosen time on apply; when null the apply button only dismisses the sheet.
     */
    internal var listener: CalendarFilterSheet.CalendarSelectionListener? = null
    /**
     * Starts at the moment of creation; taps only change year, month and day, so the time of day
     * reported on apply comes from creation or from the preselected value.
     */
    internal val calendar: Calendar = Calendar.getInstance()
    private var selectedDecorator: SelectedDateDecorator? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {

        super.onActivityCreated(savedInstanceState)

        // Title
        val tvTitle = requireView().findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = arguments?.getString("title")

        // Subtitle
        val tvSubtitle = requireView().findViewById<TextView>(R.id.tvSubtitle)
        tvSubtitle.text = arguments?.getString("subtitle")

        // Locale
        val locale = Locale(arguments?.getString("locale")!!)
        val months = DateFormatSymbols(locale).months

        // Calendar
        val calendarView = requireView().findViewById<MaterialCalendarView>(R.id.calendarView)
        val builder = calendarView.state().edit()
        // Days after today cannot be picked.
        builder.setMaximumDate(CalendarDay.today())
        builder.commit()

        calendarView.setTitleMonths(months)
        calendarView.setWeekDayLabels(R.array.days_simple)
        calendarView.currentDate = CalendarDay.today()

        // Decorators are only built when the fragment has a context; otherwise selectedDecorator
        // stays null and refreshSelection skips it.
        context?.let {
            this.selectedDecorator = SelectedDateDecorator(it)
            val todayDecorator = TodayDecorator(it)
            todayDecorator.setDate(Date())
            calendarView.addDecorator(this.selectedDecorator)
            calendarView.addDecorator(todayDecorator)
        }

        calendarView.setOnDateChangedListener(CalendarDateListener(this))
        arguments?.let {
            // getLong yields 0 when the key is absent, which is how a null selected in newInstance
            // arrives, so 0 and negative values mean no preselection.
            val selected = it.getLong("selected")
            if (selected > 0L) {
                this.calendar.timeInMillis = selected
                refreshSelection()
            }
        }

        // Button back
        val btnBack = requireView().findViewById<AppCompatButton>(R.id.btnBack)
        btnBack.setOnClickListener(
            CalendarButtonListener.attach(
                this,
                CalendarButtonListener.BACK_TYPE
            )
        )

        // Button apply
        val btnApply = requireView().findViewById<AppCompatButton>(R.id.btnApply)
        btnApply.setOnClickListener(
            CalendarButtonListener.attach(
                this,
                CalendarButtonListener.APPLY_TYPE
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.bottom_sheet_calendar_filter,
            container,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Converts the 0-based Calendar month to the widget's 1-based CalendarDay, so Calendar.MONTH
     * 11 becomes month 12, then scrolls to that month, marks the day selected and makes the
     * decorators re-run shouldDecorate against the new date.
     */
    internal fun refreshSelection() {

        val day = this.calendar[Calendar.DAY_OF_MONTH]
        val month = this.calendar[Calendar.MONTH] + 1
        val year = this.calendar[Calendar.YEAR]
        val selectedDate = CalendarDay.from(year, month, day)
        this.selectedDecorator?.setDate(calendar.time)

        val calendarView = requireView().findViewById<MaterialCalendarView>(R.id.calendarView)
        calendarView.currentDate = selectedDate
        calendarView.setDateSelected(selectedDate, true)
        calendarView.invalidateDecorators()
    }

    fun setOnDateSelectedListener(listener: CalendarFilterSheet.CalendarSelectionListener) {
        this.listener = listener
    }

    interface CalendarSelectionListener {
        fun onDateChosen(date: Long)
    }

    fun show(fragmentManager: FragmentManager) {
        // Uses the class name as the fragment tag.
        show(fragmentManager, TAG)
    }

    companion object {
        val TAG: String = CalendarFilterSheet::class.java.simpleName

        fun newInstance(
            title: String,
            subtitle: String,
            selected: Long?,
            locale: String
        ): CalendarFilterSheet {

            val fragment = CalendarFilterSheet()

            val args = Bundle()
            args.putString("title", title)
            args.putString("subtitle", subtitle)
            selected?.let { args.putLong("selected", it) }
            args.putString("locale", locale)

            fragment.arguments = args

            return fragment
        }
    }
}
