/*
 * Shows banners as title-and-image rows and reports a tap on a row to an optional listener. The
 * adapter owns the banners list. Each BannerViewHolder reads from that list by position both when
 * binding and when clicked, so the list must stay in step with the positions RecyclerView holds.
 */
package app.banner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.RecyclerViewHolder
import com.bumptech.glide.Glide
import com.wellanix.android.R
import com.wellanix.android.data.Banner

class BannerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replacing this list does not notify RecyclerView, so callers must call notifyDataSetChanged
     * afterwards, as BannerStateObserver does.
     */
    var banners: List<Banner> = mutableListOf()
    var clickListener: OnBannerClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BannerViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_list_banner, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RecyclerViewHolder).bind(position)
    }

    override fun getItemCount() = banners.size

    inner class BannerViewHolder(itemView: View) : RecyclerViewHolder(itemView), View.OnClickListener {
        private val context = itemView.context

        init {
            itemView.setOnClickListener(this)
        }

        override fun bind(position: Int) {
            val banner = banners[position]

            itemView.findViewById<AppCompatTextView>(R.id.tvTitle).text = banner.title

            val ivImage = itemView.findViewById<AppCompatImageView>(R.id.ivImage)
            Glide.with(context).load(banner.image).into(ivImage)
        }

        override fun onClick(view: View?) {
            val position = adapterPosition
            // adapterPosition is NO_POSITION when the holder is no longer tied to an item, for
            // example during removal, and indexing banners with it would fail.
            if (position == RecyclerView.NO_POSITION) return
            clickListener?.onBannerClick(banners[position])
        }

    }

    interface OnBannerClickListener {
        fun onBannerClick(banner: Banner)
    }
}
