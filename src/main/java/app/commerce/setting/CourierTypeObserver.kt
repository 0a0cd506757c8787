/*
 * Shows the chosen couriers. On success it joins the boxLabel of each courier whose checked field
 * is the string "true" and writes the result into tvCourierType.
 */
package app.commerce.setting

import androidx.appcompat.widget.AppCompatTextView
import app.core.util.DataWrapper
import androidx.lifecycle.Observer
import com.wellanix.android.R
import com.wellanix.android.data.commerce.Courier
import com.wellanix.android.ui.account.setting.commerce.CommerceSettingActivity

class CourierTypeObserver<T : Any>(val activity: CommerceSettingActivity) : Observer<T?> {
    override fun onChanged(value: T?) {
        val dataWrapper = value as DataWrapper<*>
        when (dataWrapper.status) {
            DataWrapper.Status.LOADING -> activity.showLoading()
            DataWrapper.Status.SUCCESS -> {
                activity.dismissLoading()
                val items = dataWrapper.data as List<Courier>?
                if (items != null) {
                    // comma-separated labels of the checked couriers
                    var data = ""

                    for (item in items) {
                        // The first checked label starts the text, and later ones are appended
                        // after ", ". Checked A, unchecked B and checked C give "A, C". Only the
                        // exact string "true" counts as checked.
                        if (item.checked == "true" && data.isEmpty()) {
                            data = item.boxLabel
                        } else if (item.checked == "true" && data.isNotEmpty()) {
                            data += ", ${item.boxLabel}"
                        }
                    }

                    // When no courier is checked, the field is set to an empty string, which
                    // clears any earlier text.
                    activity.findViewById<AppCompatTextView>(R.id.tvCourierType).text = data
                }
            }
            DataWrapper.Status.ERROR -> {
                activity.dismissLoading()
                if (dataWrapper.errorMessage != null) activity.showError(
                        dataWrapper.errorMessage.toString(),
                        RetryCourierLoadAction(this)
                )
            }
        }
    }
}
