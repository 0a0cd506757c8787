/*
 * Drives the order list as one RecyclerView whose rows depend on loadState: 0 shows a single
 * loading row, 1 with orders shows a header row followed by one row per transaction, and anything
 * else shows a single empty row. The column widths are public fields that outside code grows
 * before notifying the adapter, and each bind copies them onto the row's text views. Row clicks
 * flip a transaction's isExpand flag and then either ask the listener to fetch its items or redraw
 * at once. Expanded rows hand their items to a nested CommerceTransactionItemAdapter.
 */
package app.commerce.order

import android.content.Context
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

class CommerceOrderAdapter() :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * invoiceNumber receives the transaction's documentNumber, and position is the index into
     * transactions, which is one less than the adapter position.
     */
    interface OrderActionListener {
        fun onExpandClick(invoiceNumber: String, position: Int)
        fun onDetailClick(invoiceNumber: String)
    }
    var listener: OrderActionListener? = null
    var transactions: MutableList<CommerceTransaction> = ArrayList()

    /**
     * Pixel widths, starting at 0, applied with TextView.setWidth in OrderViewHolder.bind; the
     * courier, total, item and price widths also go to the nested item adapter.
     */
    var totalWidth = 0
    var buyerWidth = 0
    var courierWidth = 0
    var itemWidth = 0
    var priceWidth = 0
    var detailWidth = 0

    /**
     * 0 means loading and 1 means loaded; any other value is shown as empty, and so is 1 with no
     * transactions.
     */
    var loadState = 0

    /**
     * The type depends only on loadState and the list, never on position, so the header row is an
     * ORDER_VIEW too and bind tells it apart by position 0.
     */
    override fun getItemViewType(position: Int): Int {
        return if (loadState == 0) {
            LOADING_VIEW
        } else if (loadState == 1 && transactions.isNotEmpty()) {
            ORDER_VIEW
        } else {
            EMPTY_VIEW
        }
    }

    /**
     * Example: loadState 1 with three transactions gives 4 rows, and rows 1 to 3 show transactions
     * 0 to 2.
     */
    override fun getItemCount(): Int {
        // the first row is the header
        return if (loadState == 1 && transactions.isNotEmpty()) transactions.size + 1 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder: RecyclerViewHolder
        when (viewType) {
            LOADING_VIEW -> {
                val itemView = inflater.inflate(R.layout.item_loading, parent, false)
                viewHolder = LoadingViewHolder(itemView)
            }
            ORDER_VIEW -> {
                val itemView = inflater.inflate(R.layout.item_commerce_order, parent, false)
                viewHolder = OrderViewHolder(itemView)
            }
            else -> {
                val itemView = inflater.inflate(R.layout.item_empty, parent, false)
                viewHolder = EmptyViewHolder(itemView)
            }
        }
        return viewHolder
    }

    /**
     * The cast holds because all three holders created above extend RecyclerViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as RecyclerViewHolder
        viewHolder.bind(position)
    }

    companion object {
        internal const val LOADING_VIEW = 0
        internal const val ORDER_VIEW = 1
        internal const val EMPTY_VIEW = 2
    }

    /**
     * The container is stretched to the full screen width in pixels once, when the holder is
     * created.
     */
    internal inner class LoadingViewHolder(itemView: View) : RecyclerViewHolder(itemView) {

        private val context: Context = itemView.context

        init {
            itemView.findViewById<LinearLayout>(R.id.llContainer).layoutParams.width =
                context.resources.displayMetrics.widthPixels
        }

        override fun bind(position: Int) {}
    }

    internal inner class EmptyViewHolder(itemView: View) : RecyclerViewHolder(itemView) {

        private val context: Context = itemView.context

        init {
            itemView.findViewById<LinearLayout>(R.id.llEmpty).layoutParams.width =
                context.resources.displayMetrics.widthPixels
        }

        override fun bind(position: Int) {
            Glide.with(context)
                .load(R.drawable.il_balance)
                .into(itemView.findViewById<AppCompatImageView>(R.id.ivEmpty))

            itemView.findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.commerce_order_empty_title)
            itemView.findViewById<AppCompatTextView>(R.id.tvMessage).setText(R.string.commerce_order_empty_title)
        }
    }

    /**
     * One holder type serves both the header and the transaction rows, so both branches of bind
     * set the text colors, the detail icon and label visibility, and the nested items, and a
     * recycled view keeps nothing from the other kind.
     */
    internal inner class OrderViewHolder(itemView: View) : RecyclerViewHolder(itemView) {

        private val context: Context = itemView.context
        private val WHITE_COLOR : Int = Color.WHITE
        private val DARK_COLOR =
            ContextCompat.getColor(context, R.color.dark)
        private val HIGHLIGHT_COLOR =
            ContextCompat.getColor(context, R.color.sick_green)
        private val PALE_COLOR =
            ContextCompat.getColor(context, R.color.pale)

        private val itemAdapter = CommerceTransactionItemAdapter()

        init {
            // adapterPosition is read at click time, so one listener per icon stays correct after
            // the holder is rebound to another row.
            itemView.findViewById<AppCompatImageView>(R.id.ivExpand).setOnClickListener(OrderItemClickListener(0, this))
            itemView.findViewById<AppCompatImageView>(R.id.ivDetail).setOnClickListener(OrderItemClickListener(1, this))

            val rvTransactionDetail = itemView.findViewById<RecyclerView>(R.id.rvTransactionDetail)
            rvTransactionDetail.layoutManager = LinearLayoutManager(rvTransactionDetail.context)
            rvTransactionDetail.adapter = itemAdapter
        }

        // kind 0 toggles the detail list, kind 1 opens the transaction detail
        private inner class OrderItemClickListener internal constructor(private val kind: Int, private val holder: OrderViewHolder) : View.OnClickListener {

            /**
             * Position 0 is the header, and RecyclerView.NO_POSITION (-1) marks a holder that is
             * no longer attached; both are skipped.
             */
            override fun onClick(view: View) {
                if (kind == 0) {
                    if (holder.adapterPosition > 0) {
                        val transaction = transactions[holder.adapterPosition - 1]
                        transaction.isExpand = !transaction.isExpand

                        // Items are fetched whenever itemList is empty, and no redraw is requested
                        // here because OrderStateObserver redraws after a successful load. A
                        // transaction whose fetch returned no items is fetched again on every
                        // toggle.
                        if (transaction.itemList.isEmpty()) {
                            listener?.onExpandClick(transaction.documentNumber, holder.adapterPosition - 1)
                        } else {
                            notifyDataSetChanged()
                        }
                    }
                } else if (kind == 1) {
                    if (holder.adapterPosition > 0) {
                        listener?.onDetailClick(transactions[holder.adapterPosition - 1].documentNumber)
                        notifyDataSetChanged()
                    }
                } else {
                    throw NullPointerException()
                }
            }
        }

        override fun bind(position: Int) {
            val tvBuyer = itemView.findViewById<AppCompatTextView>(R.id.tvBuyer)
            tvBuyer.width = buyerWidth
            val tvCourier = itemView.findViewById<AppCompatTextView>(R.id.tvCourier)
            tvCourier.width = courierWidth
            val tvTotal = itemView.findViewById<AppCompatTextView>(R.id.tvTotal)
            tvTotal.width = totalWidth
            val tvDetail = itemView.findViewById<AppCompatTextView>(R.id.tvDetail)
            tvDetail.width = detailWidth

            // Header row: highlight background, white text, fixed column titles, the detail label
            // shown in place of the icon, and an emptied nested list.
            if (position == 0) {
                itemView.findViewById<AppCompatImageView>(R.id.ivExpand).setColorFilter(HIGHLIGHT_COLOR)
                itemView.findViewById<AppCompatImageView>(R.id.ivExpand).rotation = 0f
                itemView.findViewById<LinearLayout>(R.id.llContainer).setBackgroundColor(HIGHLIGHT_COLOR)
                itemView.findViewById<AppCompatTextView>(R.id.tvPaymentDate).setTextColor(WHITE_COLOR)
                itemView.findViewById<AppCompatTextView>(R.id.tvInvoiceNumber).setTextColor(WHITE_COLOR)
                tvBuyer.setTextColor(WHITE_COLOR)
                tvCourier.setTextColor(WHITE_COLOR)
                tvTotal.setTextColor(WHITE_COLOR)
                tvDetail.visibility = View.VISIBLE

                itemView.findViewById<AppCompatImageView>(R.id.ivDetail).visibility = View.INVISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.tvPaymentDate).setText(R.string.commerce_transaction_payment_date)
                itemView.findViewById<AppCompatTextView>(R.id.tvInvoiceNumber).setText(R.string.sale_item_invoice_number)
                tvBuyer.setText(R.string.commerce_transaction_buyer)
                tvCourier.setText(R.string.commerce_transaction_courier)
                tvTotal.setText(R.string.balance_total)
                itemAdapter.updateItems(ArrayList(), 0, 0, 0, 0)
            } else {
                val transaction = transactions[position - 1]

                itemView.findViewById<AppCompatTextView>(R.id.tvPaymentDate).setTextColor(DARK_COLOR)
                itemView.findViewById<AppCompatTextView>(R.id.tvInvoiceNumber).setTextColor(DARK_COLOR)
                tvBuyer.setTextColor(DARK_COLOR)
                tvCourier.setTextColor(DARK_COLOR)
                tvTotal.setTextColor(DARK_COLOR)
                itemView.findViewById<AppCompatImageView>(R.id.ivExpand).setImageResource(R.drawable.ic_expand)
                itemView.findViewById<LinearLayout>(R.id.llContainer)
                    .setBackgroundColor(WHITE_COLOR)
                itemView.findViewById<AppCompatTextView>(R.id.tvInvoiceNumber).text = transaction.documentNumber
                tvCourier.text = transaction.credit
                val salesValue = transaction.salesValue
                var finalValue: Long = 0
                if (salesValue != null && salesValue.isNotEmpty()) {
                    finalValue = salesValue.toDouble().toLong()
                }
                // The Italian locale groups thousands with dots: "1234567.89" becomes 1234567 and
                // is shown as "1.234.567".
                val salesValueStr = NumberFormat.getInstance(Locale.ITALY).format(finalValue)
                tvTotal.text = salesValueStr

                // The last row shows the detail label instead of the icon, puts customerName in
                // the date column and blanks the buyer. For example, with three transactions
                // itemCount is 4, so position 3 takes this branch.
                if (position == itemCount - 1) {
                    tvDetail.visibility = View.VISIBLE
                    itemView.findViewById<AppCompatImageView>(R.id.ivDetail).visibility = View.INVISIBLE
                    itemView.findViewById<AppCompatTextView>(R.id.tvPaymentDate).text = transaction.customerName
                    tvBuyer.text = ""
                } else {
                    tvDetail.visibility = View.INVISIBLE
                    itemView.findViewById<AppCompatImageView>(R.id.ivDetail).visibility = View.VISIBLE
                    itemView.findViewById<AppCompatTextView>(R.id.tvPaymentDate).text = transaction.sellPrice
                    tvBuyer.text = context.getString(R.string.transaction_customer_name, transaction.salesCode, transaction.customerName)
                }

                // Expanded rows pass the shared widths so the item columns line up with the order
                // columns, and turn the arrow 180 degrees; collapsed rows hide and clear the
                // nested list.
                if (transaction.isExpand) {
                    itemView.findViewById<RecyclerView>(R.id.rvTransactionDetail).visibility = View.VISIBLE
                    itemAdapter.updateItems(transaction.itemList, courierWidth, totalWidth, itemWidth, priceWidth)
                    val imageView = itemView.findViewById<AppCompatImageView>(R.id.ivExpand)
                    imageView.setColorFilter(HIGHLIGHT_COLOR)
                    imageView.rotation = 180f
                } else {
                    itemView.findViewById<RecyclerView>(R.id.rvTransactionDetail).visibility = View.GONE
                    itemAdapter.updateItems(ArrayList(), 0, 0, 0, 0)
                    val imageView = itemView.findViewById<AppCompatImageView>(R.id.ivExpand)
                    imageView.setColorFilter(DARK_COLOR)
                    imageView.rotation = 0f
                }
            }
        }
    }

}
