package com.wellanix.android

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wellanix.android.ui.transaction.TransactionActivity
import com.wellanix.android.ui.transaction.agent.AgentActivity
import com.wellanix.android.ui.transaction.category.CategoryActivity
import com.wellanix.android.ui.transaction.scanner.BarcodeScannerActivity
import com.wellanix.android.ui.transaction.search.SearchProductActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** J21-J26: a new sale from the customer to the receipt. */
@RunWith(AppTestRunner::class)
class SaleTest {
    @Before
    fun setUp() = logIn("agen1", "rahasia1")

    @After
    fun tearDown() = stopKoin()

    /** The rows a list shows, laid out as on a phone screen. */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 6000)
        return (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
    }

    /** The screen that [from] started for a result, built from that intent. */
    private fun <T : Activity> opened(from: Activity, screen: Class<T>): Pair<Intent, T> {
        val started = shadowOf(from).nextStartedActivityForResult.intent
        assertEquals(screen.name, started.component!!.className)
        return started to Robolectric.buildActivity(screen, started).setup().get()
    }

    /** Hands the result of [picker] back to [to], as the picker finished it. */
    private fun handBack(to: Activity, started: Intent, picker: Activity) {
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        shadowOf(to).receiveResult(started, Activity.RESULT_OK, shadowOf(picker).resultIntent)
    }

    /** Picks the category named [name] in the category screen that [sale] opens. */
    private fun pickCategory(sale: TransactionActivity, name: String) {
        sale.findViewById<View>(R.id.etCategory).performClick()
        val (started, picker) = opened(sale, CategoryActivity::class.java)
        val list = picker.findViewById<RecyclerView>(R.id.rvCategory)
        waitUntil { rows(list).any { it.findViewById<TextView>(R.id.tvCategory)?.text == name } }
        rows(list).first { it.findViewById<TextView>(R.id.tvCategory)?.text == name }.performClick()
        handBack(sale, started, picker)
    }

    private fun shownCustomer(sale: TransactionActivity) = sale.findViewById<TextView>(R.id.tvAgentName).text.toString()

    @Test
    fun j21TheCustomerIsFoundBySearchAndScanAndTheProductSearchOpens() {
        val sale = launch(TransactionActivity::class.java)
        pickCategory(sale, "Retail")

        // an id that no customer has is refused
        sale.findViewById<EditText>(R.id.etAgentId).setText("C9999")
        sale.findViewById<View>(R.id.btnSearch).performClick()
        waitUntil { snackbarText(sale) != null }
        assertEquals(sale.getString(R.string.error_agent_not_found), snackbarText(sale))
        sale.findViewById<View>(R.id.tvReset).performClick()
        pickCategory(sale, "Retail")

        // search by name: the agent screen lists the matches and hands back the chosen one
        sale.findViewById<View>(R.id.ivSearchAgent).performClick()
        val (started, search) = opened(sale, AgentActivity::class.java)
        val query = search.findViewById<EditText>(R.id.etSearch)
        query.setText("budi")
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val list = search.findViewById<RecyclerView>(R.id.rvAgent)
        waitUntil { rows(list).size == 3 }
        assertEquals(listOf("Budi Santoso", "Budi Hartono"),
            rows(list).drop(1).map { it.findViewById<TextView>(R.id.tvAgentName).text.toString() })
        rows(list)[1].performClick()
        handBack(sale, started, search)
        waitUntil { shownCustomer(sale).contains("Budi Santoso") }

        // a scanned member card replaces the customer
        sale.findViewById<View>(R.id.ivScanId).performClick()
        val scan = shadowOf(sale).nextStartedActivityForResult.intent
        assertEquals(BarcodeScannerActivity::class.java.name, scan.component!!.className)
        assertEquals(2, scan.getIntExtra("type", 0))
        shadowOf(sale).receiveResult(scan, Activity.RESULT_OK, Intent().putExtra("barcode", "C0002"))
        waitUntil { shownCustomer(sale).contains("Siti Aminah") }

        // the shown customer goes on to the products of the category
        sale.findViewById<View>(R.id.btnSearch).performClick()
        val products = shadowOf(sale).nextStartedActivity
        assertEquals(SearchProductActivity::class.java.name, products.component!!.className)
        assertEquals("R", products.getStringExtra("category"))
    }
}
