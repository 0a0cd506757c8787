/*
 * Shows a commerce transaction's items as a table in a RecyclerView, with a header row followed by
 * one row per item. updateItems replaces the list and the four column widths together and then
 * redraws everything. Every row, the header included, applies those widths on bind, so the columns
 * line up. All rows share one layout and view type, so the holder chooses header or item styling
 * from the position alone.
 */
package app.commerce.transaction.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.core.util.Formatting.formatLongItalian
import app.core.util.Formatting.formatStringItalian
import app.core.util.setTextAppearanceCompat
import app.ui.base.RecyclerViewHolder
import com.wellanix.android.R
import com.wellanix.android.data.commerce.CommerceTransactionItem

class CommerceTransactionItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning this directly does not notify the adapter; updateItems both replaces it and
     * triggers the redraw.
     */
    var items: List<CommerceTransactionItem> = emptyList()

    /**
     * Column widths in pixels, applied to the matching TextViews on every bind. They stay 0 until
     * updateItems runs, but no rows exist before then because items starts empty.
     */
    var quantityWidth: Int = 0
    var pointValueWidth: Int = 0
    var priceWidth: Int = 0
    var totalWidth: Int = 0


    /**
     * The parameter order is price, point value, quantity, total, which differs from the field
     * order, so callers must pass widths in exactly this order. Widths are stored before
     * notifyDataSetChanged so that the full rebind it triggers already sees them.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(
        items: List<CommerceTransactionItem>,
        priceWidth: Int,
        pointValueWidth: Int,
        quantityWidth: Int,
        totalWidth: Int
    ) {
        this.quantityWidth = quantityWidth
        this.pointValueWidth = pointValueWidth
        this.priceWidth = priceWidth
        this.totalWidth = totalWidth

        this.items = items
        notifyDataSetChanged()
    }

    // One extra row for the column header, none when there are no items
    override fun getItemCount(): Int {
        // For example, 3 items give 4 rows at positions 0 to 3, and position 3 binds items[2].
        return when {
            items.isNotEmpty() -> items.size + 1
            else -> 0
        }
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates ItemViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RecyclerViewHolder).bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Inflated with attachToRoot false because RecyclerView adds the view itself; viewType is
        // ignored since header and item rows share this layout.
        val view = inflater.inflate(R.layout.item_commerce_transaction_item, parent, false)

        return ItemViewHolder(view)
    }

    inner class ItemViewHolder(itemView: View) : RecyclerViewHolder(itemView) {

        val context: Context = itemView.context
        /**
         * Resolved once per holder and reused on every bind for the header background.
         */
        val paleGreyColor = ContextCompat.getColor(context, R.color.pale_grey)

        override fun bind(position: Int) {
            val tvPrice = itemView.findViewById<AppCompatTextView>(R.id.tvPrice)
            // Widths are set before the header/item split so both kinds of row get the same column
            // sizes.
            tvPrice.width = priceWidth

            val tvPointValue = itemView.findViewById<AppCompatTextView>(R.id.tvPointValue)
            tvPointValue.width = pointValueWidth

            val tvQuantity = itemView.findViewById<AppCompatTextView>(R.id.tvQuantity)
            tvQuantity.width = quantityWidth

            val tvTotal = itemView.findViewById<AppCompatTextView>(R.id.tvTotal)
            tvTotal.width = totalWidth

            // Position 0 is the header row, the rest map to items[position - 1]
            if (position == 0) {
                // Background and text appearance are set in both branches because a holder used
                // for the header may later be recycled for an item row, and the reverse; leaving
                // either out would carry the grey bold header styling into item rows.
                itemView.findViewById<LinearLayout>(R.id.llContainer)
                    .setBackgroundColor(paleGreyColor)

                itemView.findViewById<AppCompatTextView>(R.id.tvProductCode)
                    .setTextAppearanceCompat(context, R.style.Title_Medium)

                itemView.findViewById<AppCompatTextView>(R.id.tvProductName)
                    .setTextAppearanceCompat(context, R.style.Title_Medium)

                itemView.findViewById<AppCompatTextView>(R.id.tvQuantity)
                    .setTextAppearanceCompat(context, R.style.Title_Medium)

                itemView.findViewById<AppCompatTextView>(R.id.tvPointValue)
                    .setTextAppearanceCompat(context, R.style.Title_Medium)

                itemView.findViewById<AppCompatTextView>(R.id.tvPrice)
                    .setTextAppearanceCompat(context, R.style.Title_Medium)

                itemView.findViewById<AppCompatTextView>(R.id.tvTotal)
                    .setTextAppearanceCompat(context, R.style.Title_Medium)

                itemView.findViewById<AppCompatTextView>(R.id.tvProductCode)
                    .setText(R.string.purchase_item_detail_product_code)

                itemView.findViewById<AppCompatTextView>(R.id.tvProductName)
                    .setText(R.string.purchase_item_detail_product_name)

                itemView.findViewById<AppCompatTextView>(R.id.tvPrice)
                    .setText(R.string.purchase_item_detail_price)

                itemView.findViewById<AppCompatTextView>(R.id.tvPointValue)
                    .setText(R.string.commerce_transaction_value_point)

                itemView.findViewById<AppCompatTextView>(R.id.tvQuantity)
                    .setText(R.string.sale_item_detail_item)

                itemView.findViewById<AppCompatTextView>(R.id.tvTotal)
                    .setText(R.string.balance_total)
            } else {
                itemView.findViewById<LinearLayout>(R.id.llContainer)
                    .setBackgroundColor(Color.WHITE)

                val tvProductCode = itemView.findViewById<AppCompatTextView>(R.id.tvProductCode)
                tvProductCode.setTextAppearanceCompat(context, R.style.Body_Medium)

                val tvProductName = itemView.findViewById<AppCompatTextView>(R.id.tvProductName)
                tvProductName.setTextAppearanceCompat(context, R.style.Body_Medium)

                val tvQuantity = itemView.findViewById<AppCompatTextView>(R.id.tvQuantity)
                tvQuantity.setTextAppearanceCompat(context, R.style.Body_Medium)

                val tvPointValue = itemView.findViewById<AppCompatTextView>(R.id.tvPointValue)
                tvPointValue.setTextAppearanceCompat(context, R.style.Body_Medium)

                val tvPrice = itemView.findViewById<AppCompatTextView>(R.id.tvPrice)
                tvPrice.setTextAppearanceCompat(context, R.style.Body_Medium)

                val tvTotal = itemView.findViewById<AppCompatTextView>(R.id.tvTotal)
                tvTotal.setTextAppearanceCompat(context, R.style.Body_Medium)

                // The index stays within items because getItemCount returns items.size + 1, so the
                // largest position here equals items.size.
                val item = items[position - 1]

                tvProductCode.text = item.productCode
                tvProductName.text = item.productName
                // Price, point value and quantity go through formatStringItalian, while the total
                // uses formatLongItalian.
                tvPrice.text = formatStringItalian(item.unitPrice)
                tvPointValue.text = formatStringItalian(item.valueProduct)
                tvQuantity.text = formatStringItalian(item.quantity)
                tvTotal.text = formatLongItalian(item.totalPrice)
            }
        }
    }
}
