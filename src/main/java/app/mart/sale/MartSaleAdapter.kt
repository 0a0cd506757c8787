/*
 * Shows a table of mart sales in a RecyclerView: a loading row while status is 0, then a header
 * row followed by one row per sale, or an empty-state row. The host sets sales, status, the three
 * column widths and the listener, and each sale row reads them at bind time. Tapping a row flips
 * the sale's expand flag and either asks the listener to fetch its items or rebinds, and expanded
 * rows feed their items to a nested MartSaleItemAdapter. Print and edit taps pass the sale's
 * fields to the listener.
 */
package app.mart.sale

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.RecyclerViewHolder
import com.bumptech.glide.Glide
import com.wellanix.android.R
import com.wellanix.android.data.mart.sale.MartSale
import java.text.NumberFormat
import java.util.Locale

class MartSaleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Adapter position p above 0 maps to sales[p - 1] because position 0 is the header; assigning
     * the list does not notify the adapter.
     */
    var sales: List<MartSale> = arrayListOf()
    /**
     * Pixel widths applied to the quantity, PV and sales columns of the header and every sale row,
     * and passed to expanded detail lists so their columns line up.
     */
    var totalQuantityWidth = 0
    var totalPvWidth = 0
    var totalSalesWidth = 0
    var listener: SaleActionListener? = null
    /**
     * Load state: 0 loading, 1 loaded; any other value shows the empty row with an item count of
     * 1.
     */
    var status = 0

    // View types: 0 loading, 1 sale rows, 2 empty state
    override fun getItemViewType(position: Int): Int {
        // All rows share one view type, so the header at position 0 is also a SaleViewHolder. With
        // status 1 and an empty list the type is 2 and getItemCount gives 1, so only the empty row
        // shows.
        return when {
            status == 0 -> 0
            status == 1 && sales.isNotEmpty() -> 1
            else -> 2
        }
    }

    // One extra row for the column header at position 0
    override fun getItemCount(): Int = if (status == 1) sales.size + 1 else 1

    /**
     * Every holder this adapter creates extends RecyclerViewHolder, so the cast holds.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RecyclerViewHolder).bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            0 -> LoadingViewHolder(inflater.inflate(R.layout.item_loading, parent, false))
            1 -> SaleViewHolder(inflater.inflate(R.layout.item_mart_sale, parent, false))
            else -> EmptyViewHolder(inflater.inflate(R.layout.item_empty, parent, false))
        }
    }

    /**
     * Callbacks for sale row actions; the positions given are indexes into sales, not adapter
     * positions.
     */
    interface SaleActionListener {
        fun loadSaleDetails(invoiceNumber: String, position: Int)
        fun printSale(invoiceNumber: String)
        fun editSale(buyerId: String, invoiceNumber: String)
    }

    inner class LoadingViewHolder(itemView: View) : RecyclerViewHolder(itemView) {

        val context: Context

        init {
            context = itemView.context

            // Stretches the loading container to the screen width in pixels; bind leaves the row
            // unchanged.
            itemView.findViewById<LinearLayout>(R.id.llContainer).layoutParams.width =
                context.resources.displayMetrics.widthPixels
        }

        override fun bind(position: Int) {

        }
    }

    inner class EmptyViewHolder(itemView: View) : RecyclerViewHolder(itemView) {

        val context: Context

        init {
            context = itemView.context
            // Same full-screen-width sizing as the loading row.
            itemView.findViewById<LinearLayout>(R.id.llEmpty).layoutParams.width =
                context.resources.displayMetrics.widthPixels
        }

        override fun bind(position: Int) {
            // Each bind reloads the illustration through Glide and sets the empty title and
            // message texts.
            Glide.with(context).load(R.drawable.il_sale)
                .into(itemView.findViewById<AppCompatImageView>(R.id.ivEmpty))
            itemView.findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.sale_empty_title)
            itemView.findViewById<AppCompatTextView>(R.id.tvMessage).setText(R.string.mart_sale_empty_message)
        }
    }

    inner class SaleViewHolder(itemView: View) : RecyclerViewHolder(itemView) {

        val context = itemView.context
        /**
         * -1 is 0xFFFFFFFF, opaque white in ARGB, used for header text on the highlight
         * background.
         */
        val defaultTextColor = -1
        val textColor = ContextCompat.getColor(context, R.color.dark)
        val highlightColor = ContextCompat.getColor(context, R.color.colorPrimaryDark)
        /**
         * Each sale holder owns its nested detail adapter, which bind refills or clears because
         * holders are reused across sales.
         */
        val detailAdapter = MartSaleItemAdapter()

        init {
            // Action codes: 0 for the whole row toggles expand, 1 prints, 2 edits.
            itemView.setOnClickListener(ItemClickListener(0, this))
            itemView.findViewById<AppCompatImageView>(R.id.ivPrint).setOnClickListener(ItemClickListener(1, this))
            itemView.findViewById<AppCompatImageView>(R.id.ivEdit).setOnClickListener(ItemClickListener(2, this))

            itemView.findViewById<RecyclerView>(R.id.rvSaleDetail).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = detailAdapter
            }
        }

        /**
         * Each handler skips position 0 (the header) and NO_POSITION (-1) through the
         * greater-than-zero check, then reads sales[adapterPosition - 1].
         */
        inner class ItemClickListener(private val action: Int, private val holder: SaleViewHolder) : View.OnClickListener {

            override fun onClick(v: View?) {
                // Only codes 0, 1 and 2 are built in init, so the else branch is not reached from
                // this class.
                when (action) {
                    0 -> {
                        if (holder.adapterPosition > 0) {
                            val sale: MartSale = sales[holder.adapterPosition - 1]
                            // The flag flips before the check, so a sale without items is marked
                            // expanded while its details are requested; a sale with items rebinds
                            // all rows to show or hide them.
                            sale.isExpand = !sale.isExpand
                            when {
                                sale.itemList.isEmpty() -> listener?.loadSaleDetails(sale.niPh, holder.adapterPosition - 1)
                                else -> notifyDataSetChanged()
                            }
                        }
                    }
                    1 -> {
                        if (holder.adapterPosition > 0) {
                            listener?.printSale(sales[holder.adapterPosition - 1].niPh)
                        }
                    }
                    2 -> {
                        if (holder.adapterPosition > 0) {
                            // Edit passes ipPh as the buyer id and niPh as the invoice number.
                            sales[holder.adapterPosition - 1].let { sale ->
                                listener?.editSale(sale.ipPh, sale.niPh)
                            }
                        }
                    }
                    else -> throw NullPointerException()
                }

            }
        }

        override fun bind(position: Int) {
            // Widths are reapplied on every bind, so a change to the width fields shows on the
            // next rebind.
            itemView.findViewById<AppCompatTextView>(R.id.tvTotalQuantity).width = totalQuantityWidth
            itemView.findViewById<AppCompatTextView>(R.id.tvTotalPV).width = totalPvWidth
            itemView.findViewById<AppCompatTextView>(R.id.tvTotalSales).width = totalSalesWidth

            // Position 0 is the header: highlight background, white text, column titles, the
            // action label in place of the print and edit icons, and an emptied detail list.
            if (position == 0) {
                itemView.findViewById<AppCompatImageView>(R.id.ivExpand).setColorFilter(highlightColor)
                itemView.findViewById<LinearLayout>(R.id.llContainer).setBackgroundColor(highlightColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvInvoiceNumber).setTextColor(defaultTextColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvSaleDate).setTextColor(defaultTextColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvBuyerId).setTextColor(defaultTextColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvBuyerName).setTextColor(defaultTextColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvTotalQuantity).setTextColor(defaultTextColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvTotalPV).setTextColor(defaultTextColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvTotalSales).setTextColor(defaultTextColor)
                itemView.findViewById<TextView>(R.id.tvAction).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.ivPrint).visibility = View.INVISIBLE
                itemView.findViewById<ImageView>(R.id.ivEdit).visibility = View.INVISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.tvInvoiceNumber).setText(R.string.sale_item_invoice_number)
                itemView.findViewById<AppCompatTextView>(R.id.tvSaleDate).setText(R.string.sale_item_sale_date)
                itemView.findViewById<AppCompatTextView>(R.id.tvBuyerId).setText(R.string.mart_sale_buyer_id)
                itemView.findViewById<AppCompatTextView>(R.id.tvBuyerName).setText(R.string.sale_item_buyer_name)
                itemView.findViewById<AppCompatTextView>(R.id.tvTotalQuantity).setText(R.string.transaction_cart_total_quantity)
                itemView.findViewById<AppCompatTextView>(R.id.tvTotalPV).setText(R.string.balance_total_pv)
                itemView.findViewById<AppCompatTextView>(R.id.tvTotalSales).setText(R.string.mart_purchase_total_sales)
                detailAdapter.updateItems(arrayListOf(), 0, 0, 0)
            } else {
                // Holders are recycled between header and sale rows, so every color, background
                // and icon the header changes is reset here.
                val sale: MartSale = sales[position - 1]

                itemView.findViewById<AppCompatTextView>(R.id.tvInvoiceNumber).setTextColor(textColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvSaleDate).setTextColor(textColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvBuyerId).setTextColor(textColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvBuyerName).setTextColor(textColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvTotalQuantity).setTextColor(textColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvTotalPV).setTextColor(textColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvTotalSales).setTextColor(textColor)
                itemView.findViewById<AppCompatImageView>(R.id.ivExpand).setImageResource(R.drawable.ic_expand)
                itemView.findViewById<LinearLayout>(R.id.llContainer).setBackgroundColor(Color.WHITE)

                // The last row, position itemCount - 1, also shows the action label and hides
                // print and edit, like the header; with three sales that is position 3.
                if (position == itemCount - 1) {
                    itemView.findViewById<TextView>(R.id.tvAction).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.ivPrint).visibility = View.INVISIBLE
                    itemView.findViewById<ImageView>(R.id.ivEdit).visibility = View.INVISIBLE
                } else {
                    itemView.findViewById<TextView>(R.id.tvAction).visibility = View.INVISIBLE
                    itemView.findViewById<ImageView>(R.id.ivPrint).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.ivEdit).visibility = View.VISIBLE
                }

                itemView.findViewById<AppCompatTextView>(R.id.tvInvoiceNumber).text = sale.niPh
                itemView.findViewById<AppCompatTextView>(R.id.tvSaleDate).text = sale.sdPh
                itemView.findViewById<AppCompatTextView>(R.id.tvBuyerId).text = sale.ipPh
                itemView.findViewById<AppCompatTextView>(R.id.tvBuyerName).text = sale.nmpPh
                // Locale.ITALY groups with dots and uses a comma for decimals, so 1234567 shows as
                // 1.234.567 and 12.5 as 12,5.
                itemView.findViewById<AppCompatTextView>(R.id.tvTotalQuantity)
                    .text = NumberFormat.getInstance(Locale.ITALY).format(sale.qPh)
                itemView.findViewById<AppCompatTextView>(R.id.tvTotalPV)
                    .text = NumberFormat.getInstance(Locale.ITALY).format(sale.pvPh)
                itemView.findViewById<AppCompatTextView>(R.id.tvTotalSales)
                    .text = NumberFormat.getInstance(Locale.ITALY).format(sale.tsPh)

                // Expanded rows show the nested list with this sale's items and the shared widths,
                // tint the arrow and turn it 180 degrees; collapsed rows hide and clear the list
                // and reset the arrow.
                if (sale.isExpand) {
                    itemView.findViewById<RecyclerView>(R.id.rvSaleDetail).visibility = View.VISIBLE
                    detailAdapter.updateItems(sale.itemList, totalQuantityWidth, totalPvWidth, totalSalesWidth)
                    itemView.findViewById<ImageView>(R.id.ivExpand).setColorFilter(highlightColor)
                    itemView.findViewById<ImageView>(R.id.ivExpand).rotation = 180f
                } else {
                    itemView.findViewById<RecyclerView>(R.id.rvSaleDetail).visibility = View.GONE
                    detailAdapter.updateItems(arrayListOf(), 0, 0, 0)
                    itemView.findViewById<ImageView>(R.id.ivExpand).setColorFilter(textColor)
                    itemView.findViewById<ImageView>(R.id.ivExpand).rotation = 0f
                }
            }
        }
    }
}
