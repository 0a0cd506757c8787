/*
 * Shows the preview products in a RecyclerView, one item_preview_product row each. Every row reads
 * the products list when it is bound. Assigning products does not notify the adapter, so whoever
 * replaces the list must trigger a refresh. Prices, quantities, product values and line totals are
 * formatted with Italian number grouping.
 */
package app.mart.pos.preview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.RecyclerViewHolder
import com.wellanix.android.R
import com.wellanix.android.config.network.response.martpos.MartProduct
import java.text.NumberFormat
import java.util.Locale

class PreviewProductAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts empty, so the list shows no rows until products is assigned.
     */
    var products: List<MartProduct> = mutableListOf()

    override fun getItemCount(): Int {
        return products.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ProductViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_preview_product,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RecyclerViewHolder).bind(position)
    }

    inner class ProductViewHolder(view: View) : RecyclerViewHolder(view) {
        override fun bind(position: Int) {
            val product = products[position]
            // Line total is unit price times quantity; for example 12500 × 3 gives 37500.
            val totalPrice = (product.productPrice * product.quantity)
            itemView.findViewById<TextView>(R.id.tvProductName).apply {
                text = product.productName }
            itemView.findViewById<TextView>(R.id.tvProductPrice).apply {
                // Locale.ITALY groups thousands with dots and uses a decimal comma, so 37500 is
                // shown as "37.500".
                text = NumberFormat.getInstance(Locale.ITALY).format(product.productPrice) }
            itemView.findViewById<TextView>(R.id.tvProductQuantity).apply {
                // The formatted quantity is inserted into the item_quantity string resource, not
                // shown bare.
                text = itemView.context.getString(R.string.item_quantity, NumberFormat.getInstance(Locale.ITALY).format(product.quantity)) }
            itemView.findViewById<TextView>(R.id.tvProductPV).apply {
                text = NumberFormat.getInstance(Locale.ITALY).format(product.productValue) }
            itemView.findViewById<TextView>(R.id.tvProductTotalPrice).apply {
                text = NumberFormat.getInstance(Locale.ITALY).format(totalPrice) }
        }

    }
}
