/*
 * Runs when the registration confirmation is accepted. It checks the required store fields and
 * selections, then posts the form to the agent API. The request runs on the IO scheduler and
 * reports on the main thread. Loading, result and error states go into a fresh live data that
 * RegisterSuccessObserver watches on the activity.
 */
package app.agentregistration.register

import androidx.appcompat.widget.AppCompatSpinner
import com.google.android.material.textfield.TextInputEditText
import com.wellanix.android.R
import com.wellanix.android.ui.agentregistration.register.RegisterAgentActivity
import androidx.lifecycle.MutableLiveData
import app.ui.dialog.ConfirmationDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RegisterSubmitHandler(val activity: RegisterAgentActivity) : ConfirmationDialog.ConfirmationListener {

    override fun onConfirm() {
        // The checks run in order and stop at the first empty field, whose error is shown. valid
        // only becomes true when every check passes.
        var valid = false

        // do simple validation
        if (activity.findViewById<TextInputEditText>(R.id.etStoreMobilePhone).text.isNullOrBlank()) {
            activity.showErrorResource(R.string.register_agent_store_mobile_phone_empty)

        } else if (activity.findViewById<TextInputEditText>(R.id.etStoreAddress).text.isNullOrBlank()) {
            activity.showErrorResource(R.string.register_agent_store_address_empty)

        } else if (activity.findViewById<TextInputEditText>(R.id.etCoordinate).text.isNullOrBlank()) {
            activity.showErrorResource(R.string.register_agent_coordinate_empty)

        } else if (activity.country.isNullOrEmpty()) {
            activity.showErrorResource(R.string.register_agent_country_empty)

        } else if (activity.province.isNullOrEmpty()) {
            activity.showErrorResource(R.string.register_agent_province_empty)

        } else if (activity.city.isNullOrEmpty()) {
            activity.showErrorResource(R.string.register_agent_city_empty)

        } else if (activity.city.isNullOrEmpty()) {
            activity.showErrorResource(R.string.register_agent_city_empty)

        } else {
            valid = true

        }

        // submit data
        if (valid) {
            // Every value goes through toString, so a missing value is sent as the text "null"
            // rather than left out. For example, a null orderInfo gives ic = "null", nd = "null"
            // and so on.
            val params = HashMap<String, String>().apply {
                put("ic", activity.orderInfo?.ci.toString())
                put("nd", activity.orderInfo?.invoiceNumber.toString())
                put("tkn", activity.orderInfo?.cic.toString())
                put("onc", activity.orderInfo?.encryptedInvoiceNumber.toString())
                put("asmp", activity.findViewById<TextInputEditText>(R.id.etStoreMobilePhone).text.toString().toString())
                put("asneg", activity.country.toString())
                put("kt", activity.city.toString())
                put("prop", activity.province.toString())
                put("asadd", activity.findViewById<TextInputEditText>(R.id.etStoreAddress).text.toString().toString())
                // With no selection the position is -1, and the value is then sent as "null".
                put("spbc", activity.bannerAdapter?.let {
                    it.items.getOrNull(activity.findViewById<AppCompatSpinner>(R.id.spBannerPicking).selectedItemPosition)?.ci
                }.toString())
                put("cas", activity.orderInfo?.cas.toString())
            }

            val viewModel = activity.viewModel
            // Each confirmation gets a new live data, so every submit has its own stream and
            // observer. The observer attaches after subscribing and still receives the latest
            // value once the activity is active.
            val liveData = MutableLiveData<Any?>()
            val agentRepository = viewModel.agentRepository
            // When no access token is stored, an empty token is sent.
            val token = agentRepository.preferences.getString("USER_ACCESS_TOKEN") ?: ""
            // The subscription is held in the view model's disposables. doOnSubscribe sets loading
            // before the call starts, and the two consumers write the outcome to the same live
            // data.
            viewModel.disposables.add(
                agentRepository.api.saveRegistration(token, params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(LoadingStartConsumer(liveData))
                    .subscribe(RegisterResultConsumer(liveData), ThrowableStatusConsumer(liveData))
            )
            liveData.observe(activity, RegisterSuccessObserver(activity))
        }
    }
}
