/*
 * Shows sales as a table in a RecyclerView, with a header row at position 0 and each sale at the
 * position after its index. `listState` decides whether the list holds one loading row, one empty
 * row, or the header plus the sales. Each row takes its column widths from the adapter fields.
 * When a sale is expanded, those widths also go to a nested `SaleItemAdapter`. Tapping a row
 * toggles its expansion and either asks the listener to load details or redraws the list; the
 * print and edit icons pass the sale's data on to the listener.
 */
package app.sale.ui

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.util.Formatting
import app.ui.base.RecyclerViewHolder
import com.bumptech.glide.Glide
import com.wellanix.android.R
import com.wellanix.android.data.sale.Sale
import kotlinx.android.synthetic.main.item_empty.view.ivEmpty
import kotlinx.android.synthetic.main.item_empty.view.llEmpty
import kotlinx.android.synthetic.main.item_empty.view.tvMessage
import kotlinx.android.synthetic.main.item_empty.view.tvTitle
import kotlinx.android.synthetic.main.item_sale.view.*

class SaleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Row positions map to this list as `position - 1`. Click handlers flip `isExpand` on these
    // objects directly, so the list must stay the same one the rows were bound from.
    var sales: MutableList<Sale> = ArrayList()

    // Starts as `STATE_LOADING`. Any value other than `STATE_LOADING` or `STATE_NORMAL` gives a
    // single empty row.
    var listState: Int = STATE_LOADING

    // With no listener set, tapping a sale whose `itemList` is empty still flips `isExpand`, but
    // nothing is loaded and nothing is redrawn.
    var listener: OnSaleActionListener? = null

    // All column widths stay 0 until the caller sets them. `bind` applies them through
    // `TextView.width`, so they are in pixels.
    var typeColumnWidth: Int = 0

    var itemsColumnWidth: Int = 0

    var discountColumnWidth: Int = 0

    var grandTotalColumnWidth: Int = 0

    var pvColumnWidth: Int = 0

    var valueColumnWidth: Int = 0

    // Used only inside the nested detail list, never on the row's own views.
    var detailColumnWidth: Int = 0

    // In normal state, every position gets `ITEM_NORMAL`, the header included. For example, with 3
    // sales, positions 0 to 3 all use `item_sale`. With no sales, the single row becomes
    // `ITEM_EMPTY`.
    override fun getItemViewType(position: Int): Int {
        return when (listState) {
            STATE_LOADING -> ITEM_LOADING
            STATE_NORMAL -> if (sales.isNotEmpty()) {
                ITEM_NORMAL
            } else {
                ITEM_EMPTY
            }
            else -> ITEM_EMPTY
        }
    }

    // One extra row: the header in the normal list, or the single loading / empty row
    override fun getItemCount(): Int = if (listState == STATE_NORMAL) sales.size + 1 else 1

    // The header and the sale rows share `item_sale`; `SaleViewHolder.bind` tells them apart by
    // position.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ITEM_NORMAL -> {
                val view: View = inflater.inflate(R.layout.item_sale, parent, false)
                SaleViewHolder(view)
            }
            ITEM_LOADING -> {
                val view: View = inflater.inflate(R.layout.item_loading, parent, false)
                LoadingViewHolder(view)
            }
            else -> {
                val view: View = inflater.inflate(R.layout.item_empty, parent, false)
                EmptyViewHolder(view)
            }
        }
    }

    // The cast holds because each holder built in `onCreateViewHolder` extends
    // `RecyclerViewHolder`.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h: RecyclerViewHolder = holder as RecyclerViewHolder
        h.bind(position)
    }

    inner class SaleViewHolder constructor(itemView: View) : RecyclerViewHolder(itemView) {

        private val context: Context = itemView.context

        private val headerTextColor = Color.WHITE

        private val rowTextColor = ContextCompat.getColor(context, R.color.dark)

        private val expandTint = ContextCompat.getColor(context, R.color.sick_green)

        /**
         * Each holder owns one nested adapter and keeps it through recycling. `bind` therefore
         * refills or clears it every time.
         */
        private val detailAdapter = SaleItemAdapter()

        override fun bind(position: Int) {
            itemView.tvSaleType.width = typeColumnWidth
            itemView.tvTotalItems.width = itemsColumnWidth
            itemView.tvTotalPV.width = pvColumnWidth
            itemView.tvTotalValue.width = valueColumnWidth
            itemView.tvDiscount.width = discountColumnWidth
            itemView.tvGrandTotal.width = grandTotalColumnWidth

            // Position 0 is the header. It reuses the row layout, with the green tint as
            // background and column titles in place of data.
            if (position == 0) {
                itemView.ivExpand.setColorFilter(expandTint)
                itemView.llContainer.setBackgroundColor(expandTint)
                itemView.tvInvoiceNumber.setTextColor(headerTextColor)
                itemView.tvBuyer.setTextColor(headerTextColor)
                itemView.tvSaleDate.setTextColor(headerTextColor)
                itemView.tvSaleType.setTextColor(headerTextColor)
                itemView.tvTotalItems.setTextColor(headerTextColor)
                itemView.tvTotalPV.setTextColor(headerTextColor)
                itemView.tvTotalValue.setTextColor(headerTextColor)
                itemView.tvDiscount.setTextColor(headerTextColor)
                itemView.tvGrandTotal.setTextColor(headerTextColor)
                itemView.tvAction.visibility = View.VISIBLE
                itemView.ivPrint.visibility = View.INVISIBLE
                itemView.ivEdit.visibility = View.INVISIBLE
                itemView.tvInvoiceNumber.setText(R.string.sale_item_invoice_number)
                itemView.tvBuyer.setText(R.string.sale_item_buyer_name)
                itemView.tvSaleDate.setText(R.string.sale_item_sale_date)
                itemView.tvSaleType.setText(R.string.sale_item_sale_type)
                itemView.tvTotalItems.setText(R.string.sale_total_sale_label)
                itemView.tvTotalPV.setText(R.string.sale_item_total_pv)
                itemView.tvTotalValue.setText(R.string.sale_item_total_value)
                itemView.tvDiscount.setText(R.string.sale_item_discount)
                itemView.tvGrandTotal.setText(R.string.sale_item_grand_total)
                // Clears items that may be left over from a sale this holder showed before it was
                // recycled.
                detailAdapter.setItems(ArrayList(), 0, 0, 0)
            } else {
                val sale: Sale = sales[position - 1]
                // Colors, icons and visibility are reset on every bind because the same holder may
                // have shown the header before.
                itemView.tvInvoiceNumber.setTextColor(rowTextColor)
                itemView.tvBuyer.setTextColor(rowTextColor)
                itemView.tvSaleDate.setTextColor(rowTextColor)
                itemView.tvSaleType.setTextColor(rowTextColor)
                itemView.tvTotalItems.setTextColor(rowTextColor)
                itemView.tvTotalPV.setTextColor(rowTextColor)
                itemView.tvTotalValue.setTextColor(rowTextColor)
                itemView.tvDiscount.setTextColor(rowTextColor)
                itemView.tvGrandTotal.setTextColor(rowTextColor)
                itemView.ivExpand.setImageResource(R.drawable.ic_expand)
                itemView.llContainer.setBackgroundColor(Color.WHITE)
                // The last position is `sales.size`. For example, with 3 sales, position 3 shows
                // the `tvAction` text instead of the print and edit icons, just like the header.
                if (position == itemCount - 1) {
                    itemView.tvAction.visibility = View.VISIBLE
                    itemView.ivPrint.visibility = View.INVISIBLE
                    itemView.ivEdit.visibility = View.INVISIBLE
                } else {
                    itemView.tvAction.visibility = View.INVISIBLE
                    itemView.ivPrint.visibility = View.VISIBLE
                    itemView.ivEdit.visibility = View.VISIBLE
                }
                itemView.tvInvoiceNumber.text = sale.invoiceNumber
                itemView.tvBuyer.text = context.getString(
                        R.string.sale_item_buyer,
                        sale.customerId,
                        sale.customerName
                )
                itemView.tvSaleDate.text = sale.saleDate
                itemView.tvSaleType.text = sale.category
                itemView.tvTotalItems.text = Formatting.formatLongItalian(sale.qty)
                itemView.tvTotalPV.text = Formatting.formatNumberItalian(sale.totalVP)
                itemView.tvTotalValue.text = Formatting.formatNumberItalian(sale.total)
                itemView.tvDiscount.text = Formatting.formatStringItalian(sale.discount)
                // A negative grand total is shown as a formatted 0 rather than as the negative
                // amount.
                if (sale.grandTotal < 0) {
                    itemView.tvGrandTotal.text = Formatting.formatLongItalian(0)
                } else {
                    itemView.tvGrandTotal.text = Formatting.formatNumberItalian(sale.grandTotal)
                }
                // When expanded, the nested list gets the sale's items with the type and items
                // widths plus `detailColumnWidth`, and the arrow turns 180 degrees. When
                // collapsed, the list is hidden and emptied.
                if (sale.isExpand) {
                    itemView.rvSaleDetail.visibility = View.VISIBLE
                    detailAdapter.setItems(
                            sale.itemList,
                            typeColumnWidth,
                            itemsColumnWidth,
                            detailColumnWidth
                    )
                    itemView.ivExpand.setColorFilter(expandTint)
                    itemView.ivExpand.rotation = 180.0f
                } else {
                    itemView.rvSaleDetail.visibility = View.GONE
                    detailAdapter.setItems(ArrayList(), 0, 0, 0)
                    itemView.ivExpand.setColorFilter(rowTextColor)
                    itemView.ivExpand.rotation = 0.0f
                }
            }
        }

        /**
         * Listeners are attached once per holder and read `adapterPosition` at click time. The `>
         * 0` check skips the header and also `NO_POSITION` (-1).
         */
        init {
            itemView.setOnClickListener {
                if (adapterPosition > 0) {
                    val sale: Sale = sales[adapterPosition - 1]
                    // The flag flips before the check. When the details are not loaded yet, the
                    // listener gets the index into `sales` and must fill `itemList` and refresh
                    // the list itself.
                    sale.isExpand = !sale.isExpand
                    if (sale.itemList.isEmpty()) {
                        listener?.onLoadDetails(sale.invoiceNumber, adapterPosition - 1)
                    } else {
                        // Rebinds every row, so the toggled sale shows or hides its nested list.
                        notifyDataSetChanged()
                    }
                }
            }
            itemView.ivPrint.setOnClickListener {
                if (adapterPosition > 0) {
                    val sale: Sale = sales[adapterPosition - 1]
                    listener?.onPrint(sale.invoiceNumber)
                }
            }
            itemView.ivEdit.setOnClickListener {
                if (adapterPosition > 0) {
                    val sale: Sale = sales[adapterPosition - 1]
                    // Passes the customer id, the category (which may be null) and the invoice
                    // number, all taken from the sale at the clicked row.
                    listener?.onEdit(sale.customerId, sale.category, sale.invoiceNumber)
                }
            }

            // The nested list's layout manager and adapter are set once here; later binds only
            // swap its items.
            itemView.rvSaleDetail.layoutManager = LinearLayoutManager(itemView.context)
            itemView.rvSaleDetail.adapter = detailAdapter
        }
    }

    // Placeholder row shown while `listState` is `STATE_LOADING`; it has nothing to bind.
    inner class LoadingViewHolder constructor(itemView: View) : RecyclerViewHolder(itemView) {

        private val context: Context = itemView.context

        override fun bind(position: Int) {
            // Empty Implementation
        }

        init {
            // Set once when the holder is created: the container is made as wide as the display in
            // pixels, whatever the parent's width.
            itemView.llContainer.layoutParams.width = context.resources.displayMetrics.widthPixels
        }
    }

    inner class EmptyViewHolder constructor(itemView: View) : RecyclerViewHolder(itemView) {

        private val context: Context = itemView.context

        /**
         * Loads the illustration through Glide and sets the fixed texts on every bind; none of it
         * depends on position.
         */
        override fun bind(position: Int) {
            Glide.with(context)
                    .load(R.drawable.il_sale)
                    .into(itemView.ivEmpty)
            itemView.tvTitle.setText(R.string.sale_empty_title)
            itemView.tvMessage.setText(R.string.sale_empty_message)
        }

        init {
            // Like the loading row, the empty content is stretched to the display width in pixels.
            itemView.llEmpty.layoutParams.width = context.resources.displayMetrics.widthPixels
        }
    }

    // Callbacks for row actions. `onLoadDetails` receives an index into `sales`, not an adapter
    // position.
    interface OnSaleActionListener {
        fun onLoadDetails(invoiceNumber: String, position: Int)
        fun onPrint(invoiceNumber: String)
        fun onEdit(customerId: String, category: String?, invoiceNumber: String)
    }

    // `STATE_*` values are for `listState`, and `ITEM_*` values are RecyclerView view types. The
    // two sets share numbers but are never compared with each other.
    companion object {
        const val STATE_LOADING = 0
        const val STATE_NORMAL = 1

        const val ITEM_LOADING = 0
        const val ITEM_NORMAL = 1
        const val ITEM_EMPTY = 2
    }
}
