/*
 * Supplies banner images to a RecyclerView, giving every item the same width, which is worked out
 * once when the adapter is attached. BannerViewHolder reads bannerWidth in its init block, so
 * onAttachedToRecyclerView has to run before any holder is created. Both the click handler and
 * bind take the adapter position modulo banners.size, so a position past the end of the list wraps
 * back to its start. Clicks go to the optional listener; images load through Glide.
 */
package app.home.handlers

import android.app.Activity
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.graphics.Point
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.RecyclerViewHolder
import com.bumptech.glide.Glide
import com.wellanix.android.R
import com.wellanix.android.data.Banner
import kotlin.math.roundToInt
import kotlinx.android.synthetic.main.item_banner.view.*

class BannerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var banners: List<Banner> = arrayListOf()
    var listener: BannerClickListener? = null
    private var bannerWidth = 0

    override fun getItemCount() = banners.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        // This is 512 dp in pixels for the current density, the upper bound on banner width; at
        // density 3 it is 1536 px.
        val defaultWith = TypedValue
            .applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                512f,
                recyclerView.context.resources.displayMetrics
            )
            .toInt()

        // The context is cast to Activity, so attaching the adapter under any other context throws
        // ClassCastException. The result is the display width minus 40 scaled pixels, for example
        // 1080 - 40 * 3 = 960.
        val wm = (recyclerView.context as Activity).run {
            val display = Point()
            windowManager.defaultDisplay.getSize(display)

            val paddingWidth = 40 * resources.displayMetrics.scaledDensity
            (display.x - paddingWidth)
        }

        // Takes the smaller of the two widths; with the numbers above, min(960, 1536) gives 960
        // px.
        bannerWidth = Math.min(
            wm.roundToInt(),
            defaultWith
        )
    }

    override fun onBindViewHolder(h: RecyclerView.ViewHolder, position: Int) = (h as RecyclerViewHolder).bind(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BannerViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_banner,
                parent,
                false
            )
        )

    inner class BannerViewHolder(itemView: View) : RecyclerViewHolder(itemView) {
        private val context = itemView.context

        init {
            // The width is applied only when a holder is created, so existing holders keep their
            // old width if bannerWidth changes later.
            with (itemView) {
                //set item width
                llContainer.layoutParams.width = bannerWidth
                setOnClickListener {
                    val position = adapterPosition
                    // The check skips clicks on items that are being removed; the modulo relies on
                    // banners holding at least one entry.
                    if (position != RecyclerView.NO_POSITION) listener?.onBannerClick(banners[position % banners.size])
                }
            }
        }

        // Uses adapterPosition rather than the position argument, with the same modulo wrap as the
        // click handler.
        override fun bind(position: Int) {
            Glide
                .with(context)
                .load(banners[adapterPosition % banners.size].image)
                .into(itemView.ivBanner)
        }
    }

    interface BannerClickListener {
        fun onBannerClick(banner: Banner)
    }
}
