/*
 * Lets the user pick start and end dates for the sales list and returns them to the caller.
 * Incoming bounds arrive as Long extras with 0 for unset, and set bounds are shown as "dd MMMM
 * yyyy" text. Each date field opens a CalendarFilterSheet instead of the keyboard, and the sheet's
 * callbacks are given this activity. Search sends startDate and endDate back with RESULT_OK and
 * closes the screen.
 */
package com.wellanix.android.ui.mart.sale

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import com.wellanix.android.R
import app.ui.base.BaseActivity
import app.calendar.filter.CalendarFilterSheet
import app.mart.sale.EndDatePickerCallback
import app.mart.sale.MartInvoiceViewModel
import app.mart.sale.StartDatePickerCallback
import kotlinx.android.synthetic.main.activity_mart_sale_filter.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MartSaleFilterActivity : BaseActivity() {

    val viewModel by viewModel<MartInvoiceViewModel>()

    /**
     * Millisecond bounds; 0 marks an unset bound, and that 0 is also what Search returns for it.
     */
    var startDate: Long? = null
    var endDate: Long? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mart_sale_filter)
        // A missing or null extra gives the 0 default, so both fields are non-null from here on.
        startDate = intent?.getLongExtra("start_date", 0L)
        endDate = intent?.getLongExtra("end_date", 0L)

        // A 0 bound leaves the field empty.
        startDate?.let { it ->
            if (it != 0L) {
                etStartDate.setText(SimpleDateFormat("dd MMMM yyyy", Locale(viewModel.getLanguage())).format(Date(it)))
            }
        }

        endDate?.let { it ->
            if (it != 0L) {
                etEndDate.setText(SimpleDateFormat("dd MMMM yyyy", Locale(viewModel.getLanguage())).format(Date(it)))
            }
        }

        toolbar.findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.toolbar_search_and_filter)
        setSupportActionBar(toolbar)

        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            // Only Search sets RESULT_OK, so closing the screen any other way leaves the sale
            // screen's range as it was.
            setHomeAsUpIndicator(R.drawable.ic_close)
        }

        // The date fields are filled only through the calendar sheet
        etStartDate.keyListener = null
        etEndDate.keyListener = null
        // The first tap on an unfocused field only gives it focus and fires no click. The focus
        // listeners open the picker on that tap, and the click listeners cover later taps.
        etStartDate.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) showStartDatePicker() }
        etEndDate.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) showEndDatePicker() }
        etStartDate.setOnClickListener { showStartDatePicker() }
        etEndDate.setOnClickListener { showEndDatePicker() }
        // Both bounds go back as they are, so an unset one returns as 0, which MartSaleActivity
        // turns into null.
        btnSearch.setOnClickListener {
            setResult(Activity.RESULT_OK, Intent()
                .putExtra("start_date", startDate)
                .putExtra("end_date", endDate))
            finish()
        }
    }

    fun showEndDatePicker() {
        val title = getString(R.string.bottom_sheet_calendar_end_title)
        val subtitle = getString(R.string.bottom_sheet_calendar_end_subtitle)
        // Passes the current end bound, 0 when unset, to the sheet along with the app language.
        CalendarFilterSheet.newInstance(title, subtitle, endDate, viewModel.getLanguage())
            .apply { setOnDateSelectedListener(EndDatePickerCallback(this@MartSaleFilterActivity)) }
            .show(supportFragmentManager)
    }

    fun showStartDatePicker() {
        val title = getString(R.string.bottom_sheet_calendar_start_title)
        val subtitle = getString(R.string.bottom_sheet_calendar_start_subtitle)
        CalendarFilterSheet.newInstance(title, subtitle, startDate, viewModel.getLanguage())
            .apply { setOnDateSelectedListener(StartDatePickerCallback(this@MartSaleFilterActivity)) }
            .show(supportFragmentManager)
    }
}
