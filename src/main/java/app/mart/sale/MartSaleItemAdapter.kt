/*
 * Shows sale line items in a RecyclerView, with a header row at position 0 and one row per item
 * after it. updateItems replaces the list and the three column minimum widths together, then
 * redraws everything. Header and item rows share one layout and one holder type. Because of that,
 * binding must restyle every row for its position, or a recycled header would keep its look on an
 * item row.
 */
package app.mart.sale

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.core.util.Formatting
import app.ui.base.RecyclerViewHolder
import com.wellanix.android.R
import com.wellanix.android.data.mart.sale.MartSaleItem
import java.util.ArrayList

class MartSaleItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These widths are applied to every row so the quantity, point value and price columns line up
     * with the header.
     */
    private var quantityMinWidth = 0
    private var pointValueMinWidth = 0
    private var priceMinWidth = 0

    private var items: List<MartSaleItem> = ArrayList()

    /**
     * The whole list is swapped and fully redrawn; no diffing is done, so the caller passes the
     * complete list each time.
     */
    fun updateItems(items: List<MartSaleItem>, quantityMinWidth: Int, pointValueMinWidth: Int, priceMinWidth: Int) {
        this.quantityMinWidth = quantityMinWidth
        this.pointValueMinWidth = pointValueMinWidth
        this.priceMinWidth = priceMinWidth
        this.items = items

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // One extra row is counted for the header: three items give four rows. An empty list gives
        // zero, so no header is shown alone.
        return if (items.isNotEmpty()) items.size + 1 else 0
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates ItemViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RecyclerViewHolder).bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // There is a single view type, so any holder can be rebound at either a header or an item
        // position.
        return ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_mart_sale_item, parent, false))
    }

    private inner class ItemViewHolder(itemView: View) : RecyclerViewHolder(itemView) {

        private val context: Context = itemView.context
        /**
         * The grey is resolved once per holder and reused on every header bind.
         */
        private val paleGreyColor = ContextCompat.getColor(context, R.color.pale_grey)

        override fun bind(position: Int) {
            // The widths are set on each bind, not at creation, because updateItems can change
            // them after holders exist.
            itemView.findViewById<TextView>(R.id.tvQuantity).minWidth = quantityMinWidth
            itemView.findViewById<TextView>(R.id.tvPointValue).minWidth = pointValueMinWidth
            itemView.findViewById<TextView>(R.id.tvPrice).minWidth = priceMinWidth

            if (position == 0) {
                // Header
                itemView.findViewById<LinearLayout>(R.id.llContainer).setBackgroundColor(paleGreyColor)
                val sdkInt = Build.VERSION.SDK_INT
                val tvProductName = itemView.findViewById<AppCompatTextView>(R.id.tvProductName)
                // setTextAppearance(int) exists only from API 23 (M); older versions need the
                // overload that takes a Context.
                if (sdkInt >= Build.VERSION_CODES.M) {
                    tvProductName.setTextAppearance(R.style.Title_Medium)
                } else {
                    tvProductName.setTextAppearance(context, R.style.Title_Medium)
                }
                val tvQuantity = itemView.findViewById<AppCompatTextView>(R.id.tvQuantity)
                if (sdkInt >= Build.VERSION_CODES.M) {
                    tvQuantity.setTextAppearance(R.style.Title_Medium)
                } else {
                    tvQuantity.setTextAppearance(context, R.style.Title_Medium)
                }
                val tvPointValue = itemView.findViewById<AppCompatTextView>(R.id.tvPointValue)
                if (sdkInt >= Build.VERSION_CODES.M) {
                    tvPointValue.setTextAppearance(R.style.Title_Medium)
                } else {
                    tvPointValue.setTextAppearance(context, R.style.Title_Medium)
                }
                val tvPrice = itemView.findViewById<AppCompatTextView>(R.id.tvPrice)
                if (sdkInt >= Build.VERSION_CODES.M) {
                    tvPrice.setTextAppearance(R.style.Title_Medium)
                } else {
                    tvPrice.setTextAppearance(context, R.style.Title_Medium)
                }

                // The header labels are string resources, so they replace any item text left by a
                // recycled holder.
                itemView.findViewById<AppCompatTextView>(R.id.tvProductName).setText(R.string.purchase_item_detail_product_name)
                itemView.findViewById<AppCompatTextView>(R.id.tvQuantity).setText(R.string.purchase_order_item_quantity)
                itemView.findViewById<AppCompatTextView>(R.id.tvPointValue).setText(R.string.purchase_order_item_pv)
                itemView.findViewById<AppCompatTextView>(R.id.tvPrice).setText(R.string.purchase_item_detail_price)
            }
            else {
                // The white background and body style undo what a header bind may have left on a
                // recycled holder.
                itemView.findViewById<LinearLayout>(R.id.llContainer).setBackgroundColor(Color.WHITE)
                Formatting.setTextAppearanceCompat(itemView.findViewById<AppCompatTextView>(R.id.tvProductName), context, R.style.Body_Medium)
                Formatting.setTextAppearanceCompat(itemView.findViewById<AppCompatTextView>(R.id.tvQuantity), context, R.style.Body_Medium)
                Formatting.setTextAppearanceCompat(itemView.findViewById<AppCompatTextView>(R.id.tvPointValue), context, R.style.Body_Medium)
                Formatting.setTextAppearanceCompat(itemView.findViewById<AppCompatTextView>(R.id.tvPrice), context, R.style.Body_Medium)

                // The item index is shifted by one for the header: position 1 shows items[0].
                items[position - 1].let { item ->
                    itemView.findViewById<TextView>(R.id.tvProductName).text = item.productName
                    // The quantity, point value and price are all formatted by
                    // Formatting.formatLongItalian.
                    itemView.findViewById<TextView>(R.id.tvQuantity).text = Formatting.formatLongItalian(item.productQuantity)
                    itemView.findViewById<TextView>(R.id.tvPointValue).text = Formatting.formatLongItalian(item.productValue)
                    itemView.findViewById<TextView>(R.id.tvPrice).text = Formatting.formatLongItalian(item.productPrice)
                }
            }
        }
    }
}
