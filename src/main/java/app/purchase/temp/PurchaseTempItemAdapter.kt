/*
 * Shows a purchase temp order as a table in a RecyclerView: row 0 is a header with column titles,
 * and each later row shows one item. setItems stores the list and the column widths the caller
 * measured, then requests a full rebind so every row picks up both. Each bind writes the fixed
 * widths, background, text style and text, so header and item rows line up and a recycled row
 * never keeps the look of its previous role.
 */
package app.purchase.temp

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.core.util.Formatting.formatStringItalian
import app.core.util.setTextAppearanceCompat
import app.ui.base.RecyclerViewHolder
import com.wellanix.android.R
import com.wellanix.android.data.purchaseorder.PurchaseTempItem
import kotlinx.android.synthetic.main.item_purchase_temp_detail.view.*

class PurchaseTempItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<PurchaseTempItem> = mutableListOf()

    // Pixel widths set on the PV, quantity and total columns of every row, header included; they
    // stay 0 until setItems runs, when the empty list means no rows exist anyway.
    private var pvWidth: Int = 0
    private var quantityWidth: Int = 0
    private var totalWidth: Int = 0

    fun setItems(items: List<PurchaseTempItem>, pvWidth: Int, quantityWidth: Int, totalWidth: Int) {
        this.pvWidth = pvWidth
        this.quantityWidth = quantityWidth
        this.totalWidth = totalWidth
        this.items = items
        // Widths are assigned before this call because the rebind it triggers reads them.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ItemViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_purchase_temp_detail, parent, false
            )
        )

    // One extra row for the header when there are items
    override fun getItemCount() =
        if (items.isNotEmpty()) (items.size + 1) else 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder as an ItemViewHolder, which extends
        // RecyclerViewHolder, so the cast holds.
        val viewHolder = holder as RecyclerViewHolder
        viewHolder.bind(position)
    }

    inner class ItemViewHolder(itemView: View) : RecyclerViewHolder(itemView) {

        val context: Context
        val headerColor: Int

        /**
         * Context and header colour are looked up once per holder and reused on every bind.
         */
        init {
            context = itemView.context
            headerColor = ContextCompat.getColor(context, R.color.pale_grey)
        }

        override fun bind(position: Int) {


            itemView.tvPV.width = pvWidth
            itemView.tvQuantity.width = quantityWidth
            itemView.tvTotal.width = totalWidth

            // The header takes position 0 and shifts every item down one row.
            if (position == 0) {
                // Background and text style are set in both branches, since a holder that showed
                // the header may be rebound as an item row and the other way round.
                itemView.llContainer.setBackgroundColor(headerColor)

                itemView.tvProductCode.setTextAppearanceCompat(context, R.style.Title_Medium)
                itemView.tvProductName.setTextAppearanceCompat(context, R.style.Title_Medium)
                itemView.tvPrice.setTextAppearanceCompat(context, R.style.Title_Medium)
                itemView.tvPV.setTextAppearanceCompat(context, R.style.Title_Medium)
                itemView.tvQuantity.setTextAppearanceCompat(context, R.style.Title_Medium)
                itemView.tvTotal.setTextAppearanceCompat(context, R.style.Title_Medium)

                itemView.tvProductCode.setText(R.string.purchase_order_item_code)
                itemView.tvProductName.setText(R.string.purchase_order_item_name)
                itemView.tvPrice.setText(R.string.purchase_order_item_price)
                itemView.tvPV.setText(R.string.purchase_order_item_pv)
                itemView.tvQuantity.setText(R.string.purchase_order_item_quantity)
                itemView.tvTotal.setText(R.string.purchase_order_item_total)

            } else {

                // Example: with 3 items the list has 4 rows, and position 2 shows items[1].
                val item = items[position - 1]

                if (item != null) {

                    itemView.llContainer.setBackgroundColor(Color.WHITE)

                    itemView.tvProductCode.setTextAppearanceCompat(context, R.style.Body_Medium)
                    itemView.tvProductName.setTextAppearanceCompat(context, R.style.Body_Medium)
                    itemView.tvPrice.setTextAppearanceCompat(context, R.style.Body_Medium)
                    itemView.tvPV.setTextAppearanceCompat(context, R.style.Body_Medium)
                    itemView.tvQuantity.setTextAppearanceCompat(context, R.style.Body_Medium)
                    itemView.tvTotal.setTextAppearanceCompat(context, R.style.Body_Medium)

                    itemView.tvProductCode.text = item.productCode
                    itemView.tvProductName.text = item.productName
                    itemView.tvPrice.text = item.up
                    itemView.tvPV.text = item.vp
                    itemView.tvQuantity.text = formatStringItalian(item.quantity)
                    itemView.tvTotal.text = item.total
                }
            }
        }
    }
}
