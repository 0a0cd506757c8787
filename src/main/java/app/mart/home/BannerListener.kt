/*
 * Opens the banner detail screen with a tapped banner's title, description, image and url, or does
 * nothing when the fragment has no context.
 */
package app.mart.home

import app.home.handlers.BannerAdapter
import com.wellanix.android.data.Banner
import com.wellanix.android.ui.home.DetailBannerActivity

class BannerListener(private val fragment: MartFragment) : BannerAdapter.BannerClickListener {
    override fun onBannerClick(banner: Banner) {
        fragment.context?.let {
            fragment.startActivity(DetailBannerActivity.createIntent(it, banner.title, banner.description, banner.image, banner.url))
        }
    }
}
