/*
 * Feeds a RecyclerView with one of three row kinds: one row per product, a single loading row, or
 * a single empty-state row. The kind is chosen from viewMode and whether products is empty.
 * Product rows show image, name, price, unit value, stock and a quantity control. Every quantity
 * change, from the buttons or from the keyboard, is written straight into the MartProduct held in
 * products. It is then reported through onProductClickListener with the previous quantity and the
 * position. Setting viewMode does not notify the view by itself.
 */
package app.mart.pos.product.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.core.util.Formatting
import app.ui.base.RecyclerViewHolder
import com.bumptech.glide.Glide
import com.wellanix.android.R
import com.wellanix.android.config.network.response.martpos.MartProduct
import com.wellanix.android.utils.view.SquareImageView

class ProductAdapter : RecyclerView.Adapter<RecyclerViewHolder>() {

    companion object {

        /**
         * These are view-type ids. VIEW_TYPE_LOADING and VIEW_TYPE_PRODUCT are also the meaningful
         * values of viewMode, and any other viewMode shows the empty row.
         */
        private const val VIEW_TYPE_EMPTY = 1
        private const val VIEW_TYPE_LOADING = 2
        private const val VIEW_TYPE_PRODUCT = 3

    }

    /**
     * Passed to Formatting.formatCurrency for every product price at bind time.
     */
    var currencyCode: String = "IDR"

    var viewMode: Int = VIEW_TYPE_PRODUCT
    /**
     * Rows index this list directly by adapter position and change their items' quantity in place.
     */
    var products: List<MartProduct> = ArrayList()
    var onProductClickListener: OnProductClickListener? = null

    /**
     * Swaps in the new list reference and redraws every row.
     */
    fun updateProducts(list: List<MartProduct>) {
        products = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Loading and empty modes always show exactly one row. For example, product mode with 5
        // products gives 5 rows, and with 0 products gives 1 empty row.
        return if (viewMode == VIEW_TYPE_PRODUCT && products.isNotEmpty()) products.size else 1
    }

    /**
     * Uses the same conditions as getItemCount, so a lone row is never given the product type. For
     * example, loading mode with 5 products yields one loading row.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            viewMode == VIEW_TYPE_LOADING -> VIEW_TYPE_LOADING
            viewMode == VIEW_TYPE_PRODUCT && products.isNotEmpty() -> VIEW_TYPE_PRODUCT
            else -> VIEW_TYPE_EMPTY
        }
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // Each view type inflates its own layout and holder class.
            VIEW_TYPE_PRODUCT -> ProductViewHolder(layoutInflater.inflate(R.layout.item_product, parent, false))
            VIEW_TYPE_LOADING -> LoadingViewHolder(layoutInflater.inflate(R.layout.item_loading, parent, false))
            else -> EmptyViewHolder(layoutInflater.inflate(R.layout.item_empty, parent, false))
        }
    }

    inner class EmptyViewHolder(itemView: View) : RecyclerViewHolder(itemView) {

        override fun bind(position: Int) {
            // The empty row binds only fixed resources, so position is unused.
            Glide.with(itemView.context)
                .load(R.drawable.il_balance)
                .into(itemView.findViewById<AppCompatImageView>(R.id.ivEmpty))
            itemView.findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.transaction_product_empty_title)
            itemView.findViewById<AppCompatTextView>(R.id.tvMessage).setText(R.string.transaction_product_empty_message)
        }

    }

    inner class LoadingViewHolder(itemView: View) : RecyclerViewHolder(itemView) {

        /**
         * The loading layout needs no data.
         */
        override fun bind(position: Int) {}

    }

    inner class ProductViewHolder(itemView: View) : RecyclerViewHolder(itemView) {

        val context: Context = itemView.context

        override fun bind(position: Int) {
            // position matches an index in products, because only product mode shows one row per
            // item.
            val martProduct = products[position]
            Glide.with(itemView.context)
                .load(martProduct.urlImage)
                .placeholder(R.drawable.ic_empty_product)
                .error(R.drawable.ic_empty_product)
                .into(itemView.findViewById<SquareImageView>(R.id.ivImage))
            itemView.findViewById<AppCompatTextView>(R.id.tvName).text = martProduct.productName
            itemView.findViewById<AppCompatTextView>(R.id.tvPrice).text = context.getString(
                R.string.transaction_product_price,
                Formatting.formatCurrency(currencyCode, martProduct.productPrice)
            )
            itemView.findViewById<AppCompatTextView>(R.id.tvUnit).text = Formatting.formatLongItalian(martProduct.productValue)
            // Quantity text and control visibility are reset on every bind, since holders are
            // recycled across products.
            itemView.findViewById<AppCompatEditText>(R.id.etQuantity).setText(martProduct.quantity.toString())
            // A positive quantity swaps the Add button for the quantity stepper, while zero or
            // less shows Add.
            if (martProduct.quantity > 0) {
                itemView.findViewById<AppCompatTextView>(R.id.tvAdd).visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.llQuantity).visibility = View.VISIBLE
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.tvAdd).visibility = View.VISIBLE
                itemView.findViewById<LinearLayout>(R.id.llQuantity).visibility = View.GONE
            }
            // The stock label is hidden when stock is null and shown in Italian number grouping
            // otherwise.
            if (martProduct.stock != null) {
                itemView.findViewById<AppCompatTextView>(R.id.tvStock).visibility = View.VISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.tvStock).text = context.getString(
                    R.string.transaction_product_stock,
                    Formatting.formatLongItalian(martProduct.stock!!)
                )
            } else itemView.findViewById<AppCompatTextView>(R.id.tvStock).visibility = View.GONE
        }

        init {
            // Listeners are attached once per holder and read adapterPosition at click time, so
            // they act on whichever product the holder currently shows.
            itemView.findViewById<AppCompatImageView>(R.id.ivDelete).setOnClickListener(QuantityClickListener(0))
            itemView.findViewById<AppCompatTextView>(R.id.tvAdd).setOnClickListener(QuantityClickListener(1))
            itemView.findViewById<AppCompatImageView>(R.id.ivSubtract).setOnClickListener(QuantityClickListener(2))
            itemView.findViewById<AppCompatImageView>(R.id.ivAdd).setOnClickListener(QuantityClickListener(3))
            itemView.findViewById<AppCompatEditText>(R.id.etQuantity).setOnEditorActionListener { view1, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Empty text, non-numeric text and values outside the Int range are ignored.
                    if (view1.text.toString().toIntOrNull() != null) {
                        // The old quantity is captured before overwriting it, so the listener
                        // receives both values.
                        val previousQuantity = products[adapterPosition].quantity
                        products[adapterPosition].quantity = view1.text.toString().toInt()
                        itemView.findViewById<AppCompatEditText>(R.id.etQuantity).clearFocus()
                        onProductClickListener?.onProductClicked(
                            products[adapterPosition],
                            previousQuantity,
                            adapterPosition
                        )
                    }
                    // Returning true consumes the Done action whether or not the typed text was
                    // accepted.
                    true
                } else false
            }
        }

        // Actions: 0 removes the product, 1 adds the first unit, 2 decrements, 3 increments
        private inner class QuantityClickListener(
            private val action: Int
        ) : View.OnClickListener {

            override fun onClick(view: View) {
                when (action) {
                    0 -> {
                        // adapterPosition is -1 while the holder is not bound to a row, and clicks
                        // are then ignored.
                        if (adapterPosition >= 0) {
                            val previousQuantity = products[adapterPosition].quantity
                            products[adapterPosition].quantity = 0
                            onProductClickListener?.onProductClicked(
                                products[adapterPosition],
                                previousQuantity,
                                adapterPosition
                            )
                        }
                    }
                    1 -> {
                        if (adapterPosition >= 0) {
                            val previousQuantity = products[adapterPosition].quantity
                            products[adapterPosition].quantity = 1
                            onProductClickListener?.onProductClicked(
                                products[adapterPosition],
                                previousQuantity,
                                adapterPosition
                            )
                        }
                    }
                    2 -> {
                        if (adapterPosition >= 0) {
                            val previousQuantity = products[adapterPosition].quantity
                            // No lower bound is applied here. From 1 the quantity reaches 0, which
                            // shows the Add button again on the next bind.
                            products[adapterPosition].quantity--
                            onProductClickListener?.onProductClicked(
                                products[adapterPosition],
                                previousQuantity,
                                adapterPosition
                            )
                        }
                    }
                    3 -> {
                        if (adapterPosition >= 0) {
                            val previousQuantity = products[adapterPosition].quantity
                            // No upper bound or stock limit is applied here.
                            products[adapterPosition].quantity++
                            onProductClickListener?.onProductClicked(
                                products[adapterPosition],
                                previousQuantity,
                                adapterPosition
                            )
                        }
                    }
                    else -> throw NullPointerException()
                }
            }

        }

    }

    /**
     * Called after the product's quantity has already been changed in place. previousQuantity is
     * the value before the change, and position is the adapter position at click time.
     */
    interface OnProductClickListener {
        fun onProductClicked(
            product: MartProduct,
            previousQuantity: Int,
            position: Int
        )
    }

}
