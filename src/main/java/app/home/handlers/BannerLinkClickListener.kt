/*
 * When the view is tapped, opens the banner's url in whichever app handles ACTION_VIEW for it,
 * started from the given activity.
 */
package app.home.handlers

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import com.wellanix.android.ui.home.DetailBannerActivity

class BannerLinkClickListener(private val url: String?, private val
							  activity: DetailBannerActivity) : View.OnClickListener {

	override fun onClick(v: View) {
		// A null or empty url leaves the click with no effect.
		url?.let {
			if (it.isNotEmpty()) {
				val intent = Intent(Intent.ACTION_VIEW)
				intent.data = Uri.parse(it)
				try {
					activity.startActivity(intent)
				} catch (e: ActivityNotFoundException) {
					// No installed app can open this url; the tap does nothing.
				}
			}
		}
	}
}
