/*
 * Shows the province name for the loaded setting. On success it writes into tvProvince the key of
 * the item whose value equals the setting's phone field, and it leaves the view unchanged when
 * nothing matches.
 */
package app.commerce.setting

import androidx.appcompat.widget.AppCompatTextView
import app.core.util.DataWrapper
import androidx.lifecycle.Observer
import com.wellanix.android.R
import com.wellanix.android.data.Item
import com.wellanix.android.ui.account.setting.commerce.CommerceSettingActivity

class ProvinceObserver<T : Any>(val activity: CommerceSettingActivity) : Observer<T?> {
    override fun onChanged(value: T?) {
        val dataWrapper = value as DataWrapper<*>
        when (dataWrapper.status) {
            DataWrapper.Status.LOADING -> activity.showLoading()
            DataWrapper.Status.SUCCESS -> {
                activity.dismissLoading()
                val items = dataWrapper.data as List<Item>?
                if (items != null) {
                    // Every item is compared, and the last match wins. If commerceSetting is null,
                    // the comparison is against null, so only an item with a null value matches.
                    for (item in items) {
                        if (item.value == activity.commerceSetting?.phone) {
                            activity.findViewById<AppCompatTextView>(R.id.tvProvince).text =
                                    item.key
                        }
                    }
                }
            }
            DataWrapper.Status.ERROR -> {
                activity.dismissLoading()
                // When errorMessage is null, this branch only dismisses loading.
                if (dataWrapper.errorMessage != null) activity.showError(
                        dataWrapper.errorMessage.toString(),
                        RetryProvinceLoadAction(this)
                )
            }
        }
    }
}
