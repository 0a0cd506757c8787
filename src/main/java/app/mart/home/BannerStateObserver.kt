/*
 * Renders banner request states on the fragment: a spinner while loading, the carousel on success,
 * and an error with a retry action on failure.
 */
package app.mart.home

import android.view.View
import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import com.wellanix.android.data.Banner
import kotlinx.android.synthetic.main.fragment_mart.*

class BannerStateObserver(internal val fragment: MartFragment) : Observer<DataWrapper<*>> {
    override fun onChanged(data: DataWrapper<*>) {
        when (data.status) {
            DataWrapper.Status.LOADING -> {
                fragment.showLoading()
            }

            DataWrapper.Status.SUCCESS -> {
                fragment.dismissLoading()

                // This cast is unchecked. A null list only dismisses the spinner and leaves the
                // carousel and the See more link unchanged.
                val bannerList = data.data as List<Banner>?

                bannerList?.let {
                    // The dot count and adapter list are set before startAutoScroll runs, because
                    // it skips when the adapter holds one banner or none.
                    fragment.bannerConfig.dotCount = it.size
                    fragment.bannerAdapter.banners = it
                    fragment.bannerAdapter.notifyDataSetChanged()

                    fragment.startAutoScroll()

                    fragment.tvSeeMore.visibility = View.VISIBLE
                }
            }

            DataWrapper.Status.ERROR -> {
                fragment.dismissLoading()

                data.errorMessage?.let {
                    fragment.showError(it, BannerRetryAction(this))
                }
            }
        }
    }
}
