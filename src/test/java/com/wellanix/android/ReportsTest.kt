/*
 * Checks the purchase history and the balance history after a month and year are chosen in
 * BalanceFilterActivity, which filterBy opens from the list's menu for a result and answers back
 * into the list. Each test logs in as agen1, waits for the unfiltered row count, filters, then
 * checks the rows, the totals row and the totals bar; the balance tests also cover the toolbar
 * search, the reset and a month with no rows.
 */
package com.wellanix.android

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.wellanix.android.ui.balance.BalanceActivity
import com.wellanix.android.ui.balance.filter.BalanceFilterActivity
import com.wellanix.android.ui.purchase.PurchaseActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** Purchase history and balance history, each filtered through the filter screen. */
@RunWith(AppTestRunner::class)
class ReportsTest {
    @Before
    fun setUp() = logIn("agen1", "rahasia1")

    @After
    fun tearDown() = stopKoin()

    /** Opens the filter from the list's menu, chooses May [year] there and hands the result back. */
    private fun filterBy(list: Activity, monthIndex: Int, year: Int) {
        shadowOf(list).clickMenuItem(R.id.item_filter)
        // The filter item opens BalanceFilterActivity for a result; its class is checked before it
        // is built.
        val started = shadowOf(list).nextStartedActivityForResult
        assertEquals(BalanceFilterActivity::class.java.name, started.intent.component!!.className)
        val filter = Robolectric.buildActivity(BalanceFilterActivity::class.java, started.intent).setup().get()
        pickMonth(filter, R.id.etMonth, monthIndex)
        // The year is chosen by position, the current year minus [year], so the same year is
        // reached whatever year the test runs in; e.g. a current year two after 2024 gives
        // position 2.
        pickMonth(filter, R.id.etYear, Calendar.getInstance().get(Calendar.YEAR) - year)
        click(filter.findViewById<View>(R.id.btnApply))
        // RESULT_OK is required before the result is handed back, so a filter that refused the
        // choice fails here.
        assertEquals(Activity.RESULT_OK, shadowOf(filter).resultCode)
        // receiveResult delivers the filter's intent to the list as the answer to the request
        // started above.
        shadowOf(list).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(filter).resultIntent)
    }

    @Test
    fun purchasesOfTheChosenMonthShowAndOneExpandsToItsItems() {
        val purchase = launch(PurchaseActivity::class.java)
        val list = purchase.findViewById<RecyclerView>(R.id.rvPurchase)
        // Four purchases before filtering, three after.
        waitUntil { purchase.adapter.purchases.size == 4 }

        filterBy(purchase, 4, 2024)
        waitUntil { purchase.adapter.purchases.size == 3 }
        val shown = rows(list).drop(1).map { text(it, R.id.tvInvoiceNumber) }
        // After the row that drop(1) skips come two invoices and the totals row, whose invoice
        // field is empty.
        assertEquals(listOf("BL-A001-0001", "BL-A001-0002", ""), shown)
        // the totals row sums the month's purchases, and the totals bar shows it
        assertEquals(listOf("295.000", "26"), listOf(R.id.tvGrandTotal, R.id.tvTotalPV).map { text(rows(list).last(), it) })
        // Amounts are shown with a dot as the thousands separator.
        assertEquals("295.000", purchase.findViewById<TextView>(R.id.tvTotalPurchase).text.toString())
        // The search information bar appears once a filter is active.
        assertTrue(purchase.findViewById<View>(R.id.llSearchInformation).visibility == View.VISIBLE)

        // the first purchase opens to its three items, loaded for that purchase
        click(rows(list)[1])
        // The items of a purchase load only after its row is opened.
        waitUntil { purchase.adapter.purchases[0].itemList.size == 3 }
        val items = rows(list)[1].findViewById<RecyclerView>(R.id.rvPurchaseDetail)
        assertEquals(View.VISIBLE, items.visibility)
        // The detail list has one row beyond the three items, hence the minus one.
        assertEquals(3, items.adapter!!.itemCount - 1)
    }

    @Test
    fun balanceOfTheChosenMonthNarrowsBySearchAndShowsAllAgain() {
        val balance = launch(BalanceActivity::class.java)
        // Eight balance rows before filtering; the filter keeps four products plus the Total row,
        // five in all.
        waitUntil { balance.balanceAdapter.items.size == 8 }

        filterBy(balance, 4, 2024)
        waitUntil { balance.balanceAdapter.items.size == 5 }
        val list = balance.findViewById<RecyclerView>(R.id.rvBalance)
        assertEquals(listOf("Sabun Herbal", "Madu Murni", "Kopi Hitam", "Teh Herbal", "Total"),
            rows(list).drop(1).map { text(it, R.id.tvProductName) })
        // the totals row sums the month's stock, and the totals bar shows it
        assertEquals(listOf("52", "1.315.000"), listOf(R.id.tvTotal, R.id.tvTotalValue).map { text(rows(list).last(), it) })
        assertEquals("1.315.000", balance.findViewById<TextView>(R.id.tvTotalBalance).text.toString())

        // the search field of the menu narrows the month to the matching products
        val toolbar = balance.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        // The search view is the action view of the toolbar's search item.
        val search = toolbar.menu.findItem(R.id.item_search).actionView as SearchView
        // With submit false only the query text changes, so the list narrows on the text itself,
        // without a submit.
        search.setQuery("herbal", false)
        waitUntil { balance.balanceAdapter.items.size == 3 }
        // The Total row stays in the results while searching.
        assertEquals(listOf("Sabun Herbal", "Teh Herbal", "Total"), balance.balanceAdapter.items.map { it.productName })

        // clearing the filter lists every row again
        click(balance.findViewById<View>(R.id.tvReset))
        // Reset brings back all eight rows, the count before the month filter, so it clears the
        // month as well as the search.
        waitUntil { balance.balanceAdapter.items.size == 8 }
    }

    @Test
    fun aMonthWithoutRowsShowsTheEmptyView() {
        val balance = launch(BalanceActivity::class.java)
        waitUntil { balance.balanceAdapter.items.size == 8 }

        // Position 6 in 2024 is a month with no balance rows.
        filterBy(balance, 6, 2024)
        waitUntil { snackbarText(balance) != null }
        assertEquals("No balance data found", snackbarText(balance))
        // With no data the list holds one row, showing balance_empty_title.
        val row = rows(balance.findViewById(R.id.rvBalance)).single()
        assertEquals(balance.getString(R.string.balance_empty_title), text(row, R.id.tvTitle))
    }
}
