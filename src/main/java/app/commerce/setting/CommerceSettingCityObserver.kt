/*
 * Shows the city name on the commerce settings screen. On success it finds the list item whose
 * value equals the loaded setting's key and writes that item's key into tvCity. Loading and error
 * states drive the activity's loading indicator and its error prompt.
 */
package app.commerce.setting

import androidx.appcompat.widget.AppCompatTextView
import app.core.util.DataWrapper
import androidx.lifecycle.Observer
import com.wellanix.android.R
import com.wellanix.android.data.Item
import com.wellanix.android.ui.account.setting.commerce.CommerceSettingActivity

class CommerceSettingCityObserver<T : Any>(val activity: CommerceSettingActivity) : Observer<T?> {
    override fun onChanged(value: T?) {
        val dataWrapper = value as DataWrapper<*>
        when (dataWrapper.status) {
            DataWrapper.Status.LOADING -> activity.showLoading()
            DataWrapper.Status.SUCCESS -> {
                activity.dismissLoading()
                val items = dataWrapper.data as List<Item?>?
                if (items != null) {
                    for (item in items) {
                        // Every item is compared, and the last match wins. When the setting or its
                        // key is null, a null item or an item with a null value also matches.
                        if (item?.value == activity.commerceSetting?.key) {
                            activity.findViewById<AppCompatTextView>(R.id.tvCity).text = item?.key
                        }
                    }
                }
            }
            DataWrapper.Status.ERROR -> {
                activity.dismissLoading()
                if (dataWrapper.errorMessage != null) activity.showError(
                        dataWrapper.errorMessage.toString(),
                        LoadCommerceSettingAction(this)
                )
            }
        }
    }
}
