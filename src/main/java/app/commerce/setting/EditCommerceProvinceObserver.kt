/*
 * Reacts to DataWrapper updates for the province list. LOADING shows the activity's loading
 * indicator. SUCCESS hides it, stores the items on the activity and fills the province field from
 * the matching item. ERROR hides it and offers a retry that is built around this observer.
 */
package app.commerce.setting

import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import com.google.android.material.textfield.TextInputEditText
import com.wellanix.android.R
import com.wellanix.android.data.Item
import com.wellanix.android.ui.account.setting.commerce.EditCommerceSettingActivity

/**
 * Besides filling the field, records provinceKey and provinceValue of the match so the activity
 * can read the chosen province.
 */
class EditCommerceProvinceObserver<T>(val activity: EditCommerceSettingActivity) : Observer<T> {

    override fun onChanged(t: T) {
        // T is unchecked, so any value that is not a DataWrapper throws ClassCastException here.
        t as DataWrapper<*>
        when (t.status) {
            DataWrapper.Status.LOADING -> {
                activity.showLoading()
            }
            DataWrapper.Status.SUCCESS -> {
                activity.dismissLoading()
                (t.data as List<Item>?)?.also { items ->
                    activity.provinceItems = items
                    // The loop does not stop at the first match, so when several items match, the
                    // last one sets the field, provinceKey and provinceValue. When none match,
                    // provinceKey and provinceValue keep their earlier values.
                    items.forEach { item ->
                        if (item.value == activity.commerceSetting?.phone) {
                            activity.findViewById<TextInputEditText>(R.id.etProvince)
                                .setText(item.key)
                            activity.provinceKey = item.key
                            activity.provinceValue = item.value
                        }
                    }
                }
            }
            DataWrapper.Status.ERROR -> {
                activity.dismissLoading()
                // A null message hides loading and shows no error.
                t.errorMessage?.also { msg ->
                    activity.showError(
                        msg,
                        ProvinceRetryAction(this)
                    )
                }

            }
        }
    }

}
