/*
 * Handles a change-password response. On success it logs out through the view model's repository
 * with the given listener, and otherwise it posts an ERROR to the LiveData.
 */
package app.auth.changepassword

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils
import app.data.repository.AuthFacade
import com.wellanix.android.R
import com.wellanix.android.config.network.response.BaseResponse
import io.reactivex.functions.Consumer

class ChangePasswordResponseConsumer<T>(
    private val viewModel: ChangePasswordViewModel,
    private val logoutCallback: AuthFacade.LogoutListener,
    private val liveData: MutableLiveData<DataWrapper<*>>
) : Consumer<T> {
    override fun accept(t: T) {
        // The cast throws ClassCastException unless the stream emits BaseResponse values.
        t as BaseResponse<*>

        if (t.success) {
            viewModel.authRepository.logout(logoutCallback)
        } else {
            // Status "003" is posted as the error text itself. Other failures post the message, or
            // the error_default id when the message is null.
            LiveDataUtils.setError<Any>(liveData, if (t.status == "003") {
                t.status
            } else {
                t.message ?: R.string.error_default.toString()
            })
        }
    }
}
