/*
 * Lets the user choose a search text, a month and a year for the history list. onCreate reads the
 * current filter from the launching intent, builds month names for the passed locale, and builds a
 * year list of the current year plus the ten before it. Its focus and click listeners open
 * showMonthPicker or showYearPicker, which show a MonthSheet over monthList or yearList. The
 * search button uses the same click listener type with id 2.
 */
package com.wellanix.android.ui.customer.history

import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import app.customer.history.MonthSelectListener
import app.customer.history.YearSelectListener
import app.ui.base.BaseActivity
import app.ui.month.MonthSheet
import com.wellanix.android.R
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.android.synthetic.main.activity_history_customer_filter.*
import unnamed.HistoryCustomerFilterClickListener
import unnamed.HistoryCustomerFilterFocusListener

class HistoryCustomerFilterActivity : BaseActivity() {
    @JvmField
    var locale = "id"
    var monthIndex: Int? = null
    /**
     * After onCreate this holds a position in yearList, not a year value.
     */
    var yearIndex: Int? = null
    /**
     * Replaced in onCreate with names for the passed locale. The array has 13 entries, and the
     * last one is empty.
     */
    var monthList = DateFormatSymbols().months
    var yearList = mutableListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_history_customer_filter)

        etSearch.setText(intent?.getStringExtra("search"))
        monthIndex = intent?.getIntExtra("month", -1)
        yearIndex = intent?.getIntExtra("year", -1)

        getIntent().getStringExtra("locale")?.let{ locale = it }
        monthList = DateFormatSymbols(Locale(locale)).months

        toolbar.findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.toolbar_search_and_filter)
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setDisplayShowTitleEnabled(false)
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(R.drawable.ic_close)
        }

        val cal = Calendar.getInstance().apply {
            time = Date()
        }
        // 0..10 is inclusive, giving 11 years from newest to oldest, so position 0 is the current
        // year.
        for(i in 0..10) {
            yearList.add(cal[Calendar.YEAR].toString())
            cal.add(Calendar.YEAR,-1)
        }
        // With no key listener the fields can't be typed into, so values come only from the
        // pickers.
        etMonth.keyListener = null
        etYear.keyListener = null

        // 0: month field, 1: year field, 2: search button
        etMonth.onFocusChangeListener = HistoryCustomerFilterFocusListener(0,this)
        etYear.onFocusChangeListener = HistoryCustomerFilterFocusListener(1,this)

        etMonth.setOnClickListener(HistoryCustomerFilterClickListener(0,this))
        etYear.setOnClickListener(HistoryCustomerFilterClickListener(1,this))

        // These replace the values read earlier. The year is turned into a string and looked up in
        // yearList, so a missing extra ("-1") or a year more than ten back gives -1.
        monthIndex = intent?.getIntExtra("month", -1)
        yearIndex = yearList.indexOf(intent?.getIntExtra("year", -1).toString())

        // A null or -1 index leaves the field empty.
        monthIndex?.takeIf { it > -1 }?.let { etMonth.setText(monthList[it]) }
        yearIndex?.takeIf { it > -1 }?.let { etYear.setText(yearList.get(it)) }

        btnSearch.setOnClickListener(HistoryCustomerFilterClickListener(
            2, this))
    }

    companion object {
        @JvmStatic
        fun showMonthPicker(activity: HistoryCustomerFilterActivity) {
            val sheet = MonthSheet.newInstance(
                activity.getString(R.string.bottom_sheet_filter_month),
                activity.getString(R.string.bottom_sheet_pick_month),
                activity.monthList
            )
            sheet.setListener(MonthSelectListener(activity))
            sheet.show(activity.supportFragmentManager)
        }

        @JvmStatic
        fun showYearPicker(activity: HistoryCustomerFilterActivity) {
            // The year picker reuses MonthSheet, passing yearList as an array in newest-first
            // order.
            val sheet = MonthSheet.newInstance(
                activity.getString(R.string.bottom_sheet_filter_year),
                activity.getString(R.string.bottom_sheet_pick_year),
                activity.yearList.toTypedArray()
            )
            sheet.setListener(YearSelectListener(activity))
            sheet.show(activity.supportFragmentManager)
        }
    }
}
