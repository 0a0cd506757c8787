package app.main.observers

import android.os.Build
import android.text.Html
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.RecyclerViewHolder
import com.wellanix.android.R
import com.wellanix.android.data.Banner

/**
 * Holds the announcement banners; assigning `banners` does not notify, so callers call
 * notifyDataSetChanged after replacing the list.
 */
class AnnouncementAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var banners: List<Banner> = ArrayList()

    override fun getItemCount(): Int {
        return banners.size
    }

    /**
     * Every holder comes from onCreateViewHolder, which always builds an AnnouncementViewHolder,
     * so the cast holds.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RecyclerViewHolder).bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AnnouncementViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_announcement, parent, false)
        )
    }

    inner class AnnouncementViewHolder(itemView: View) : RecyclerViewHolder(itemView) {

        override fun bind(position: Int) {
            val banner = banners[position]
            itemView.apply {
                findViewById<TextView>(R.id.tvAnnouncementTitle).text = banner.title
                findViewById<TextView>(R.id.tvAnnouncementMessage)
                    .text = if (banner.description != null) {
                    val text = banner.description
                    // FROM_HTML_MODE_LEGACY needs API 24 (N); older devices use the one-argument
                    // overload.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
                    } else {
                        @Suppress("DEPRECATION")
                        Html.fromHtml(text)
                    }
                } else {
                    // A null description still sets empty text, so a recycled row never keeps the
                    // previous banner's message.
                    SpannedString("")
                }
            }
        }
    }
}
