/*
 * Collects a new customer's phone, email, bank, upline and sponsor details as one step of customer
 * entry. Upline and sponsor IDs are checked against the API when their fields lose focus, and the
 * bank list is loaded once the activity is created. Each request runs on the io scheduler and
 * reports into a fresh MutableLiveData, which an observer bound to the view lifecycle handles with
 * this fragment passed in. Save requires a phone and an upline, writes every field into the
 * EntryCustomer in a Realm transaction, then moves the host activity to the preview step.
 */
package com.wellanix.android.ui.customer.entry

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.MutableLiveData
import com.wellanix.android.R
import com.wellanix.android.data.Item
import com.wellanix.android.data.entry.EntryCustomer
import com.wellanix.android.data.entry.ValidateCardId
import com.wellanix.android.ui.account.edit.OptionActivity
import com.wellanix.android.ui.customer.EntryCustomerActivity
import app.customer.entry2.CustomerDataObserver
import app.customer.entry2.CustomerViewModel
import app.customer.entry2.CardLoadingConsumer
import app.customer.entry2.LoadingIndicatorConsumer
import app.customer.entry2.OtherInformationStateObserver
import app.customer.entry2.PreviewCustomerFragment
import app.customer.entry2.SponsorCardObserver
import app.customer.entry2.RequestErrorConsumer
import app.customer.entry2.ThrowableToastConsumer
import app.customer.entry2.UplineValidationConsumer
import app.customer.entry2.UplineValidationObserver
import app.customer.entry2.ValidateCardErrorConsumer
import app.customer.entry2.ValidateCardNextConsumer
import app.customer.entry2.ValidateLoadingConsumer
import app.customer.entry2.ValidateSponsorResultConsumer
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils
import app.data.realm.EntryCustomerRequest
import app.ui.base.BaseFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_other_information.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class OtherInformationFragment : BaseFragment() {

	/**
	 * Target of the save; when null, Save passes its checks but writes nothing and does not
	 * navigate.
	 */
	var entryCustomer: EntryCustomer? = null
	/**
	 * Set from the picker result and passed back to the picker as the current choice; saved as an
	 * empty string when null.
	 */
	var bankName: String? = null
	/**
	 * Cleared whenever the ID field is blank; Save will not continue while this is null.
	 */
	var upline: ValidateCardId? = null
	/**
	 * Optional: when null, Save stores empty strings for the sponsor ID and name.
	 */
	var sponsor: ValidateCardId? = null
	val viewModel: CustomerViewModel by viewModel()

	/**
	 * Cast to ArrayList when the picker opens, so the list stored here must be an ArrayList
	 * instance.
	 */
	var banks: List<Item> = ArrayList()

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View =
		inflater.inflate(R.layout.fragment_other_information, container, false)

	/**
	 * Request code 55 must match the check in onActivityResult, or the chosen bank is ignored.
	 */
	private fun showBankPicker() {
		startActivityForResult(
			OptionActivity.createIntent(
				requireContext(),
				getString(R.string.select_hint_search_by_name),
				getString(R.string.select_bank_select_label),
				bankName,
				banks as ArrayList<Item>
			), 55
		)
	}

	/**
	 * Runs when the sponsor ID field loses focus; a blank field clears sponsor without any
	 * request.
	 */
	fun checkSponsor() {
		val sponsorID = etSponsorID
		if (sponsorID.text.isNullOrBlank()) {
			sponsor = null
			return
		}
		val sponsorId = sponsorID.text.toString()
		val result = MutableLiveData<DataWrapper<*>>()
		val repository = viewModel.customerRepository
		// The !! throws if no access token is stored.
		val token = repository.preferences.getString("USER_ACCESS_TOKEN")!!
		viewModel.disposables.add(
			repository.api.findSponsor(token, sponsorId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe(ValidateLoadingConsumer(result))
				.subscribe(ValidateSponsorResultConsumer(result), ThrowableToastConsumer(result))
		)
		// Each call makes its own LiveData and observer; LiveData still hands its latest value to
		// an observer that subscribes late.
		result.observe(viewLifecycleOwner, SponsorCardObserver(this))
	}

	/**
	 * Same flow as checkSponsor, but an upline result is required later by Save.
	 */
	fun checkUpline() {
		val uplineID = etUplineID
		if (uplineID.text.isNullOrBlank()) {
			upline = null
			return
		}
		val uplineId = uplineID.text.toString()
		val result = MutableLiveData<DataWrapper<*>>()
		val repository = viewModel.customerRepository
		val token = repository.preferences.getString("USER_ACCESS_TOKEN")!!
		viewModel.disposables.add(
			repository.api.findUpline(token, uplineId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe(LoadingIndicatorConsumer(result))
				.subscribe(UplineValidationConsumer(result), RequestErrorConsumer(result))
		)
		result.observe(viewLifecycleOwner, UplineValidationObserver(this))
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		// Customer data is handled by CustomerDataObserver, which receives this fragment.
		viewModel.getCustomers().observe(viewLifecycleOwner, CustomerDataObserver(this))
		val optionsResult = MutableLiveData<DataWrapper<*>>()
		val repository = viewModel.customerRepository
		val token = repository.preferences.getString("USER_ACCESS_TOKEN")!!
		// Loads the bank list; OtherInformationStateObserver handles loading, success and error
		// states from optionsResult.
		viewModel.disposables.add(
			repository.api.getBanks(token)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe(CardLoadingConsumer(optionsResult))
				.subscribe(ValidateCardNextConsumer(optionsResult), ValidateCardErrorConsumer(optionsResult))
		)
		optionsResult.observe(viewLifecycleOwner, OtherInformationStateObserver(this))
		// With no key listener these fields cannot be typed into but stay focusable and clickable,
		// so their text is set only by code.
		etBankName.keyListener = null
		etBankAccountName.keyListener = null
		etUplineName.keyListener = null
		etSponsorName.keyListener = null

		// Focus opens the picker on the first tap; the click listener covers later taps while the
		// field already has focus.
		etBankName.setOnFocusChangeListener { _, f ->
			if (f) {
				showBankPicker()
			}
		}
		// Leaving a field triggers its lookup, so the ID is checked before Save reads upline or
		// sponsor.
		etUplineID.setOnFocusChangeListener { _, f ->
			if (!f) {
				checkUpline()
			}
		}
		etSponsorID.setOnFocusChangeListener { _, f ->
			if (!f) {
				checkSponsor()
			}
		}

		etBankName.setOnClickListener {
			showBankPicker()
		}

		btnSave.setOnClickListener {
			val maskPhone = etMobilePhone
			// A cleared ID drops any earlier lookup, so an old upline cannot pass the check below.
			if (etUplineID.text.isNullOrBlank()) upline = null
			if (etSponsorID.text.isNullOrBlank()) sponsor = null
			var ok = false
			// Only the phone and upline are required; email, bank fields and sponsor may be empty.
			when {
				maskPhone.text.isNullOrBlank() -> showErrorResource(R.string.empty_field)
				upline == null -> showErrorResource(R.string.empty_field)
				else -> ok = true
			}
			if (!ok)
				return@setOnClickListener

			entryCustomer?.run {
				val phone = maskPhone.text.toString()
				val email = etEmail.text.toString()
				val bankAccNumber = etBankAccountNumber.text.toString()
				val bankAccName = etBankAccountName.text.toString()
				val bankNameStr = this@OtherInformationFragment.bankName ?: ""
				val bankAddress = etCityBank.text.toString()
				// upline is non-null here because of the check above.
				val uplineId = upline?.ci.toString()
				val uplineName = upline?.cn.toString()
				val sponsorId = sponsor?.ci ?: ""
				val sponsorName = sponsor?.cn ?: ""

				// All collected values are written in one Realm transaction, with
				// EntryCustomerRequest as the transaction body, before any navigation.
				LiveDataUtils.getRealmHolder(viewModel.customerRepository.realm).realm.executeTransaction(
						EntryCustomerRequest(
								this, phone, email,
								bankAccNumber, bankAccName, bankNameStr,
								bankAddress, uplineId, uplineName,
								sponsorId, sponsorName
						)
				)

				// Navigation happens only inside EntryCustomerActivity: it marks step 4, sets the
				// preview title on the toolbar, and switches to PreviewCustomerFragment.
				if (activity is EntryCustomerActivity) {
					val entryActivity = activity as EntryCustomerActivity
					entryActivity.currentStep = 4
					entryActivity.findViewById<Toolbar>(R.id.toolbar)
						.findViewById<AppCompatTextView>(R.id.tvTitle)
						.setText(R.string.toolbar_preview_entry_customer)
					entryActivity.switchFragment(
						entryActivity.repository,
						entryActivity.otherInfoFragment,
						PreviewCustomerFragment.TAG,
						true
					)
				}
			}
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Only a confirmed pick updates the bank; a cancelled picker keeps the previous value.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 55) {
				bankName = data?.getStringExtra("item_key")
				etBankName.setText(bankName)

			}
		}
	}

	override fun onDestroyView() {

		super.onDestroyView()




	}

	companion object {
		/**
		 * The tag is the class's simple name.
		 */
		val TAG: String = OtherInformationFragment::class.java.simpleName
	}

}
