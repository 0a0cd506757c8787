/*
 * Opens the banner detail screen for a tapped banner, passing its title, description, image and
 * url to DetailBannerActivity.createIntent.
 */
package app.home.handlers

import com.wellanix.android.data.Banner
import com.wellanix.android.ui.home.DetailBannerActivity

class BannerItemClickListener(private val fragment: HomeFragment) :
    BannerAdapter.BannerClickListener {

    override fun onBannerClick(banner: Banner) {
        // If the fragment has no context, as when it is detached, the tap does nothing.
        fragment.context?.let {
            fragment.startActivity(
                DetailBannerActivity.createIntent(
                    it,
                    banner.title,
                    banner.description,
                    banner.image,
                    banner.url
                )
            )
        }
    }
}
