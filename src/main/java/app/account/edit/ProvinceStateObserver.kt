/*
 * Drives the edit screen from region-loading state with the same loading, success and error
 * handling as CityStateObserver, except that a non-null success list is stored as
 * activity.countries.
 */
package app.account.edit

import app.core.util.DataWrapper
import app.ui.base.LoginRedirect
import com.wellanix.android.data.Item
import com.wellanix.android.ui.account.edit.EditAccountActivity

class ProvinceStateObserver<T>(val activity: EditAccountActivity) : androidx.lifecycle.Observer<T> {

    override fun onChanged(value: T) {
        val state = value as DataWrapper<*>
        // Status ordinals: 0 loading, 1 success, 2 error
        when (state.status.ordinal) {
            0 -> activity.showLoading()
            1 -> {
                activity.dismissLoading()
                // A success with null data only dismisses loading.
                val list = state.data as List<Item>?
                when {
                    list != null -> activity.countries = list
                }
            }
            2 -> {
                activity.dismissLoading()
                val message = state.errorMessage
                when {
                    // The retry callback calls registerDevice with a LoginRedirect for this
                    // activity; a null message shows no error.
                    message != null -> activity.showError(message) {
                        activity.viewModel.registerDevice(LoginRedirect(activity))
                    }
                }
            }
        }
    }

}
