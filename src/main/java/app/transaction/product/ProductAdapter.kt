/*
 * Shows products in a RecyclerView in one of three modes chosen by viewState: a single loading
 * row, a single empty-state row, or one row per product. Product rows show image, name, price in
 * the adapter's currency, unit value, optional stock, and either an Add button or a quantity
 * stepper. The row's buttons and the keyboard's Done key change the Product's quantity in place,
 * then pass the product, its previous quantity and its position to quantityListener. setProducts
 * swaps the list and redraws every row.
 */
package app.transaction.product

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import app.core.util.Formatting.formatCurrencyString
import app.core.util.Formatting.formatLongItalian
import app.core.util.Formatting.formatStringItalian
import app.ui.base.RecyclerViewHolder
import com.bumptech.glide.Glide
import com.wellanix.android.R
import com.wellanix.android.data.transaction.Product
import kotlinx.android.synthetic.main.item_empty.view.ivEmpty
import kotlinx.android.synthetic.main.item_empty.view.tvMessage
import kotlinx.android.synthetic.main.item_empty.view.tvTitle
import kotlinx.android.synthetic.main.item_product.view.*

class ProductAdapter : RecyclerView.Adapter<RecyclerViewHolder>() {
    // Held by reference. The click handlers mutate these Product objects, so whoever passed the
    // list in sees the new quantities.
    private var products: List<Product> = ArrayList()
    var quantityListener: QuantityChangeListener? = null
    // Starts in product mode; with no products yet, this still renders the empty row.
    var viewState = THIRD_STATE
    var currency = "IDR"

    fun setProducts(products: List<Product>) {
        this.products = products
        notifyDataSetChanged()
    }

    // For example, THIRD_STATE with 5 products gives 5 rows. An empty list, or any other state,
    // gives 1 row so the loading or empty view still appears.
    override fun getItemCount(): Int =
            if (viewState == THIRD_STATE && products.isNotEmpty()) {
                products.size
            } else {
                1
            }

    // Mirrors getItemCount: SECOND_STATE gives the loading row and THIRD_STATE with products gives
    // product rows. Anything else, including THIRD_STATE with an empty list, falls back to
    // FIRST_STATE, which onCreateViewHolder inflates as the empty layout.
    override fun getItemViewType(position: Int): Int {
        var viewType = FIRST_STATE
        if (viewState == SECOND_STATE) {
            viewType = SECOND_STATE
        } else if (viewState == THIRD_STATE && products.isNotEmpty()) {
            viewType = THIRD_STATE
        }
        return viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            SECOND_STATE -> LoadingViewHolder(inflater.inflate(R.layout.item_loading, parent,
                    false))
            THIRD_STATE -> ProductViewHolder(inflater.inflate(R.layout.item_product, parent,
                    false))
            else -> EmptyViewHolder(inflater.inflate(R.layout.item_empty, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class ProductViewHolder(itemView: View) : RecyclerViewHolder(itemView) {
        private val context: Context = itemView.context

        override fun bind(position: Int) {
            // Indexes products directly. This only happens in THIRD_STATE with products, where the
            // row count equals products.size.
            val item = products[position]

            Glide.with(itemView.context).load(item.urlImage)
                    .placeholder(R.drawable.ic_empty_product).error(R.drawable.ic_empty_product)
                    .into(itemView.ivImage)
            itemView.tvName.text = item.pn
            itemView.tvPrice.text =
                    context.getString(R.string.transaction_product_price,
                            formatCurrencyString(currency, item.pl))
            itemView.tvUnit.text = formatStringItalian(item.pv)
            itemView.etQuantity.setText(item.quantity.toString())
            // A positive quantity shows the stepper; zero or less shows the Add button instead.
            if (item.quantity > 0) {
                itemView.tvAdd.visibility = View.GONE
                itemView.llQuantity.visibility = View.VISIBLE
            } else {
                itemView.tvAdd.visibility = View.VISIBLE
                itemView.llQuantity.visibility = View.GONE
            }

            // A null stock hides the label entirely rather than showing zero.
            if (item.stock != null) {
                itemView.tvStock.visibility = View.VISIBLE
                itemView.tvStock.text =
                        context.getString(R.string.transaction_product_stock,
                                formatLongItalian(item.stock?.toLong() ?: 0L))
            } else {
                itemView.tvStock.visibility = View.GONE
            }
        }

        /**
         * One instance per button, built once per holder in init; action selects how the quantity
         * changes. The item is looked up through adapterPosition at click time, so a recycled
         * holder acts on its current product.
         */
        inner class ProductClickListener(private val action: Int) : View.OnClickListener {
            override fun onClick(view: View?) {
                // adapterPosition is RecyclerView.NO_POSITION (-1) when the holder is not bound to
                // an item, and then the click is ignored.
                if (adapterPosition >= 0) {
                    // Captured before the change so the listener can compare. For example, tapping
                    // ivAdd on quantity 2 stores 3 and reports 2 as the previous value.
                    val beforeQuantity = products[adapterPosition].quantity
                    products[adapterPosition].apply {
                        when (action) {
                            EDIT_VALUE -> quantity = 0
                            ADD_VALUE -> quantity = 1
                            SUBTRACT_VALUE -> quantity -= 1
                            ADD_ANOTHER_VALUE -> quantity += 1
                            else -> throw NullPointerException()
                        }
                    }
                    quantityListener?.onQuantityChanged(products[adapterPosition], beforeQuantity,
                            adapterPosition)
                }
            }
        }

        init {
            itemView.ivDelete.setOnClickListener(ProductClickListener(EDIT_VALUE))
            itemView.tvAdd.setOnClickListener(ProductClickListener(ADD_VALUE))
            itemView.ivSubtract.setOnClickListener(ProductClickListener(SUBTRACT_VALUE))
            itemView.ivAdd.setOnClickListener(ProductClickListener(ADD_ANOTHER_VALUE))
            // Only the Done action commits typed text. Empty text, and a number outside the Int
            // range, change nothing but still consume the action.
            itemView.etQuantity.setOnEditorActionListener { v, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (v.text.toString().toIntOrNull() != null) {
                        val beforeQuantity = products[adapterPosition].quantity
                        products[adapterPosition].quantity = v.text.toString().toInt()
                        // Drops focus from the field once the typed value is committed.
                        itemView.etQuantity.clearFocus()
                        quantityListener?.onQuantityChanged(products[adapterPosition],
                                beforeQuantity, adapterPosition)
                    }
                    true
                } else {
                    false
                }
            }
        }
    }

    // The loading row has no data to bind.
    inner class LoadingViewHolder(itemView: View) : RecyclerViewHolder(itemView) {
        override fun bind(position: Int) {}
    }

    // The empty row always shows the same image and texts, whatever the position.
    inner class EmptyViewHolder(itemView: View) : RecyclerViewHolder(itemView) {
        override fun bind(position: Int) {
            Glide.with(itemView.context).load(R.drawable.il_balance).into(itemView.ivEmpty)
            itemView.tvTitle.setText(R.string.transaction_product_empty_title)
            itemView.tvMessage.setText(R.string.transaction_product_empty_message)
        }
    }

    // Called after every quantity change, with the product already holding its new quantity.
    interface QuantityChangeListener {
        fun onQuantityChanged(product: Product, beforeQuantity: Int, position: Int)
    }

    // The state codes double as the view types returned by getItemViewType. The action codes
    // overlap them in value but are used only by ProductClickListener.
    companion object {
        private const val FIRST_STATE = 1
        private const val SECOND_STATE = 2
        private const val THIRD_STATE = 3
        private const val EDIT_VALUE = 0
        private const val ADD_VALUE = 1
        private const val SUBTRACT_VALUE = 2
        private const val ADD_ANOTHER_VALUE = 3
    }
}
