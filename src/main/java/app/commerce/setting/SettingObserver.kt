/*
 * Handles the loaded CommerceSetting and drives the rest of the screen from it. It stores the
 * setting on the activity, starts the country and province fetches, and fills the text fields. It
 * then calls loadCities with the setting's phone and observes getSubDistricts for its key. The
 * stored setting is what the country and city observers match against, so it must be assigned
 * before they are registered. Errors show a SettingRetryAction.
 */
package app.commerce.setting

import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import com.google.android.material.textfield.TextInputEditText
import com.wellanix.android.R
import com.wellanix.android.data.commerce.CommerceSetting
import com.wellanix.android.ui.account.setting.commerce.EditCommerceSettingActivity

class SettingObserver<T>(val activity: EditCommerceSettingActivity) : Observer<T> {

    override fun onChanged(t: T) {
        t as DataWrapper<*>
        when (t.status) {
            DataWrapper.Status.LOADING -> {
                activity.showLoading()
            }
            DataWrapper.Status.SUCCESS -> {
                activity.dismissLoading()
                (t.data as CommerceSetting?)?.also {
                    activity.commerceSetting = it
                    // Country and province are matched against this setting: fetched after it.
                    activity.viewModel.getCountries().observe(activity, EditCommerceCountryObserver(activity))
                    activity.viewModel.getProvinces().observe(activity, EditCommerceProvinceObserver(activity))

                    activity.findViewById<TextInputEditText>(R.id.etName).apply { setText(it.name) }

                    activity.findViewById<TextInputEditText>(R.id.etTelephone)
                        .apply { setText(it.telephone) }

                    activity.findViewById<TextInputEditText>(R.id.etMobilePhone)
                        .apply { setText(it.homepage) }

                    activity.findViewById<TextInputEditText>(R.id.etEmail)
                        .apply { setText(it.email) }

                    activity.findViewById<TextInputEditText>(R.id.etAddress)
                        .apply { setText(it.address) }

                    activity.findViewById<TextInputEditText>(R.id.etCoordinate)
                        .apply { setText(it.koreanName) }

                    activity.findViewById<TextInputEditText>(R.id.etPostalCode)
                        .apply { setText(it.mobilePhone) }

                    // EditCommerceProvinceObserver matches items against this same phone value;
                    // key is what getSubDistricts receives.
                    val phone = it.phone
                    val citykey = it.key
                    // This runs on every SUCCESS emission, so each new setting starts the city and
                    // sub-district loads again.
                    activity.loadCities(phone)
                    activity.viewModel.getSubDistricts(citykey)
                        .observe(activity, EditCommerceCityObserver(activity))

                }
            }
            DataWrapper.Status.ERROR -> {
                activity.dismissLoading()
                t.errorMessage?.also { msg ->
                    activity.showError(
                        msg,
                        SettingRetryAction(this)
                    )
                }

            }
        }
    }

}
