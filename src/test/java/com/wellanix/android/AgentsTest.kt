/*
 * Robolectric tests that log in as the same agent before each test and stop Koin after it, then
 * drive the agent search, agent registration and registration history screens against loaded data.
 * The answer helper is how a screen started for a result gets opened and its result returned to
 * its caller. The choose and filterBy helpers build on it for the option picker and the month
 * filter. Each step waits with waitUntil for data to load before acting, and each helper needs the
 * click that starts its screen to come first.
 */
package com.wellanix.android

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialog.ConfirmationDialog
import com.wellanix.android.ui.account.edit.MapsActivity
import com.wellanix.android.data.Item
import com.wellanix.android.ui.account.edit.OptionActivity
import com.wellanix.android.ui.agentregistration.AgentRegistrationActivity
import com.wellanix.android.ui.agentregistration.history.RegistrationHistoryActivity
import com.wellanix.android.ui.agentregistration.register.RegisterAgentActivity
import com.wellanix.android.ui.balance.filter.BalanceFilterActivity
import com.wellanix.android.ui.listagent.ListAgentActivity
import com.wellanix.android.ui.listagent.SearchAgentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.util.Calendar

/** Find agents, register an agent, registration history. */
@RunWith(AppTestRunner::class)
class AgentsTest {
    @Before
    fun setUp() = logIn("agen1", "rahasia1")

    @After
    fun tearDown() = stopKoin()

    /** Opens the screen that [from] started for a result, lets [act] use it and hands its result back. */
    private fun <T : Activity> answer(from: Activity, screen: Class<T>, act: (T) -> Unit) {
        // Takes the next intent started for a result, so answer must follow the click that started
        // the screen, and each call uses up one such intent.
        val started = shadowOf(from).nextStartedActivityForResult
        // Fails at once when the click opened a different screen, rather than later on a missing
        // view.
        assertEquals(screen.name, started.intent.component!!.className)
        // the picker's list arrives as Parcelables, read with the app's class loader
        started.intent.setExtrasClassLoader(Item::class.java.classLoader)
        // setup() runs the screen through create, start and resume, so its views and loads exist
        // before act touches them.
        val opened = Robolectric.buildActivity(screen, started.intent).setup().get()
        act(opened)
        // Hands the opened screen's own result code and intent to the caller's result callback, as
        // if the opened screen had finished.
        shadowOf(from).receiveResult(started.intent, shadowOf(opened).resultCode, shadowOf(opened).resultIntent)
    }

    /** Taps the field [field] of [from] and the row showing [shown] in the picker that opens. */
    private fun choose(from: Activity, field: Int, shown: String) {
        // The click must come before answer, or no picker intent is waiting to be read.
        click(from.findViewById<View>(field))
        answer(from, OptionActivity::class.java) { option ->
            val shownRows = rows(option.findViewById(R.id.rvItem))
            // If no row matches, the AssertionError lists every name the picker showed, so a
            // failure shows what was offered.
            click(shownRows.firstOrNull { text(it, R.id.tvName) == shown }
                ?: throw AssertionError("no row $shown in " + shownRows.map { text(it, R.id.tvName) }))
        }
    }

    /** Presses the OK button of the confirmation dialog that [activity] shows. */
    private fun confirm(activity: AppCompatActivity) {
        // The dialog is added through a fragment transaction, so it is not there right after the
        // click that asks for it.
        waitUntil { activity.supportFragmentManager.fragments.any { it is ConfirmationDialog && it.isAdded } }
        // last() takes the newest dialog when an earlier one is still held by the fragment
        // manager, as in the registration test, which confirms twice on one form.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<ConfirmationDialog>().last()
        click(dialog.requireView().findViewById<View>(R.id.btnOk))
        // Runs the work that the OK click posted to the main looper before the caller checks its
        // effect.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun agentsOfTheChosenFilterShowAndOneOpensOnTheMap() {
        val list = launch(ListAgentActivity::class.java)
        shadowOf(list).clickMenuItem(R.id.item_search)
        answer(list, SearchAgentActivity::class.java) { search ->
            waitUntil { search.statusItems.size == 3 && search.provinceItems.size == 3 }
            search.findViewById<EditText>(R.id.etSearch).setText("sehat")
            choose(search, R.id.tvStatus, "Master Stockist")
            choose(search, R.id.tvProvince, "DKI Jakarta")
            // Cities load only after a province is chosen; DKI Jakarta gives two.
            waitUntil { search.cityItems.size == 2 }
            choose(search, R.id.tvCity, "Jakarta Pusat")
            click(search.findViewById<View>(R.id.cbActive))
            click(search.findViewById<View>(R.id.btnSearch))
        }
        waitUntil { list.adapter.stocks.size == 1 }
        // The single agent is read at row index 1 of the list, not 0.
        val row = rows(list.findViewById(R.id.rvAgent))[1]
        assertEquals(listOf("AG05", "Griya Sehat", "Master Stockist", "Yes"),
            listOf(R.id.tvAgentId, R.id.tvAgentName, R.id.tvStatus, R.id.tvActive).map { text(row, it) })
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.llSearchInformation).visibility)

        // the map button starts a maps view of the agent's coordinate, when an app can show it
        val maps = ComponentName("com.example.maps", "com.example.maps.Map")
        shadowOf(list.packageManager).addActivityIfNotPresent(maps)
        // The filter matches a VIEW intent with the default category and an https URL, so the map
        // intent has an app to resolve to.
        shadowOf(list.packageManager).addIntentFilterForActivity(maps,
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        // Drains intents started earlier, so the next one read is the map click's.
        while (shadowOf(list).nextStartedActivity != null) continue
        click(row.findViewById<View>(R.id.ivMap))
        val view = shadowOf(list).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        // The coordinate keeps its comma and space inside the query.
        assertEquals(Uri.parse("https://maps.google.com/maps?q=-6.1865, 106.8230"), view.data)
    }

    @Test
    fun aBuyerIsRegisteredAsAgentAndTheSaleLeavesTheList() {
        val sales = launch(AgentRegistrationActivity::class.java)
        // Index 1 picks the first of the two loaded sales, the one whose invoice later shows in
        // the history.
        waitUntil { sales.agentAdapter.registrations.size == 2 }
        click(rows(sales.findViewById(R.id.rvAgent))[1])
        click(sales.findViewById<View>(R.id.fabRegister))
        // The button starts the form with a plain start, not for a result, so it is built from
        // nextStartedActivity.
        val form = Robolectric.buildActivity(RegisterAgentActivity::class.java, shadowOf(sales).nextStartedActivity).setup().get()
        // The name is read only once the order info, three banners, two countries and three
        // provinces have all loaded.
        waitUntil { form.orderInfo != null && form.bannerAdapter.count == 3 && form.countries.size == 2 && form.provinces.size == 3 }
        assertEquals("Budi Santoso", form.findViewById<TextView>(R.id.tvName).text.toString())

        // a form without the store's mobile phone is not sent and says why
        click(form.findViewById<View>(R.id.btnProcess))
        confirm(form)
        // The first send, confirmed, is refused with a snackbar because the store's mobile phone
        // is empty.
        waitUntil { snackbarText(form) == form.getString(R.string.register_agent_store_mobile_phone_empty) }

        form.findViewById<EditText>(R.id.etStoreMobilePhone).setText("081299990000")
        choose(form, R.id.etCountry, "Indonesia")
        choose(form, R.id.etProvince, "DKI Jakarta")
        waitUntil { form.cities.size == 2 }
        choose(form, R.id.etCity, "Jakarta Selatan")
        // the map screen opens; it hands back the place and coordinate picked there (no geocoder here)
        click(form.findViewById<View>(R.id.etCoordinate))
        val map = shadowOf(form).nextStartedActivityForResult
        assertEquals(MapsActivity::class.java.name, map.intent.component!!.className)
        // The form is given the result directly under the keys "address" and "coordinate", without
        // building the map screen.
        shadowOf(form).receiveResult(map.intent, Activity.RESULT_OK,
            Intent().putExtra("address", "Jl. Kebon Sirih 10").putExtra("coordinate", "-6.1826, 106.8295"))
        assertEquals("Jl. Kebon Sirih 10", form.findViewById<EditText>(R.id.etStoreAddress).text.toString())
        form.findViewById<Spinner>(R.id.spBannerPicking).setSelection(1)
        click(form.findViewById<View>(R.id.btnProcess))
        confirm(form)
        // A sent form finishes and starts the registration list, which the next line checks.
        waitUntil { form.isFinishing }
        assertEquals(AgentRegistrationActivity::class.java.name, shadowOf(form).nextStartedActivity.component!!.className)
        // back on the list, the registered sale is gone; this month's history shows the registration
        val again = launch(AgentRegistrationActivity::class.java)
        waitUntil { again.agentAdapter.registrations.size == 1 }
        // JL-A001-0102 remains, so JL-A001-0101 was the sale that was registered.
        assertEquals("JL-A001-0102", again.agentAdapter.registrations.single().invoiceNumber)
        shadowOf(again).clickMenuItem(R.id.item_history)
        val history = Robolectric.buildActivity(RegistrationHistoryActivity::class.java, shadowOf(again).nextStartedActivity).setup().get()
        waitUntil { history.adapter.items.size == 1 }
        val row = rows(history.findViewById(R.id.rvHistory))[1]
        // The register date is compared with today's date, so the expected value follows the
        // clock.
        assertEquals(listOf("JL-A001-0101", "Budi Santoso", "081299990000", "Jl. Kebon Sirih 10", LocalDate.now().toString(), "BC Bandung"),
            listOf(R.id.tvInvoiceNumber, R.id.tvAgentName, R.id.tvMobilePhone, R.id.tvAddress, R.id.tvRegisterDate, R.id.tvBanner).map { text(row, it) })
    }

    /**
     * Opens the month filter from the history's filter item and applies the month index and year
     * given by the caller.
     */
    private fun filterBy(history: RegistrationHistoryActivity, monthIndex: Int, year: Int) {
        shadowOf(history).clickMenuItem(R.id.item_filter)
        answer(history, BalanceFilterActivity::class.java) { filter ->
            pickMonth(filter, R.id.etMonth, monthIndex)
            // The year field is picked by its distance back from the current year, which is why
            // the year is subtracted from the current one.
            pickMonth(filter, R.id.etYear, Calendar.getInstance().get(Calendar.YEAR) - year)
            click(filter.findViewById<View>(R.id.btnApply))
        }
    }

    @Test
    fun registrationsOfTheChosenMonthShow() {
        val sales = launch(AgentRegistrationActivity::class.java)
        shadowOf(sales).clickMenuItem(R.id.item_history)
        val history = Robolectric.buildActivity(RegistrationHistoryActivity::class.java, shadowOf(sales).nextStartedActivity).setup().get()
        // Filtering waits until the adapter's state reaches 1 after the first load.
        waitUntil { history.adapter.state == 1 }

        // Month index 4 with 2024 selects May 2024, hence the 2024-05-02 row.
        filterBy(history, 4, 2024)
        waitUntil { history.adapter.items.size == 1 }
        val row = rows(history.findViewById(R.id.rvHistory))[1]
        assertEquals(listOf("JL-A001-0090", "M1005", "Siti Aminah", "2024-05-02", "BC Jakarta Pusat"),
            listOf(R.id.tvInvoiceNumber, R.id.tvAgentID, R.id.tvAgentName, R.id.tvRegisterDate, R.id.tvBanner).map { text(row, it) })
        assertEquals(View.VISIBLE, history.findViewById<View>(R.id.llSearchInformation).visibility)

        // a month without registrations shows the empty row
        filterBy(history, 5, 2024)
        // Waiting on state as well as the empty list keeps the count from being read before the
        // reload finishes.
        waitUntil { history.adapter.items.isEmpty() && history.adapter.state == 1 }
        // With no items the adapter still counts one row, the empty row.
        assertEquals(1, history.adapter.itemCount)
    }
}
