/*
 * Handles a BaseResponse from an account request. A successful response hands control to the
 * repository's logout with the given listener and posts nothing to LiveData. A failed response
 * posts an error chosen from its status and message.
 */
package app.account

import app.data.net.LiveDataUtils
import app.data.repository.AuthFacade
import com.wellanix.android.R
import com.wellanix.android.config.network.response.BaseResponse

class ResponseConsumer<T>(
    val viewModel: AccountViewModel,
    val retryAction: AuthFacade.LogoutListener,
    val liveData: androidx.lifecycle.MutableLiveData<*>
) : io.reactivex.functions.Consumer<T> {

    override fun accept(response: T) {
        response as BaseResponse<*>
        if (response.success) {
            viewModel.repository.logout(retryAction)
        } else {
            // Same rule as ProfileSuccessConsumer: "003" is posted as is, otherwise the message or
            // the error_default fallback.
            val status = response.status
            val errorMessage = when (status) {
                "003" -> status
                else -> response.message ?: R.string.error_default.toString()
            }
            LiveDataUtils.postError(liveData, errorMessage)
        }
    }

}
