/*
 * Shows sale line items as a table in a RecyclerView. A header row sits at position 0, followed by
 * one row per item. setItems stores the items and the NM, item and total column widths, then
 * redraws the whole list; each holder applies those widths when it binds. The header and the item
 * rows share one layout and one holder type. They differ only in the background, text style and
 * content set in bind.
 */
package app.sale.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.core.util.setTextAppearanceCompat
import app.ui.base.RecyclerViewHolder
import com.wellanix.android.R
import com.wellanix.android.data.sale.SaleItem
import kotlinx.android.synthetic.main.item_sale_item.view.*
import java.util.ArrayList

class SaleItemAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty, so getItemCount returns 0 until setItems is called.
     */
    private var items: List<SaleItem> = ArrayList()

    /**
     * Column widths in pixels, as given to setItems. They reach rows only when those rows are
     * bound again after notifyDataSetChanged.
     */
    private var nameWidth: Int = 0
    private var itemWidth: Int = 0
    private var totalWidth: Int = 0

    fun setItems(items: List<SaleItem>, nameWidth: Int, itemWidth: Int, totalWidth: Int) {
        this.nameWidth = nameWidth
        this.itemWidth = itemWidth
        this.totalWidth = totalWidth
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * One extra row is added for the header, so 3 items give 4 rows. An empty list shows nothing,
     * not even the header.
     */
    override fun getItemCount(): Int {
        return if (items.isNotEmpty()) {
            items.size+1
        } else {
            0
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SaleItemViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_sale_item, parent, false)
        )
    }

    /**
     * The cast relies on onCreateViewHolder creating a SaleItemViewHolder for every view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RecyclerViewHolder).bind(position)
    }

    inner class SaleItemViewHolder(itemView: View): RecyclerViewHolder(itemView) {
        val context: Context = itemView.context
        var columnWidth: Int = 0

        init {
            // Density is truncated to an Int before multiplying. A density of 1.5 gives 1 * 83 =
            // 83 px, and 2.75 gives 2 * 83 = 166 px.
            columnWidth = context.resources.displayMetrics.density.toInt() * 83
        }

        @SuppressLint("SetTextI18n")
        override fun bind(position: Int) {
            itemView.tvNM.width = nameWidth
            itemView.tvItem.width = itemWidth
            // The total column gets this density-based width on top of the width passed to
            // setItems.
            itemView.tvTotal.width = totalWidth+ columnWidth
            // Holders are recycled between header and item positions, so each bind resets every
            // background, style and text. Leaving one out would keep the other row kind's look.
            if (position == 0){
                itemView.llContainer.setBackgroundColor(ContextCompat.getColor(itemView.context,R.color.pale_grey))
                itemView.tvProductCode.setTextAppearanceCompat(context, R.style.Title_Medium)
                itemView.tvProductName.setTextAppearanceCompat(context, R.style.Title_Medium)
                itemView.tvPrice.setTextAppearanceCompat(context, R.style.Title_Medium)
                itemView.tvNM.setTextAppearanceCompat(context, R.style.Title_Medium)
                itemView.tvItem.setTextAppearanceCompat(context, R.style.Title_Medium)
                itemView.tvTotal.setTextAppearanceCompat(context, R.style.Title_Medium)
                itemView.tvProductCode.setText(R.string.sale_item_detail_product_code)
                itemView.tvProductName.setText(R.string.sale_item_detail_product_name)
                itemView.tvPrice.setText(R.string.sale_item_detail_price)
                itemView.tvNM.setText(R.string.sale_item_detail_nm)
                itemView.tvItem.setText(R.string.sale_item_detail_item)
                itemView.tvTotal.setText(R.string.sale_item_detail_total)

            }else{
                // Shifted by one because position 0 is the header.
                val saleItem = items[position-1]
                itemView.llContainer.setBackgroundColor(Color.WHITE)
                itemView.tvProductCode.setTextAppearanceCompat(context, R.style.Body_Medium)
                itemView.tvProductName.setTextAppearanceCompat(context, R.style.Body_Medium)
                itemView.tvPrice.setTextAppearanceCompat(context, R.style.Body_Medium)
                itemView.tvNM.setTextAppearanceCompat(context, R.style.Body_Medium)
                itemView.tvItem.setTextAppearanceCompat(context, R.style.Body_Medium)
                itemView.tvTotal.setTextAppearanceCompat(context, R.style.Body_Medium)
                itemView.tvProductCode.text = saleItem.productCode
                itemView.tvProductName.text = saleItem.productName
                itemView.tvPrice.text = saleItem.total
                itemView.tvNM.text = saleItem.nm
                itemView.tvItem.text = saleItem.item
                itemView.tvTotal.text = saleItem.price
            }

        }

    }
}
