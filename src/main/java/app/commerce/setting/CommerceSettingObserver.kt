/*
 * Fills the commerce settings screen once the setting arrives. It stores the setting on the
 * activity, starts the country and province lookups that read it, writes the text fields, and then
 * requests cities and sub-districts for it. Loading shows the indicator, and an error with a
 * message shows a prompt whose retry is RetrySettingDetailAction.
 */
package app.commerce.setting

import androidx.appcompat.widget.AppCompatTextView
import app.core.util.DataWrapper
import androidx.lifecycle.Observer
import com.wellanix.android.R
import com.wellanix.android.data.commerce.CommerceSetting
import com.wellanix.android.ui.account.setting.commerce.CommerceSettingActivity

class CommerceSettingObserver<T : Any>(val activity: CommerceSettingActivity) : Observer<T?> {
    override fun onChanged(value: T?) {
        // Every emitted value must be a DataWrapper, because a null or any other value makes this
        // cast throw.
        val dataWrapper = value as DataWrapper<*>
        when (dataWrapper.status) {
            DataWrapper.Status.LOADING -> activity.showLoading()
            DataWrapper.Status.SUCCESS -> {
                activity.dismissLoading()
                // A SUCCESS with null data only dismisses loading and leaves the screen as it is.
                // Each SUCCESS with data repeats all four observe calls with new observer
                // instances.
                val data = dataWrapper.data as CommerceSetting?
                if (data != null) {

                    activity.commerceSetting = data
                    // The country and province names are looked up for this setting, so they are
                    // fetched once it is here (fetched beside it, a reply that came first matched
                    // no setting or the one before an edit).
                    activity.viewModel.getCountries().observe(activity, CountryObserver(activity))
                    activity.viewModel.getProvinces().observe(activity, ProvinceObserver(activity))

                    activity.findViewById<AppCompatTextView>(R.id.tvName).text = data.name
                    activity.findViewById<AppCompatTextView>(R.id.tvPhone).text = data.telephone
                    activity.findViewById<AppCompatTextView>(R.id.tvMobilePhone).text =
                            data.homepage
                    activity.findViewById<AppCompatTextView>(R.id.tvEmail).text = data.email
                    activity.findViewById<AppCompatTextView>(R.id.tvAddress).text = data.address
                    activity.findViewById<AppCompatTextView>(R.id.tvCoordinate).text =
                            data.koreanName
                    activity.findViewById<AppCompatTextView>(R.id.tvPostalCode).text =
                            data.mobilePhone

                    // This runs after commerceSetting is assigned above, because
                    // CommerceSettingCityObserver reads activity.commerceSetting to pick the city.
                    activity.viewModel.getCities(data.phone)
                            .observe(activity, CommerceSettingCityObserver(activity))

                    // SubDistrictObserver also reads commerceSetting and matches items against its
                    // fax field.
                    activity.viewModel.getSubDistricts(data.key)
                            .observe(activity, SubDistrictObserver(activity))
                }
            }
            DataWrapper.Status.ERROR -> {
                // Loading is dismissed even when errorMessage is null, and in that case no prompt
                // appears.
                activity.dismissLoading()
                if (dataWrapper.errorMessage != null) activity.showError(
                        dataWrapper.errorMessage.toString(),
                        RetrySettingDetailAction(this)
                )
            }
        }
    }
}
