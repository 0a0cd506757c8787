/*
 * Drives a new sale through the app's real screens under Robolectric: category and customer, cart,
 * an extra cost or a voucher, payment, then the receipt. Each test logs in before it runs and
 * stops Koin after it. The helpers build on one another: cart() calls productSearch(), which calls
 * pickCategory(). A screen started for a result is rebuilt from the intent that the caller
 * recorded, and its result goes back through the caller's shadow, so each step runs the activity
 * code in the order a user would.
 */
package com.wellanix.android

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.net.Uri
import com.wellanix.android.utils.Constants
import org.robolectric.RuntimeEnvironment
import java.io.ByteArrayOutputStream
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.payment.observers.EmoneyPaymentFragment
import app.transaction.cart.CartDetailSheet
import com.wellanix.android.data.Item
import com.wellanix.android.ui.sale.SaleActivity
import com.wellanix.android.ui.account.edit.OptionActivity
import com.wellanix.android.ui.transaction.payment.PaymentMethodActivity
import com.wellanix.android.ui.transaction.preview.PreviewTransactionActivity
import com.wellanix.android.ui.transaction.result.TransactionResultActivity
import com.wellanix.android.ui.transaction.TransactionActivity
import com.wellanix.android.ui.transaction.additionalcost.AdditionalCostActivity
import com.wellanix.android.ui.voucher.DetailVoucherActivity
import com.wellanix.android.ui.voucher.VoucherListActivity
import com.wellanix.android.ui.transaction.agent.AgentActivity
import com.wellanix.android.ui.transaction.category.CategoryActivity
import com.wellanix.android.ui.transaction.scanner.BarcodeScannerActivity
import com.wellanix.android.ui.transaction.search.SearchProductActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A new sale from the customer to the receipt. */
@RunWith(AppTestRunner::class)
class SaleTest {
    /**
     * Every test starts from a logged-in session, so the screens under test can load their data.
     */
    @Before
    fun setUp() = logIn("agen1", "rahasia1")

    /**
     * Koin is stopped after each test so that the next test's application can start it again; a
     * second start while one is running fails.
     */
    @After
    fun tearDown() = stopKoin()

    /** The screen that [from] started for a result, built from that intent. */
    private fun <T : Activity> opened(from: Activity, screen: Class<T>): Pair<Intent, T> {
        // nextStartedActivityForResult takes the intent off the shadow's queue, so a second call
        // would see the next screen started, not this one.
        val started = shadowOf(from).nextStartedActivityForResult.intent
        // Fails early, with both class names in the message, when the click opened a different
        // screen.
        assertEquals(screen.name, started.component!!.className)
        // setup() creates, starts and resumes the screen with the recorded intent, so it reads the
        // same extras that the caller put.
        return started to Robolectric.buildActivity(screen, started).setup().get()
    }

    /** Hands the result of [picker] back to [to], as the picker finished it. */
    private fun handBack(to: Activity, started: Intent, picker: Activity) {
        // The picker must have finished with RESULT_OK; otherwise its result intent would not be
        // the one the caller expects.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // The original intent is passed so that Robolectric can find the request code under which
        // the caller started the picker, and so onActivityResult gets the code it expects.
        shadowOf(to).receiveResult(started, Activity.RESULT_OK, shadowOf(picker).resultIntent)
    }

    /** Picks the category named [name] in the category screen that [sale] opens. */
    private fun pickCategory(sale: TransactionActivity, name: String) {
        // Clicking the category field opens CategoryActivity for a result.
        click(sale.findViewById<View>(R.id.etCategory))
        val (started, picker) = opened(sale, CategoryActivity::class.java)
        val list = picker.findViewById<RecyclerView>(R.id.rvCategory)
        // The rows come in after a load, so the test waits for the wanted name before it clicks.
        waitUntil { rows(list).any { it.findViewById<TextView>(R.id.tvCategory)?.text == name } }
        click(rows(list).first { it.findViewById<TextView>(R.id.tvCategory)?.text == name })
        handBack(sale, started, picker)
    }

    /** Category Retail, customer [id] typed; the product search that the sale opens. */
    private fun productSearch(id: String = "C0001"): SearchProductActivity {
        val sale = launch(TransactionActivity::class.java)
        pickCategory(sale, "Retail")
        sale.findViewById<EditText>(R.id.etAgentId).setText(id)
        // This first click of the search button only looks the customer up by the typed id.
        click(sale.findViewById<View>(R.id.btnSearch))
        // The second click only makes sense once a customer has been selected, so the test waits
        // for selectedAgent.
        waitUntil { sale.selectedAgent != null }
        // With a customer selected, the same button now opens the product search.
        click(sale.findViewById<View>(R.id.btnSearch))
        // The product search is started without a result, so it is taken with nextStartedActivity.
        return launch(SearchProductActivity::class.java, shadowOf(sale).nextStartedActivity)
    }

    /**
     * Gives null for rows without a name view, such as a header, so comparisons with a product
     * name are just false.
     */
    private fun name(row: View) = row.findViewById<TextView>(R.id.tvName)?.text?.toString()

    /** Adds [count] of the product [product] with the row's buttons, as a user taps them. */
    private fun add(search: SearchProductActivity, product: String, count: Int) {
        val list = search.findViewById<RecyclerView>(R.id.rvProduct)
        waitUntil { rows(list).any { name(it) == product } }
        click(rows(list).first { name(it) == product }.findViewById<View>(R.id.tvAdd))
        // The row is found again by name for every tap, not kept from before.
        repeat(count - 1) { click(rows(list).first { name(it) == product }.findViewById<View>(R.id.ivAdd)) }
        // The cart is checked through cartItems, so the wait ends only when the quantity has
        // reached the cart itself.
        waitUntil { search.cartItems.any { it.pn == product && it.quantity == count } }
    }

    /** 2 Sabun Herbal and 1 Madu Murni for Budi Santoso; the cart sheet opened. */
    private fun cart(): Pair<SearchProductActivity, CartDetailSheet> {
        val search = productSearch()
        add(search, "Sabun Herbal", 2)
        add(search, "Madu Murni", 1)
        click(search.findViewById<View>(R.id.clCart))
        // requireView() needs the sheet's view, so the test waits until the fragment under the tag
        // is resumed.
        waitUntil { search.supportFragmentManager.findFragmentByTag(CartDetailSheet.TAG)?.isResumed == true }
        return search to search.supportFragmentManager.findFragmentByTag(CartDetailSheet.TAG) as CartDetailSheet
    }

    /**
     * Reads the total text as shown, with its thousands separator, e.g. "90.000".
     */
    private fun total(cart: CartDetailSheet) = cart.requireView().findViewById<TextView>(R.id.tvTotalPrice).text.toString()

    private fun shownCustomer(sale: TransactionActivity) = sale.findViewById<TextView>(R.id.tvAgentName).text.toString()

    @Test
    fun theCustomerIsFoundBySearchAndScanAndTheProductSearchOpens() {
        val sale = launch(TransactionActivity::class.java)
        pickCategory(sale, "Retail")

        // an id that no customer has is refused
        sale.findViewById<EditText>(R.id.etAgentId).setText("C9999")
        click(sale.findViewById<View>(R.id.btnSearch))
        // The lookup answers after a wait, so the snackbar is awaited before its text is compared.
        waitUntil { snackbarText(sale) != null }
        assertEquals(sale.getString(R.string.error_agent_not_found), snackbarText(sale))
        // tvReset clears the form, so the category has to be picked again before the name search.
        click(sale.findViewById<View>(R.id.tvReset))
        pickCategory(sale, "Retail")

        // search by name: the agent screen lists the matches and hands back the chosen one
        click(sale.findViewById<View>(R.id.ivSearchAgent))
        val (started, search) = opened(sale, AgentActivity::class.java)
        val query = search.findViewById<EditText>(R.id.etSearch)
        query.setText("budi")
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val list = search.findViewById<RecyclerView>(R.id.rvAgent)
        // Three rows: a first row that is not a match, then the two customers that match "budi".
        waitUntil { rows(list).size == 3 }
        assertEquals(listOf("Budi Santoso", "Budi Hartono"),
            rows(list).drop(1).map { it.findViewById<TextView>(R.id.tvAgentName).text.toString() })
        // rows(list)[1] is the first match, because row 0 is dropped from the name check above.
        click(rows(list)[1])
        handBack(sale, started, search)
        waitUntil { shownCustomer(sale).contains("Budi Santoso") }

        // a scanned member card replaces the customer
        click(sale.findViewById<View>(R.id.ivScanId))
        val scan = shadowOf(sale).nextStartedActivityForResult.intent
        assertEquals(BarcodeScannerActivity::class.java.name, scan.component!!.className)
        // The scanner is opened with the type extra set to 2.
        assertEquals(2, scan.getIntExtra("type", 0))
        // The scanner's result is faked with a "barcode" extra; the screen looks that id up as if
        // it had been typed.
        shadowOf(sale).receiveResult(scan, Activity.RESULT_OK, Intent().putExtra("barcode", "C0002"))
        waitUntil { shownCustomer(sale).contains("Siti Aminah") }

        // the shown customer goes on to the products of the category
        click(sale.findViewById<View>(R.id.btnSearch))
        val products = shadowOf(sale).nextStartedActivity
        assertEquals(SearchProductActivity::class.java.name, products.component!!.className)
        // Picking Retail gives the product search the category extra "R".
        assertEquals("R", products.getStringExtra("category"))
    }

    @Test
    fun productsOfTheCategoryGoIntoTheCartWithinTheStock() {
        val search = productSearch()
        val list = search.findViewById<RecyclerView>(R.id.rvProduct)
        // The list shows three products for the category, in the order asserted below.
        waitUntil { rows(list).size == 3 }
        assertEquals(listOf("Sabun Herbal", "Madu Murni", "Kopi Hitam"), rows(list).map { name(it) })
        add(search, "Sabun Herbal", 2)
        add(search, "Madu Murni", 1)

        // Kopi Hitam is out of stock: the stock check takes it out of the cart again
        click(rows(list).first { name(it) == "Kopi Hitam" }.findViewById<View>(R.id.tvAdd))
        // The row can take the product, but the stock check then removes it and shows this
        // snackbar.
        waitUntil { snackbarText(search) == search.getString(R.string.transaction_product_stock_not_available) }
        assertEquals(listOf("Sabun Herbal", "Madu Murni"), search.cartItems.map { it.pn })
        // 2 Sabun Herbal + 1 Madu Murni = 3 units; the refused Kopi Hitam adds nothing.
        assertEquals("3", search.findViewById<TextView>(R.id.tvTotalQuantity).text.toString())
        // The cart bar's value is 90.000, the same sum that the cart sheet shows below.
        assertEquals("90.000", search.findViewById<TextView>(R.id.tvTotalValue).text.toString())

        click(search.findViewById<View>(R.id.clCart))
        waitUntil { search.supportFragmentManager.findFragmentByTag(CartDetailSheet.TAG)?.isResumed == true }
        val cart = search.supportFragmentManager.findFragmentByTag(CartDetailSheet.TAG) as CartDetailSheet
        // The cart lists one line per product, so 2 lines for the 3 units.
        assertEquals(2, cart.requireView().findViewById<RecyclerView>(R.id.rvProduct).adapter!!.itemCount)
        assertTrue(total(cart), total(cart).contains("90.000"))
    }

    @Test
    fun anAdditionalCostIsAddedToTheTotal() {
        val (search, cart) = cart()
        // Row 0 of the cart's cost list opens AdditionalCostActivity for a result.
        click(rows(cart.requireView().findViewById(R.id.rvAdditionalCost))[0])
        val (started, costs) = opened(search, AdditionalCostActivity::class.java)
        val list = costs.findViewById<RecyclerView>(R.id.rvAdditionalCost)
        // The cost screen offers two cost types; only the first is checked and given an amount.
        waitUntil { rows(list).size == 2 }
        click(rows(list)[0].findViewById<View>(R.id.cbCostType))
        rows(list)[0].findViewById<EditText>(R.id.etNominal).setText("10000")
        click(costs.findViewById<View>(R.id.btnApply))
        handBack(search, started, costs)
        // 90.000 for the products + 10.000 of cost = 100.000.
        waitUntil { total(cart).contains("100.000") }

        // closed and opened again, the cart keeps the cost
        click(cart.requireView().findViewById(R.id.btnBack))
        // btnBack removes the sheet; the test waits until it is detached before it opens a new
        // one.
        waitUntil { !cart.isAdded }
        click(search.findViewById(R.id.clCart))
        waitUntil { search.supportFragmentManager.findFragmentByTag(CartDetailSheet.TAG)?.isResumed == true }
        // This is a new sheet instance, so the cost it shows must come from the search screen's
        // state, not from the closed sheet.
        val reopened = search.supportFragmentManager.findFragmentByTag(CartDetailSheet.TAG) as CartDetailSheet
        assertTrue(total(reopened), total(reopened).contains("100.000"))
        // Only the type that was checked, Shipping, is listed.
        assertEquals(listOf("Shipping"), rows(reopened.requireView().findViewById(R.id.rvAdditionalCost)).map { text(it, R.id.tvAdditionalCostType) })
    }

    @Test
    fun aVoucherOfTheCustomerLowersTheTotal() {
        val (search, cart) = cart()
        click(cart.requireView().findViewById<View>(R.id.llVoucher))
        val (started, vouchers) = opened(search, VoucherListActivity::class.java)
        val list = vouchers.findViewById<RecyclerView>(R.id.rvVoucher)
        // The customer has two vouchers.
        waitUntil { rows(list).size == 2 }
        // The first click selects the voucher; the second opens its detail, which is started
        // without a result.
        click(rows(list).first { name(it)!!.contains("BUDI20") })
        click(rows(list).first { name(it)!!.contains("BUDI20") }.findViewById<View>(R.id.tvDetail))
        val detail = launch(DetailVoucherActivity::class.java, shadowOf(vouchers).nextStartedActivity)
        assertTrue(detail.findViewById<TextView>(R.id.tvName).text.contains("Budi 20000"))

        // Apply returns the selected voucher to the cart.
        click(vouchers.findViewById<View>(R.id.btnApply))
        handBack(search, started, vouchers)
        // The voucher takes 20.000 off: 90.000 − 20.000 = 70.000.
        waitUntil { total(cart).contains("70.000") }
        assertTrue(cart.requireView().findViewById<View>(R.id.llVoucherUsed).visibility == View.VISIBLE)
    }

    @Test
    fun theSaleIsPaidByHnicashWithOtpConfirmedByStaffAndStored() {
        val (search, cart) = cart()
        // btnProcess on the cart opens the preview of the sale.
        click(cart.requireView().findViewById<View>(R.id.btnProcess))
        val preview = launch(PreviewTransactionActivity::class.java, shadowOf(search).nextStartedActivity)
        assertTrue(preview.findViewById<TextView>(R.id.tvTotalPrice).text.contains("90.000"))

        // payment: HNICASH picked from the methods of the stand-in, paid in full with the OTP code
        click(preview.findViewById<View>(R.id.tvAddPaymentMethod))
        val (toPayment, payment) = opened(preview, PaymentMethodActivity::class.java)
        // The payment methods arrive from a load, so the test waits for items before it opens the
        // choice.
        waitUntil { payment.items.isNotEmpty() }
        click(payment.findViewById<View>(R.id.tvFirstPayment))
        val option = shadowOf(payment).nextStartedActivityForResult.intent
        assertEquals(OptionActivity::class.java.name, option.component!!.className)
        // The method choice is a list of Item parcelables, and their keys give the four methods in
        // this order.
        assertEquals(listOf("CASH", "HNICASH", "E-WALLET", "DEBIT"),
            option.getParcelableArrayListExtra<Item>("list")!!.map { it.key })
        // The result carries the chosen key under "item_key", as OptionActivity would return it.
        shadowOf(payment).receiveResult(option, Activity.RESULT_OK, Intent().putExtra("item_key", "HNICASH"))
        waitUntil { payment.supportFragmentManager.findFragmentByTag(EmoneyPaymentFragment.TAG)?.isResumed == true }
        val sheet = payment.supportFragmentManager.findFragmentByTag(EmoneyPaymentFragment.TAG)!!.requireView()
        // The sheet fills in the customer's phone number by itself; the test waits for it before
        // going on.
        waitUntil { sheet.findViewById<TextView>(R.id.tvPhoneNumber).text.toString() == "081200000001" }
        // 90000 is the whole total, so this one payment covers the sale.
        sheet.findViewById<EditText>(R.id.etNominal).setText("90000")
        click(sheet.findViewById<View>(R.id.btnSendOtp))
        // The OTP field is shown only once the code has been sent.
        waitUntil { sheet.findViewById<View>(R.id.etOtp).visibility == View.VISIBLE }
        sheet.findViewById<EditText>(R.id.etOtp).setText("654321")
        click(sheet.findViewById<View>(R.id.btnProcess))
        // firstPayment is set only after the sheet processes the payment with the OTP.
        waitUntil { payment.firstPayment == "HNICASH" }
        click(payment.findViewById<View>(R.id.btnApply))
        handBack(preview, toPayment, payment)

        // a wrong staff password is refused; the right one submits the sale
        val password = preview.findViewById<EditText>(R.id.etPassword)
        password.setText("salah")
        click(preview.findViewById<View>(R.id.btnProcess))
        // The button is enabled again only once the submit has answered, so the refusal can be
        // read then.
        waitUntil { preview.findViewById<View>(R.id.btnProcess).isEnabled }
        assertEquals("Wrong staff password", snackbarText(preview))
        password.setText("kasir1")
        click(preview.findViewById<View>(R.id.btnProcess))
        // On success the preview finishes itself and starts the result screen.
        waitUntil { preview.isFinishing }
        val result = shadowOf(preview).nextStartedActivity
        assertEquals(TransactionResultActivity::class.java.name, result.component!!.className)
        assertEquals("JL-A001-0003", result.getStringExtra("invoice_number"))

        // the stored sale is what the sales history lists
        val history = launch(SaleActivity::class.java)
        // The history is loaded anew, so the test waits until the new invoice is in its list.
        waitUntil { history.adapter.sales.any { it.invoiceNumber == "JL-A001-0003" } }
        val sale = history.adapter.sales.first { it.invoiceNumber == "JL-A001-0003" }
        // A delta of 0.0 requires the grand total to be exactly 90000.
        assertEquals(90000.0, sale.grandTotal, 0.0)
        assertEquals("Budi Santoso", sale.customerName)
    }

    @Test
    fun theReceiptIsShownPrintedToTheDefaultPrinterSharedAndANewSaleStarts() {
        // the default printer as the printer setting stores it; Robolectric's Bluetooth stands in for the printer
        val printer = "00:11:22:33:44:55"
        prefs().putString("DEFAULT_PRINTER", printer)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*Constants.BLUETOOTH_PERMISSIONS)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)

        val result = launch(TransactionResultActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), TransactionResultActivity::class.java).putExtra("invoice_number", "JL-A001-0001"))
        // The receipt fields are filled only after the transaction for the invoice has loaded.
        waitUntil { result.transaction != null }
        assertTrue(result.findViewById<TextView>(R.id.tvInvoiceNumber).text.contains("JL-A001-0001"))
        assertTrue(result.findViewById<TextView>(R.id.tvCustomerName).text.contains("Budi Santoso"))
        assertTrue(result.findViewById<TextView>(R.id.tvTotalPrice).text.contains("90.000"))

        click(result.findViewById<View>(R.id.btnPrintReceipt))
        val socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(printer).createRfcommSocketToServiceRecord(Constants.SPP_UUID)
        val sink = shadowOf(socket).outputStreamSink
        val printed = ByteArrayOutputStream()
        // The sink is drained within the wait, because the app writes the receipt over time.
        waitUntil {
            // available() is checked before each read, so read() never blocks the test thread when
            // no bytes are waiting.
            while (sink.available() > 0) printed.write(sink.read())
            // ISO_8859_1 maps each byte to one character, so any printer byte can be read as text
            // without a decoding error.
            printed.toString(Charsets.ISO_8859_1.name()).contains("Sabun Herbal")
        }
        val receipt = printed.toString(Charsets.ISO_8859_1.name())
        // the name and the phone are lines of their own, before the products
        assertTrue(receipt, receipt.contains("No.Invoice  : JL-A001-0001") && receipt.contains("Nama        : Budi Santoso\n081200000001\n"))

        forgetSharedFolders()
        click(result.findViewById<View>(R.id.ivShare))
        val chooser = shadowOf(result).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real send intent under EXTRA_INTENT.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // The file is shared through a content URI.
        assertEquals("content", share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.scheme)

        click(result.findViewById<View>(R.id.btnNewTransaction))
        // A new sale starts with the customer screen again.
        assertEquals(TransactionActivity::class.java.name, shadowOf(result).nextStartedActivity.component!!.className)
    }
}
