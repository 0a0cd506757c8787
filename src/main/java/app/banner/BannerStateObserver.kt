/*
 * Drives ListBannerActivity from DataWrapper states. Loading calls showLoading, an error dismisses
 * loading and shows the message, and success dismisses loading and puts the banner list into the
 * activity's adapter.
 */
package app.banner

import app.core.util.DataWrapper
import app.ui.base.LoginRedirect
import androidx.lifecycle.Observer
import com.wellanix.android.data.Banner
import com.wellanix.android.ui.banner.ListBannerActivity

class BannerStateObserver<T>(
    private val activity: ListBannerActivity
) : Observer<Any> {

    override fun onChanged(t: Any?) {
        val response = t as DataWrapper<*>

        when (response.status) {
            DataWrapper.Status.LOADING -> activity.showLoading()
            DataWrapper.Status.ERROR -> {
                activity.dismissLoading()
                // A null errorMessage shows nothing beyond dismissing loading.
                response.errorMessage?.let { message ->
                    activity.showError(message) {
                        // This block is handed to showError. When run, it calls registerDevice
                        // with a LoginRedirect for this activity.
                        activity.viewModel.registerDevice(LoginRedirect(activity))
                    }
                }
            }
            DataWrapper.Status.SUCCESS -> {
                activity.dismissLoading()
                (response.data as List<Banner>?)?.let {
                    val adapter = activity.adapter
                    adapter.banners = it
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }
}
