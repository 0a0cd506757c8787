/*
 * Runs when the profile request is subscribed, posting loading and then, if getProfile returns a
 * profile, posting it as success.
 */
package app.account

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.postLoading
import app.data.net.postSuccess
import com.wellanix.android.data.user.Profile
import io.reactivex.functions.Consumer

class ProfileLoadedConsumer(
    private val viewModel: AccountViewModel,
    private val liveData: MutableLiveData<DataWrapper<Profile>>
) : Consumer<Any> {

    override fun accept(t: Any) {
        liveData.postLoading()
        // postValue keeps only the latest value before the main thread runs, so loading may never
        // be seen.
        viewModel.repository.getProfile()?.run {
            liveData.postSuccess(this)
        }
    }

}
