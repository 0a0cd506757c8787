/*
 * Lets the user pick a month and a year for the balance filter and returns the choice to the
 * caller through setResult. Both text fields are read-only and open bottom-sheet pickers through
 * listeners that are given this activity. applyFilter checks the pair and builds the result. The
 * month travels as a zero-based index both ways. The year arrives as a calendar year, is held as
 * an index into yearNames while on screen, and is returned as a calendar year again.
 */
package com.wellanix.android.ui.balance.filter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import app.balance.BalanceViewModel
import app.balance.filter.BalanceFilterMonthListener
import app.balance.filter.BalanceFilterYearListener
import app.ui.base.BaseActivity
import app.ui.month.MonthSheet

import com.wellanix.android.R

import kotlinx.android.synthetic.main.activity_balance_filter.*

import org.koin.androidx.viewmodel.ext.android.viewModel

import unnamed.BalanceFilterClickListener
import unnamed.BalanceFilterFocusListener

import java.text.DateFormatSymbols
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

class BalanceFilterActivity : BaseActivity() {

    private val viewModel by viewModel<BalanceViewModel>()

    var selectedMonth: Int? = null
    var selectedYear: Int? = null
    /**
     * Replaced in onCreate by month names in the language the view model reports.
     */
    var monthNames = DateFormatSymbols().months
    /**
     * Eleven entries, from the current year going back ten years; index 0 is the current year.
     */
    val yearNames = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_balance_filter)
        val locale = Locale(viewModel.getLanguage())
        monthNames = DateFormatSymbols(locale).months
        Calendar.getInstance().run {
            time = Date()
            // Each pass records the year and then steps the calendar back one year, so the list is
            // in descending order.
            for (i in 0..10) {
                yearNames.add(get(Calendar.YEAR).toString())
                add(Calendar.YEAR, -1)
            }
        }
        // Without key listeners the fields cannot be typed into, so values come only from the
        // pickers.
        etMonth.keyListener = null
        etYear.keyListener = null
        etMonth.onFocusChangeListener = BalanceFilterFocusListener(TYPE_MONTH_SELECTOR, this)
        etYear.onFocusChangeListener = BalanceFilterFocusListener(TYPE_YEAR_SELECTOR, this)
        etMonth.setOnClickListener(BalanceFilterClickListener(TYPE_MONTH_SELECTOR, this))
        etYear.setOnClickListener(BalanceFilterClickListener(TYPE_YEAR_SELECTOR, this))

        if (intent?.getBooleanExtra(EXTRA_BALANCE, false) == true) {
            llShowAll.visibility = View.VISIBLE
            // If the caller sent no show-all value, the checkbox starts checked.
            intent?.getBooleanExtra(EXTRA_SHOW_ALL, true)?.also {
                cbShowAll.isChecked = it
            }
        } else {
            llShowAll.visibility = View.GONE
        }
        selectedMonth = intent?.getIntExtra(EXTRA_MONTH, -1)
        // Turns the incoming calendar year into its index in yearNames. A missing year, or one
        // outside the eleven listed, gives -1.
        selectedYear = yearNames.indexOf(intent?.getIntExtra(EXTRA_YEAR, -1)?.toString())

        if (selectedMonth == null || selectedMonth!! < 0) {
            tvReset.visibility = View.GONE
        } else {
            etMonth.setText(monthNames[selectedMonth!!])
            tvReset.visibility = View.VISIBLE
        }

        // This check runs after the month check, so it alone decides whether tvReset ends up
        // visible.
        if (selectedYear == null || selectedYear!! < 0) {
            tvReset.visibility = View.GONE
        } else {
            etYear.setText(yearNames[selectedYear!!])
            tvReset.visibility = View.VISIBLE
        }

        ivClose.setOnClickListener(BalanceFilterClickListener(TYPE_CLOSE, this))
        tvReset.setOnClickListener(BalanceFilterClickListener(TYPE_RESET, this))
        btnBack.setOnClickListener(BalanceFilterClickListener(TYPE_BACK, this))
        btnApply.setOnClickListener(BalanceFilterClickListener(TYPE_APPLY, this))
    }

    fun showMonthPicker() {
        MonthSheet.newInstance(getString(R.string.bottom_sheet_filter_month),
                getString(R.string.bottom_sheet_pick_month), monthNames).run {
            setListener(BalanceFilterMonthListener(this@BalanceFilterActivity))
            show(supportFragmentManager)
        }
    }

    fun showYearPicker() {
        MonthSheet.newInstance(getString(R.string.bottom_sheet_filter_year),
                getString(R.string.bottom_sheet_pick_year), yearNames.toTypedArray()).run {
            setListener(BalanceFilterYearListener(this@BalanceFilterActivity))
            show(supportFragmentManager)
        }
    }

    /**
     * A month needs a year, and a year needs a month, but leaving both unset is accepted and
     * returns an empty filter. For example, month 4 with year index 0 returns month 4 and the
     * current calendar year. Month null with year 2 shows the select-month error.
     */
    fun applyFilter(month: Int?, year: Int?) {
        if ((month != null && month >= 0) && (year == null || year < 0)) {
            getString(R.string.sale_filter_select_year).also(::showErrorMessage)
        } else if ((month != null && month >= 0) || (year == null || year < 0)) {
            val filterIntent = Intent().apply {
                putExtra(EXTRA_MONTH, month)
                // The picker index is turned back into a calendar year; an unset year is left out,
                // so the caller reads its -1 default.
                if (year != null && year > -1) putExtra(EXTRA_YEAR, Integer.parseInt(yearNames[year]))
                putExtra(EXTRA_SHOW_ALL, cbShowAll.isChecked)
            }
            setResult(Activity.RESULT_OK, filterIntent)
            finish()
        } else {
            getString(R.string.sale_filter_select_month).also(::showErrorMessage)
        }
    }

    companion object {
        const val EXTRA_MONTH = "month"
        const val EXTRA_YEAR = "year"
        const val EXTRA_BALANCE = "is_balance"
        const val EXTRA_SHOW_ALL = "is_show_all"
        /**
         * BalanceActivity compares against this code to recognise results from this screen.
         */
        const val REQUEST_CODE = 33

        /**
         * These values tell the shared click and focus listeners which control fired.
         */
        internal const val TYPE_MONTH_SELECTOR = 0
        internal const val TYPE_YEAR_SELECTOR = 1
        internal const val TYPE_CLOSE = 2
        internal const val TYPE_RESET = 3
        internal const val TYPE_BACK = 4
        internal const val TYPE_APPLY = 5
    }
}
