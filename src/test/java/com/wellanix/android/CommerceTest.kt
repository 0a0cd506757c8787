package com.wellanix.android

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.wellanix.android.ui.commerce.order.CommerceOrderActivity
import com.wellanix.android.ui.commerce.order.CommercePrintOrderActivity
import com.wellanix.android.ui.commerce.pending.PendingPaymentActivity
import com.wellanix.android.ui.commerce.processorder.ProcessOrderActivity
import com.wellanix.android.ui.commerce.transaction.CommerceTransactionActivity
import com.wellanix.android.ui.commerce.transaction.CommerceTransactionFilterActivity
import com.wellanix.android.ui.commerce.transaction.courier.TransactionCourierActivity
import com.wellanix.android.ui.commerce.transaction.detail.CommerceDetailTransactionActivity
import com.wellanix.android.ui.commerce.transaction.detail.print.CommercePrintTransactionActivity
import com.wellanix.android.ui.commerce.transaction.result.PrintCommerceTransactionActivity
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
import java.net.HttpURLConnection
import java.net.URL
import java.util.Calendar

/**
 * The online store: the home tab's commerce grid opens each list with the intent its
 * click listener (CommerceMenuClickListener) builds; filters go through the shared filter screen.
 */
@RunWith(AppTestRunner::class)
class CommerceTest {
    @Before
    fun setUp() = logIn("agen1", "rahasia1")

    @After
    fun tearDown() = stopKoin()

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Opens the filter screen from the list's search item, chooses there May 2024 (when [may2024]),
     * the field that reads [field] with [query] and the sort that reads [sort] (null: the spinner's
     * prompt), and hands its result back to the list.
     */
    private fun filter(list: Activity, may2024: Boolean, field: String? = null, query: String = "", sort: String? = null) {
        shadowOf(list).clickMenuItem(R.id.item_search)
        val started = shadowOf(list).nextStartedActivityForResult
        assertEquals(CommerceTransactionFilterActivity::class.java.name, started.intent.component!!.className)
        val filter = Robolectric.buildActivity(CommerceTransactionFilterActivity::class.java, started.intent).setup().get()
        if (may2024) {
            pickMonth(filter, R.id.etMonth, 4)
            pickMonth(filter, R.id.etYear, Calendar.getInstance().get(Calendar.YEAR) - 2024)
        }
        fun Spinner.choose(label: String?) = setSelection((0 until adapter.count).single { adapter.getItem(it) == label })
        filter.findViewById<Spinner>(R.id.spFilterType).choose(field)
        filter.findViewById<EditText>(R.id.etSearch).setText(query)
        filter.findViewById<Spinner>(R.id.spSort).choose(sort)
        click(filter.findViewById<View>(R.id.btnSearch))
        shadowOf(list).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(filter).resultIntent)
    }

    /** Launches the screen that [from] started last (its next started intent). */
    private fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return launch(cls, intent)
    }

    /** The page that the screen's WebView loaded, fetched as the WebView does (with its headers). */
    private fun page(web: WebView): Pair<String, String> {
        val url = shadowOf(web).lastLoadedUrl
        val conn = URL(url).openConnection() as HttpURLConnection
        shadowOf(web).lastAdditionalHttpHeaders.forEach { (k, v) -> conn.setRequestProperty(k, v) }
        return url to conn.inputStream.bufferedReader().readText()
    }

    @Test
    fun pendingPaymentsOfTheChosenMonthAreSortedAndOneOpensToItsItems() {
        val pending = launch(PendingPaymentActivity::class.java)
        waitUntil { pending.adapter.transactions.size == 4 }
        val list = pending.findViewById<RecyclerView>(R.id.rvOrder)
        rows(list)

        // an invoice number finds its order (and the totals row, whose recycled row names no buyer)
        filter(pending, false, field = "Nomor faktur", query = "EC-A001-0002")
        waitUntil { pending.adapter.transactions.map { it.documentNumber } == listOf("EC-A001-0002", "") }
        assertEquals("", text(rows(list).last(), R.id.tvBuyer))

        // May 2024, buyer name descending
        filter(pending, true, sort = "Nama pembeli, turun")
        waitUntil { pending.adapter.transactions.size == 3 }
        val shown = rows(list).drop(1)
        assertEquals(listOf("EC-A001-0002", "EC-A001-0001", ""), shown.map { text(it, R.id.tvInvoiceNumber) })
        assertEquals("Total", text(shown.last(), R.id.tvCheckoutDate))

        click(shown[1])
        waitUntil { pending.adapter.transactions[1].itemList.size == 2 }
        assertEquals(listOf("Sabun Herbal", "Madu Murni"), pending.adapter.transactions[1].itemList.map { it.productName })
        // the expanded row shows its own total (items 90.000 and courier 18.000) above its items
        assertEquals("108.000", text(rows(list)[2], R.id.tvTotal))
        // opening another order fits the columns to its items: they do not double at each tap
        val width = pending.adapter.checkoutDateWidth
        click(rows(list)[1])
        waitUntil { pending.adapter.transactions[0].itemList.isNotEmpty() }
        assertTrue(pending.adapter.checkoutDateWidth < 2 * width)
    }

    @Test
    fun newOrdersFilterByCourierAndOneOpensItsInvoicePage() {
        val orders = launch(CommerceOrderActivity::class.java)
        waitUntil { orders.adapter.transactions.size == 4 }

        // a search that matches nothing shows the empty view
        filter(orders, false, field = "Kurir", query = "kargo")
        waitUntil { orders.adapter.transactions.isEmpty() }
        val empty = rows(orders.findViewById(R.id.rvOrder)).single()
        assertEquals(orders.getString(R.string.commerce_order_empty_title), text(empty, R.id.tvTitle))

        filter(orders, false, field = "Kurir", query = "tiki")
        waitUntil { orders.adapter.transactions.size == 2 }
        val row = rows(orders.findViewById(R.id.rvOrder))[1]
        assertEquals("EC-A001-0004", text(row, R.id.tvInvoiceNumber))
        click(row.findViewById<View>(R.id.ivExpand))
        waitUntil { orders.adapter.transactions[0].itemList.size == 1 }

        click(row.findViewById<View>(R.id.ivDetail))
        val print = next(orders, CommercePrintOrderActivity::class.java)
        val (url, html) = page(print.findViewById(R.id.webView))
        assertTrue(url, url.endsWith("printpage/ecommerceorder?e=EC-A001-0004&page=order"))
        assertTrue(html, html.contains("Teh Herbal") && html.contains("73000"))
        // its button hands the page to the print manager (no print service on this host)
        assertEquals(print.getString(R.string.menu_print), text(print.window.decorView, R.id.btnProcess))
        click(print.findViewById<View>(R.id.btnProcess))
    }

    @Test
    fun processingAnOrderShipsItAndTheProcessListNoLongerShowsIt() {
        // a new order whose invoice is printed is being processed: the list shows it with the print date
        val orders = launch(CommerceOrderActivity::class.java)
        waitUntil { orders.adapter.transactions.size == 4 }
        click(rows(orders.findViewById(R.id.rvOrder))[1].findViewById(R.id.ivDetail))
        page(next(orders, CommercePrintOrderActivity::class.java).findViewById(R.id.webView))

        val process = launch(ProcessOrderActivity::class.java, ProcessOrderActivity.createIntent(app))
        waitUntil { process.adapter.transactions.size == 4 }
        val list = process.findViewById<RecyclerView>(R.id.rvOrder)
        val printed = rows(list).drop(1).single { text(it, R.id.tvInvoiceNumber) == "EC-A001-0003" }
        assertEquals(java.time.LocalDate.now().toString(), text(printed, R.id.tvPrintDate))
        val row = rows(list).drop(1).single { text(it, R.id.tvInvoiceNumber) == "EC-A001-0007" }

        click(row.findViewById<View>(R.id.ivDetail))
        val detail = next(process, CommerceDetailTransactionActivity::class.java)
        assertEquals("EC-A001-0007", detail.findViewById<TextView>(R.id.tvInvoiceNumber).text.toString())
        click(detail.findViewById<View>(R.id.btnPrint))
        val print = next(detail, CommercePrintTransactionActivity::class.java)
        val (url, _) = page(print.findViewById(R.id.webView))
        assertTrue(url, url.endsWith("printpage/ecommerceorder?e=EC-A001-0007&page=process"))

        click(print.findViewById<View>(R.id.btnProcess))
        waitUntil { shadowOf(print).peekNextStartedActivity() != null }
        val again = next(print, ProcessOrderActivity::class.java)
        waitUntil { again.adapter.transactions.size == 3 }
        assertEquals("EC-A001-0006", again.adapter.transactions[0].documentNumber)
    }

    @Test
    fun shippedOrdersOfTheChosenMonthOpenTheirDetailAndTheMonthlyReport() {
        val shipped = launch(CommerceTransactionActivity::class.java)
        filter(shipped, true)
        waitUntil { shipped.adapter.transactions.size == 3 }
        val list = shipped.findViewById<RecyclerView>(R.id.rvTransaction)
        val row = rows(list)[2]
        assertEquals("EC-A001-0009", text(row, R.id.tvInvoiceNumber))
        assertEquals("2024-05-12", text(row, R.id.tvSentDate))

        click(row.findViewById<View>(R.id.ivDetail))
        val detail = next(shipped, CommerceDetailTransactionActivity::class.java)
        assertEquals("TIKI005678", detail.findViewById<TextView>(R.id.tvReceipt).text.toString())
        // its row was not expanded: the detail loads the items itself
        waitUntil { text(detail.window.decorView, R.id.tvItems).lines().map { it.substringBefore("  ") } == listOf("P002 Madu Murni", "P004 Teh Herbal") }

        // the print item opens the report of the chosen month
        shadowOf(shipped).clickMenuItem(R.id.item_print)
        val report = next(shipped, PrintCommerceTransactionActivity::class.java)
        val (url, html) = page(report.findViewById(R.id.webView))
        assertTrue(url, url.endsWith("printpage/ecommjualan?m=5&y=2024"))
        assertTrue(html, html.contains("EC-A001-0008") && html.contains("Total (2 orders)") && html.contains("164000"))
        click(report.findViewById<View>(R.id.btnPrint))
    }

    @Test
    fun theCourierChangeIsStoredAndShownAndTheLabelPrintsIt() {
        val process = launch(ProcessOrderActivity::class.java, ProcessOrderActivity.createIntent(app))
        waitUntil { process.adapter.transactions.size == 3 }
        click(rows(process.findViewById(R.id.rvOrder)).drop(1)
            .single { text(it, R.id.tvInvoiceNumber) == "EC-A001-0007" }
            .findViewById<View>(R.id.ivDetail))
        val detail = next(process, CommerceDetailTransactionActivity::class.java)

        click(detail.findViewById<View>(R.id.btnCourier))
        val started = shadowOf(detail).nextStartedActivityForResult
        val courier = launch(TransactionCourierActivity::class.java, started.intent)
        // the order's courier (JNE) comes selected with its services; then TIKI, service ONS
        waitUntil { courier.serviceAdapter!!.services.any { it.service == "YES" } }
        Thread.sleep(500)
        courier.findViewById<Spinner>(R.id.spCourier).setSelection(3)
        // the service is chosen once the spinner has laid out the new list, as a user sees it
        val services = courier.findViewById<Spinner>(R.id.spService)
        waitUntil { courier.serviceAdapter!!.services.map { it.service } == listOf("REG", "ONS") && !services.isLayoutRequested }
        services.setSelection(1)
        courier.findViewById<EditText>(R.id.etReceipt).setText("TIKI777")
        click(courier.findViewById<View>(R.id.btnSave))
        waitUntil { courier.isFinishing }
        shadowOf(detail).receiveResult(started.intent, shadowOf(courier).resultCode, shadowOf(courier).resultIntent)
        assertEquals("tiki", detail.findViewById<TextView>(R.id.tvCourier).text.toString())
        assertEquals("ONS", detail.findViewById<TextView>(R.id.tvService).text.toString())

        // the label page, built from the stored order, shows the new courier and receipt
        click(detail.findViewById<View>(R.id.btnPrint))
        val print = next(detail, CommercePrintTransactionActivity::class.java)
        val tabs = print.findViewById<TabLayout>(R.id.tabLayout)
        tabs.getTabAt(1)!!.select()
        waitUntil { print.shippingFragment.isAdded }
        val (url, html) = page(print.shippingFragment.requireView().findViewById(R.id.webView))
        assertTrue(url, url.endsWith("printpage/ecommercelabelprint?e=EC-A001-0007"))
        assertTrue(html, html.contains("tiki ONS") && html.contains("TIKI777"))
    }
}
