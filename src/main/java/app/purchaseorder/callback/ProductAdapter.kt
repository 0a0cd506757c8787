/*
 * Drives a RecyclerView of orderable products that shows either one placeholder row (loading or
 * empty state) or one row per product, chosen from viewMode and whether products is empty. Product
 * rows let the user set a quantity with add, subtract and delete buttons or typed input. Each path
 * checks the product's stock text, writes the new quantity straight into the OrderProduct held in
 * products, and then reports it through listener. The adapter does not notify itself after such a
 * change, so the listener has to refresh the list for the row to show the new quantity.
 * getItemCount and getItemViewType must agree, since a placeholder is always exactly one row.
 */
package app.purchaseorder.callback

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.core.util.Formatting
import app.ui.base.RecyclerViewHolder
import com.bumptech.glide.Glide
import com.wellanix.android.R
import com.wellanix.android.data.purchaseorder.OrderProduct
import kotlinx.android.synthetic.main.item_empty.view.ivEmpty
import kotlinx.android.synthetic.main.item_empty.view.tvMessage
import kotlinx.android.synthetic.main.item_empty.view.tvTitle
import kotlinx.android.synthetic.main.item_order_product.view.*

class ProductAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // 2 shows the loading row, 3 shows the products (or the empty state when there are none)
    var viewMode = 3
    // Currency code passed to Formatting.formatCurrency for each price; rows already bound keep
    // their old text until they are bound again.
    var currency = "IDR"
    // Read by position in every holder callback; set it together with viewMode and then notify the
    // adapter, because item count and view type depend on both. The quantity controls change its
    // entries in place.
    var products: List<OrderProduct> = mutableListOf()
    // May be null; quantity changes then still update products but nothing else is told.
    var listener: OnQuantityChangedListener? = null

    // Any state other than viewMode 3 with products present gives a single row: viewMode 2 gives
    // one loading row, and viewMode 3 with an empty list gives one empty-state row.
    override fun getItemCount(): Int {
        if (viewMode == 3 && products.isNotEmpty()) return products.size
        else {
            return 1
        }
    }

    // View types: 1 = empty state, 2 = loading, 3 = product
    override fun getItemViewType(position: Int): Int {
        if (viewMode == 2) return 2
        if (viewMode == 3 && products.isNotEmpty()) return 3
        // Reached for viewMode 3 with no products and for any viewMode other than 2 or 3.
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            2 -> {
                LoadingViewHolder(layoutInflater.inflate(R.layout.item_loading, parent, false))
            }
            3 -> {
                ProductViewHolder(
                    layoutInflater.inflate(
                        R.layout.item_order_product,
                        parent,
                        false
                    )
                )
            }
            else -> {
                // Also used for type 1, the empty state.
                EmptyStateViewHolder(
                    layoutInflater.inflate(
                        R.layout.item_empty,
                        parent,
                        false
                    )
                )
            }
        }
    }

    // The cast holds because every holder created above extends RecyclerViewHolder, which supplies
    // bind.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RecyclerViewHolder).bind(position)
    }

    inner class ProductViewHolder(itemView: View): RecyclerViewHolder(itemView) {
        val context = itemView.context
        /**
         * Both colors are resolved once per holder and reused on every bind of it.
         */
        val primaryColor = ContextCompat.getColor(context, R.color.colorPrimary)
        val outOfStockColor = ContextCompat.getColor(context, R.color.pale_red)

        init {
            itemView.ivDelete.setOnClickListener {
                // adapterPosition is -1 (RecyclerView.NO_POSITION) while the holder is detached or
                // its position is pending, so taps at that time are ignored instead of indexing
                // products with -1.
                if (adapterPosition >= 0) {
                    // The product stays in products with quantity 0; any removal is left to the
                    // listener.
                    products[adapterPosition].quantity = 0
                    listener?.onProductChanged(products[adapterPosition], adapterPosition)
                }
            }
            itemView.tvAdd.setOnClickListener {
                // Sets only the first unit, which is shown when quantity is 0; it is refused when
                // the status is OOS or a stock number below 1.
                if (adapterPosition >= 0 && isQuantityAvailable(adapterPosition, 1)) {
                    products[adapterPosition].quantity = 1
                    listener?.onProductChanged(products[adapterPosition], adapterPosition)
                }
            }
            itemView.ivSubtract.setOnClickListener {
                // The lowered amount goes through the same stock check as increases, and a product
                // with status OOS fails that check.
                if (adapterPosition >= 0 && isQuantityAvailable(adapterPosition, products[adapterPosition].quantity - 1)) {
                    products[adapterPosition].quantity--
                    listener?.onProductChanged(products[adapterPosition], adapterPosition)
                }
            }
            itemView.ivAdd.setOnClickListener {
                if (adapterPosition >= 0 && isQuantityAvailable(adapterPosition, products[adapterPosition].quantity + 1)) {
                    products[adapterPosition].quantity++
                    listener?.onProductChanged(products[adapterPosition], adapterPosition)
                }
            }
            // Only the keyboard's Done action applies typed text; blank, non-numeric or over-stock
            // input changes nothing and leaves the typed text in the field.
            itemView.etQuantity.setOnEditorActionListener { v, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!v.text.isNullOrEmpty()) {
                        val qty = v.text.toString().toIntOrNull()
                        if (qty != null && adapterPosition >= 0 && isQuantityAvailable(adapterPosition, qty)) {
                            products[adapterPosition].quantity = qty
                            itemView.etQuantity.clearFocus()
                            listener?.onProductChanged(products[adapterPosition], adapterPosition)
                        }
                    }
                    // Done counts as handled even when the value was rejected; other actions
                    // return false so default handling runs.
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }
        }

        // "OOS" marks a product out of stock; any other non-empty stock is the available amount
        private fun isQuantityAvailable(position: Int, qty: Int): Boolean {
            // "OOS" refuses any qty and a null or empty status allows any qty. Other text is
            // parsed as a decimal and truncated, so "12.7" gives 12 and 12 passes while 13 fails.
            // Unparseable text counts as 0 stock, so only qty 0 or less passes.
            products[position].let {
                if (it.status == "OOS") return false
                val stockText = it.status
                if (!stockText.isNullOrEmpty()) {
                    val stock = stockText.toDoubleOrNull()?.toLong() ?: 0L
                    if (stock < qty) return false
                }
            }
            return true
        }

        override fun bind(position: Int) {
            val product = products[position]
            itemView.context.let {
                // The placeholder drawable shows while the image loads and stays if loading fails.
                Glide.with(it).load(product.imageUrl).placeholder(R.drawable.ic_empty_product).into(itemView.ivImage)
            }
            itemView.tvName.text = product.pn
            itemView.tvPrice.text = context.getString(R.string.transaction_product_price, Formatting.formatCurrency(currency, product.pl))
            itemView.tvUnit.text = Formatting.formatLongItalian(product.vp)
            // The field is rewritten from the model on every bind, so text typed but not confirmed
            // is lost when the row is recycled.
            itemView.etQuantity.setText(product.quantity.toString())
            // A positive quantity swaps the add button for the stepper row; zero or negative shows
            // the add button.
            if (product.quantity > 0) {
                itemView.tvAdd.visibility = View.GONE
                itemView.llQuantity.visibility = View.VISIBLE
            } else {
                itemView.tvAdd.visibility = View.VISIBLE
                itemView.llQuantity.visibility = View.GONE
            }
            // An empty status means no stock limit and shows the fixed label. OOS uses the pale
            // red color, and any other status text, such as a stock count, is shown as-is in the
            // primary color.
            if (product.status.isNullOrEmpty()) {
                itemView.tvStock.text = "Tersedia"
                itemView.tvStock.setTextColor(primaryColor)
            } else if (product.status == "OOS") {
                itemView.tvStock.text = product.status
                itemView.tvStock.setTextColor(outOfStockColor)
            } else {
                itemView.tvStock.text = product.status
                itemView.tvStock.setTextColor(primaryColor)
            }
        }
    }

    inner class EmptyStateViewHolder(itemView: View): RecyclerViewHolder(itemView) {
        override fun bind(position: Int) {
            itemView.context.let {
                // Image and texts are fixed; position is not used.
                Glide.with(it).load(R.drawable.il_product).into(itemView.ivEmpty)
            }
            itemView.tvTitle.setText(R.string.transaction_product_empty_title)
            itemView.tvMessage.setText(R.string.transaction_product_empty_message)
        }
    }

    inner class LoadingViewHolder(itemView: View): RecyclerViewHolder(itemView) {
        /**
         * The loading layout needs no data, so binding does nothing.
         */
        override fun bind(position: Int) {
        }
    }

    interface OnQuantityChangedListener {
        /**
         * Called after the holder has already written the new quantity into product, the same
         * object held in products; position is the adapter position at the time of the tap.
         */
        fun onProductChanged(product: OrderProduct, position: Int)
    }
}
