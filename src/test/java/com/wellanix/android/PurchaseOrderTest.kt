/*
 * Walks a purchase order across its screens: the drafts list, continuing or deleting a draft,
 * creating one for an agent, choosing product quantities, and checking and submitting the order on
 * ListOrderActivity. Every test starts logged in as agen1 and stops Koin afterwards. Screens are
 * chained by taking the newest intent a screen started and launching it after its class is
 * checked; pickers opened for a result are answered with receiveResult, using the picker's own
 * result code and intent. shown waits until a sheet or dialog fragment has a view before the test
 * touches it.
 */
package com.wellanix.android

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.core.util.DataWrapper
import app.notes.NotesSheet
import app.payment.callbacks.ErrorMessageConsumer
import app.payment.sheet.CheckBalanceSheet
import app.payment.sheet.EwalletBalanceObserver
import app.ui.dialog.DeleteTempOrderDialog
import com.wellanix.android.data.Item
import com.wellanix.android.data.purchaseorder.OrderProduct
import com.wellanix.android.ui.account.edit.OptionActivity
import com.wellanix.android.ui.purchaseorder.create.CreateOrderActivity
import com.wellanix.android.ui.purchaseorder.list.ListPurchaseTempActivity
import com.wellanix.android.ui.purchaseorder.paymentmethod.PaymentMethodActivity
import com.wellanix.android.ui.purchaseorder.product.OrderProductActivity
import com.wellanix.android.ui.purchaseorder.product.listorder.ListOrderActivity
import d.f.a.b.e.o.p
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.IOException

/** Drafts, create, add products, review and submit a purchase order. */
@RunWith(AppTestRunner::class)
class PurchaseOrderTest {
    /**
     * Runs before each test, so every screen opens with agen1's session.
     */
    @Before
    fun setUp() = logIn("agen1", "rahasia1")

    @After
    fun tearDown() = stopKoin()

    /** The screen that [from] started last (Robolectric hands the newest one first). */
    private fun lastStarted(from: Activity): Intent = shadowOf(from).nextStartedActivity

    /** Starts the screen of [intent] as the app asked for it. */
    private fun <T : Activity> follow(intent: Intent, screen: Class<T>): T {
        // Checking the target class first makes a wrong destination fail with a name mismatch
        // instead of inside launch.
        assertEquals(screen.name, intent.component!!.className)
        return launch(screen, intent)
    }

    private inline fun <reified T> shown(activity: FragmentActivity): T {
        // A fragment counts only once its view exists, so callers can use requireView right away;
        // T is reified so the type check works at run time.
        waitUntil { activity.supportFragmentManager.fragments.any { it is T && it.view != null } }
        // single() fails if two fragments of type T are attached at once.
        return activity.supportFragmentManager.fragments.filterIsInstance<T>().single()
    }

    /**
     * Every drafts test waits for the adapter's loadState to reach 1 before reading rows.
     */
    private fun drafts(): ListPurchaseTempActivity =
        launch(ListPurchaseTempActivity::class.java).also { waitUntil { it.adapter.loadState == 1 } }

    @Test
    fun draftsExpandContinueAndDelete() {
        val list = drafts()
        val rv = list.findViewById<RecyclerView>(R.id.rvPurchaseTemp)
        // Index 0 of the rows is not a draft: drop(1) skips it, and rows(rv)[1] is the first
        // draft, PO-A001-0001.
        assertEquals(listOf("PO-A001-0001", "PO-A001-0002"), rows(rv).drop(1).map { text(it, R.id.tvInvoiceNumber) })
        assertEquals("Pusat Jakarta", text(rows(rv)[1], R.id.tvSalesName))

        // a row opens to its products, loaded for that draft
        click(rows(rv)[1])
        // The draft's products load only after its row is opened, so the two items are awaited on
        // purchaseTemps[0], the entry behind row 1.
        waitUntil { list.adapter.purchaseTemps[0].itemList.size == 2 }
        assertEquals(View.VISIBLE, rows(rv)[1].findViewById<View>(R.id.rvOrderDetail).visibility)

        // editing continues the draft with its products and quantities
        click(rows(rv)[1].findViewById<View>(R.id.ivEdit))
        val products = follow(lastStarted(list), OrderProductActivity::class.java)
        waitUntil { products.savedProducts.size == 2 && products.allProducts.size == 3 }
        // The saved quantities carry over: P001 with 4 and P002 with 2.
        assertEquals(mapOf("P001" to 4, "P002" to 2), products.savedProducts.associate { it.pc to it.quantity })
        // The order button sums the quantities, 4 + 2 = 6, passed as a Long to the format string.
        assertEquals(products.getString(R.string.purchase_order_list_order_button, 6L),
            products.findViewById<TextView>(R.id.btnListOrder).text.toString())

        // deleting asks first, then the list no longer holds the draft
        click(rows(rv)[2].findViewById<View>(R.id.ivDelete))
        // Row 2 is the second draft, PO-A001-0002; its delete runs only after the dialog's OK
        // button.
        click(shown<DeleteTempOrderDialog>(list).requireView().findViewById<View>(R.id.btnOk))
        waitUntil { list.adapter.purchaseTemps.size == 1 }
        // Only PO-A001-0001 remains, the draft that was not deleted.
        assertEquals("PO-A001-0001", list.adapter.purchaseTemps.single().invoiceNumber)
        assertEquals(list.getString(R.string.purchase_order_delete_success), snackbarText(list))
    }

    @Test
    fun createPicksTheCentralAgentAndOpensItsProducts() {
        val list = drafts()
        click(list.findViewById<View>(R.id.fabAdd))
        val create = follow(lastStarted(list), CreateOrderActivity::class.java)
        // The create screen must hold both agents before the picker is used.
        waitUntil { create.agentList.size == 2 }

        click(create.findViewById<View>(R.id.ivSearchAgent))
        // nextStartedActivityForResult returns the intent together with its request code, so the
        // reply below reaches the create screen as the answer to this request.
        val started = shadowOf(create).nextStartedActivityForResult
        val picker = follow(started.intent, OptionActivity::class.java)
        // Row 1 of the picker is the second option, PST02 - Pusat Surabaya.
        click(rows(picker.findViewById(R.id.rvItem))[1])
        // The picker's own result code and intent are handed back, arriving at the create screen's
        // onActivityResult.
        shadowOf(create).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals("PST02 - Pusat Surabaya", create.findViewById<EditText>(R.id.etAgent).text.toString())

        click(create.findViewById<View>(R.id.btnNext))
        val products = follow(lastStarted(create), OrderProductActivity::class.java)
        // The agent travels to the products screen as an Item extra holding the label and the code
        // PST02.
        assertEquals(Item("PST02 - Pusat Surabaya", "PST02"), products.agent)
        // PST02 offers two products, against three for PST01 in the next test, so the list follows
        // the chosen agent.
        waitUntil { products.allProducts.size == 2 }
        assertEquals(listOf("Teh Herbal", "Minyak Zaitun"), products.allProducts.map { it.pn })
    }

    /** Opened as CreateOrderActivity opens it (see the test above) for the central agent PST01. */
    @Test
    fun productsFoundBySearchGetQuantitiesAndGoToTheOrderList() {
        // Built directly with the agent extra instead of going through the create screen.
        val intent = Intent(RuntimeEnvironment.getApplication(), OrderProductActivity::class.java)
            .putExtra("agent", Item("PST01 - Pusat Jakarta", "PST01"))
        val products = launch(OrderProductActivity::class.java, intent)
        waitUntil { products.allProducts.size == 3 }
        val rv = products.findViewById<RecyclerView>(R.id.rvProduct)

        val search = products.findViewById<EditText>(R.id.etSearch)
        search.setText("kopi")
        // The search is triggered by sending the IME search action to the field after its text is
        // set.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals(listOf("Kopi Hitam"), rows(rv).map { text(it, R.id.tvName) })
        // the scanner hands back the barcode it read: the product that carries it
        click(products.findViewById(R.id.ivScan))
        val scan = shadowOf(products).nextStartedActivityForResult
        // A RESULT_OK reply carrying barcode 8990002 narrows the list to Madu Murni.
        shadowOf(products).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("barcode", "8990002"))
        assertEquals(listOf("Madu Murni"), rows(rv).map { text(it, R.id.tvName) })
        click(rows(rv)[0].findViewById<View>(R.id.tvAdd))
        // tvAdd then ivAdd gives Madu Murni a quantity of 2, the P002 entry checked at the end.
        click(rows(rv)[0].findViewById<View>(R.id.ivAdd))

        click(products.findViewById<View>(R.id.ivClear))
        // Clearing the search brings back all three products, with P001 in row 0.
        assertEquals(3, rows(rv).size)
        // One tvAdd puts P001 at quantity 1.
        click(rows(rv)[0].findViewById<View>(R.id.tvAdd))
        // the product out of stock takes no quantity
        click(rows(rv)[2].findViewById<View>(R.id.tvAdd))
        // The button now counts 1 + 2 = 3, since the out-of-stock row added nothing.
        assertEquals(products.getString(R.string.purchase_order_list_order_button, 3L),
            products.findViewById<TextView>(R.id.btnListOrder).text.toString())

        click(products.findViewById<View>(R.id.btnListOrder))
        val next = lastStarted(products)
        assertEquals(ListOrderActivity::class.java.name, next.component!!.className)
        // The next screen gets the same agent, read back as the parcelable Item with value PST01.
        assertEquals("PST01", next.getParcelableExtra<Item>("agent")!!.value)
        // The OrderProduct rows that p.queryAll returns must hold exactly the chosen quantities,
        // keyed by product code.
        assertEquals(mapOf("P001" to 1, "P002" to 2), p.queryAll(OrderProduct::class.java).associate { it.pc to it.quantity })
    }

    @Test
    fun reviewPaysByEwalletRefusesAWrongPasswordAndSubmitsTheDraft() {
        val list = drafts()
        // Row 1 is the first draft, PO-A001-0001, which this test continues and finally submits.
        click(rows(list.findViewById(R.id.rvPurchaseTemp))[1].findViewById<View>(R.id.ivEdit))
        val products = follow(lastStarted(list), OrderProductActivity::class.java)
        waitUntil { products.savedProducts.size == 2 && products.allProducts.size == 3 }
        click(products.findViewById<View>(R.id.btnListOrder))
        val review = follow(lastStarted(products), ListOrderActivity::class.java)
        // The address is read only after addressToken is set, so the test waits for it.
        waitUntil { review.addressToken != null }
        assertEquals("Jl. Merdeka No. 1, Jakarta Pusat", review.findViewById<TextView>(R.id.tvAddress).text.toString())
        // The order list shows the draft's two products.
        assertEquals(2, rows(review.findViewById(R.id.rvProduct)).size)
        assertEquals(180000L, review.totalAmount)

        // payment method from its picker, then the e-wallet balance in the check sheet
        click(review.findViewById<View>(R.id.etPaymentMethod))
        val started = shadowOf(review).nextStartedActivityForResult
        val methods = follow(started.intent, PaymentMethodActivity::class.java)
        // The method list is awaited before choosing, and row 0 is the e-wallet, as the field text
        // checked below shows.
        waitUntil { methods.items.size == 2 }
        click(rows(methods.findViewById(R.id.rvCategory))[0])
        shadowOf(review).receiveResult(started.intent, shadowOf(methods).resultCode, shadowOf(methods).resultIntent)
        assertEquals("E-WALLET", review.findViewById<EditText>(R.id.etPaymentMethod).text.toString())
        click(review.findViewById<View>(R.id.btnBalanceCheck))
        val balance = shown<CheckBalanceSheet>(review)
        // The done action on the sheet's password field starts the balance check, whose result is
        // awaited in the balance text.
        balance.requireView().findViewById<EditText>(R.id.etPassword).onEditorAction(EditorInfo.IME_ACTION_DONE)
        waitUntil { text(balance.requireView(), R.id.tvEwalletBalance).contains("500") }
        // a failed check (here: no connection) shows the error text, not its resource number
        val failed = MutableLiveData<DataWrapper<*>>()
        // The observer is bound to the sheet as lifecycle owner, and LiveData delivers only while
        // that owner is started, so this works only while the sheet is still shown.
        failed.observe(balance, EwalletBalanceObserver(balance))
        // The consumer is given the LiveData and fed an IOException, the failure whose text is
        // checked next.
        ErrorMessageConsumer(failed).accept(IOException())
        // The error field must hold the text of error_default, compared through getString rather
        // than as a resource number.
        assertEquals(balance.getString(R.string.error_default), text(balance.requireView(), R.id.tvPasswordError))
        balance.dismiss()

        // notes
        click(review.findViewById<View>(R.id.tvNotes))
        // The notes reach review.notes only after Apply is pressed on the sheet.
        val notes = shown<NotesSheet>(review)
        notes.requireView().findViewById<EditText>(R.id.etNotes).setText("Kirim sore")
        click(notes.requireView().findViewById<View>(R.id.btnApply))
        assertEquals("Kirim sore", review.notes)

        // a wrong password is refused and nothing is sent
        review.findViewById<EditText>(R.id.etPassword).setText("salah")
        click(review.findViewById<View>(R.id.btnProcess))
        waitUntil { snackbarText(review) != null }
        // The refusal arrives as a snackbar, awaited before its text is compared.
        assertEquals("Wrong password", snackbarText(review))

        // the right one submits the order, and the drafts list returns without that draft
        review.findViewById<EditText>(R.id.etPassword).setText("rahasia1")
        click(review.findViewById<View>(R.id.btnProcess))
        // A successful submit finishes the order list screen, which then starts the drafts list.
        waitUntil { review.isFinishing }
        val back = follow(lastStarted(review), ListPurchaseTempActivity::class.java)
        waitUntil { back.adapter.loadState == 1 }
        // Only PO-A001-0002 is left, since PO-A001-0001 was submitted.
        assertEquals(listOf("PO-A001-0002"), back.adapter.purchaseTemps.map { it.invoiceNumber })
        assertEquals(back.getString(R.string.purchase_order_success), snackbarText(back))
    }
}
