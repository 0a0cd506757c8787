/*
 * Collects a customer's personal details (id card number, name, gender, marital status, place and
 * date of birth) as one step of a multi-step entry flow. onCreate reads an optional customer id.
 * onActivityCreated then wires up the spinners, the date field and the buttons, and either loads
 * that customer or starts a new one. It also fetches the gender and marital-status lists from the
 * server, posting each request's result into its own MutableLiveData that an observer watches on
 * the view lifecycle. saveCustomer copies the form back into customer and moves the activity to
 * the next step.
 */
package com.wellanix.android.ui.customer.entry

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import com.wellanix.android.R
import com.wellanix.android.data.Item
import com.wellanix.android.data.entry.EntryCustomer
import com.wellanix.android.ui.customer.EntryCustomerActivity
import app.ui.base.BaseFragment
import app.customer.entry2.CustomerViewModel
import app.customer.entry2.ItemSpinnerAdapter
import app.customer.entry2.ShowProgressConsumer
import app.customer.entry2.SearchCustomerResultConsumer
import app.customer.entry2.SearchCustomerErrorConsumer
import app.customer.entry2.RequestStartConsumer
import app.customer.entry2.MarriageResponseConsumer
import app.customer.entry2.FailureMessageConsumer
import app.customer.entry2.SearchCustomerObserver
import app.customer.entry2.FocusRefreshListener
import app.customer.entry2.PrimaryListObserver
import app.customer.entry2.LoadingStartCallback
import app.customer.entry2.SexResponseCallback
import app.customer.entry2.NetworkErrorCallbackAlt
import app.customer.entry2.SecondaryListObserver
import app.customer.entry2.SexObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_customer_information.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.CustomerInformationClickListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Eingabe der Kundendetails im [EntryCustomerActivity]
 */
class CustomerInformationFragment : BaseFragment() {

    /**
     * Injected by Koin; supplies the repositories, the language and the disposables used
     * throughout.
     */
    val viewModel: CustomerViewModel by viewModel()
    /**
     * Holds the chosen birth date; reset to today in onActivityCreated and changed here only by
     * the date picker callback.
     */
    var dateOfBirth: Calendar = Calendar.getInstance()
    /**
     * Taken from the "customer_id" argument; a non-empty value makes onActivityCreated load that
     * customer instead of creating a new one.
     */
    var customerId: String? = null
    var genderAdapter: ItemSpinnerAdapter? = null
    var marriageAdapter: ItemSpinnerAdapter? = null
    /**
     * Working copy of the entry; while it is null, saveCustomer, selectGender and
     * selectMarriageStatus do nothing.
     */
    var customer: EntryCustomer? = null

    companion object {
        /** Klassenname */
        val TAG: String = CustomerInformationFragment::class.java.simpleName
    }

    /**
     * Eintrag speichern
     */
    fun saveCustomer() {
        // Nothing is read or saved when no customer is set.
        customer?.let {
            it.identityNumber = etIdCardNumber.text.toString()
            it.customerName = etName.text.toString()
            // The selected item's value goes into gender and its key into genderName; the cast needs
            // the adapter to hold Item entries.
            it.gender = (spGender.selectedItem as Item).value.toString()
            it.genderName = (spGender.selectedItem as Item).key.toString()
            it.marriageStatus = (spMarriageStatus.selectedItem as Item).value.toString()
            it.marriageStatusName = (spMarriageStatus.selectedItem as Item).key.toString()
            it.placeOfBirth = etPlaceOfBirth.text.toString()
            // Formatted with the view model's language as locale, so 5 March 1990 becomes
            // "1990-03-05".
            val dateString = SimpleDateFormat(
                    "yyyy-MM-dd", Locale(viewModel.getLanguage())
            ).format(dateOfBirth.time)
            it.dateOfBirth = dateString
            // The step change below happens after this save call returns.
            viewModel.customerRepository.saveCustomer(it)

            // Outside EntryCustomerActivity the data is still saved, but no step change happens.
            if (activity is EntryCustomerActivity) with(activity as EntryCustomerActivity) {
                // Marks step 2, matching the address fragment switched in on the next line.
                currentStep = 2
                switchFragment(addressFragment, customerInfoFragment, AddressProfessionFragment.TAG, true)
            }
        }
    }

    /**
     * Datepicker-Dialog anzeigen
     */
    fun showDatePicker() {
        // The picker's month is zero-based like Calendar.MONTH, so it goes straight into set; the
        // field then shows the date as yyyy-MM-dd.
        val cb = { _: DatePicker, year: Int, month: Int, dayOfMonth: Int ->
            dateOfBirth.set(year, month, dayOfMonth)
            etDateOfBirth.setText(SimpleDateFormat("yyyy-MM-dd").format(dateOfBirth.time))
        }

        // Opens on the current dateOfBirth, which is today unless a date was picked before.
        val dl = DatePickerDialog(
            requireContext(),
            R.style.DialogTheme,
            cb,
            dateOfBirth.get(Calendar.YEAR),
            dateOfBirth.get(Calendar.MONTH),
            dateOfBirth.get(Calendar.DAY_OF_MONTH)
        )
        // Dates after the moment the dialog is built cannot be picked.
        dl.datePicker.maxDate = Date().time
        dl.show()
    }

    /**
     * Waehlt im Anzeigetext zum Geschlecht aus den empfangenen Daten das passende
     * Item aus
     */
    fun selectGender() {
        // Without both the customer and the gender list, the call is a no-op and can safely be
        // repeated once both exist.
        if (customer != null && genderAdapter != null) {
            val l = genderAdapter?.count ?: 0
            for (i in 0 until l) {
                val item = genderAdapter?.getItemAt(i)
                // The stored gender may equal either an item's key or its value, so both are
                // compared, and the first matching position is selected.
                if ((item?.key == customer?.gender) || (item?.value == customer?.gender)) {
                    spGender.setSelection(i)
                    // Stores the matched key as display name, the same field saveCustomer fills
                    // from the spinner's key.
                    customer?.genderName = item?.key
                    break
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        dateOfBirth.time = Date()
        // With no key listener the field cannot be typed in; its text comes only from the date
        // picker.
        etDateOfBirth.keyListener = null
        etDateOfBirth.onFocusChangeListener = FocusRefreshListener(this)
        // Both adapters start empty here and are bound before any server list arrives.
        genderAdapter = ItemSpinnerAdapter(requireContext())
        spGender.adapter = genderAdapter
        marriageAdapter = ItemSpinnerAdapter(requireContext())
        spMarriageStatus.adapter = marriageAdapter

        // The checks of a new entry (required fields, then the id card on the server) live in
        // the click listener that this step's buttons share.
        etDateOfBirth.setOnClickListener(CustomerInformationClickListener(0, this))
        btnNext.setOnClickListener(CustomerInformationClickListener(1, this))

        // A null or empty id means a new customer is started.
        if (!customerId.isNullOrEmpty()) {
            // Vorhandenen Kunden laden
            val customerData = MutableLiveData<DataWrapper<*>>()
            // Kept in the view model's disposables; the search runs on the io scheduler and its
            // result reaches the LiveData on the main thread.
            viewModel.disposables.add(
                viewModel.customerRepository.searchCustomer(customerId!!)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(ShowProgressConsumer(customerData))
                    .subscribe(SearchCustomerResultConsumer(customerData), SearchCustomerErrorConsumer(customerData))
            )
            // Observed with viewLifecycleOwner, so updates stop once the view is destroyed.
            customerData.observe(viewLifecycleOwner, SearchCustomerObserver(this))
        } else {
            viewModel.createCustomerFrom(null).observe(viewLifecycleOwner, SexObserver(this))
        }

        // Geschlechter vom Server laden
        val sexData = MutableLiveData<DataWrapper<*>>()
        // The !! throws if no access token is stored, before the request is sent.
        val sexToken = viewModel.generalRepository.preferences.getString("USER_ACCESS_TOKEN")!!
        // Runs alongside the customer request, and either may finish first.
        viewModel.disposables.add(
            viewModel.generalRepository.apiService.getSexes(sexToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(LoadingStartCallback(sexData))
                .subscribe(SexResponseCallback(sexData), NetworkErrorCallbackAlt(sexData))
        )
        sexData.observe(viewLifecycleOwner, SecondaryListObserver(this))

        // Familienstaende vom Server laden
        val marriageData = MutableLiveData<DataWrapper<*>>()
        // The token is read again for this request, with the same !! rule.
        val marriageToken = viewModel.generalRepository.preferences.getString("USER_ACCESS_TOKEN")!!
        viewModel.disposables.add(
            viewModel.generalRepository.apiService.getMarriageStatuses(marriageToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(RequestStartConsumer(marriageData))
                .subscribe(MarriageResponseConsumer(marriageData), FailureMessageConsumer(marriageData))
        )
        marriageData.observe(viewLifecycleOwner, PrimaryListObserver(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read here so it is set before onActivityCreated chooses between loading and creating.
        customerId = arguments?.getString("customer_id")
    }

    /**
     * The synthetic view references used in this class resolve against this layout, so they work
     * only after it is inflated.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_customer_information, container, false)

    /**
     * Waehlt im Anzeigetext zum Familienstand aus den empfangenen Daten das passende
     * Item aus
     */
    fun selectMarriageStatus() {
        // Same guard as selectGender, using the marital-status list.
        if (customer != null && marriageAdapter != null) {
            val l = marriageAdapter?.count ?: 0
            for (i in 0 until l) {
                val item = marriageAdapter?.getItemAt(i)
                // Key and value are both compared, as in selectGender, and the first matching
                // position is selected.
                if ((item?.key == customer?.marriageStatus) or (item?.value == customer?.marriageStatus)) {
                    spMarriageStatus.setSelection(i)
                    customer?.marriageStatus = item?.key
                    break
                }
            }
        }
    }
}
