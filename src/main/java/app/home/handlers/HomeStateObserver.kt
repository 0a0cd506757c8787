/*
 * Drives the banner section from a banner load state. Loading and errors behave as in
 * CoreStateObserver, with RefreshHomeAction as the error action. Success fills bannerAdapter,
 * starts auto-scroll and reveals the see-more label.
 */
package app.home.handlers

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.core.util.ResultStatus
import com.wellanix.android.R
import com.wellanix.android.data.Banner

class HomeStateObserver(val fragment: HomeFragment) : Observer<DataWrapper<*>> {

	override fun onChanged(result: DataWrapper<*>) {
		when (result.status) {
			ResultStatus.SUCCESS -> {
				fragment.dismissLoading()
				(result.data as List<Banner>?)?.let {
					// The dot count comes from the same list the adapter receives, so 3 banners
					// give 3 dots. Auto-scroll starts only after both hold the new list.
					fragment.bannerTransitionListener.dotCount = it.size
					fragment.bannerAdapter.banners = it
					fragment.bannerAdapter.notifyDataSetChanged()
					fragment.startBannerAutoScroll()
					(fragment.findCachedViewById(R.id.tvSeeMore) as AppCompatTextView).visibility = View.VISIBLE
				}
			}
			ResultStatus.LOADING -> fragment.showLoading()
			ResultStatus.ERROR -> {
				fragment.dismissLoading()
				result.errorMessage?.let {
					fragment.showError(it, RefreshHomeAction(this))
				}
			}
		}
	}
}
