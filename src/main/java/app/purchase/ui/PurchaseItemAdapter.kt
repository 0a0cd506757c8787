/*
 * Shows purchase items as a table in a RecyclerView whose first row is a header. updateData stores
 * the list and three column widths, then triggers a full rebind. Each row is a
 * PurchaseItemViewHolder whose bind applies those widths and picks header or item styling by
 * position. Row positions are offset by one, so item i appears at position i + 1.
 */
package app.purchase.ui

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.RecyclerViewHolder
import app.core.util.Formatting
import com.wellanix.android.R
import com.wellanix.android.data.purchase.PurchaseItem
import kotlinx.android.synthetic.main.item_purchase_item.view.*

class PurchaseItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var purchaseItems : List<PurchaseItem> = arrayListOf()
    private var nameWidth: Int = 0
    private var itemWidth: Int = 0
    private var totalWidth: Int = 0

    // The widths are assigned before notifyDataSetChanged so that every rebind reads the new
    // values; the list is kept by reference, not copied.
    fun updateData(list: List<PurchaseItem>, nameWidth: Int, itemWidth: Int, totalWidth: Int) {
        this.nameWidth = nameWidth
        this.itemWidth = itemWidth
        this.totalWidth = totalWidth
        this.purchaseItems = list
        notifyDataSetChanged()
    }

    // 第一行为表头
    override fun getItemCount(): Int {
        // An empty list gives 0 rows, so the header is hidden too; three items give 4 rows.
        return if (purchaseItems.isNotEmpty()) {
            purchaseItems.size + 1
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates PurchaseItemViewHolder, which is
        // a RecyclerViewHolder subclass.
        val mHolder = holder as RecyclerViewHolder
        mHolder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PurchaseItemViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_purchase_item, parent, false)
        )
    }

    inner class PurchaseItemViewHolder(itemView: View) : RecyclerViewHolder(itemView) {
        private val context: Context = itemView.context
        /**
         * toInt() truncates the density before scaling, so density 2.75 gives 2 * 83 = 166 px and
         * density 3.0 gives 249 px.
         */
        private var baseWidth = context.resources.displayMetrics.density.toInt() * 83

        override fun bind(position: Int) {
            // Widths are set on every bind, the header included, so all rows share the same column
            // alignment.
            itemView.tvNM.width = nameWidth
            itemView.tvItem.width = itemWidth
            // The total column gets baseWidth added on top of the width passed to updateData.
            itemView.tvTotal.width = totalWidth + baseWidth

            // Both branches reset the background, text style and text, because a recycled view may
            // previously have been bound as the other kind of row.
            if (position == 0) {
                itemView.llContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.pale_grey))
                Formatting.setTextAppearanceCompat(itemView.tvProductCode, context, R.style.Title_Medium)
                Formatting.setTextAppearanceCompat(itemView.tvProductName, context, R.style.Title_Medium)
                Formatting.setTextAppearanceCompat(itemView.tvPrice, context, R.style.Title_Medium)
                Formatting.setTextAppearanceCompat(itemView.tvNM, context, R.style.Title_Medium)
                Formatting.setTextAppearanceCompat(itemView.tvItem, context, R.style.Title_Medium)
                Formatting.setTextAppearanceCompat(itemView.tvTotal, context, R.style.Title_Medium)

                itemView.tvProductCode.setText(R.string.purchase_item_detail_product_code)
                itemView.tvProductName.setText(R.string.purchase_item_detail_product_name)
                itemView.tvPrice.setText(R.string.purchase_item_detail_price)
                itemView.tvNM.setText(R.string.purchase_item_detail_nm)
                itemView.tvItem.setText(R.string.purchase_item_detail_item)
                itemView.tvTotal.setText(R.string.purchase_item_detail_total)
            } else {
                // Position 1 maps to purchaseItems[0]; position 0 never reaches this branch.
                val purchaseItem = purchaseItems[position - 1]
                itemView.llContainer.setBackgroundColor(Color.WHITE)

                Formatting.setTextAppearanceCompat(itemView.tvProductCode, context, R.style.Body_Medium)
                Formatting.setTextAppearanceCompat(itemView.tvProductName, context, R.style.Body_Medium)
                Formatting.setTextAppearanceCompat(itemView.tvPrice, context, R.style.Body_Medium)
                Formatting.setTextAppearanceCompat(itemView.tvNM, context, R.style.Body_Medium)
                Formatting.setTextAppearanceCompat(itemView.tvItem, context, R.style.Body_Medium)
                Formatting.setTextAppearanceCompat(itemView.tvTotal, context, R.style.Body_Medium)

                itemView.tvProductCode.text = purchaseItem.productCode
                itemView.tvProductName.text = purchaseItem.productName
                itemView.tvPrice.text = purchaseItem.price
                itemView.tvNM.text = purchaseItem.nm
                itemView.tvItem.text = purchaseItem.item
                itemView.tvTotal.text = purchaseItem.total
            }
        }
    }
}
