/*
 * Loads the country list into countryItems and writes into etCountry the key of each item whose
 * value equals the saved setting's state, with the same LOADING/SUCCESS/ERROR handling as the
 * other observers here.
 */
package app.commerce.setting

import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import com.google.android.material.textfield.TextInputEditText
import com.wellanix.android.R
import com.wellanix.android.data.Item
import com.wellanix.android.ui.account.setting.commerce.EditCommerceSettingActivity

class EditCommerceCountryObserver<T>(val activity: EditCommerceSettingActivity) : Observer<T> {

    override fun onChanged(t: T) {
        // Throws ClassCastException unless the emitted value is a DataWrapper.
        t as DataWrapper<*>
        when (t.status) {
            DataWrapper.Status.LOADING -> {
                activity.showLoading()
            }
            DataWrapper.Status.SUCCESS -> {
                activity.dismissLoading()
                (t.data as List<Item>?)?.also { items ->
                    activity.countryItems = items
                    // Unlike the city observer, this fills only the text; no key or value is
                    // stored on the activity, and the last matching item wins.
                    items.forEach { item ->
                        if (item.value == activity.commerceSetting?.state) {
                            activity.findViewById<TextInputEditText>(R.id.etCountry)
                                .setText(item.key)
                        }
                    }
                }
            }
            DataWrapper.Status.ERROR -> {
                activity.dismissLoading()
                t.errorMessage?.also { msg ->
                    activity.showError(
                        msg,
                        CountryRetryAction(this)
                    )
                }

            }
        }
    }

}
