/*
 * Updates the app-settings screen from the LiveData: a spinner while loading, an error sheet with
 * a device-registration callback on failure, and on success the e-commerce section is shown or
 * hidden according to the delivered Setting.
 */
package app.account.setting

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.core.util.Status
import app.ui.base.LoginRedirect
import com.wellanix.android.R
import com.wellanix.android.data.Setting
import com.wellanix.android.ui.account.setting.AppSettingActivity

class SettingObserver(private val activity: AppSettingActivity) : Observer<DataWrapper<*>> {
    override fun onChanged(response: DataWrapper<*>) {
        when (response.status) {

            Status.LOADING -> activity.showLoading()

            Status.ERROR -> {
                activity.dismissLoading()
                response.errorMessage?.let {
                    activity.showError(
                        it, {
                            activity.viewModel.registerDevice(LoginRedirect(activity))
                        }
                    )
                }
            }

            else -> {
                activity.dismissLoading()
                // Null data leaves the section's visibility as it was.
                response.data?.let {
                    val item = response.data as Setting
                    // isSetupCommerce is compared with true, so both false and null hide
                    // llECommerce with GONE, which also frees its layout space.
                    if (item.isSetupCommerce == true) {
                        activity.findViewById<LinearLayout>(R.id.llECommerce).visibility = View.VISIBLE
                    } else {
                        activity.findViewById<LinearLayout>(R.id.llECommerce).visibility = View.GONE
                    }
                }
            }
        }
    }
}
