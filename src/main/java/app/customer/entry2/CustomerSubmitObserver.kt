/*
 * Reacts to a DataWrapper whose successful data is a staff id string, and on success sends the
 * fragment's pending customer to the save endpoint with that id. The loading and error states
 * drive the fragment's spinner and error dialog, and the error retry re-registers the device. The
 * save call runs on the IO scheduler and delivers on the main thread. It reports through a new
 * MutableLiveData that the fragment observes for the lifetime of its view, and its subscription is
 * held in the view model's disposables.
 */
package app.customer.entry2

import app.core.util.DataWrapper

class CustomerSubmitObserver(
    val fragment: PreviewCustomerFragment
) : androidx.lifecycle.Observer<DataWrapper<*>> {
    override fun onChanged(t: DataWrapper<*>) {
        when (t.status) {
            DataWrapper.Status.SUCCESS -> {
                fragment.dismissLoading()
                // A success with null data, or with no customer on the fragment, ends once the
                // loading state is hidden.
                val hstId = t.data as String?
                if (hstId != null) {
                    fragment.customer?.let { customer ->
                        val viewModel = fragment.viewModel
                        // A new LiveData is made for each submission, so each save's states are
                        // observed separately and an earlier submission's result is not replayed
                        // to the new observer.
                        val liveData = androidx.lifecycle.MutableLiveData<Any>()
                        // Request parameters for submitting the stored customer with the staff id
                        val map = hashMapOf("hstid" to hstId)
                        map["mode"] = customer.mode
                        map["ci"] = customer.ci.toString()
                        map["cn"] = customer.customerName.toString()
                        map["jk"] = customer.gender.toString()
                        map["ms"] = customer.marriageStatus.toString()
                        map["ic"] = customer.identityNumber.toString()
                        map["pob"] = customer.placeOfBirth.toString()
                        map["dob"] = customer.dateOfBirth.toString()
                        map["addr1"] = customer.address.toString()
                        map["pc"] = customer.postalCode.toString()
                        map["n"] = customer.country.toString()
                        map["r"] = customer.province.toString()
                        map["c"] = customer.city.toString()
                        map["j"] = customer.profession.toString()
                        map["mp"] = customer.mobilePhone.toString()
                        map["e"] = customer.email.toString()
                        map["na"] = customer.bankAccountNumber.toString()
                        // Unlike the other fields, a null bank name is sent as an empty string.
                        map["bn"] = customer.bankName ?: ""
                        map["bc"] = customer.bankCity.toString()
                        map["noacc"] = customer.bankAccountName.toString()
                        map["upl"] = customer.uplineId.toString()
                        map["upln"] = customer.uplineName.toString()
                        map["sp"] = customer.sponsorId.toString()
                        map["spn"] = customer.sponsorName.toString()
                        val disposables = viewModel.disposables
                        val repository = viewModel.customerRepository
                        // Throws if no access token is stored, before any request is made.
                        val token = repository.preferences.getString("USER_ACCESS_TOKEN")!!
                        disposables.add(
                            repository.api.saveCustomer(token, map)
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .doOnSubscribe(SubmitLoadingConsumer(liveData))
                                .subscribe(SaveCustomerResponseConsumer(liveData), SaveCustomerErrorConsumer(liveData))
                        )
                        // Observing with the view lifecycle owner stops delivery once the
                        // fragment's view is destroyed.
                        liveData.observe(fragment.viewLifecycleOwner, SaveCustomerStateObserver(fragment))
                    }
                }
            }
            DataWrapper.Status.LOADING -> fragment.showLoading()
            DataWrapper.Status.ERROR -> {
                fragment.dismissLoading()
                // An error without a message only hides the loading state.
                t.errorMessage?.let {
                    fragment.showError(
                        errorMessage = it,
                        callback = {
                            fragment.viewModel.registerDevice(fragment.createRedirect())
                        }
                    )
                }
            }
        }
    }
}
