/*
 * Shows the country name for the loaded setting. On success it looks up the item whose value
 * equals the setting's state and writes that item's key into tvCountry, or writes the raw state
 * when nothing matches.
 */
package app.commerce.setting

import androidx.appcompat.widget.AppCompatTextView
import app.core.util.DataWrapper
import androidx.lifecycle.Observer
import com.wellanix.android.R
import com.wellanix.android.data.Item
import com.wellanix.android.ui.account.setting.commerce.CommerceSettingActivity

class CountryObserver<T : Any>(val activity: CommerceSettingActivity) : Observer<T?> {
    override fun onChanged(value: T?) {
        val dataWrapper = value as DataWrapper<*>
        when (dataWrapper.status) {
            DataWrapper.Status.LOADING -> activity.showLoading()
            DataWrapper.Status.SUCCESS -> {
                activity.dismissLoading()
                val items = dataWrapper.data as List<Item>?
                if (items != null) {
                    // falls back to the raw value when no item matches
                    var data = activity.commerceSetting?.state

                    // The last match wins. For example, state "ID" with an item whose key is
                    // "Indonesia" and value is "ID" shows "Indonesia", while state "XX" shows
                    // "XX".
                    for (item in items) {
                        if (item.value == activity.commerceSetting?.state) {
                            data = item.key
                        }
                    }

                    activity.findViewById<AppCompatTextView>(R.id.tvCountry).text = data
                }
            }
            DataWrapper.Status.ERROR -> {
                activity.dismissLoading()
                // Only a non-null errorMessage opens the prompt, and its retry is
                // RetryCommerceSettingLoadAction.
                if (dataWrapper.errorMessage != null) activity.showError(
                        dataWrapper.errorMessage.toString(),
                        RetryCommerceSettingLoadAction(this)
                )
            }
        }
    }
}
