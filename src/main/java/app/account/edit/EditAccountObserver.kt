/*
 * Drives EditAccountActivity from the LiveData: it shows a spinner while loading, shows an error
 * with a device-registration callback on failure, and otherwise stores the delivered item list in
 * activity.provinces.
 */
package app.account.edit

import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.core.util.Status
import app.ui.base.LoginRedirect
import com.wellanix.android.data.Item
import com.wellanix.android.ui.account.edit.EditAccountActivity

class EditAccountObserver(private val activity: EditAccountActivity) : Observer<DataWrapper<*>?> {
    override fun onChanged(response: DataWrapper<*>?) {
        // A null wrapper has a null status and falls to the else branch, which then only hides the
        // spinner because the data cast yields null.
        when (response?.status) {
            Status.LOADING -> activity.showLoading()

            Status.ERROR -> {
                activity.dismissLoading()
                response?.errorMessage?.let {
                    activity.showError(
                        it, {
                            activity.viewModel.registerDevice(LoginRedirect(activity))
                        }
                    )
                }
            }

            else -> {
                activity.dismissLoading()
                (response?.data as List<Item>?)?.let {
                    activity.provinces = it
                }
            }
        }
    }
}
