/*
 * Turns a profile response into LiveData state. The first profile in the list is posted as
 * success, and a null or empty list is posted as an error.
 */
package app.account

import app.data.net.LiveDataUtils
import com.wellanix.android.R
import com.wellanix.android.config.network.response.user.ProfileResponse

class ProfileSuccessConsumer<T>(val liveData: androidx.lifecycle.MutableLiveData<*>) : io.reactivex.functions.Consumer<T> {
    override fun accept(response: T) {
        // A value of any other type fails this cast with a ClassCastException.
        response as ProfileResponse
        val profiles = response.profiles
        if (!profiles.isNullOrEmpty()) {
            LiveDataUtils.postSuccess(liveData, profiles[0])
        } else {
            // Status "003" is posted as the error text itself; otherwise the server message is
            // used, falling back to the text of R.string.error_default when it is null.
            val status = response.status
            val errorMessage = when (status) {
                "003" -> status
                else -> response.message ?: R.string.error_default.toString()
            }
            LiveDataUtils.postError(liveData, errorMessage)
        }
    }
}
