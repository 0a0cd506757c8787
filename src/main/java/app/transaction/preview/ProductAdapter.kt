/*
 * RecyclerView adapter showing each product's name, price, quantity, PV and line total, using the
 * Italian number formatting helpers. It has a single view type and no empty state, so an empty
 * list shows nothing.
 */
package app.transaction.preview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.util.Formatting
import app.ui.base.RecyclerViewHolder
import com.wellanix.android.R
import com.wellanix.android.data.transaction.Product
import kotlinx.android.synthetic.main.item_preview_product.view.*

class ProductAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Assigning a new list does not notify the adapter, so the caller must request a refresh.
    var products: List<Product> = mutableListOf()

    override fun getItemCount(): Int = products.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RecyclerViewHolder).bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ProductViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_preview_product,
                parent, false))
    }

    inner class ProductViewHolder(itemView: View) : RecyclerViewHolder(itemView) {
        override fun bind(position: Int) {
            val product = products[position]
            val price = product.pl
            val quantity = product.quantity

            itemView.tvProductName.text = product.pn
            itemView.tvProductPrice.text = Formatting.formatStringItalian(price)
            // Quantity is widened to Long for the formatter and placed into the item_quantity
            // string.
            itemView.tvProductQuantity.text = itemView.context.getString(R.string.item_quantity, Formatting.formatLongItalian(quantity.toLong()))
            itemView.tvProductPV.text = Formatting.formatStringItalian(product.pv)
            // The line total is the price parsed as a double times quantity, truncated; "12500.5"
            // times 3 gives 37501.5, shown as 37501.
            itemView.tvProductTotalPrice.text = Formatting.formatLongItalian((price.toDouble() * quantity).toLong())
        }
    }
}
