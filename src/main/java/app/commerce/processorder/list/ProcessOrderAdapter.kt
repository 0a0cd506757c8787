/*
 * Drives a table-like RecyclerView of process orders. While loading, or when loaded with no
 * transactions, it shows one placeholder row; otherwise it shows a header row at position 0
 * followed by one row per transaction, so transaction i sits at adapter position i + 1. Column
 * widths are public fields that callers fill in, and every row applies them on bind so the columns
 * line up. Expanded rows pass the widths on to a nested CommerceTransactionItemAdapter. Tapping a
 * row toggles its expansion; if the row's items are not loaded yet, the tap asks the listener for
 * them, and otherwise the whole list is rebound.
 */
package app.commerce.processorder.list

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.commerce.transaction.ui.CommerceTransactionItemAdapter
import app.ui.base.RecyclerViewHolder
import com.bumptech.glide.Glide
import com.wellanix.android.R
import com.wellanix.android.data.commerce.CommerceTransaction
import java.text.NumberFormat
import java.util.Locale

class ProcessOrderAdapter : RecyclerView.Adapter<RecyclerViewHolder>() {
    /**
     * Column widths in pixels, applied with setWidth on each bind. All start at 0, and
     * ProcessOrderStateObserver only ever raises the courier, total-quantity, quantity, price and
     * detail widths.
     */
    var totalQuantityWidth = 0
    var buyerWidth = 0
    var courierWidth = 0
    var detailWidth = 0
    var quantityWidth = 0
    var priceWidth = 0
    /**
     * Backing list for the rows. Because of the header row, a transaction's index here is always
     * its adapter position minus one.
     */
    var transactions: MutableList<CommerceTransaction> = mutableListOf()

    // 0: loading, 1: loaded
    var loadState = 0
    /**
     * Optional callback; with no listener, taps still toggle expansion but fetch and select
     * nothing.
     */
    var listener: OnTransactionActionListener? = null

    // View types: 0 loading, 1 transaction row, 2 empty
    override fun getItemViewType(position: Int): Int {
        // Any loadState other than 0 or 1 also shows the empty row. Loaded with an empty list
        // gives the empty row too, since getItemCount is then 1.
        return when (loadState) {
            0 -> 0
            1 -> if (transactions.isNotEmpty()) 1 else 2
            else -> 2
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                LoadingViewHolder(layoutInflater.inflate(R.layout.item_loading, parent, false))
            }

            1 -> TransactionViewHolder(
                layoutInflater.inflate(
                    R.layout.item_process_order,
                    parent,
                    false
                )
            )

            else -> EmptyViewHolder(
                layoutInflater.inflate(
                    R.layout.item_empty,
                    parent,
                    false
                )
            )
        }
    }

    override fun getItemCount(): Int {
        // Example: loaded with 3 transactions gives 4 rows (header plus 3). Loading gives 1
        // placeholder row, and so does loaded-but-empty (0 + 1).
        return if (loadState == 1) transactions.size + 1 else 1
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class LoadingViewHolder(itemView: View) : RecyclerViewHolder(itemView) {
        private val context = itemView.context

        init {
            // The placeholder's container is forced to the display width in pixels. This is set in
            // init, before the first layout pass, so it applies without a relayout.
            itemView.findViewById<LinearLayout>(R.id.llContainer).layoutParams.width =
                context.resources.displayMetrics.widthPixels
        }

        override fun bind(position: Int) {}
    }

    inner class EmptyViewHolder(itemView: View) : RecyclerViewHolder(itemView) {
        private val context = itemView.context

        init {
            itemView.findViewById<LinearLayout>(R.id.llEmpty).layoutParams.width =
                context.resources.displayMetrics.widthPixels
        }

        /**
         * Refills the illustration and texts on every bind, so a recycled empty holder looks the
         * same each time.
         */
        override fun bind(position: Int) {
            Glide.with(context)
                .load(R.drawable.il_balance)
                .into(itemView.findViewById<AppCompatImageView>(R.id.ivEmpty))
            itemView.findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.process_order_empty_title)
            itemView.findViewById<AppCompatTextView>(R.id.tvMessage).setText(R.string.process_order_empty_title)
        }
    }

    inner class TransactionViewHolder(itemView: View) : RecyclerViewHolder(itemView) {
        private val context = itemView.context
        private val expandedTextColor = Color.WHITE
        private val collapsedTextColor = ContextCompat.getColor(context, R.color.dark)
        private val expandedColor = ContextCompat.getColor(context, R.color.sick_green)
        /**
         * Each holder owns its nested adapter, and bind refills it every time, because a recycled
         * holder may now show a different transaction or the header.
         */
        private val detailAdapter = CommerceTransactionItemAdapter()

        init {
            itemView.setOnClickListener {
                // adapterPosition > 0 skips both the header row and NO_POSITION (-1), which a
                // holder reports while the layout is changing.
                if (adapterPosition > 0) {
                    val transaction = transactions[adapterPosition - 1]
                    transaction.isExpand = !transaction.isExpand
                    // If the items are not loaded yet, the listener fetches them, and the redraw
                    // comes later from ProcessOrderStateObserver, which stores the items at the
                    // same index and notifies. If items are present, the toggled state is redrawn
                    // right away.
                    if (transaction.itemList.isEmpty()) {
                        listener?.onDetailsRequested(transaction.documentNumber, adapterPosition - 1)
                    } else {
                        notifyDataSetChanged()
                    }
                }
            }
            itemView.findViewById<AppCompatImageView>(R.id.ivDetail)
                .setOnClickListener {
                    // The detail icon is hidden on the header and last rows, so in practice this
                    // fires only for middle transaction rows.
                    if (adapterPosition > 0) {
                        listener?.onTransactionSelected(transactions[adapterPosition - 1])
                    }
                }
            itemView.findViewById<RecyclerView>(R.id.rvTransactionDetail)
                .apply {
                    layoutManager = LinearLayoutManager(context)
                    adapter = detailAdapter
                }
        }

        override fun bind(position: Int) {
            // Widths are applied to every row, header included, so all rows share the same column
            // widths.
            itemView.findViewById<AppCompatTextView>(R.id.tvBuyer).setWidth(buyerWidth)
            itemView.findViewById<AppCompatTextView>(R.id.tvCourier).setWidth(courierWidth)
            itemView.findViewById<AppCompatTextView>(R.id.tvTotalQuantity).setWidth(totalQuantityWidth)
            itemView.findViewById<AppCompatTextView>(R.id.tvDetail).setWidth(detailWidth)

            // Position 0 is the header. It is tinted with the expanded colour and filled with
            // column titles from string resources rather than transaction data.
            if (position == 0) {
                itemView.findViewById<AppCompatImageView>(R.id.ivExpand).setColorFilter(expandedColor)
                itemView.findViewById<LinearLayout>(R.id.llContainer).setBackgroundColor(expandedColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvPrintDate).setTextColor(expandedTextColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvInvoiceNumber).setTextColor(expandedTextColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvBuyer).setTextColor(expandedTextColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvCourier).setTextColor(expandedTextColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvTotalQuantity).setTextColor(expandedTextColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvDetail).visibility = View.VISIBLE
                itemView.findViewById<AppCompatImageView>(R.id.ivDetail).visibility = View.INVISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.tvPrintDate).setText(R.string.commerce_transaction_print_date)
                itemView.findViewById<AppCompatTextView>(R.id.tvInvoiceNumber).setText(R.string.sale_item_invoice_number)
                itemView.findViewById<AppCompatTextView>(R.id.tvBuyer).setText(R.string.commerce_transaction_buyer)
                itemView.findViewById<AppCompatTextView>(R.id.tvCourier).setText(R.string.commerce_transaction_courier)
                itemView.findViewById<AppCompatTextView>(R.id.tvTotalQuantity).setText(R.string.balance_total)
                // Clears any items left in the nested list when a recycled transaction holder is
                // reused as the header.
                detailAdapter.updateItems(mutableListOf(), 0, 0, 0, 0)
            } else {
                val transaction = transactions[position - 1]
                // Colours and background are reset explicitly, because a recycled holder may
                // previously have been bound as the header with white text.
                itemView.findViewById<AppCompatTextView>(R.id.tvPrintDate).setTextColor(collapsedTextColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvInvoiceNumber).setTextColor(collapsedTextColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvBuyer).setTextColor(collapsedTextColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvCourier).setTextColor(collapsedTextColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvTotalQuantity).setTextColor(collapsedTextColor)
                itemView.findViewById<AppCompatImageView>(R.id.ivExpand).setImageResource(R.drawable.ic_expand)
                itemView.findViewById<LinearLayout>(R.id.llContainer).setBackgroundColor(Color.WHITE)
                // The last row is laid out differently from the other transactions: customerName
                // goes in the print-date column, the buyer column is blank, and tvDetail shows in
                // place of the detail icon.
                if (position == itemCount - 1) {
                    itemView.findViewById<AppCompatTextView>(R.id.tvDetail).visibility = View.VISIBLE
                    itemView.findViewById<AppCompatImageView>(R.id.ivDetail).visibility = View.INVISIBLE
                    itemView.findViewById<AppCompatTextView>(R.id.tvPrintDate).text = transaction.customerName
                    itemView.findViewById<AppCompatTextView>(R.id.tvBuyer).text = ""
                } else {
                    itemView.findViewById<AppCompatTextView>(R.id.tvDetail).visibility = View.INVISIBLE
                    itemView.findViewById<AppCompatImageView>(R.id.ivDetail).visibility = View.VISIBLE
                    itemView.findViewById<AppCompatTextView>(R.id.tvPrintDate).text = transaction.discount
                    itemView.findViewById<AppCompatTextView>(R.id.tvBuyer).text = context.getString(R.string.transaction_customer_name, transaction.salesCode, transaction.customerName)
                }
                itemView.findViewById<AppCompatTextView>(R.id.tvInvoiceNumber).text = transaction.documentNumber
                itemView.findViewById<AppCompatTextView>(R.id.tvCourier).text = transaction.credit
                // salesValue is parsed as a Double and truncated to a Long, so it must be a
                // numeric string; null or empty gives 0. Example: "1234.9" becomes 1234, which
                // Italian grouping formats as "1.234".
                itemView.findViewById<AppCompatTextView>(R.id.tvTotalQuantity).text = NumberFormat
                    .getInstance(Locale.ITALY)
                    .format(
                        if (transaction.salesValue.isNullOrEmpty()) 0L
                        else (transaction.salesValue ?: "0").toDouble().toLong()
                    )
                // Expanded rows hand the nested adapter their items and the column widths in the
                // order that adapter expects. Collapsed rows hide the nested list and empty it.
                if (transaction.isExpand) {
                    itemView.findViewById<RecyclerView>(R.id.rvTransactionDetail).visibility = View.VISIBLE
                    detailAdapter.updateItems(transaction.itemList, courierWidth, totalQuantityWidth, quantityWidth, priceWidth)
                    itemView.findViewById<AppCompatImageView>(R.id.ivExpand).setColorFilter(expandedColor)
                    itemView.findViewById<AppCompatImageView>(R.id.ivExpand).rotation = 180F
                } else {
                    itemView.findViewById<RecyclerView>(R.id.rvTransactionDetail).visibility = View.GONE
                    detailAdapter.updateItems(mutableListOf(), 0, 0, 0, 0)
                    itemView.findViewById<AppCompatImageView>(R.id.ivExpand).setColorFilter(collapsedTextColor)
                    itemView.findViewById<AppCompatImageView>(R.id.ivExpand).rotation = 0F
                }
            }
        }
    }

    interface OnTransactionActionListener {
        /**
         * position is the index into transactions, not the adapter position;
         * ProcessOrderStateObserver later uses it to store the fetched items.
         */
        fun onDetailsRequested(documentNumber: String, position: Int)
        fun onTransactionSelected(transaction: CommerceTransaction)
    }
}
