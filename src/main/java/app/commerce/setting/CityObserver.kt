/*
 * Reacts to a DataWrapper stream of city items for EditCommerceSettingActivity. LOADING shows the
 * spinner. SUCCESS stores the non-null items in cityItems and, from the item matching the saved
 * setting, pre-fills etCity, cityKey and cityValue. ERROR shows the message with a
 * CityRetryAction.
 */
package app.commerce.setting

import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import com.google.android.material.textfield.TextInputEditText
import com.wellanix.android.R
import com.wellanix.android.data.Item
import com.wellanix.android.ui.account.setting.commerce.EditCommerceSettingActivity

class CityObserver<T>(val activity: EditCommerceSettingActivity) : Observer<T> {

    override fun onChanged(t: T) {
        // Unchecked cast; any emitted value that is not a DataWrapper throws ClassCastException
        // here.
        t as DataWrapper<*>
        when (t.status) {
            DataWrapper.Status.LOADING -> {
                activity.showLoading()
            }
            DataWrapper.Status.SUCCESS -> {
                activity.dismissLoading()
                val items: MutableList<Item> = ArrayList()
                // Keep the non-null cities and pre-fill the one saved in the setting
                (t.data as List<Item?>?)?.also { its ->
                    items.addAll(its.filterNotNull().onEach {
                        // There is no break after a match, so if two items share the saved value,
                        // the later item's key ends up in etCity, cityKey and cityValue.
                        if (it.value == activity.commerceSetting?.key) {
                            activity.findViewById<TextInputEditText>(R.id.etCity)
                                .setText(it.key)
                            activity.cityKey = it.key
                            activity.cityValue = it.value
                        }
                    })
                    activity.cityItems = items
                }

            }
            DataWrapper.Status.ERROR -> {
                activity.dismissLoading()
                t.errorMessage?.also { msg ->
                    activity.showError(
                        msg,
                        CityRetryAction(this)
                    )
                }

            }
        }
    }

}
