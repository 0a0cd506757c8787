/*
 * Publishes a login result to LiveData based on the user's token. A non-empty token sets success
 * with the user, and an empty token sets the wrong-username-or-password error.
 */
package app.auth.login.callbacks

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import com.wellanix.android.data.user.User

class UserTokenConsumer<T>(val liveData: MutableLiveData<T>) : io.reactivex.functions.Consumer<Any?> {
    override fun accept(t: Any?) {
        with(t as User?) {
            this?.let {
                // A null user, null data or null token skips both branches, so the LiveData is not
                // updated.
                it.data?.token?.let { token ->
                    if (token.length > 0)
                        LiveDataUtils.setSuccess(
                            liveData,
                            it
                        )
                    else
                        LiveDataUtils.setError(
                            liveData,
                            R.string.error_wrong_username_or_password.toString()
                        )
                }
            }
        }
    }

}
