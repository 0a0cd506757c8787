/*
 * Prepares the sub-district field of the edit screen. On success it keeps the non-null items as
 * the activity's subDistrictItems. For the item whose value equals the setting's fax, it fills
 * etSubDistrict and records that item's key and value. An error with a message opens a prompt
 * retried through LoadEditCommerceSettingAction.
 */
package app.commerce.setting

import app.core.util.DataWrapper
import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputEditText
import com.wellanix.android.R
import com.wellanix.android.data.Item
import com.wellanix.android.ui.account.setting.commerce.EditCommerceSettingActivity

class EditCommerceCityObserver<T : Any>(val activity: EditCommerceSettingActivity) : Observer<T?> {
    override fun onChanged(value: T?) {
        val dataWrapper = value as DataWrapper<*>
        when (dataWrapper.status) {
            DataWrapper.Status.LOADING -> activity.showLoading()
            DataWrapper.Status.SUCCESS -> {
                activity.dismissLoading()
                val items = dataWrapper.data as List<Item?>?
                if (items != null) {
                    val indexData = arrayListOf<Item>()
                    for (item in items) {
                        if (item != null) {
                            // If nothing matches, subDistrictKey and subDistrictValue stay as they
                            // were. If several items match, the last one is kept.
                            if (item.value == activity.commerceSetting?.fax) {
                                activity.findViewById<TextInputEditText>(R.id.etSubDistrict).setText(
                                        item.key
                                )

                                activity.subDistrictKey = item.key
                                activity.subDistrictValue = item.value
                            }
                            indexData.add(item)
                        }
                    }

                    // The whole list is replaced on each success, in the order received and
                    // without null entries.
                    activity.subDistrictItems = indexData
                }
            }
            DataWrapper.Status.ERROR -> {
                activity.dismissLoading()
                if (dataWrapper.errorMessage != null) activity.showError(
                        dataWrapper.errorMessage.toString(),
                        LoadEditCommerceSettingAction(this)
                )
            }
        }
    }
}
