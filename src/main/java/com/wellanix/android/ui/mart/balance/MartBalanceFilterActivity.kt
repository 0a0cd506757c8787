/*
 * Lets the user choose a month, a year and a search query for the mart balance list. onCreate
 * builds localized month names and the last eleven years. It makes the month and year fields
 * non-typeable, so values come from the MonthSheet pickers that the companion helpers open. All
 * three fields are prefilled from the intent extras. Focus and click listeners are told which
 * control they serve by the numbers 0, 1 and 2.
 */
package com.wellanix.android.ui.mart.balance

import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import app.data.net.LiveDataUtils
import app.mart.balance.MartBalanceViewModel
import app.mart.balance.MonthPickerListener
import app.mart.balance.YearPickerListener
import app.util.ActionBarUtils
import app.ui.base.BaseActivity
import app.ui.month.MonthSheet
import com.wellanix.android.R
import kotlinx.android.synthetic.main.activity_mart_balance_filter.*
import unnamed.MartBalanceFilterClickListener
import unnamed.MartBalanceFilterFocusListener
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Date
import java.util.Locale

class MartBalanceFilterActivity : BaseActivity() {

  companion object {
    /**
     * Reads monthList, so it shows default-locale names unless called after onCreate has replaced
     * them.
     */
    @JvmStatic
    fun showMonthPicker(activity: MartBalanceFilterActivity) {
      val sheet = MonthSheet
        .newInstance(
          title = activity.getString(R.string.bottom_sheet_filter_month),
          subtitle = activity.getString(R.string.bottom_sheet_pick_month),
          list = activity.monthList
        )
      sheet.setListener(MonthPickerListener(activity))
      sheet.show(activity.supportFragmentManager)
    }

    @JvmStatic
    fun showYearPicker(activity: MartBalanceFilterActivity) {
      // Reuses MonthSheet for years, passing the year strings newest first.
      val sheet = MonthSheet
        .newInstance(
          title = activity.getString(R.string.bottom_sheet_filter_year),
          subtitle = activity.getString(R.string.bottom_sheet_pick_year),
          list = activity.years.toTypedArray()
        )
      sheet.setListener(YearPickerListener(activity))
      sheet.show(activity.supportFragmentManager)
    }
  }

  private val presenterLazy: Lazy<MartBalanceViewModel> = LiveDataUtils.lazyViewModel {
    LiveDataUtils.resolve(this, MartBalanceViewModel::class)
  }

  var selectedMonth: Int? = null
  /**
   * An index into years, not a year; it is -1 when the passed year is missing or not one of the
   * eleven listed.
   */
  var selectedYearIndex: Int? = null

  /**
   * Default-locale names until onCreate replaces them using the view model's language.
   */
  var monthList: Array<String> = DateFormatSymbols().months
  var years: MutableList<String> = ArrayList()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_mart_balance_filter)
    monthList = DateFormatSymbols(Locale(presenterLazy.value.getLanguage())).months
    toolbar.findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.toolbar_search_and_filter)
    setSupportActionBar(toolbar)
    supportActionBar?.run { ActionBarUtils.setupActionBar(this, false, true, R.drawable.ic_close) }
    // Builds 11 entries newest first: index 0 is the current year and index 10 is ten years
    // earlier.
    Calendar.getInstance().apply {
      time = Date()
      repeat(11) {
        years.add("${get(Calendar.YEAR)}")
        add(Calendar.YEAR, -1)
      }
    }
    // Clearing keyListener stops keyboard input, leaving the pickers as the way to fill these
    // fields.
    etMonth.apply {
      keyListener = null
    }
    etYear.apply {
      keyListener = null
    }
    etMonth.onFocusChangeListener = MartBalanceFilterFocusListener(0, this)
    etYear.onFocusChangeListener = MartBalanceFilterFocusListener(1, this)
    etMonth.setOnClickListener(MartBalanceFilterClickListener(0, this))
    etYear.setOnClickListener(MartBalanceFilterClickListener(1, this))

    selectedMonth = intent?.getIntExtra("month", -1)
    // The year extra is turned into text to match the list entries; a missing year gives -1, which
    // is not in years, so indexOf returns -1.
    selectedYearIndex = years.indexOf(intent?.getIntExtra("year", -1).toString())
    // Only indexes of 0 and above are shown, so -1 leaves the field empty.
    if (selectedMonth != null) {
      if (selectedMonth!! > -1) {
        etMonth.setText(monthList[selectedMonth!!])
      }
    }
    if (selectedYearIndex != null) {
      if (selectedYearIndex!! > -1) {
        etYear.setText(years[selectedYearIndex!!])
      }
    }
    intent?.getStringExtra("query")?.let { edit ->
      etSearch.setText(edit)
    }
    // The search button gets code 2, after the month and year fields' 0 and 1.
    btnSearch.setOnClickListener(MartBalanceFilterClickListener(2, this))
  }
}
