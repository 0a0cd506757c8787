/*
 * Reacts to the save request's state. Loading shows progress, success with any non-null Boolean
 * closes the screen, and error shows the message with a retry action.
 */
package app.account.edit

import app.core.util.DataWrapper
import app.ui.base.LoginRedirect
import com.wellanix.android.ui.account.edit.EditAccountActivity

class SaveStateObserver<T>(val activity: EditAccountActivity) : androidx.lifecycle.Observer<T> {

    override fun onChanged(value: T) {
        val state = value as DataWrapper<*>
        // Status ordinals: 0 loading, 1 success, 2 error
        when (state.status.ordinal) {
            0 -> activity.showLoading()
            1 -> {
                activity.dismissLoading()
                // Both true and false close the activity; only null data keeps it open.
                val success = state.data as Boolean?
                when {
                    success != null -> activity.finish()
                }
            }
            2 -> {
                activity.dismissLoading()
                val message = state.errorMessage
                when {
                    // The retry callback calls registerDevice with a LoginRedirect for this
                    // activity; a null message shows nothing.
                    message != null -> activity.showError(message) {
                        activity.viewModel.registerDevice(LoginRedirect(activity))
                    }
                }
            }
        }
    }

}
