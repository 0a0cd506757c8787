/*
 * Shows a list of Item rows that has a loading mode. While state is LOADING_TYPE it reports one
 * row that inflates item_loading; otherwise it shows one item_option row per item. Items are
 * replaced only through setItems, which refreshes the whole list. A click on an option row is
 * forwarded to the listener with that row's Item, and selectedName decides which row shows the
 * check mark.
 */
package app.account.edit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.RecyclerViewHolder
import com.wellanix.android.R
import com.wellanix.android.data.Item

class ItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val LOADING_TYPE = 0
        const val CONTENT_TYPE = 1
    }

    /**
     * Starts empty, and the private setter leaves setItems as the only way in, so every
     * replacement is paired with notifyDataSetChanged.
     */
    var items: List<Item> = ArrayList()
        private set

    var selectedName: String? = null

    fun setItems(items: List<Item>) {
        this.items = items
        notifyDataSetChanged()
    }

    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    /**
     * Assigning state does not notify the adapter, so the change only shows after a refresh such
     * as setItems.
     */
    var state = LOADING_TYPE

    override fun getItemCount(): Int {
        // Loading mode always counts exactly one row, whether items is empty or filled.
        return if (state == LOADING_TYPE) 1 else items.size
    }

    override fun getItemViewType(position: Int): Int {
        // The type depends only on state and never on position, so all rows share one type at a
        // time.
        return if (state == LOADING_TYPE) LOADING_TYPE else CONTENT_TYPE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RecyclerViewHolder).bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder: RecyclerViewHolder
        if (viewType == LOADING_TYPE) {
            val view = inflater.inflate(R.layout.item_loading, parent, false)
            holder = LoadingViewHolder(view)
        } else {
            val view = inflater.inflate(R.layout.item_option, parent, false)
            holder = OptionViewHolder(view)
        }
        return holder
    }

    inner class LoadingViewHolder(itemView: View) : RecyclerViewHolder(itemView) {
        override fun bind(position: Int) {
        }
    }

    inner class OptionViewHolder(itemView: View) : RecyclerViewHolder(itemView) {

        init {
            itemView.setOnClickListener {
                // adapterPosition is NO_POSITION while the row is being removed or rebound; such
                // clicks are dropped instead of indexing items with -1.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener?.onItemClick(items[position])
                }
            }
        }

        override fun bind(position: Int) {
            val item = items[position]

            val tvName = itemView.findViewById<View>(R.id.tvName) as TextView
            tvName.text = item.key

            // Both branches set visibility, so a recycled view never keeps the check mark from an
            // earlier item.
            if (selectedName == item.key) {
                val ivCheck = itemView.findViewById<View>(R.id.ivCheck) as ImageView
                ivCheck.visibility = View.VISIBLE
            } else {
                val ivCheck = itemView.findViewById<View>(R.id.ivCheck) as ImageView
                ivCheck.visibility = View.INVISIBLE
            }
        }

    }

    interface OnItemClickListener {

        fun onItemClick(item: Item)

    }

}
