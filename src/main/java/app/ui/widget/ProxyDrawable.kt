/*
 * Stands in for a drawable set later. Drawing, alpha and colour filter go to the wrapped drawable
 * and do nothing while it is null; opacity is UNKNOWN then. As the wrapped drawable's callback, it
 * passes invalidation on to its own callback with itself as the source and forwards schedule
 * requests unchanged. Bounds are not passed on, so whoever sets the wrapped drawable must size
 * both.
 */
package app.ui.widget

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class ProxyDrawable : Drawable(), Drawable.Callback {
    var wrappedDrawable: Drawable? = null

    override fun draw(canvas: Canvas) {
        val wrappedDrawable = this.wrappedDrawable ?: return
        wrappedDrawable.draw(canvas)
    }

    @SuppressLint("WrongConstant")
    override fun getOpacity(): Int {
        val wrappedDrawable = this.wrappedDrawable ?: return PixelFormat.UNKNOWN
        return wrappedDrawable.opacity
    }

    override fun invalidateDrawable(what: Drawable) {
        val callback = this.callback ?: return
        // Passes this proxy rather than the inner drawable, because the host only knows the proxy.
        callback.invalidateDrawable(this)
    }

    override fun scheduleDrawable(what: Drawable, who: Runnable, `when`: Long) {
        val callback = this.callback ?: return
        callback.scheduleDrawable(what, who, `when`)
    }

    override fun setAlpha(alpha: Int) {
        val wrappedDrawable = this.wrappedDrawable ?: return
        wrappedDrawable.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        val wrappedDrawable = this.wrappedDrawable ?: return
        wrappedDrawable.colorFilter = colorFilter
    }

    override fun unscheduleDrawable(what: Drawable, who: Runnable) {
        val callback = this.callback ?: return
        callback.unscheduleDrawable(what, who)
    }
}
