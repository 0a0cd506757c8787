/*
 * A Glide request listener for the voucher detail image. It only switches the scale type of the
 * ivImage view in the given activity, stretching the image on failure and centring the loaded
 * image on success.
 */
package app.voucher.ui

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.wellanix.android.R
import com.wellanix.android.ui.voucher.DetailVoucherActivity

class VoucherImageRequestListener(private val activity: DetailVoucherActivity) : RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        activity.findViewById<AppCompatImageView>(R.id.ivImage).scaleType = ImageView.ScaleType.FIT_XY
        // Returning false leaves Glide to apply its usual failure handling to the target.
        return false
    }

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        // This also returns false, so Glide still puts the loaded drawable into the target itself.
        activity.findViewById<AppCompatImageView>(R.id.ivImage).scaleType = ImageView.ScaleType.CENTER_INSIDE
        return false
    }
}
