/*
 * Shows the sub-district name for the loaded setting. On success it writes into tvSubDistrict the
 * key of the item whose value equals the setting's fax, and it leaves the view unchanged when
 * nothing matches.
 */
package app.commerce.setting

import androidx.appcompat.widget.AppCompatTextView
import app.core.util.DataWrapper
import androidx.lifecycle.Observer
import com.wellanix.android.R
import com.wellanix.android.data.Item
import com.wellanix.android.ui.account.setting.commerce.CommerceSettingActivity

class SubDistrictObserver<T : Any>(val activity: CommerceSettingActivity) : Observer<T?> {
    override fun onChanged(value: T?) {
        val dataWrapper = value as DataWrapper<*>
        when (dataWrapper.status) {
            DataWrapper.Status.LOADING -> activity.showLoading()
            DataWrapper.Status.SUCCESS -> {
                activity.dismissLoading()
                val items = dataWrapper.data as List<Item?>?
                if (items != null) {
                    for (item in items) {
                        // The last match wins. When the setting or its fax is null, a null item or
                        // an item with a null value matches and sets the text to null.
                        if (item?.value == activity.commerceSetting?.fax) {
                            activity.findViewById<AppCompatTextView>(R.id.tvSubDistrict).text =
                                    item?.key
                        }
                    }
                }
            }
            DataWrapper.Status.ERROR -> {
                activity.dismissLoading()
                if (dataWrapper.errorMessage != null) activity.showError(
                        dataWrapper.errorMessage.toString(),
                        RetrySubDistrictLoadAction(this)
                )
            }
        }
    }
}
