/*
 * Supplies images for Html image tags by returning an empty ProxyDrawable at once and letting
 * Glide fill it later. Each getDrawable call starts a Glide load into an ImageTarget, which adds
 * itself to this getter's target set. When the image arrives, the target sizes it, puts it inside
 * the proxy and resets the TextView's text so the spans are measured again. The getter stores
 * itself as a tag on the TextView, keyed by the view's id, so a later getter for the same view
 * clears this one's pending loads. GIF frames invalidate the proxy, which passes the call to the
 * getter, which redraws the TextView.
 */
package app.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Html
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import java.util.HashSet
import kotlin.math.roundToInt

/**
 * The [HtmlImageGetter] will load images contained in a [TextView]. This will cause
 * a [TextView] to redraw when the loading is completed, instead of waiting on the
 * entire page to load.
 *
 * Clears the Glide targets of a previous getter bound to the same TextView.
 */
class HtmlImageGetter(
    private val context: Context,
    private val textView: TextView
) : Html.ImageGetter, Drawable.Callback {
    /**
     * Every ImageTarget created by this getter; a later getter for the same view clears these
     * through Glide.
     */
    private val targets = HashSet<ImageTarget>()

    init {
        // The tag is keyed by the view's own id; the cast gives null when no getter is registered
        // yet.
        val old = textView.getTag(textView.id) as HtmlImageGetter?
        old?.targets?.forEach {
            Glide.with(context).clear(it)
        }
        // Register this getter on the view
        textView.setTag(textView.id, this)
    }

    /**
     * Returns before loading finishes; the proxy has no wrapped drawable and zero bounds until
     * onResourceReady runs.
     */
    override fun getDrawable(source: String?): Drawable {
        val drawable = ProxyDrawable()
        Glide.with(context)
            .asDrawable()
            .load(source)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(ImageTarget(textView, drawable))
        return drawable
    }

    inner class ImageTarget(view: TextView, private val drawable: ProxyDrawable) :
        SimpleTarget<Drawable>() {
        init {
            targets.add(this)
        }

        override fun onLoadStarted(placeholder: Drawable?) {
        }

        /**
         * A failed load leaves the proxy empty with zero bounds, so the image takes no space.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
        }

        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            // Images wider than 100 px are fitted to the laid-out view width, keeping aspect
            // ratio; narrower ones are doubled. In an 800 px view, 1600x800 and 400x200 both
            // become 800x400, and 80x40 becomes 160x80.
            val bounds =
                if (resource.intrinsicWidth > 100) {
                    val width: Float
                    val height: Float
                    if (textView.width <= 0) {
                        // Not laid out yet: keep the image at its own size.
                        width = resource.intrinsicWidth.toFloat()
                        height = resource.intrinsicHeight.toFloat()
                    } else if (resource.intrinsicWidth >= textView.width) {
                        val scale = resource.intrinsicWidth / textView.width.toFloat()
                        width = resource.intrinsicWidth / scale
                        height = resource.intrinsicHeight / scale
                    } else {
                        val scale = textView.width / resource.intrinsicWidth.toFloat()
                        width = resource.intrinsicWidth * scale
                        height = resource.intrinsicHeight * scale
                    }
                    android.graphics.Rect(0, 0, width.roundToInt(), height.roundToInt())
                } else {
                    android.graphics.Rect(0, 0, resource.intrinsicWidth * 2, resource.intrinsicHeight * 2)
                }
            resource.bounds = bounds
            // The span measures and draws the proxy, not the resource, so both need the same
            // bounds.
            drawable.setBounds(bounds)
            val old = drawable.wrappedDrawable
            // Detaches the previous image so it no longer invalidates this proxy.
            old?.callback = null
            resource.callback = drawable
            drawable.wrappedDrawable = resource
            if (resource is GifDrawable) {
                // Uses the getter currently registered on the view, which may be newer than this
                // one; GIF frame invalidations then go resource, proxy, getter, TextView.
                drawable.callback = textView.getTag(textView.id) as HtmlImageGetter?
                resource.setLoopCount(-1)
                resource.start()
            }
            // Request a relayout
            textView.text = textView.text
            textView.invalidate()
        }
    }

    override fun invalidateDrawable(who: Drawable) {
        textView.invalidate()
    }

    /**
     * Scheduling requests are dropped; only invalidation reaches the TextView.
     */
    override fun scheduleDrawable(who: Drawable, what: Runnable, time: Long) {
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
    }
}
