/*
 * Covers the mart's reports after logging in as agen1: the sales list with its date filter and
 * expanded items, reprint behind a staff password, editing a sale, then the purchases list and the
 * stock balance with their month filters. Filter screens are started for a result, and their
 * result intent is handed back to the list with receiveResult. After that the test waits for the
 * adapter to reach the expected size. editFirstSale is shared: one test runs it alone, and the
 * balance test runs it first so that the edited sale's stock movement shows in the current month.
 */
package com.wellanix.android

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.mart.cart.CartBottomSheet
import app.payment.observers.EmoneyPaymentFragment
import app.payment.sheet.PasswordSheet
import com.wellanix.android.ui.mart.balance.MartBalanceActivity
import com.wellanix.android.ui.mart.balance.MartBalanceFilterActivity
import com.wellanix.android.ui.mart.option.MartOptionActivity
import com.wellanix.android.ui.mart.pos.detail.MartDetailPosActivity
import com.wellanix.android.ui.mart.pos.payment.MartPaymentActivity
import com.wellanix.android.ui.mart.pos.preview.PreviewMartActivity
import com.wellanix.android.ui.mart.pos.product.SearchProductMartActivity
import com.wellanix.android.ui.mart.purchase.MartPurchaseActivity
import com.wellanix.android.ui.mart.purchase.MartPurchaseFilterActivity
import com.wellanix.android.ui.mart.sale.MartSaleActivity
import com.wellanix.android.ui.mart.sale.MartSaleFilterActivity
import com.wellanix.android.utils.Constants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** The mart's sales (list, reprint, edit), purchases and balance. */
@RunWith(AppTestRunner::class)
class MartReportsTest {
    @Before
    fun setUp() = logIn("agen1", "rahasia1")

    /**
     * Koin is stopped so the next test's application start can start it again.
     */
    @After
    fun tearDown() = stopKoin()

    /**
     * Waits until the fragment with tag on screen has a view, then returns it cast to T; the cast
     * is unchecked, so a wrong T fails only where the sheet is used.
     */
    private fun <T : DialogFragment> sheet(screen: androidx.fragment.app.FragmentActivity, tag: String): T {
        waitUntil { screen.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        @Suppress("UNCHECKED_CAST")
        return screen.supportFragmentManager.findFragmentByTag(tag) as T
    }

    /** The sales list with its rows loaded (row 0 is the header). */
    private fun sales(): MartSaleActivity {
        // The wait is only on a non-empty list, enough for saleRow to find rows.
        val sales = launch(MartSaleActivity::class.java)
        waitUntil { sales.adapter.sales.isNotEmpty() }
        return sales
    }

    /**
     * Finds the one row whose invoice number matches; single fails on zero or several matches.
     */
    private fun saleRow(sales: MartSaleActivity, invoice: String) =
        rows(sales.findViewById(R.id.rvSale)).single { text(it, R.id.tvInvoiceNumber) == invoice }

    @Test
    fun salesOfTheChosenDatesShowAndOneExpandsToItsItems() {
        val sales = sales()
        // The totals row is the last entry and has an empty invoice number; the three sales
        // together total 305.000.
        assertEquals(listOf("HM-A001-0001", "HM-A001-0002", "HM-A001-0003", ""), sales.adapter.sales.map { it.niPh })
        // the list ends with the totals row, which the totals bar reads; the sale made last keeps its icons
        val totals = rows(sales.findViewById(R.id.rvSale)).last()
        // The totals row shows Total as buyer and keeps its edit icon INVISIBLE.
        assertEquals(listOf("Total", "305.000", View.INVISIBLE),
            listOf(text(totals, R.id.tvBuyerName), text(totals, R.id.tvTotalSales), totals.findViewById<View>(R.id.ivEdit).visibility))
        // The totals bar shows the same 305.000 as the totals row.
        assertEquals("305.000", sales.findViewById<TextView>(R.id.tvTotalSale).text.toString())
        assertEquals(listOf(View.VISIBLE, View.VISIBLE),
            listOf(R.id.ivPrint, R.id.ivEdit).map { saleRow(sales, "HM-A001-0003").findViewById<View>(it).visibility })

        shadowOf(sales).clickMenuItem(R.id.item_search)
        val started = shadowOf(sales).nextStartedActivityForResult
        val filter = launch(MartSaleFilterActivity::class.java, started.intent)
        // Start and end dates are set through pickDate; with this range only HM-A001-0001,
        // HM-A001-0002 and the totals row remain.
        pickDate(filter, R.id.etStartDate, 2024, 5, 1)
        pickDate(filter, R.id.etEndDate, 2024, 5, 31)
        click(filter.findViewById(R.id.btnSearch))
        // The filter's result is handed to the sales list as if the filter had returned, since
        // both screens were launched separately.
        shadowOf(sales).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(filter).resultIntent)
        waitUntil { sales.adapter.sales.size == 3 }
        assertEquals(listOf("HM-A001-0001", "HM-A001-0002", ""), sales.adapter.sales.map { it.niPh })
        // A filtered list shows the search information bar.
        assertEquals(View.VISIBLE, sales.findViewById<View>(R.id.llSearchInformation).visibility)

        // the first sale opens to its two items
        click(saleRow(sales, "HM-A001-0001"))
        // Clicking the row loads that sale's items into itemList of the first adapter entry; the
        // wait is on its size reaching 2.
        waitUntil { sales.adapter.sales[0].itemList.size == 2 }
        assertEquals(listOf("Beras Organik 5kg" to 2L, "Minyak Goreng 1L" to 3L),
            sales.adapter.sales[0].itemList.map { it.productName to it.productQuantity })
    }

    @Test
    fun reprintAsksTheStaffPasswordAndPrintsTheReceipt() {
        val app = RuntimeEnvironment.getApplication()
        // Printing needs Bluetooth permissions, an enabled adapter and a default printer address,
        // all set before the list opens.
        shadowOf(app).grantPermissions(*Constants.BLUETOOTH_PERMISSIONS)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        prefs().putString("DEFAULT_PRINTER", "00:11:22:AA:BB:CC")
        val sales = sales()

        click(saleRow(sales, "HM-A001-0002").findViewById(R.id.ivPrint))
        // The print icon opens the PasswordSheet before any screen is started.
        val password = sheet<PasswordSheet>(sales, PasswordSheet.TAG)
        password.requireView().findViewById<EditText>(R.id.etPassword).setText("salah")
        click(password.requireView().findViewById(R.id.btnProcess))
        // The sheet is a dialog, so its snackbar is searched in the dialog window's decor view,
        // not the activity's.
        waitUntil { password.dialog!!.window!!.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text) != null }
        assertEquals("Wrong staff password", password.dialog!!.window!!.decorView
            .findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString())
        // A wrong password starts no screen.
        assertTrue(shadowOf(sales).peekNextStartedActivity() == null)

        // Dedi Kasir, who made the sale, with the password that confirms his mart sales
        password.requireView().findViewById<EditText>(R.id.etPassword).setText("kasir2")
        // With kasir2 the sheet lets the detail screen start; the wait is on a started intent
        // appearing.
        click(password.requireView().findViewById(R.id.btnProcess))
        waitUntil { shadowOf(sales).peekNextStartedActivity() != null }
        val started = shadowOf(sales).nextStartedActivity
        assertEquals(MartDetailPosActivity::class.java.name, started.component!!.className)
        val detail = launch(MartDetailPosActivity::class.java, started)
        waitUntil { detail.martPosResult != null }
        // The detail holds exactly one header, naming both the customer and the staff of this
        // sale.
        assertEquals(listOf("Siti Aminah", "Dedi Kasir"), detail.martPosResult!!.headerList.single().let { listOf(it.customerName, it.salesName) })

        click(detail.findViewById(R.id.btnPrintReceipt))
        val socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:AA:BB:CC")
            .createRfcommSocketToServiceRecord(Constants.SPP_UUID)
        val sink = shadowOf(socket).outputStreamSink
        val printed = java.io.ByteArrayOutputStream()
        // Bytes are drained from the socket sink on each poll until the total line arrives, then
        // the invoice line is checked.
        waitUntil { while (sink.available() > 0) printed.write(sink.read()); printed.toString().contains("Total Harga") }
        assertTrue(printed.toString().contains("No.Invoice  : HM-A001-0002"))
    }

    /**
     * The body lives in editFirstSale so the balance test can run the same edit first.
     */
    @Test
    fun anEditedSaleIsSubmittedAgainAndListedWithItsChange() = editFirstSale()

    /** HM-A001-0001 edited: three oils become one; the list shows its new totals. */
    private fun editFirstSale() {
        val sales = sales()
        click(saleRow(sales, "HM-A001-0001").findViewById(R.id.ivEdit))
        waitUntil { shadowOf(sales).peekNextStartedActivity() != null }
        // The edit icon starts the product screen for this invoice, launched from the started
        // intent.
        val products = launch(SearchProductMartActivity::class.java, shadowOf(sales).nextStartedActivity)
        assertEquals("HM-A001-0001", products.invoiceNumber)
        // The edit loads the sale's two items into the cart along with the mart's products; both
        // must be ready before quantities are read.
        waitUntil { products.cartItems.size == 2 && products.allProducts.isNotEmpty() }
        assertEquals("C0001", products.customer.customerId)
        assertEquals(listOf(2, 3), products.cartItems.map { it.quantity })
        // the cart bar shows the sale's totals
        val bar = products.findViewById<View>(R.id.clCart)
        // Two rice and three oils give 5 units, 29 PV and 210.000, consistent with rice at 75.000
        // and oil at 20.000 as the other totals here imply: 2 × 75.000 + 3 × 20.000.
        assertEquals(listOf("5", "29", "210.000"), listOf(R.id.tvTotalQuantity, R.id.tvTotalPV, R.id.tvTotalValue).map { text(bar, it) })

        // three oils become one
        rows(products.findViewById(R.id.rvProduct)).single { text(it, R.id.tvName) == "Minyak Goreng 1L" }
            .findViewById<EditText>(R.id.etQuantity).apply { setText("1") }.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // The cart bar opens the cart sheet, whose process button leads to the preview.
        click(products.findViewById(R.id.clCart))
        click(sheet<CartBottomSheet>(products, CartBottomSheet.TAG).requireView().findViewById(R.id.btnProcess))
        val preview = launch(PreviewMartActivity::class.java, shadowOf(products).nextStartedActivity)
        // One oil instead of three: 2 × 75.000 + 20.000 = 170.000.
        assertEquals(170000L, preview.totalPrice)

        // paid in cash, with the reason of the change and the staff password
        click(preview.findViewById(R.id.tvAddPaymentMethod))
        val payStarted = shadowOf(preview).nextStartedActivityForResult
        val payment = launch(MartPaymentActivity::class.java, payStarted.intent)
        // A method is picked only after the payment screen's selectedItems has reached four
        // entries.
        waitUntil { payment.selectedItems.size == 4 }
        click(payment.findViewById(R.id.tvFirstPayment))
        val optionStarted = shadowOf(payment).nextStartedActivityForResult
        val option = launch(MartOptionActivity::class.java, optionStarted.intent)
        // Row 0 of the option list is clicked by position, unlike the key lookup in the POS test,
        // so the order of the options decides which method is used.
        click(rows(option.findViewById(R.id.rvItem))[0])
        shadowOf(payment).receiveResult(optionStarted.intent, Activity.RESULT_OK, shadowOf(option).resultIntent)
        val cash = sheet<EmoneyPaymentFragment>(payment, EmoneyPaymentFragment.TAG).requireView()
        cash.findViewById<EditText>(R.id.etNominal).setText("170000")
        click(cash.findViewById(R.id.btnProcess))
        // Apply follows the sheet's process click with no wait, and its result goes back to the
        // preview by hand.
        click(payment.findViewById(R.id.btnApply))
        shadowOf(preview).receiveResult(payStarted.intent, Activity.RESULT_OK, shadowOf(payment).resultIntent)
        // An edited sale carries a reason besides the staff password.
        preview.findViewById<EditText>(R.id.etReason).setText("Salah hitung minyak")
        preview.findViewById<EditText>(R.id.etPassword).setText("kasir1")
        click(preview.findViewById(R.id.btnProcess))
        // The preview finishing marks the submission as done.
        waitUntil { preview.isFinishing }

        // A freshly launched list is needed to see the saved change.
        val after = sales()
        val sale = after.adapter.sales.single { it.niPh == "HM-A001-0001" }
        // Quantity 3 (two rice, one oil) and total 170.000 replace 5 and 210.000.
        assertEquals(listOf(3L, 170000L), listOf(sale.qPh, sale.tsPh))
    }

    @Test
    fun purchasesOfTheChosenMonthShowAndOneExpandsToItsItems() {
        val purchases = launch(MartPurchaseActivity::class.java)
        // Without a filter four entries load; the filtered month below leaves two purchases plus
        // the totals row.
        waitUntil { purchases.adapter.purchases.size == 4 }

        shadowOf(purchases).clickMenuItem(R.id.item_search)
        val started = shadowOf(purchases).nextStartedActivityForResult
        val filter = launch(MartPurchaseFilterActivity::class.java, started.intent)
        // The month field gets 4; the year field is picked by its distance back from the current
        // year, so 2024 is passed as the current year minus 2024.
        pickMonth(filter, R.id.etMonth, 4)
        pickMonth(filter, R.id.etYear, Calendar.getInstance().get(Calendar.YEAR) - 2024)
        click(filter.findViewById(R.id.btnSearch))
        shadowOf(purchases).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(filter).resultIntent)
        waitUntil { purchases.adapter.purchases.size == 3 }
        assertEquals(listOf("Gudang Pusat", "Koperasi Tani", "Total"), purchases.adapter.purchases.map { it.mPh })
        // The first purchase is 1.055.000, the sum of its two items, 695.000 and 360.000, checked
        // below.
        assertEquals(1055000L, purchases.adapter.purchases[0].tsPh)
        // the totals row sums the month's purchases, and the totals bar shows it
        assertEquals("1.120.000", text(rows(purchases.findViewById(R.id.rvPurchase)).last(), R.id.tvTotalSales))
        // 1.120.000 less 1.055.000 leaves 65.000 for the Koperasi Tani purchase.
        assertEquals("1.120.000", purchases.findViewById<TextView>(R.id.tvTotalPurchase).text.toString())

        // Clicking the invoice row loads its items into the first entry's itemList.
        click(rows(purchases.findViewById(R.id.rvPurchase)).single { text(it, R.id.tvInvoiceNumber) == "PB-A001-0001" })
        waitUntil { purchases.adapter.purchases[0].itemList.size == 2 }
        assertEquals(listOf(695000L, 360000L), purchases.adapter.purchases[0].itemList.map { it.productW })
    }

    @Test
    fun balanceOfTheChosenMonthIsNarrowedBySearch() {
        // the mart's sales take their stock: the edit saves HM-A001-0001 (2 rice, 1 oil) again, dated today
        editFirstSale()
        val balance = launch(MartBalanceActivity::class.java)
        // Before filtering, the balance holds eight rows.
        waitUntil { balance.adapter.balances.size == 8 }

        /** Chooses [month] (0-based) of [year] and [search] in the filter screen. */
        fun filter(month: Int, year: Int, search: String) {
            shadowOf(balance).clickMenuItem(R.id.item_search)
            val started = shadowOf(balance).nextStartedActivityForResult
            val filter = launch(MartBalanceFilterActivity::class.java, started.intent)
            pickMonth(filter, R.id.etMonth, month)
            // The year is passed by its distance back from the current year, as in the purchases
            // test.
            pickMonth(filter, R.id.etYear, Calendar.getInstance().get(Calendar.YEAR) - year)
            filter.findViewById<EditText>(R.id.etSearch).setText(search)
            click(filter.findViewById(R.id.btnSearch))
            shadowOf(balance).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(filter).resultIntent)
        }
        // Month 4 of 2024, narrowed to beras, leaves one product row and the totals row.
        filter(4, 2024, "beras")
        waitUntil { balance.adapter.balances.size == 2 }
        val row = balance.adapter.balances.first()
        // Ten rice in, none out, ten left, worth 750.000, which is 75.000 each; outcome!! also
        // asserts that it is non-null.
        assertEquals(listOf<Any>("Beras Organik 5kg", 10L, 0L, 10L, 750000L),
            listOf(row.productName, row.income, row.outcome!!, row.total, row.totalValue))
        assertEquals("Total", balance.adapter.balances.last().productName)
        assertEquals("750.000", text(balance.window.decorView, R.id.tvTotalBalance))

        // this month: what the months before left, less the sale
        val now = Calendar.getInstance()
        // Calendar.MONTH is already 0-based, as filter expects, and passing the current year gives
        // a distance of 0.
        filter(now.get(Calendar.MONTH), now.get(Calendar.YEAR), "")
        waitUntil { balance.adapter.balances.size == 3 }
        // so is the opening stock as a string, and total is what remains after outcome: rice 9 − 2
        // = 7 and oil 19 − 1 = 18, matching the edited sale of two rice and one oil; the totals
        // bar then reads 7 + 18 = 25.
        assertEquals(listOf(listOf<Any>("Beras Organik 5kg", "9", 2L, 7L), listOf<Any>("Minyak Goreng 1L", "19", 1L, 18L)),
            balance.adapter.balances.take(2).map { listOf(it.productName, it.so, it.outcome!!, it.total) })
        // the totals row, which the totals bar reads
        assertEquals("25", balance.findViewById<TextView>(R.id.tvTotalQuantity).text.toString())
    }
}
