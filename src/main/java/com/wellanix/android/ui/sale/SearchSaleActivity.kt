/*
 * Lets the user edit the search text and date range for the sales list. onCreate reads the extras
 * sent by SaleActivity and prefills the text and any nonzero date in the long format for the given
 * locale. It then makes the date fields non-typeable and hands focus and click handling to
 * listener objects that receive this activity. The companion functions open a CalendarFilterSheet
 * for the start or end date, seeded with the current value and localeCode. Picked dates go to
 * StartDatePickedListener or EndDatePickedListener. startDate, endDate and localeCode are the
 * state these pieces share.
 */
package com.wellanix.android.ui.sale

import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import app.ui.base.BaseActivity
import app.calendar.filter.CalendarFilterSheet
import app.sale.ui.EndDatePickedListener
import app.sale.ui.StartDatePickedListener
import com.wellanix.android.R
import kotlinx.android.synthetic.main.activity_search_sale.*
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.SearchSaleClickListener
import unnamed.SearchSaleFocusListener

class SearchSaleActivity : BaseActivity() {
    var startDate: Long? = null
    var endDate: Long? = null
    /**
     * Used when no locale extra arrives.
     */
    var localeCode = "id"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_sale)

        etSearch.setText(intent?.getStringExtra("search"))
        // getLongExtra gives 0 for a missing extra. The values are null only if the intent itself
        // is null.
        startDate = intent?.getLongExtra("start_date", 0)
        endDate = intent?.getLongExtra("end_date", 0)
        // Unlike the other reads, this one calls intent without a safe call.
        intent.getStringExtra("locale")?.let { localeCode = it }

        // Both 0 and null mean no date, and the field is left empty.
        if (startDate != 0L && startDate != null) {
            etStartDate.setText(
                SimpleDateFormat(
                    "dd MMMM yyyy",
                    Locale(localeCode)
                ).format(Date(startDate!!))
            )
        }

        if (endDate != 0L && endDate != null) {
            etEndDate.setText(
                SimpleDateFormat(
                    "dd MMMM yyyy",
                    Locale(localeCode)
                ).format(Date(endDate!!))
            )
        }

        toolbar.findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.toolbar_search_and_filter)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar?.apply {
                setDisplayShowTitleEnabled(false)
                setDisplayHomeAsUpEnabled(true)
                setHomeAsUpIndicator(R.drawable.ic_close)
            }
        }

        // With no key listener, the fields accept no typed input, so their text comes only from
        // code.
        etStartDate.keyListener = null
        etEndDate.keyListener = null
        // Each field's focus listener gets its own number and this activity, matching the click
        // listeners below.
        etStartDate.onFocusChangeListener = SearchSaleFocusListener(0, this)
        etEndDate.onFocusChangeListener = SearchSaleFocusListener(1, this)

        etStartDate.setOnClickListener(SearchSaleClickListener(0, this))
        etEndDate.setOnClickListener(SearchSaleClickListener(1, this))
        btnSearch.setOnClickListener(SearchSaleClickListener(2, this))
    }

    companion object {
        @JvmStatic
        fun showStartDatePicker(activity: SearchSaleActivity) {
            // The start date passed as selected may be null or 0 when no date was chosen.
            CalendarFilterSheet
                .newInstance(
                    title = activity.getString(R.string.bottom_sheet_calendar_start_title),
                    subtitle = activity.getString(R.string.bottom_sheet_calendar_start_subtitle),
                    selected = activity.startDate,
                    locale = activity.localeCode
                )
                .apply {
                    // The listener is attached before the sheet is shown.
                    setOnDateSelectedListener(StartDatePickedListener(activity = activity))
                    show(activity.supportFragmentManager)
                }
        }

        @JvmStatic
        fun showEndDatePicker(activity: SearchSaleActivity) {
            // The current end date is passed in the sheet's selected parameter.
            CalendarFilterSheet
                .newInstance(
                    title = activity.getString(R.string.bottom_sheet_calendar_end_title),
                    subtitle = activity.getString(R.string.bottom_sheet_calendar_end_subtitle),
                    selected = activity.endDate,
                    locale = activity.localeCode
                )
                .apply {
                    setOnDateSelectedListener(EndDatePickedListener(activity = activity))
                    show(activity.supportFragmentManager)
                }
        }
    }
}
