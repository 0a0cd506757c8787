package com.wellanix.android.ui.mart.purchase

import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import app.ui.base.BaseActivity
import app.ui.month.MonthSheet
import app.mart.purchase.ui.MartPurchaseViewModel
import app.mart.purchase.ui.MonthPickListener
import app.mart.purchase.ui.YearPickListener
import app.util.ActionBarUtils
import com.wellanix.android.R
import kotlinx.android.synthetic.main.activity_mart_purchase_filter.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.DateFormatSymbols
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import unnamed.MartPurchaseFilterClickListener
import unnamed.MartPurchaseFilterFocusListener

class MartPurchaseFilterActivity : BaseActivity() {

    var month: Int? = null
    /**
     * This is an index into yearList, not a year value. -1 means no year is selected.
     */
    var yearIndex: Int? = null

    //Our month name array, we get from the device
    var monthNames: Array<String> = DateFormatSymbols().months

    //Our year name list, we create the list from the current year and the 10 years before it
    val yearList: ArrayList<String> = arrayListOf()

    //Init our viewModel object
    val viewModel: MartPurchaseViewModel by viewModel()

    /**
     * Both pickers read monthNames and yearList at call time, so they must only be shown after
     * onCreate has filled them.
     */
    companion object {
        /**
         * @param activity that we will show the picker sheet
         * Show a bottom sheet with a list of months to pick
         * */
        @JvmStatic
        fun showMonthPicker(activity: MartPurchaseFilterActivity) = MonthSheet
                .newInstance(activity.getString(R.string.bottom_sheet_filter_month),
                        activity.getString(R.string.bottom_sheet_pick_month), activity.monthNames)
                .apply { setListener(MonthPickListener(activity)) }
                .show(activity.supportFragmentManager)

        /**
         * @param activity that we will show the picker sheet
         * Show a bottom sheet with a list of years to pick
         * */
        @JvmStatic
        fun showYearPicker(activity: MartPurchaseFilterActivity) = MonthSheet
                .newInstance(activity.getString(R.string.bottom_sheet_filter_year),
                        activity.getString(R.string.bottom_sheet_pick_year), activity.yearList.toTypedArray())
                .apply { setListener(YearPickListener(activity)) }
                .show(activity.supportFragmentManager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mart_purchase_filter)

        //Init our month name array with the app language
        monthNames = DateFormatSymbols(Locale(viewModel.getLanguage())).months

        //Set custom title
        toolbar.findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.toolbar_search_and_filter)
        //Set up our tool bar distribution
        setSupportActionBar(toolbar)
        //Set up the action bar with a close icon
        supportActionBar?.let { ActionBarUtils.setupActionBar(it, false, true, R.drawable.ic_close) }

        // (0..10) is inclusive, so this gives 11 entries. With current year Y the list is Y, Y-1,
        // …, Y-10, and index 0 is the current year.
        with(Calendar.getInstance()){
            time = Date()
            (0..10).forEach { _ ->
                yearList.add(get(Calendar.YEAR).toString())
                add(Calendar.YEAR, -1)
            }
        }

        //We disable the keyboard input
        etMonth.keyListener = null
        etYear.keyListener = null

        //We set listeners
        etMonth.onFocusChangeListener = MartPurchaseFilterFocusListener(0, this)
        etYear.onFocusChangeListener = MartPurchaseFilterFocusListener(1, this)
        etMonth.setOnClickListener(MartPurchaseFilterClickListener(0, this))
        etYear.setOnClickListener(MartPurchaseFilterClickListener(1, this))

        //We get our current filter passed by the purchase activity
        month = intent?.getIntExtra("month", -1)
        // This must run after yearList is filled. A -1, a null Intent (which gives the text
        // "null") or a year older than the list all give an index of -1.
        yearIndex = yearList.indexOf(intent?.getIntExtra("year", -1).toString())

        //We check for months
        if (month != null && month as Int > -1) etMonth.setText(monthNames[month as Int])
        if (yearIndex != null && yearIndex as Int > -1) etYear.setText(yearList[yearIndex as Int])

        //Search button
        btnSearch.setOnClickListener(MartPurchaseFilterClickListener(2, this))
    }
}
