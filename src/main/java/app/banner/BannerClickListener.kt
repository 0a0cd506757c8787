/*
 * Opens the detail screen for a tapped banner. It passes the banner's title, description, image
 * and url to DetailBannerActivity.createIntent and starts the resulting intent from
 * ListBannerActivity.
 */
package app.banner

import com.wellanix.android.data.Banner
import com.wellanix.android.ui.banner.ListBannerActivity
import com.wellanix.android.ui.home.DetailBannerActivity

class BannerClickListener(
    private val activity: ListBannerActivity
) : BannerAdapter.OnBannerClickListener {

    override fun onBannerClick(banner: Banner) {
        activity.startActivity(
            DetailBannerActivity.createIntent(
                activity,
                banner.title,
                banner.description,
                banner.image,
                banner.url
            )
        )
    }
}
