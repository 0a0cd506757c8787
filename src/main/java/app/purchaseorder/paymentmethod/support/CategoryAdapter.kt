/*
 * Shows payment categories in a RecyclerView, with a single loading row while loadingState is 0
 * and one row per item otherwise. An outside observer sets loadingState and calls notify, while
 * setItems replaces the list and redraws. Each row shows the item's key and marks it with a check
 * when the key equals selectedCategory, and taps go to the optional CategorySelectionListener.
 */
package app.purchaseorder.paymentmethod.support

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.RecyclerViewHolder
import com.wellanix.android.R
import com.wellanix.android.data.Item

class CategoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<Item> = mutableListOf()
    // 0 shows a single loading row, any other value shows the items
    var loadingState = 0
    /**
     * This is compared by equality with each item's key. Setting it does not redraw anything, so
     * the check only updates when rows are bound again.
     */
    var selectedCategory: String? = null

    var listener: CategorySelectionListener? = null

    fun setItems(items: List<Item>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // With loadingState nonzero and no items the list is empty; three items give three rows.
        return if (loadingState == 0)
            1
        else
            items.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (loadingState == 0)
            return 0
        else
            1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RecyclerViewHolder).bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // View type 0 comes only from the loading state, so the loading layout never appears next
        // to category rows.
        return if (viewType == 0) {
            LoadingViewHolder(layoutInflater.inflate(R.layout.item_loading, parent, false))
        } else {
            CategoryViewHolder(layoutInflater.inflate(R.layout.item_category, parent, false))
        }
    }

    inner class LoadingViewHolder(itemView: View) : RecyclerViewHolder(itemView) {

        override fun bind(position: Int) {

        }
    }

    inner class CategoryViewHolder(itemView: View) : RecyclerViewHolder(itemView) {

        init {

            itemView.setOnClickListener {
                // adapterPosition is NO_POSITION while a row is being removed or not yet laid out,
                // so such taps are dropped instead of indexing items.
                listener?.takeIf { adapterPosition != RecyclerView.NO_POSITION }?.let {
                    it.onItemSelected(items[adapterPosition])
                }
            }
        }

        override fun bind(position: Int) {

            val item = items[position]
            itemView.findViewById<AppCompatTextView>(R.id.tvCategory).text = item.key

            if (selectedCategory == item.key) {
                itemView.findViewById<AppCompatImageView>(R.id.ivCheck).visibility = View.VISIBLE
            } else {
                // INVISIBLE keeps the icon's space, so the text does not shift between checked and
                // unchecked rows.
                itemView.findViewById<AppCompatImageView>(R.id.ivCheck).visibility = View.INVISIBLE
            }
        }
    }

    interface CategorySelectionListener {
        fun onItemSelected(item: Item)
    }
}
