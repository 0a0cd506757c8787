/*
 * Feeds the settings screen from the LiveData: a spinner while loading, an error sheet with a
 * device-registration callback on failure, and on success the delivered Setting is bound to the
 * activity.
 */
package app.account.setting

import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.core.util.Status
import app.ui.base.LoginRedirect
import com.wellanix.android.data.Setting
import com.wellanix.android.ui.account.setting.SettingActivity

class SettingDataObserver(private val activity: SettingActivity) : Observer<DataWrapper<*>> {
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
                response.data?.let {
                    // Non-null data is cast straight to Setting, so any other type raises a
                    // ClassCastException; null data leaves the screen unbound once the spinner
                    // closes.
                    val item = response.data as Setting
                    activity.bindSetting(item)
                }
            }
        }
    }
}
