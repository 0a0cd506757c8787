/*
 * Drives the member-entry flow end to end under Robolectric with a logged-in agent: the four-step
 * wizard in EntryCustomerActivity covers personal data, address, other info and a password
 * preview, and is followed by the result screen it opens and the monthly history with its filter.
 * Screens that one activity starts for a result go through answer. It builds the started activity
 * from the recorded intent, lets the test work on it and feeds its result code and intent back to
 * the starter; choose and filterBy build on it for the option picker and the history filter. The
 * expected ids and names are those the app returns in this test setup, and a new member is
 * expected to get M1006.
 */
package com.wellanix.android

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.wellanix.android.data.Item
import com.wellanix.android.ui.account.edit.OptionActivity
import com.wellanix.android.ui.customer.EntryCustomerActivity
import com.wellanix.android.ui.customer.history.HistoryCustomerActivity
import com.wellanix.android.ui.customer.history.HistoryCustomerFilterActivity
import com.wellanix.android.ui.customer.result.EntryResultActivity
import com.wellanix.android.ui.main.MainActivity
import com.wellanix.android.ui.transaction.detail.DetailTransactionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** Member entry, edit an entry, entry result, entry history. */
@RunWith(AppTestRunner::class)
class CustomerEntryTest {
    /**
     * Every test runs as agent agen1, whose members M1001 and M1002 the history and result checks
     * expect.
     */
    @Before
    fun setUp() = logIn("agen1", "rahasia1")

    /**
     * Stopping Koin after each test lets a new Koin context be started for the next one.
     */
    @After
    fun tearDown() = stopKoin()

    /**
     * The field is looked up in the step's current view, so the step must have its view created;
     * requireView throws otherwise.
     */
    private fun type(step: Fragment, field: Int, value: String) =
        step.requireView().findViewById<EditText>(field).setText(value)

    private fun click(step: Fragment, view: Int) = click(step.requireView().findViewById<View>(view))

    /** Opens the screen that [host] started for a result, lets [act] use it and hands its result back. */
    private fun <T : Activity> answer(host: Activity, screen: Class<T>, act: (T) -> Unit) {
        // This takes the most recent start-for-result from host off Robolectric's queue, so each
        // answer call must follow exactly one such start; the assert checks it was aimed at
        // screen.
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(screen.name, started.intent.component!!.className)
        // the picker's list arrives as Parcelables, read with the app's class loader
        started.intent.setExtrasClassLoader(Item::class.java.classLoader)
        // The screen is built with the very intent the host sent, so it sees the same extras and
        // is created, started and resumed before act runs.
        val opened = Robolectric.buildActivity(screen, started.intent).setup().get()
        act(opened)
        // The opened screen's result code and data reach host as its activity result; idling the
        // main looper then runs whatever the host posts in reply.
        shadowOf(host).receiveResult(started.intent, shadowOf(opened).resultCode, shadowOf(opened).resultIntent)
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** Taps [field] of the wizard step and the row showing [shown] in the picker that opens. */
    private fun choose(entry: EntryCustomerActivity, step: Fragment, field: Int, shown: String) {
        // The tapped field must start OptionActivity for a result, or answer fails.
        click(step, field)
        answer(entry, OptionActivity::class.java) { option ->
            val shownRows = rows(option.findViewById(R.id.rvItem))
            // Rows are matched on exact tvName text; on no match the error lists every shown name.
            click(shownRows.firstOrNull { text(it, R.id.tvName) == shown }
                ?: throw AssertionError("no row $shown in " + shownRows.map { text(it, R.id.tvName) }))
        }
    }

    /** Step 4: checks the previewed sex, marital status and bank, types the staff password and saves; returns the result screen that opens. */
    private fun saveWithPassword(entry: EntryCustomerActivity, expectedName: String, details: List<String>): EntryResultActivity {
        val preview = entry.repository
        // The preview is resumed only on step 4, so this wait also makes sure the wizard got there
        // with the expected name.
        waitUntil { preview.isResumed && text(preview.requireView(), R.id.tvCustomerName).contains(expectedName) }
        // The three labels are read in the order gender, marital status, bank, which is the order
        // callers give details in.
        assertEquals(details, listOf(R.id.tvGender, R.id.tvMarriageStatus, R.id.tvBankName).map { text(preview.requireView(), it) })
        // The password typed here is the staff one, not the agent's login password from setUp.
        type(preview, R.id.etPassword, "kasir1")
        click(preview, R.id.btnSave)
        // Saving finishes the wizard and starts the result screen; its intent is read only once
        // the wizard is finishing.
        waitUntil { entry.isFinishing }
        val opened = shadowOf(entry).nextStartedActivity
        assertEquals(EntryResultActivity::class.java.name, opened.component!!.className)
        // The result screen is built from that intent, and this returns only after it shows
        // expectedName.
        val result = Robolectric.buildActivity(EntryResultActivity::class.java, opened).setup().get()
        waitUntil { text(result.window.decorView, R.id.tvCustomerName) == expectedName }
        return result
    }

    private fun history(): HistoryCustomerActivity {
        val history = launch(HistoryCustomerActivity::class.java)
        // Callers read customerAdapter only after loadState reaches 1.
        waitUntil { history.customerAdapter.loadState == 1 }
        return history
    }

    @Test
    fun aNewMemberIsEnteredInFourStepsAndShownAsResultAndInTheHistory() {
        val entry = launch(EntryCustomerActivity::class.java, EntryCustomerActivity.createIntent(RuntimeEnvironment.getApplication(), null))
        val info = entry.customerInfoFragment
        // Step 1 is filled in only after its customer object exists and both spinners hold their
        // two options.
        waitUntil { info.customer != null && info.genderAdapter!!.count == 2 && info.marriageAdapter!!.count == 2 }

        // a step with an empty required field does not go on and says why
        click(info, R.id.btnNext)
        waitUntil { snackbarText(entry) == entry.getString(R.string.empty_field) }
        // The wizard stays on step 1, counted from 1.
        assertEquals(1, entry.currentStep)

        type(info, R.id.etIdCardNumber, "3171000000000099")
        type(info, R.id.etName, "Ayu Lestari")
        // Spinner positions are zero-based; 1 and 0 come out as Female and Single, as the preview
        // check in saveWithPassword confirms.
        info.requireView().findViewById<Spinner>(R.id.spGender).setSelection(1)
        info.requireView().findViewById<Spinner>(R.id.spMarriageStatus).setSelection(0)
        type(info, R.id.etPlaceOfBirth, "Solo")
        click(info, R.id.etDateOfBirth)
        val date = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months are zero-based, so month 1 is February; after the positive button and
        // a looper idle the field shows 1995-02-03.
        date.updateDate(1995, 1, 3)
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("1995-02-03", text(info.requireView(), R.id.etDateOfBirth))
        click(info, R.id.btnNext)
        waitUntil { entry.currentStep == 2 }

        val address = entry.addressFragment
        waitUntil { address.countries.size == 2 && address.provinces.size == 3 && address.professions.size == 3 }
        type(address, R.id.etAddress, "Jl. Slamet Riyadi 5")
        type(address, R.id.etPostalCode, "57111")
        choose(entry, address, R.id.etCountry, "Indonesia")
        choose(entry, address, R.id.etProvince, "DKI Jakarta")
        // Cities load only after a province is picked, so the city picker is used after this wait.
        waitUntil { address.cities.size == 2 }
        choose(entry, address, R.id.etCity, "Jakarta Pusat")
        choose(entry, address, R.id.etProfession, "Teacher")
        click(address, R.id.btnNext)
        waitUntil { entry.currentStep == 3 }

        val other = entry.otherInfoFragment
        waitUntil { other.banks.size == 3 && other.entryCustomer != null }
        type(other, R.id.etMobilePhone, "081377770000")
        type(other, R.id.etEmail, "ayu@example.com")
        choose(entry, other, R.id.etBankName, "Bank BCA")
        type(other, R.id.etBankAccountNumber, "5550001")
        type(other, R.id.etUplineID, "M1001")
        // Calling the focus listener with false acts as leaving the upline field, and the test
        // relies on that to start the upline lookup that fills etUplineName.
        other.requireView().findViewById<View>(R.id.etUplineID).onFocusChangeListener.onFocusChange(
            other.requireView().findViewById(R.id.etUplineID), false)
        waitUntil { other.upline != null }
        assertEquals("Budi Santoso", text(other.requireView(), R.id.etUplineName))
        // Step 3 is left with btnSave, which moves to the step-4 preview where the actual save
        // with a password happens.
        click(other, R.id.btnSave)
        waitUntil { entry.currentStep == 4 }

        val result = saveWithPassword(entry, "Ayu Lestari", listOf("Female", "Single", "Bank BCA"))
        // The result screen shows the id the new member was given, which the history check below
        // looks up.
        assertEquals("M1006", text(result.window.decorView, R.id.tvCustomerId))

        // the entry is in this month's history
        val history = history()
        waitUntil { history.customerAdapter.customers.any { it.customerId == "M1006" } }
        // single() also fails if any other member is in the list, so the history must hold only
        // the new entry.
        val stored = history.customerAdapter.customers.single()
        assertEquals(listOf("Ayu Lestari", "M1001", "Budi Santoso", "3171000000000099", "REG-M1006"),
            listOf(stored.customerName, stored.uplineId, stored.uplineName, stored.identityCard, stored.register))
    }

    /** Opens the history's filter and searches [name] in [month] (0 = January) of 2024. */
    private fun filterBy(history: HistoryCustomerActivity, name: String, month: Int = 4) {
        // The search menu item starts the filter screen for a result, and answer then fills it in.
        shadowOf(history).clickMenuItem(R.id.item_search)
        answer(history, HistoryCustomerFilterActivity::class.java) { filter ->
            filter.findViewById<EditText>(R.id.etSearch).setText(name)
            pickMonth(filter, R.id.etMonth, month)
            // The year is picked by position, the current year minus 2024, through the same
            // pickMonth helper as the month.
            pickMonth(filter, R.id.etYear, Calendar.getInstance().get(Calendar.YEAR) - 2024)
            click(filter.findViewById<View>(R.id.btnSearch))
        }
    }

    @Test
    fun anEntryFromTheHistoryIsEditedAndSaved() {
        val history = history()
        // The name budi with month 4, May 2024, matches exactly one entry.
        filterBy(history, "budi")
        waitUntil { history.customerAdapter.customers.size == 1 }
        // Row 0 of rvCustomer is not an entry row, so index 1 is the first member; its edit icon
        // starts the wizard for a result.
        click(rows(history.findViewById(R.id.rvCustomer))[1].findViewById<View>(R.id.ivEdit))
        // The whole edit runs inside answer, so the wizard's result goes back to the history once
        // it is done.
        answer(history, EntryCustomerActivity::class.java) { entry ->
            val info = entry.customerInfoFragment
            // Nothing is changed until the member's data is loaded in edit mode and both spinners
            // have a selection.
            waitUntil {
                text(info.requireView(), R.id.etName) == "Budi Santoso" && info.customer?.mode == "edit"
                    && listOf(R.id.spGender, R.id.spMarriageStatus).all { info.requireView().findViewById<Spinner>(it).selectedItem != null }
            }
            assertEquals("3171000000000001", text(info.requireView(), R.id.etIdCardNumber))
            type(info, R.id.etName, "Budi Santoso Putra")
            click(info, R.id.btnNext)
            waitUntil { entry.currentStep == 2 && text(entry.addressFragment.requireView(), R.id.etAddress) == "Jl. Melati 4" }
            // the region pickers' names, as the app stores them
            assertEquals(listOf("Indonesia", "DKI Jakarta", "Jakarta Selatan"),
                listOf(R.id.etCountry, R.id.etProvince, R.id.etCity).map { text(entry.addressFragment.requireView(), it) })
            click(entry.addressFragment, R.id.btnNext)
            // In edit mode the upline is expected without the focus change the new-entry test
            // needs.
            waitUntil { entry.currentStep == 3 && entry.otherInfoFragment.upline != null && entry.otherInfoFragment.banks.size == 3 }
            type(entry.otherInfoFragment, R.id.etMobilePhone, "081200002222")
            choose(entry, entry.otherInfoFragment, R.id.etBankName, "Bank Mandiri")
            click(entry.otherInfoFragment, R.id.btnSave)
            waitUntil { entry.currentStep == 4 }
            // the edited member keeps his sex and marital status and takes the picked bank
            val result = saveWithPassword(entry, "Budi Santoso Putra", listOf("Male", "Married", "Bank Mandiri"))
            // Editing keeps the member id.
            assertEquals("M1001", text(result.window.decorView, R.id.tvCustomerId))
        }

        // the list shows the changed name
        shadowOf(history).clickMenuItem(R.id.item_search)
        // The filter is submitted as it opens, without typing, and the list must then show the one
        // edited member.
        answer(history, HistoryCustomerFilterActivity::class.java) { click(it.findViewById<View>(R.id.btnSearch)) }
        waitUntil { history.customerAdapter.customers.singleOrNull()?.customerName == "Budi Santoso Putra" }
    }

    @Test
    fun theResultShowsTheMemberAndOpensPrintEditAddAndHome() {
        // Each call launches a fresh result screen for M1002, because each button below leaves its
        // screen by starting another activity, and checks that the member is shown first.
        fun result() = launch(EntryResultActivity::class.java, Intent(RuntimeEnvironment.getApplication(), EntryResultActivity::class.java)
            .putExtra("customer_id", "M1002").putExtra("invoice_number", "REG-M1002")).also { screen ->
            waitUntil { text(screen.window.decorView, R.id.tvCustomerName) == "Dewi Lestari" }
            assertEquals("M1002", text(screen.window.decorView, R.id.tvCustomerId))
        }

        val print = result().also { click(it.findViewById<View>(R.id.btnPrintReceipt)) }
        // The receipt is opened from the very intent the print button started.
        shadowOf(print).nextStartedActivity.let {
            assertEquals(DetailTransactionActivity::class.java.name, it.component!!.className)
            assertEquals("REG-M1002", it.getStringExtra("invoice_number"))
            // the receipt of the entry: the member, the date, and the staff who confirmed it as cashier
            val receipt = launch(DetailTransactionActivity::class.java, it)
            // Fields are read only after the receipt's transaction is loaded.
            waitUntil { receipt.transaction != null }
            assertEquals(listOf("REG-M1002", "M1002", "Dewi Lestari", "2024-05-21"),
                listOf(R.id.tvInvoiceNumber, R.id.tvCustomerId, R.id.tvCustomerName, R.id.tvTransactionDate)
                    .map { id -> text(receipt.window.decorView, id) })
            assertEquals("Dedi Kasir", receipt.transaction!!.cashier)
        }
        val edit = result().also { click(it.findViewById<View>(R.id.btnEdit)) }
        shadowOf(edit).nextStartedActivity.let {
            assertEquals(EntryCustomerActivity::class.java.name, it.component!!.className)
            // Edit opens the wizard with the member's id, while add opens it with none.
            assertEquals("M1002", it.getStringExtra("customer_id"))
        }
        val add = result().also { click(it.findViewById<View>(R.id.btnAdd)) }
        shadowOf(add).nextStartedActivity.let {
            assertEquals(EntryCustomerActivity::class.java.name, it.component!!.className)
            assertNull(it.getStringExtra("customer_id"))
        }
        // Home is a menu item, so it goes through clickMenuItem.
        val home = result().also { shadowOf(it).clickMenuItem(R.id.item_home) }
        assertEquals(MainActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun entriesOfTheChosenMonthAndNameShow() {
        val history = history()
        // An empty name with the default month lists every entry of that month, here two.
        filterBy(history, "")
        waitUntil { history.customerAdapter.customers.size == 2 }
        // drop(1) leaves out the first row, which is not an entry row.
        val shown = rows(history.findViewById(R.id.rvCustomer)).drop(1)
        assertEquals(listOf("M1001", "M1002"), shown.map { text(it, R.id.tvCustomerId) })
        assertEquals(listOf("Budi Santoso", "Dewi Lestari"), shown.map { text(it, R.id.tvCustomerName) })

        // a name without entries in that month is answered with the server's message
        filterBy(history, "andi")
        waitUntil { snackbarText(history) == "No entries found" }
        // llSearchInformation is shown together with the message.
        assertEquals(View.VISIBLE, history.findViewById<View>(R.id.llSearchInformation).visibility)
    }
}
