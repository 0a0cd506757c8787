/*
 * Shows the inbox list in a RecyclerView, or a single full-width placeholder row when the list is
 * empty. Item count and view type depend only on whether inboxes is empty, so onCreateViewHolder
 * builds either row holders or the placeholder, and onBindViewHolder hands the position to the
 * holder's bind. Callers replace the list as a whole and must then notify the adapter. Taps and
 * long presses on rows pass the item to the optional listener.
 */
package app.inbox.view

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.RecyclerViewHolder
import com.bumptech.glide.Glide
import com.wellanix.android.R
import com.wellanix.android.data.Inbox

class InboxAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read-only list that is replaced as a whole; bind reads it by position, so it must match what
     * the adapter was last notified about.
     */
    var inboxes = listOf<Inbox>()
    /**
     * When null, taps and long presses on rows are ignored.
     */
    var listener: ItemListener? = null

    // An empty list still shows one placeholder row.
    override fun getItemCount(): Int {
        return if (inboxes.isEmpty()) 1 else inboxes.size
    }

    // 1 is an inbox row, 2 the empty placeholder.
    override fun getItemViewType(position: Int): Int {
        return if (inboxes.isEmpty()) 2 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RecyclerViewHolder).bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Type 1 inflates an inbox row; any other type, in practice 2, inflates the placeholder.
        val holder: RecyclerViewHolder = if (viewType == 1) {
            val view = inflater.inflate(R.layout.item_inbox, parent, false)
            ItemViewHolder(view)
        } else {
            val view = inflater.inflate(R.layout.item_empty, parent, false)
            EmptyViewHolder(view)
        }
        return holder
    }

    inner class EmptyViewHolder(itemView: View) : RecyclerViewHolder(itemView) {
        private val context = itemView.context

        init {
            // Stretches the placeholder to the full screen width in pixels, for example 1080 on a
            // display 1080 pixels wide.
            itemView.findViewById<LinearLayout>(R.id.llEmpty).layoutParams.width =
                    context.resources.displayMetrics.widthPixels
        }

        override fun bind(position: Int) {
            Glide.with(context).load(R.drawable.il_balance)
                    .into(itemView.findViewById<AppCompatImageView>(R.id.ivEmpty))
            itemView.findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.list_inbox_empty_title)
            itemView.findViewById<AppCompatTextView>(R.id.tvMessage).setText(R.string.list_inbox_empty_message)
        }
    }

    inner class ItemViewHolder(itemView: View) : RecyclerViewHolder(itemView) {
        private val context = itemView.context
        private val plainColor = Color.WHITE
        private val paleColor = ContextCompat.getColor(context, R.color.pale)

        init {
            itemView.setOnLongClickListener {
                val position = adapterPosition
                // adapterPosition is NO_POSITION while the holder has no current position, so taps
                // in that state are dropped instead of indexing into inboxes.
                if (position != RecyclerView.NO_POSITION) {
                    listener?.run { onItemLongClick(inboxes[position], position) }
                }
                // Returning true consumes the long press, so no ordinary click follows it.
                true
            }
            itemView.setOnClickListener {
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) listener?.run { onItemClick(inboxes[position]) }
            }
        }

        override fun bind(position: Int) {
            val inbox = inboxes[position]

            // Both branches set the background and the image visibility because rows are recycled;
            // skipping one would leave the previous item's state on the row.
            if (inbox.isRead) {
                itemView.findViewById<LinearLayoutCompat>(R.id.llContainer).setBackgroundColor(plainColor)
            } else {
                itemView.findViewById<LinearLayoutCompat>(R.id.llContainer).setBackgroundColor(paleColor)
            }

            val image = inbox.image
            if (image == null || image.isEmpty()) {
                itemView.findViewById<AppCompatImageView>(R.id.ivImage).visibility = View.GONE
            } else {
                itemView.findViewById<AppCompatImageView>(R.id.ivImage).visibility = View.VISIBLE
                Glide.with(context).load(image).into(itemView.findViewById<AppCompatImageView>(R.id.ivImage))
            }

            itemView.findViewById<AppCompatTextView>(R.id.tvTitle).text = inbox.title
            itemView.findViewById<AppCompatTextView>(R.id.tvDescription).text = inbox.description
            itemView.findViewById<AppCompatTextView>(R.id.tvDate).text = inbox.date
        }
    }

    interface ItemListener {
        fun onItemLongClick(inbox: Inbox, position: Int)
        fun onItemClick(inbox: Inbox)
    }
}
