/*
 * Checks the agent's sales history: narrowing the list by text and dates, opening one sale to its
 * items, reprinting an invoice behind the staff password, and editing an invoice through the
 * product search and the payment screens. Each test logs in first and stops Koin after. The sales
 * list is read through the adapter's sales, whose invoice numbers line up with the rows after the
 * header, which the row() helper relies on. Screens started for a result are built from the
 * recorded intent, and their result is passed back through the caller's shadow.
 */
package com.wellanix.android

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.payment.observers.EmoneyPaymentFragment
import app.payment.sheet.PasswordSheet
import app.transaction.cart.CartDetailSheet
import com.wellanix.android.ui.sale.SaleActivity
import com.wellanix.android.ui.sale.SearchSaleActivity
import com.wellanix.android.ui.transaction.detail.DetailTransactionActivity
import com.wellanix.android.ui.transaction.payment.PaymentMethodActivity
import com.wellanix.android.ui.transaction.preview.PreviewTransactionActivity
import com.wellanix.android.ui.transaction.result.TransactionResultActivity
import com.wellanix.android.ui.transaction.search.SearchProductActivity
import com.wellanix.android.utils.Constants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream

/** The agent's sales history, a reprint and an edit of an invoice. */
@RunWith(AppTestRunner::class)
class SalesHistoryTest {
    @Before
    fun setUp() = logIn("agen1", "rahasia1")

    @After
    fun tearDown() = stopKoin()

    /**
     * The last entry is an empty invoice number, which stands for the totals row at the end of the
     * list.
     */
    private fun invoices(sales: SaleActivity) = sales.adapter.sales.map { it.invoiceNumber }

    /** The row of [invoice] in the sales list (row 0 is the header). */
    private fun row(sales: SaleActivity, invoice: String): View =
        rows(sales.findViewById(R.id.rvSale))[invoices(sales).indexOf(invoice) + 1]

    /** Types [password] into the password sheet of the reprint and confirms it. */
    private fun confirmReprint(sales: SaleActivity, password: String) {
        // The sheet is found by its tag; it must already be shown, or the !! fails.
        val sheet = sales.supportFragmentManager.findFragmentByTag(PasswordSheet.TAG)!!
        sheet.requireView().findViewById<EditText>(R.id.etPassword).setText(password)
        click(sheet.requireView().findViewById<View>(R.id.btnProcess))
    }

    /** Opens the payment screen of [toPayment] and picks [method] as the first payment: the screen and its sheet. */
    private fun firstPayment(toPayment: Intent, method: String): Pair<PaymentMethodActivity, View> {
        // A new screen is built from the same intent on each call, so a test can open the payment
        // screen more than once.
        val payment = Robolectric.buildActivity(PaymentMethodActivity::class.java, toPayment).setup().get()
        waitUntil { payment.items.isNotEmpty() }
        click(payment.findViewById<View>(R.id.tvFirstPayment))
        val option = shadowOf(payment).nextStartedActivityForResult.intent
        // The method is given as an "item_key" result, as if OptionActivity had returned it.
        shadowOf(payment).receiveResult(option, Activity.RESULT_OK, Intent().putExtra("item_key", method))
        // CASH and E-WALLET each bring up the sheet under EmoneyPaymentFragment.TAG.
        waitUntil { payment.supportFragmentManager.findFragmentByTag(EmoneyPaymentFragment.TAG)?.isResumed == true }
        return payment to payment.supportFragmentManager.findFragmentByTag(EmoneyPaymentFragment.TAG)!!.requireView()
    }

    @Test
    fun salesNarrowBySearchTextAndDatesAndOneExpandsToItsItems() {
        val sales = launch(SaleActivity::class.java)
        // Newest first, then the totals row.
        waitUntil { invoices(sales) == listOf("JL-A001-0002", "JL-A001-0001", "") }
        // the list ends with the totals row, which the totals bar reads; the oldest sale keeps its icons
        val totals = rows(sales.findViewById(R.id.rvSale)).last()
        // The totals row shows 90.000 + 65.000 = 155.000 and hides its edit icon.
        assertEquals(listOf(" - Total", "155.000", View.INVISIBLE),
            listOf(text(totals, R.id.tvBuyer), text(totals, R.id.tvGrandTotal), totals.findViewById<View>(R.id.ivEdit).visibility))
        assertEquals("155.000", sales.findViewById<TextView>(R.id.tvTotalSale).text.toString())
        assertEquals(listOf(View.VISIBLE, View.VISIBLE),
            listOf(R.id.ivPrint, R.id.ivEdit).map { row(sales, "JL-A001-0001").findViewById<View>(it).visibility })

        // The search menu item opens SearchSaleActivity for a result.
        shadowOf(sales).clickMenuItem(R.id.item_search)
        val started = shadowOf(sales).nextStartedActivityForResult.intent
        assertEquals(SearchSaleActivity::class.java.name, started.component!!.className)
        val search = Robolectric.buildActivity(SearchSaleActivity::class.java, started).setup().get()
        search.findViewById<EditText>(R.id.etSearch).setText("budi")
        pickDate(search, R.id.etStartDate, 2024, 5, 1)
        pickDate(search, R.id.etEndDate, 2024, 5, 31)
        click(search.findViewById<View>(R.id.btnSearch))
        // The search screen returns its filter with RESULT_OK, and that result is handed back
        // below.
        assertEquals(Activity.RESULT_OK, shadowOf(search).resultCode)
        shadowOf(sales).receiveResult(started, Activity.RESULT_OK, shadowOf(search).resultIntent)
        // Only one sale matches the filter; the totals row stays.
        waitUntil { invoices(sales) == listOf("JL-A001-0001", "") }
        assertTrue(sales.findViewById<TextView>(R.id.tvSearch).text.contains("budi"))

        // the sale opens to its two items, loaded for that invoice
        click(row(sales, "JL-A001-0001"))
        // After the filter, index 0 is that sale, and its items load only when its row is clicked.
        waitUntil { sales.adapter.sales[0].itemList.size == 2 }
        assertEquals(listOf("Sabun Herbal", "Madu Murni"), sales.adapter.sales[0].itemList.map { it.productName })
    }

    @Test
    fun aReprintAsksTheStaffPasswordAndPrintsTheInvoiceAgain() {
        val printer = "00:11:22:33:44:55"
        prefs().putString("DEFAULT_PRINTER", printer)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*Constants.BLUETOOTH_PERMISSIONS)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)

        val sales = launch(SaleActivity::class.java)
        waitUntil { invoices(sales).size == 3 }
        // Printing again asks for the staff password first, in a sheet.
        click(row(sales, "JL-A001-0002").findViewById<View>(R.id.ivPrint))
        waitUntil { sales.supportFragmentManager.findFragmentByTag(PasswordSheet.TAG)?.isResumed == true }

        // a wrong password is refused and opens nothing
        confirmReprint(sales, "salah")
        val sheet = sales.supportFragmentManager.findFragmentByTag(PasswordSheet.TAG) as PasswordSheet
        // The snackbar sits in the sheet's dialog, not in the activity, so it is looked up there.
        waitUntil { sheet.dialog?.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text == "Wrong staff password" }
        // peekNextStartedActivity leaves the queue as it is; null shows that the wrong password
        // opened nothing.
        assertEquals(null, shadowOf(sales).peekNextStartedActivity())
        confirmReprint(sales, "kasir1")
        // The check of the password answers later, so the test waits for the start and only then
        // takes it off the queue.
        waitUntil { shadowOf(sales).peekNextStartedActivity() != null }
        val started = shadowOf(sales).nextStartedActivity
        assertEquals(DetailTransactionActivity::class.java.name, started.component!!.className)

        val detail = launch(DetailTransactionActivity::class.java, started)
        waitUntil { detail.transaction != null }
        assertTrue(detail.findViewById<TextView>(R.id.tvCustomerName).text.contains("Siti Aminah"))
        click(detail.findViewById<View>(R.id.btnPrintReceipt))
        val socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(printer).createRfcommSocketToServiceRecord(Constants.SPP_UUID)
        val sink = shadowOf(socket).outputStreamSink
        // this screen writes on the main thread: the printer's side drains the socket meanwhile
        val printed = ByteArrayOutputStream()
        // read() blocks until a byte comes and returns −1 at the end of the stream, which ends the
        // thread; the buffer is locked because the test thread reads it at the same time.
        Thread { while (true) sink.read().let { b -> if (b < 0) return@Thread; synchronized(printed) { printed.write(b) } } }
            .apply { isDaemon = true }.start()
        fun receipt() = synchronized(printed) { printed.toString(Charsets.ISO_8859_1.name()) }
        waitUntil { receipt().contains("Total Harga") }
        assertTrue(receipt().contains("No.Invoice  : JL-A001-0002"))
        // Kopi Hitam 60.000 and Shipping 10.000, less the voucher's 5.000 printed between them and the total
        assertTrue(receipt(), receipt().contains("Potongan Voucher :       5.000\nTotal PV :") && receipt().contains("Total Harga :      65.000\n"))
    }

    @Test
    fun anEditedInvoiceReplacesItsItemsInTheHistory() {
        val sales = launch(SaleActivity::class.java)
        waitUntil { invoices(sales).size == 3 }
        // The edit icon opens the product search for that invoice, with its cart filled from the
        // sale.
        click(row(sales, "JL-A001-0001").findViewById<View>(R.id.ivEdit))
        waitUntil { shadowOf(sales).peekNextStartedActivity() != null }
        val search = launch(SearchProductActivity::class.java, shadowOf(sales).nextStartedActivity)
        assertEquals("JL-A001-0001", search.invoiceNumber)
        // The cart is filled with the sale's lines, in the sale's order.
        waitUntil { search.cartItems.map { it.pn to it.quantity } == listOf("Sabun Herbal" to 2, "Madu Murni" to 1) }
        // the cart bar shows the sale's totals
        val bar = search.findViewById<View>(R.id.clCart)
        assertEquals(listOf("3", "9", "90.000"), listOf(R.id.tvTotalQuantity, R.id.tvTotalPV, R.id.tvTotalValue).map { text(bar, it) })

        // one more Sabun Herbal
        val list = search.findViewById<RecyclerView>(R.id.rvProduct)
        waitUntil { rows(list).any { it.findViewById<TextView>(R.id.tvName)?.text == "Sabun Herbal" } }
        // The product is already in the cart, so only ivAdd is tapped to add one unit.
        click(rows(list).first { it.findViewById<TextView>(R.id.tvName)?.text == "Sabun Herbal" }.findViewById<View>(R.id.ivAdd))
        waitUntil { search.cartItems.first { it.pn == "Sabun Herbal" }.quantity == 3 }
        click(search.findViewById<View>(R.id.clCart))
        waitUntil { search.supportFragmentManager.findFragmentByTag(CartDetailSheet.TAG)?.isResumed == true }
        val cart = search.supportFragmentManager.findFragmentByTag(CartDetailSheet.TAG)!!.requireView()
        val total = cart.findViewById<TextView>(R.id.tvTotalPrice).text.toString()
        // 90.000 + one more Sabun Herbal at 15.000 = 105.000.
        assertTrue(total, total.contains("105.000"))
        click(cart.findViewById<View>(R.id.btnProcess))
        val preview = launch(PreviewTransactionActivity::class.java, shadowOf(search).nextStartedActivity)
        // the names that the submit sends (pnm)
        assertEquals(listOf("Sabun Herbal", "Madu Murni"), preview.products.map { it.key })

        // paid in cash (the invoice was paid from the e-wallet), with the reason of the change and the staff password
        click(preview.findViewById(R.id.tvAddPaymentMethod))
        val toPayment = shadowOf(preview).nextStartedActivityForResult.intent
        val (payment, cash) = firstPayment(toPayment, "CASH")
        cash.findViewById<EditText>(R.id.etNominal).setText("105000")
        click(cash.findViewById<View>(R.id.btnProcess))
        waitUntil { payment.firstPayment == "CASH" }
        click(payment.findViewById<View>(R.id.btnApply))
        // The payment's result is handed back by hand, since this screen came from firstPayment,
        // not from opened().
        shadowOf(preview).receiveResult(toPayment, Activity.RESULT_OK, shadowOf(payment).resultIntent)
        preview.findViewById<EditText>(R.id.etReason).setText("One more soap")
        preview.findViewById<EditText>(R.id.etPassword).setText("kasir1")
        click(preview.findViewById<View>(R.id.btnProcess))
        waitUntil { preview.isFinishing }
        assertEquals(TransactionResultActivity::class.java.name, shadowOf(preview).nextStartedActivity.component!!.className)

        val again = launch(SaleActivity::class.java)
        // The edit replaces the sale: there are still two sales and the totals row.
        waitUntil { invoices(again).size == 3 }
        val edited = again.adapter.sales.first { it.invoiceNumber == "JL-A001-0001" }
        assertEquals(105000.0, edited.grandTotal, 0.0)
        // 3 Sabun Herbal + 1 Madu Murni = 4 units.
        assertEquals(4L, edited.qty)

        // the e-wallet gets back the 90.000 it paid: holding 50.000 before, it now pays 100.000 (a code is sent)
        val wallet = firstPayment(toPayment, "E-WALLET").second
        wallet.findViewById<EditText>(R.id.etNominal).setText("100000")
        click(wallet.findViewById(R.id.btnSendOtp))
        // The code is only sent when 100.000 can be paid, which 50.000 alone could not cover;
        // 50.000 + 90.000 back is enough.
        waitUntil { wallet.findViewById<View>(R.id.etOtp).visibility == View.VISIBLE }
    }
}
