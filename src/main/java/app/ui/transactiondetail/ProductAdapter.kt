/*
 * Lists a transaction's items, one row per item, showing the name, unit price, quantity, value
 * points and line total. setItems replaces the list and redraws all rows.
 */
package app.ui.transactiondetail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wellanix.android.R
import com.wellanix.android.data.transaction.TransactionItem
import app.core.util.Formatting
import app.ui.base.RecyclerViewHolder

class ProductAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<TransactionItem> = mutableListOf()
        private set

    fun setItems(items: List<TransactionItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * One row per item, so an empty list shows no rows.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as RecyclerViewHolder
        viewHolder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_detail_product, parent, false)
        return ProductViewHolder(view)
    }

    /**
     * Inner so that bind reads the adapter's current items list.
     */
    inner class ProductViewHolder(itemView: View) : RecyclerViewHolder(itemView) {
        override fun bind(position: Int) {
            val item = items[position]
            val productPrice = item.unitPrice
            val quantity = item.quantity
            itemView.findViewById<TextView>(R.id.tvProductName).text = item.productName
            itemView.findViewById<TextView>(R.id.tvProductPrice).text = Formatting.formatStringItalian(productPrice)
            // The quantity is formatted first and then placed into the item_quantity string
            // resource.
            itemView.findViewById<TextView>(R.id.tvProductQuantity).text = itemView.context
                .getString(R.string.item_quantity, Formatting.formatStringItalian(quantity))
            itemView.findViewById<TextView>(R.id.tvProductPV).text = Formatting.formatStringItalian(item.valuePoint)
            // The line total is quantity times unit price, computed as a Double and truncated
            // toward zero by toLong. For example, 3 × 2500 gives 7500, and 1.5 × 999 = 1498.5
            // gives 1498.
            itemView.findViewById<TextView>(R.id.tvProductTotalPrice).text =
                Formatting.formatLongItalian(quantity.toDouble().times(productPrice.toDouble()).toLong())
        }
    }
}
