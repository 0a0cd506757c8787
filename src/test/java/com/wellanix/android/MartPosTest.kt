/*
 * Drives the mart point-of-sale screens under Robolectric: finding a customer, filling the cart
 * from the mart's products, choosing one or two payment methods, submitting the sale with a staff
 * password, and printing or sharing the result. Screens are launched one at a time, so each helper
 * reads from the previous screen's shadow the intent it started, launches the next screen with it,
 * and passes activity results back with receiveResult. The helpers build on one another: preview
 * goes through openProducts and createPos, and pay runs pickMethod and payFirst inside the payment
 * screen. Each test starts logged in as agen1 and stops Koin at the end.
 */
package com.wellanix.android

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.bluetooth.BluetoothAdapter
import android.widget.CompoundButton
import app.core.util.ReceiptPrinter
import app.mart.cart.CartBottomSheet
import app.payment.observers.EmoneyPaymentFragment
import app.payment.observers.SecondPaymentFragment
import com.wellanix.android.ui.mart.option.MartOptionActivity
import com.wellanix.android.ui.mart.pos.payment.MartPaymentActivity
import com.wellanix.android.ui.mart.pos.preview.PreviewMartActivity
import com.wellanix.android.ui.mart.pos.result.MartPosResultActivity
import com.wellanix.android.ui.mart.sale.MartSaleActivity
import com.wellanix.android.ui.mart.balance.MartBalanceActivity
import com.wellanix.android.utils.Constants
import com.wellanix.android.ui.mart.customer.MartSearchCustomerActivity
import com.wellanix.android.ui.mart.pos.CreatePosActivity
import com.wellanix.android.ui.mart.pos.product.SearchProductMartActivity
import com.wellanix.android.ui.transaction.scanner.BarcodeScannerActivity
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

/** The mart point of sale, from the customer to the printed receipt. */
@RunWith(AppTestRunner::class)
class MartPosTest {
    /**
     * Every test needs a session, so logging in runs before each one rather than inside the
     * helpers.
     */
    @Before
    fun setUp() = logIn("agen1", "rahasia1")

    /**
     * Koin is stopped so the next test's application can start it anew.
     */
    @After
    fun tearDown() = stopKoin()

    /**
     * Reads a TextView's text as a String, so assertions compare plain strings rather than
     * CharSequence.
     */
    private fun text(screen: Activity, id: Int) = screen.findViewById<TextView>(id).text.toString()

    /**
     * Formats string resource id with args through the application, giving the exact text the
     * screens are expected to show.
     */
    private fun string(id: Int, vararg args: Any) = RuntimeEnvironment.getApplication().getString(id, *args)

    /** The next screen that [activity] started, checked to be [screen], and opened. */
    private fun <T : Activity> next(activity: Activity, screen: Class<T>): T {
        // Taking the next started intent removes it from the shadow's queue, so a later call sees
        // the screen started after it.
        val started = shadowOf(activity).nextStartedActivity
        // Fails at once, naming the expected screen, if the previous screen opened something else.
        assertEquals(screen.name, started.component!!.className)
        return launch(screen, started)
    }

    /** Types [id] into the POS screen and looks the customer up with the search button. */
    private fun createPos(id: String): CreatePosActivity {
        val pos = launch(CreatePosActivity::class.java, CreatePosActivity.createIntent(RuntimeEnvironment.getApplication()))
        pos.findViewById<EditText>(R.id.etCustomerId).setText(id)
        // With an id typed, the search button looks the customer up; the helper returns only once
        // pos.customer is set.
        click(pos.findViewById(R.id.btnSearch))
        waitUntil { pos.customer != null }
        return pos
    }

    /** From the POS screen with customer [id] to the mart's product list, loaded. */
    private fun openProducts(id: String): SearchProductMartActivity {
        val pos = createPos(id)
        // The same search button, clicked again now that a customer is shown, opens the product
        // list.
        click(pos.findViewById(R.id.btnSearch))
        val products = next(pos, SearchProductMartActivity::class.java)
        // Returns only after allProducts is filled, so callers can find rows by name straight
        // away.
        waitUntil { products.allProducts.isNotEmpty() }
        return products
    }

    /**
     * single fails when no row or more than one row has that name, so product names must stay
     * unique in the list.
     */
    private fun productRow(products: SearchProductMartActivity, name: String) =
        rows(products.findViewById(R.id.rvProduct)).single { text(it, R.id.tvName) == name }

    /** One rice and one oil for member C0001 (95.000), through the cart sheet to the preview. */
    private fun preview(): PreviewMartActivity {
        val products = openProducts("C0001")
        // Each tvAdd click puts one unit in the cart; rice and oil together come to 95.000, which
        // the split test later pays as 45.000 and 50.000.
        click(productRow(products, "Beras Organik 5kg").findViewById(R.id.tvAdd))
        click(productRow(products, "Minyak Goreng 1L").findViewById(R.id.tvAdd))
        click(products.findViewById(R.id.clCart))
        // The cart sheet is a fragment whose button exists only after its view is created, so the
        // wait is on that view.
        waitUntil { products.supportFragmentManager.findFragmentByTag(CartBottomSheet.TAG)?.view != null }
        click((products.supportFragmentManager.findFragmentByTag(CartBottomSheet.TAG) as CartBottomSheet)
            .requireView().findViewById(R.id.btnProcess))
        // The sheet's process button starts the preview screen, which is checked and launched.
        return next(products, PreviewMartActivity::class.java)
    }

    /** Clicks [field] of the payment screen and picks [method] in the option screen it opens. */
    private fun pickMethod(payment: MartPaymentActivity, field: Int, method: String) {
        click(payment.findViewById(field))
        // The option screen is started for a result, so its intent comes from
        // nextStartedActivityForResult and is reused to route the result back.
        val started = shadowOf(payment).nextStartedActivityForResult
        val option = launch(MartOptionActivity::class.java, started.intent)
        // The row clicked is the one at the index of method's key in the adapter's items, which
        // relies on rows appearing in the adapter's order.
        click(rows(option.findViewById(R.id.rvItem))[option.adapter.items.indexOfFirst { it.key == method }])
        // receiveResult hands the option screen's result intent to the payment screen as if it had
        // finished, since the two screens were launched separately.
        shadowOf(payment).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(option).resultIntent)
    }

    /** The bottom sheet of [tag] that the payment screen shows. */
    private fun sheet(payment: MartPaymentActivity, tag: String): View {
        // Waits until the sheet with tag has a view, then returns that view; the !! holds because
        // the wait already found the fragment.
        waitUntil { payment.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        return payment.supportFragmentManager.findFragmentByTag(tag)!!.requireView()
    }

    /**
     * Opens the payment screen from [preview] (its "add" link, or the chosen payment once there is one);
     * [choose] sets it; its result goes back to [preview].
     */
    private fun pay(preview: PreviewMartActivity, choose: (MartPaymentActivity) -> Unit) {
        val add = preview.findViewById<View>(R.id.tvAddPaymentMethod)
        // The add link is shown only until a payment is chosen, so a second pay on the same
        // preview opens the payment screen through llFirstPayment.
        click(if (add.isShown) add else preview.findViewById(R.id.llFirstPayment))
        val started = shadowOf(preview).nextStartedActivityForResult
        val payment = launch(MartPaymentActivity::class.java, started.intent)
        // choose runs only after selectedItems has reached four entries.
        waitUntil { payment.selectedItems.size == 4 }
        choose(payment)
        // Apply must finish the screen with RESULT_OK; that result is then passed back to preview
        // by hand.
        click(payment.findViewById(R.id.btnApply))
        assertEquals(Activity.RESULT_OK, shadowOf(payment).resultCode)
        shadowOf(preview).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(payment).resultIntent)
    }

    private fun payFirst(payment: MartPaymentActivity, method: String, nominal: String) {
        pickMethod(payment, R.id.tvFirstPayment, method)
        // Picking the first method opens the EmoneyPaymentFragment sheet, where the nominal is
        // typed; CASH and DEBIT both use it in these tests.
        val first = sheet(payment, EmoneyPaymentFragment.TAG)
        first.findViewById<EditText>(R.id.etNominal).setText(nominal)
        click(first.findViewById(R.id.btnProcess))
        // The method counts as set only once payment.firstPayment equals it.
        waitUntil { payment.firstPayment == method }
    }

    @Test
    fun customerIsFoundBySearchOrScanAndOpensTheProducts() {
        // A new POS screen opens without any customer, unlike in createPos.
        val pos = launch(CreatePosActivity::class.java, CreatePosActivity.createIntent(RuntimeEnvironment.getApplication()))

        // the search screen lists the members matching "budi"; the first one is picked
        click(pos.findViewById(R.id.ivSearchCustomer))
        // The search screen is started for a result, and that result carries the picked member
        // back to pos.
        val searchStarted = shadowOf(pos).nextStartedActivityForResult
        val search = launch(MartSearchCustomerActivity::class.java, searchStarted.intent)
        // apply sets the text and returns the EditText, whose IME search action runs the query.
        search.findViewById<EditText>(R.id.etSearch).apply { setText("budi") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil { search.adapter.agents.size == 2 }
        // Two members match; the row at index 1 is clicked, and the wait below expects C0001.
        click(rows(search.findViewById(R.id.rvAgent))[1])
        shadowOf(pos).receiveResult(searchStarted.intent, Activity.RESULT_OK, shadowOf(search).resultIntent)
        waitUntil { pos.customer?.customerId == "C0001" }
        // The name is shown through a formatted resource, so the expected text is built from the
        // same resource.
        assertEquals(string(R.string.transaction_agent_information_value, "Budi Santoso"),
            text(pos, R.id.tvCustomerName))

        // a scanned member card: the scanner hands back the code it read
        click(pos.findViewById(R.id.ivScanId))
        val scanStarted = shadowOf(pos).nextStartedActivityForResult
        assertEquals(BarcodeScannerActivity::class.java.name, scanStarted.intent.component!!.className)
        // The scanner is started with the int extra type equal to 2; 0 is the default read when
        // the extra is absent.
        assertEquals(2, scanStarted.intent.getIntExtra("type", 0))
        // The scanner's result is supplied directly as an intent carrying barcode C0002.
        shadowOf(pos).receiveResult(scanStarted.intent, Activity.RESULT_OK, Intent().putExtra("barcode", "C0002"))
        waitUntil { pos.customer?.customerId == "C0002" }
        assertEquals(string(R.string.transaction_agent_information_value, "Silver"), text(pos, R.id.tvCustomerRank))

        // with the customer shown the button opens the product search for that customer
        click(pos.findViewById(R.id.btnSearch))
        val products = next(pos, SearchProductMartActivity::class.java)
        // The product screen receives the customer now shown, C0002, not the one picked earlier.
        waitUntil { products.customer.customerId == "C0002" }
    }

    @Test
    fun productsComeFromTheMartAndTheCartKeepsToTheStock() {
        val products = openProducts("C0001")
        assertEquals(listOf("Air Mineral 600ml", "Beras Organik 5kg", "Gula Aren 500g", "Minyak Goreng 1L"),
            products.adapter.products.map { it.productName })
        // Stocks are Longs in the same order, so Gula Aren has 5, the limit tested below.
        assertEquals(listOf(48L, 7L, 5L, 16L), products.adapter.products.map { it.stock })
        // one stock per product: what the mart's balance ends with
        val balance = launch(MartBalanceActivity::class.java)
        waitUntil { balance.adapter.loadState == 1 && balance.adapter.balances.isNotEmpty() }
        // dropLast(1) leaves out the balance's final row, the totals row, so each product's stock
        // maps onto its balance total.
        assertEquals(products.adapter.products.associate { it.productName to it.stock },
            balance.adapter.balances.dropLast(1).associate { it.productName to it.total })

        // search narrows the list; grid view shows two columns
        products.findViewById<EditText>(R.id.etSearch).apply { setText("gula") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The filtered list is asserted without a wait, so the search narrows adapter.products at
        // once.
        assertEquals(listOf("Gula Aren 500g"), products.adapter.products.map { it.productName })
        click(products.findViewById(R.id.ivClear))
        // Clearing the search brings all four products back.
        assertEquals(4, products.adapter.products.size)
        click(products.findViewById(R.id.ivViewMode))
        // The cast fails if the list is not switched to a GridLayoutManager.
        assertEquals(2, (products.findViewById<RecyclerView>(R.id.rvProduct).layoutManager as GridLayoutManager).spanCount)

        // six of the five Gula Aren in stock: refused, the cart keeps five
        click(productRow(products, "Gula Aren 500g").findViewById(R.id.tvAdd))
        // Typing 6 and pressing done asks for one more than the 5 in stock.
        productRow(products, "Gula Aren 500g").findViewById<EditText>(R.id.etQuantity)
            .apply { setText("6") }.onEditorAction(EditorInfo.IME_ACTION_DONE)
        waitUntil { snackbarText(products) != null }
        assertEquals(string(R.string.transaction_product_stock_not_available), snackbarText(products))
        // After the refusal the cart holds only Gula Aren, at 5.
        waitUntil { products.cartItems.single().quantity == 5 }
        // One oil joins the cart: 5 + 1 = 6 units, the quantity the cart sheet shows.
        click(productRow(products, "Minyak Goreng 1L").findViewById(R.id.tvAdd))

        // the cart sheet shows both with their totals and goes on to the preview
        click(products.findViewById(R.id.clCart))
        waitUntil { products.supportFragmentManager.findFragmentByTag(CartBottomSheet.TAG)?.view != null }
        val cart = products.supportFragmentManager.findFragmentByTag(CartBottomSheet.TAG) as CartBottomSheet
        assertEquals(2, rows(cart.requireView().findViewById(R.id.rvProduct)).size)
        assertEquals("6", text(cart.requireView(), R.id.tvTotalQuantity))
        // Five Gula Aren and one oil come to a total PV of 13.
        assertEquals("13", text(cart.requireView(), R.id.tvTotalPV))
        click(cart.requireView().findViewById(R.id.btnProcess))
        // The preview is not launched here; only the extras of its intent are checked.
        val preview = shadowOf(products).nextStartedActivity
        // The product_list extra keeps the cart's order and quantities: Gula Aren 5, then oil 1.
        assertEquals(listOf("Gula Aren 500g" to 5, "Minyak Goreng 1L" to 1),
            preview.getParcelableArrayListExtra<com.wellanix.android.config.network.response.martpos.MartProduct>("product_list")!!
                .map { it.productName to it.quantity })
    }

    @Test
    fun paymentIsSplitBetweenCashAndEWalletOrHnicashCheckedByOtp() {
        val preview = preview()
        pay(preview) { payment ->
            payFirst(payment, "CASH", "45000")
            // Ticking the multi-payment box enables a second method, which takes what the first
            // leaves.
            click(payment.findViewById(R.id.cbMultiPayment))
            pickMethod(payment, R.id.tvSecondPayment, "E-WALLET")
            // the rest is paid from the member's e-wallet: an OTP code is sent, then typed
            val wallet = sheet(payment, SecondPaymentFragment.TAG)
            // The second nominal is filled in: 95.000 total less 45.000 paid first leaves 50.000.
            assertEquals("50000", wallet.findViewById<EditText>(R.id.etNominal).text.toString())
            click(wallet.findViewById(R.id.btnSendOtp))
            // The OTP field becomes visible only after the code is sent, so the wait is on its
            // visibility.
            waitUntil { wallet.findViewById<View>(R.id.etOtp).visibility == View.VISIBLE }
            assertEquals("081200000001", wallet.findViewById<TextView>(R.id.tvPhoneNumber).text.toString())
            wallet.findViewById<EditText>(R.id.etOtp).setText("123456")
            click(wallet.findViewById(R.id.btnProcess))
            // The second method is set only once the typed OTP is accepted and secondPayment
            // becomes E-WALLET.
            waitUntil { payment.secondPayment == "E-WALLET" }
        }
        assertEquals("CASH", text(preview, R.id.tvFirstPayment))
        assertEquals("E-WALLET", text(preview, R.id.tvSecondPayment))
        // The nominals reach the preview as Longs and add up to the 95.000 total.
        assertEquals(45000L to 50000L, preview.firstPaymentNominal to preview.secondPaymentNominal)
        // The OTP typed in the sheet reaches the preview as emoneyToken.
        assertEquals("123456", preview.emoneyToken)

        // by debit card and HNICASH instead: the code is sent as its sheet opens; typed, it pays the rest, and the sale is saved
        pay(preview) { payment ->
            // HNICASH may not go first while the e-wallet pays the rest
            pickMethod(payment, R.id.tvFirstPayment, "HNICASH")
            waitUntil { snackbarText(payment) != null }
            // HNICASH as first method is refused with this snackbar while E-WALLET still holds the
            // second slot.
            assertEquals("Metode pembayaran tidak diizinkan", snackbarText(payment))
            // DEBIT then takes the first slot with the same 45.000.
            payFirst(payment, "DEBIT", "45000")
            // the screen comes back with the split chosen before: the box is already ticked
            assertTrue(payment.findViewById<CompoundButton>(R.id.cbMultiPayment).isChecked)
            // The screen reopens with the earlier split, so the second nominal is already 50.000
            // without typing.
            assertEquals("50000", text(payment, R.id.etSecondPaymentNominal))
            assertTrue(payment.findViewById<View>(R.id.llSecondPaymentNominal).isShown)
            pickMethod(payment, R.id.tvSecondPayment, "HNICASH")
            val hnicash = sheet(payment, SecondPaymentFragment.TAG)
            // For HNICASH no send button is clicked; the wait is on the OTP field becoming visible
            // by itself.
            waitUntil { hnicash.findViewById<View>(R.id.etOtp).visibility == View.VISIBLE }
            hnicash.findViewById<EditText>(R.id.etOtp).setText("654321")
            click(hnicash.findViewById(R.id.btnProcess))
            waitUntil { payment.secondPayment == "HNICASH" }
        }
        // The preview now shows DEBIT and HNICASH in place of CASH and E-WALLET.
        assertEquals(listOf("DEBIT", "HNICASH"), listOf(text(preview, R.id.tvFirstPayment), text(preview, R.id.tvSecondPayment)))
        assertEquals(45000L to 50000L, preview.firstPaymentNominal to preview.secondPaymentNominal)
        preview.findViewById<EditText>(R.id.etPassword).setText("kasir1")
        // kasir1 is the staff password accepted here; a wrong one is tried in the next test.
        click(preview.findViewById(R.id.btnProcess))
        waitUntil { preview.isFinishing }
        // generateSequence stops at the first null, so every started intent is drained and
        // searched for the new invoice HM-A001-0004.
        assertTrue(generateSequence { shadowOf(preview).nextStartedActivity }
            .any { it.getStringExtra("invoice_number") == "HM-A001-0004" })
    }

    @Test
    fun saleIsSubmittedWithTheStaffPasswordAndListedAfterwards() {
        val preview = preview()
        // The whole 95.000 is paid in cash as a single method.
        pay(preview) { payFirst(it, "CASH", "95000") }

        // a wrong staff password is refused
        preview.findViewById<EditText>(R.id.etPassword).setText("salah")
        click(preview.findViewById(R.id.btnProcess))
        waitUntil { snackbarText(preview) != null }
        // The refusal is read from the snackbar, and the same preview is used for the second try.
        assertEquals("Wrong staff password", snackbarText(preview))

        preview.findViewById<EditText>(R.id.etPassword).setText("kasir1")
        click(preview.findViewById(R.id.btnProcess))
        waitUntil { preview.isFinishing }
        // The started intents are collected into a list, and the single one aimed at
        // MartPosResultActivity is picked.
        val started = generateSequence { shadowOf(preview).nextStartedActivity }.toList()
        val result = started.single { it.component!!.className == MartPosResultActivity::class.java.name }
        // The result screen receives the new invoice HM-A001-0004 and staff id ST01.
        assertEquals("HM-A001-0004" to "ST01", result.getStringExtra("invoice_number") to result.getStringExtra("staff_id"))

        // the mart's sales list shows the new sale with its totals and items
        val sales = launch(MartSaleActivity::class.java)
        // The wait is on the new invoice appearing in the adapter, not merely on a non-empty list.
        waitUntil { sales.adapter.sales.any { it.niPh == "HM-A001-0004" } }
        val sale = sales.adapter.sales.single { it.niPh == "HM-A001-0004" }
        // The listed sale keeps customer C0001, 2 units, 13 PV and 95.000, matching the cart built
        // by preview.
        assertEquals(listOf("C0001", 2L, 13L, 95000L), listOf(sale.ipPh, sale.qPh, sale.pvPh, sale.tsPh))
    }

    @Test
    fun receiptIsShownPrintedToTheDefaultPrinterAndANewSaleOpens() {
        val app = RuntimeEnvironment.getApplication()
        // Bluetooth permissions, an enabled adapter and a DEFAULT_PRINTER address are set up
        // first, since printing goes to that address.
        shadowOf(app).grantPermissions(*Constants.BLUETOOTH_PERMISSIONS)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        prefs().putString("DEFAULT_PRINTER", "00:11:22:AA:BB:CC")

        // The result screen is opened directly with an existing invoice, HM-A001-0001, not after a
        // new sale.
        val result = launch(MartPosResultActivity::class.java, Intent(app, MartPosResultActivity::class.java)
            .putExtra("invoice_number", "HM-A001-0001").putExtra("staff_id", "ST01"))
        // Rows and header are read only after martPosResult has been set.
        waitUntil { result.martPosResult != null }
        assertEquals(listOf("Beras Organik 5kg", "Minyak Goreng 1L"), result.resultAdapter.items.map { it.productName })
        assertTrue(text(result, R.id.tvInvoiceNumber).contains("HM-A001-0001"))

        // printing connects to the default printer and sends the receipt to its socket
        click(result.findViewById(R.id.btnPrintReceipt))
        // The socket is looked up with the printer's address and Constants.SPP_UUID, and its
        // shadow's outputStreamSink is read for the printed bytes.
        val socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:AA:BB:CC")
            .createRfcommSocketToServiceRecord(Constants.SPP_UUID)
        val sink = shadowOf(socket).outputStreamSink
        val printed = java.io.ByteArrayOutputStream()
        // Each poll moves the bytes available so far into printed, which lives outside the lambda,
        // so the text accumulates across polls until both the cashier name and the total line have
        // arrived.
        waitUntil { while (sink.available() > 0) printed.write(sink.read()); printed.toString().contains("Rina Kasir") &&
            printed.toString().contains("Total Harga") }
        assertTrue(printed.toString().contains("No.Invoice  : HM-A001-0001"))
        assertTrue(printed.toString().contains("Nama        : Budi Santoso"))
        // a result without its header still prints, dated now
        val headless = java.io.ByteArrayOutputStream()
        // The copy with an empty headerList is written straight to a byte stream, without
        // Bluetooth, to check that a receipt without a header still gets its total line.
        ReceiptPrinter.writeMartPosResult(result, headless, result.martPosResult!!.copy(headerList = emptyList()))
        assertTrue(headless.toString().contains("Total Harga"))

        // shared as an image, then a new sale
        forgetSharedFolders()
        click(result.findViewById(R.id.ivShare))
        val share = shadowOf(result).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals("image/*", share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)
        click(result.findViewById(R.id.btnNewTransaction))
        // All intents started by the new-sale button are collected, and one of them must open
        // CreatePosActivity.
        val next = generateSequence { shadowOf(result).nextStartedActivity }.toList()
        assertTrue(next.any { it.component!!.className == CreatePosActivity::class.java.name })
        // The result screen finishes as the new sale opens.
        assertTrue(result.isFinishing)
    }
}
