/*
 * Edits the transaction filter and returns it to the caller as intent extras. On start it builds
 * the localized month names, the last eleven years and the filter and sort spinners, then restores
 * the values the caller passed in. Month and year come only from bottom-sheet pickers. The search
 * button packs month, year, query, filter type and sort into a RESULT_OK intent and finishes, with
 * spinner positions shifted down by one.
 */
package com.wellanix.android.ui.commerce.transaction

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import app.ui.base.BaseActivity
import app.commerce.transaction.ui.FilterSpinnerAdapter
import app.commerce.transaction.ui.MonthSelectListener
import app.commerce.transaction.ui.ProcessDeliveryViewModel
import app.commerce.transaction.ui.SortSpinnerAdapter
import app.commerce.transaction.ui.YearSelectListener
import app.ui.month.MonthSheet
import com.wellanix.android.R
import kotlinx.android.synthetic.main.activity_commerce_transaction_filter.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CommerceTransactionFilterActivity : BaseActivity() {

  companion object {

    /**
     * Opens a MonthSheet listing the localized month names and sets MonthSelectListener on it to
     * receive the pick.
     */
    fun showMonthPicker(activity: CommerceTransactionFilterActivity) {
      val monthSheet = MonthSheet.newInstance(
        activity.getString(R.string.bottom_sheet_filter_month),
        activity.getString(R.string.bottom_sheet_pick_month),
        activity.months
      )
      monthSheet.listener = MonthSelectListener(activity)
      monthSheet.show(activity.supportFragmentManager)
    }

    /**
     * Opens the same kind of sheet over the years list and sets YearSelectListener on it.
     */
    fun showYearPicker(activity: CommerceTransactionFilterActivity) {
      val yearSheet = MonthSheet.newInstance(
        activity.getString(R.string.bottom_sheet_filter_year),
        activity.getString(R.string.bottom_sheet_pick_year),
        activity.years.toTypedArray()
      )
      yearSheet.listener = YearSelectListener(activity)
      yearSheet.show(activity.supportFragmentManager)
    }
  }

  /**
   * Replaced in onCreate by names in the presenter's language; indexed by the 0-based month.
   */
  var months: Array<String> = DateFormatSymbols().months
  val years: MutableList<String> = mutableListOf()

  var month: Int? = null
  /**
   * An index into years, not a year value; -1 means no year is selected.
   */
  var yearIndex: Int = -1

  private lateinit var sortAdapter: SortSpinnerAdapter
  private lateinit var filterTypeAdapter: FilterSpinnerAdapter

  private val presenter: ProcessDeliveryViewModel by viewModel()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_commerce_transaction_filter)

    // Use custom locale
    months = DateFormatSymbols(Locale(presenter.getLanguage())).months

    toolbar.findViewById<AppCompatTextView>(R.id.tvTitle).apply {
      setText(R.string.toolbar_search_and_filter)
    }
    setSupportActionBar(toolbar)
    supportActionBar?.apply {
      setDisplayShowTitleEnabled(false)
      setDisplayHomeAsUpEnabled(true)
      setHomeAsUpIndicator(R.drawable.ic_close)
    }

    // Null key listeners block typing, so month and year can only be set through the pickers,
    // which open on focus or on click.
    etMonth.keyListener = null
    etYear.keyListener = null
    etMonth.setOnFocusChangeListener { _, hasFocus ->
      if (hasFocus) {
        showMonthPicker(this)
      }
    }
    etYear.setOnFocusChangeListener { _, hasFocus ->
      if (hasFocus) {
        showYearPicker(this)
      }
    }
    etMonth.setOnClickListener { showMonthPicker(this) }
    etYear.setOnClickListener { showYearPicker(this) }
    btnSearch.setOnClickListener {
      // Spinner positions are shifted by one against the filter values
      val result = Intent()
        .putExtra("query", etSearch.text?.toString())
        .putExtra("month", month ?: -1)
        .putExtra("year", if (yearIndex > -1) years[yearIndex].toInt() else -1)
        .putExtra("filter_type", spFilterType.selectedItemPosition - 1)
        .putExtra("sort", spSort.selectedItemPosition - 1)
      setResult(Activity.RESULT_OK, result)
      finish()
    }

    filterTypeAdapter = FilterSpinnerAdapter(this)
    resources.getStringArray(R.array.commerce_transaction_filter_type).toMutableList().also { list ->
      filterTypeAdapter.apply {
        items = list
        notifyDataSetChanged()
      }
    }
    spFilterType.adapter = filterTypeAdapter

    sortAdapter = SortSpinnerAdapter(this)
    resources.getStringArray(R.array.commerce_transaction_sort_item)
      .toMutableList()
      .also { list ->
        sortAdapter.apply {
          items = list
          notifyDataSetChanged()
        }
      }
    spSort.adapter = sortAdapter

    // Builds years newest first: the current year and the ten before it, 11 entries in all.
    Calendar.getInstance().apply {
      time = Date()
      repeat(11) {
        years.add(get(Calendar.YEAR).toString())
        add(Calendar.YEAR, -1)
      }
    }

    // Restore the filter passed by the caller
    intent?.also { intent ->

      intent.getIntExtra("month", -1).apply {
        month = this
        // A year that is not among the 11 listed gives index -1 and leaves the year field empty.
        yearIndex = years.indexOf(intent.getIntExtra("year", -1).toString())

        // Here this is the month extra, -1 when missing, so only a real index fills the field.
        if (month != null && month!! > -1) {
          etMonth.setText(months[this])
        }
        if (yearIndex > -1) {
          etYear.setText(years[yearIndex])
        }
      }

      val filterTypeValue = intent.getIntExtra("filter_type", -1)
      if (filterTypeValue > -1) {
        // Adding one restores the spinner position that the search button shifted down by one.
        spFilterType.setSelection(filterTypeValue + 1)
      }

      intent.getStringExtra("query")?.apply {
        etSearch.setText(this)
      }

      val sortValue = intent.getIntExtra("sort", -1)
      if (sortValue > -1) {
        spSort.setSelection(sortValue + 1)
      }
    }
  }

}
