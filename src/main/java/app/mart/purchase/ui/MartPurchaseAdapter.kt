/*
 * Shows purchase items as a table in a RecyclerView. Position 0 is a header row with column
 * titles, and each later position is one item. updateData swaps in the items and column widths and
 * redraws every row; until it is called the list is empty and nothing shows. All rows share one
 * layout and one holder type, so bind sets background, text style, text and widths on every call.
 * That lets a holder that showed the header be reused for an item row, and the other way round.
 */
package app.mart.purchase.ui

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.core.util.Formatting
import app.ui.base.RecyclerViewHolder
import com.wellanix.android.R
import com.wellanix.android.data.mart.purchase.MartPurchaseItem

class MartPurchaseAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<MartPurchaseItem> = listOf()
    /**
     * Minimum column widths in pixels. Each applies to the matching TextView of every row, header
     * included, so the columns line up; zero sets no minimum.
     */
    private var quantityWidth = 0
    private var pointValueWidth = 0
    private var priceWidth = 0

    /**
     * Fields are set before notifyDataSetChanged, so the rebinds it triggers read the new widths
     * and items.
     */
    fun updateData(
        items: List<MartPurchaseItem>,
        quantityWidth: Int,
        pointValueWidth: Int,
        priceWidth: Int
    ) {
        this.quantityWidth = quantityWidth
        this.pointValueWidth = pointValueWidth
        this.priceWidth = priceWidth
        this.items = items
        notifyDataSetChanged()
    }

    // One extra row for the header, shown only when there are items.
    override fun getItemCount(): Int {
        // For example, three items give four rows at positions 0 to 3, and an empty list gives
        // zero.
        return if (items.isNotEmpty()) items.size + 1 else 0
    }

    /**
     * The cast holds because onCreateViewHolder only makes ItemViewHolder, which is a
     * RecyclerViewHolder. bind gets the raw position, counting the header.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RecyclerViewHolder).bind(position)
    }

    /**
     * viewType is ignored because header and item rows share one layout. attachToRoot is false
     * because the RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ItemViewHolder(inflater.inflate(R.layout.item_mart_purchase_item, parent, false))
    }

    inner class ItemViewHolder internal constructor(itemView: View) :
        RecyclerViewHolder(itemView) {
        private val context: Context = itemView.context
        /**
         * Header background colour, resolved once per holder from that holder's own context.
         */
        private val pale_grey: Int =
            ContextCompat.getColor(context, R.color.pale_grey)

        override fun bind(position: Int) {
            // Widths are applied on every bind, not only at creation, because updateData can
            // change them.
            itemView.findViewById<AppCompatTextView>(R.id.tvQuantity).minWidth = quantityWidth
            itemView.findViewById<AppCompatTextView>(R.id.tvPointValue).minWidth = pointValueWidth
            itemView.findViewById<AppCompatTextView>(R.id.tvPrice).minWidth = priceWidth
            if (position == 0) {
                itemView.findViewById<LinearLayout>(R.id.llContainer)
                    .setBackgroundColor(pale_grey)
                // API 23 added setTextAppearance taking only a style; older versions need the
                // overload that also takes a context.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    itemView.findViewById<AppCompatTextView>(R.id.tvProductName)
                        .setTextAppearance(R.style.Title_Medium)
                    itemView.findViewById<AppCompatTextView>(R.id.tvQuantity)
                        .setTextAppearance(R.style.Title_Medium)
                    itemView.findViewById<AppCompatTextView>(R.id.tvPointValue)
                        .setTextAppearance(R.style.Title_Medium)
                    itemView.findViewById<AppCompatTextView>(R.id.tvPrice)
                        .setTextAppearance(R.style.Title_Medium)
                } else {
                    itemView.findViewById<AppCompatTextView>(R.id.tvProductName)
                        .setTextAppearance(context, R.style.Title_Medium)
                    itemView.findViewById<AppCompatTextView>(R.id.tvQuantity)
                        .setTextAppearance(context, R.style.Title_Medium)
                    itemView.findViewById<AppCompatTextView>(R.id.tvPointValue)
                        .setTextAppearance(context, R.style.Title_Medium)
                    itemView.findViewById<AppCompatTextView>(R.id.tvPrice)
                        .setTextAppearance(context, R.style.Title_Medium)
                }
                // Header labels come from string resources, not from item data.
                itemView.findViewById<AppCompatTextView>(R.id.tvProductName)
                    .setText(R.string.purchase_item_detail_product_name)
                itemView.findViewById<AppCompatTextView>(R.id.tvQuantity)
                    .setText(R.string.purchase_order_item_quantity)
                itemView.findViewById<AppCompatTextView>(R.id.tvPointValue)
                    .setText(R.string.purchase_order_item_pv)
                itemView.findViewById<AppCompatTextView>(R.id.tvPrice)
                    .setText(R.string.purchase_item_detail_price)
            } else {
                // Background, style and text are reset here because a recycled holder may still
                // carry the header's look.
                itemView.findViewById<LinearLayout>(R.id.llContainer).setBackgroundColor(Color.WHITE)
                Formatting.setTextAppearanceCompat(
                    itemView.findViewById(R.id.tvProductName),
                    context,
                    R.style.Body_Medium
                )
                Formatting.setTextAppearanceCompat(
                    itemView.findViewById(R.id.tvQuantity),
                    context,
                    R.style.Body_Medium
                )
                Formatting.setTextAppearanceCompat(
                    itemView.findViewById(R.id.tvPointValue),
                    context,
                    R.style.Body_Medium
                )
                Formatting.setTextAppearanceCompat(
                    itemView.findViewById(R.id.tvPrice),
                    context,
                    R.style.Body_Medium
                )
                // Position minus one skips the header: position 1 reads items[0], and the last
                // position, items.size, reads the last item.
                val purchaseItem = items[position - 1]
                itemView.findViewById<AppCompatTextView>(R.id.tvProductName).text =
                    purchaseItem.productName
                // Quantity, point value and price all go through the same formatter.
                itemView.findViewById<AppCompatTextView>(R.id.tvQuantity).text =
                    Formatting.formatLongItalian(purchaseItem.productQuantity)
                itemView.findViewById<AppCompatTextView>(R.id.tvPointValue).text =
                    Formatting.formatLongItalian(purchaseItem.productValue)
                itemView.findViewById<AppCompatTextView>(R.id.tvPrice).text =
                    Formatting.formatLongItalian(purchaseItem.productPrice)
            }
        }

    }
}
