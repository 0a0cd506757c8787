/*
 * Drives a list of unpaid transactions that shows one loading row, one empty row, or a header row
 * followed by one row per transaction. The owner sets loadState, transactions and the column
 * widths; these are plain properties that notify nothing, so the adapter must be refreshed
 * afterwards. Each transaction row can expand an inner list filled by
 * CommerceTransactionItemAdapter. A tap on a row whose items are still empty goes to
 * OnTransactionClickListener instead of redrawing the list.
 */
package app.commerce.pending.payment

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

class UnpaidTransactionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; any
     * unknown type falls back to the empty row.
     */
    private val viewTypeLoading = 0
    private val viewTypeContent = 1
    private val viewTypeEmpty = 2

    // 0 shows the loading row, 1 the transactions (or the empty row if there are none), anything else the empty row
    var loadState = 0

    var transactions: List<CommerceTransaction> = ArrayList()
    /**
     * Pixel widths for the total, buyer and courier columns. The invoice and checkout date widths
     * reach only the inner detail adapter.
     */
    var totalWidth = 0
    var buyerWidth = 0
    var courierWidth = 0
    var invoiceWidth = 0
    var checkoutDateWidth = 0

    /**
     * Called on taps on rows whose items are not loaded yet; when it is null, such a tap only
     * flips isExpand.
     */
    var listener: OnTransactionClickListener? = null

    /**
     * When loaded, one extra row holds the header at position 0, so 3 transactions give 4 rows.
     * Every other state shows a single row. With loadState 1 and no transactions the count is 1,
     * and that row gets the empty type.
     */
    override fun getItemCount(): Int {
        return if (loadState == 1) transactions.size + 1 else 1
    }

    /**
     * Every position gets the same type; while loading there is only the one loading row.
     */
    override fun getItemViewType(position: Int): Int {
        // Position 0 also gets the content type, and TransactionViewHolder draws it as the header.
        return when (loadState) {
            0 -> viewTypeLoading
            1 -> if (transactions.isEmpty()) viewTypeEmpty else viewTypeContent
            else -> viewTypeEmpty
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RecyclerViewHolder).bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            viewTypeLoading -> LoadingViewHolder(layoutInflater.inflate(R.layout.item_loading, parent, false))
            viewTypeContent -> TransactionViewHolder(layoutInflater.inflate(R.layout.item_pending_payment, parent, false))
            else -> EmptyViewHolder(layoutInflater.inflate(R.layout.item_empty, parent, false))
        }
    }

    /**
     * Draws both the header row and the transaction rows. Holders are recycled across positions,
     * so each branch of bind resets the colors and backgrounds that the other branch changes.
     */
    inner class TransactionViewHolder(itemView: View) : RecyclerViewHolder(itemView) {

        val context = itemView.context
        val headerTextColor = Color.WHITE
        val textColor = ContextCompat.getColor(context, R.color.dark)
        val accentColor = ContextCompat.getColor(context, R.color.sick_green)

        /**
         * Each holder owns one inner adapter and refills it on every bind, so a recycled holder
         * never keeps another transaction's items.
         */
        val detailAdapter = CommerceTransactionItemAdapter()

        init {
            itemView.setOnClickListener {
                // Skips the header at 0 and NO_POSITION (-1). Adapter position minus one is the
                // index into transactions, so position 2 maps to transactions[1].
                if (adapterPosition > 0) {
                    val item = transactions[adapterPosition - 1]
                    item.isExpand = !item.isExpand
                    // With no items loaded, the listener is asked for them and nothing is redrawn
                    // here. With items present, the whole list is redrawn to show the toggled
                    // state.
                    if (item.itemList.isEmpty()) {
                        listener?.onTransactionClick(item.documentNumber, adapterPosition - 1)
                    } else {
                        notifyDataSetChanged()
                    }
                }
            }

            // Set up once per holder in init, so each bind only swaps the inner adapter's data.
            itemView.findViewById<RecyclerView>(R.id.rvTransactionDetail).run {
                layoutManager = LinearLayoutManager(context)
                adapter = detailAdapter
            }
        }

        override fun bind(position: Int) {
            itemView.findViewById<AppCompatTextView>(R.id.tvBuyer).setWidth(buyerWidth)
            itemView.findViewById<AppCompatTextView>(R.id.tvCourier).setWidth(courierWidth)
            itemView.findViewById<AppCompatTextView>(R.id.tvTotal).setWidth(totalWidth)
            // The header gets an accent background, white labels from string resources and an
            // emptied detail list.
            if (position == 0) {
                itemView.findViewById<AppCompatImageView>(R.id.ivExpand).setColorFilter(accentColor)
                itemView.findViewById<LinearLayout>(R.id.llContainer).setBackgroundColor(accentColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvCheckoutDate).setTextColor(headerTextColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvInvoiceNumber).setTextColor(headerTextColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvBuyer).setTextColor(headerTextColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvCourier).setTextColor(headerTextColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvTotal).setTextColor(headerTextColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvCheckoutDate).setText(R.string.commerce_transaction_checkout_date)
                itemView.findViewById<AppCompatTextView>(R.id.tvInvoiceNumber).setText(R.string.sale_item_invoice_number)
                itemView.findViewById<AppCompatTextView>(R.id.tvBuyer).setText(R.string.commerce_transaction_buyer)
                itemView.findViewById<AppCompatTextView>(R.id.tvCourier).setText(R.string.commerce_transaction_courier)
                itemView.findViewById<AppCompatTextView>(R.id.tvTotal).setText(R.string.balance_total)
                detailAdapter.updateItems(ArrayList(), 0, 0, 0, 0)
            } else {
                // Row position p shows transactions[p - 1]. The colors, the icon and the white
                // background are reset in case this holder last drew the header.
                val item = transactions[position - 1]
                itemView.findViewById<AppCompatTextView>(R.id.tvCheckoutDate).setTextColor(textColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvInvoiceNumber).setTextColor(textColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvBuyer).setTextColor(textColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvCourier).setTextColor(textColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvTotal).setTextColor(textColor)
                itemView.findViewById<AppCompatImageView>(R.id.ivExpand).setImageResource(R.drawable.ic_expand)
                itemView.findViewById<LinearLayout>(R.id.llContainer).setBackgroundColor(Color.WHITE)
                itemView.findViewById<AppCompatTextView>(R.id.tvInvoiceNumber).text = item.documentNumber
                itemView.findViewById<AppCompatTextView>(R.id.tvCourier).text = item.credit
                // A null or empty salesValue gives 0. Other text is parsed as a double and
                // truncated, so "1234.56" becomes 1234 and prints as "1.234" with Italian
                // grouping. Text that is not a number throws NumberFormatException.
                itemView.findViewById<AppCompatTextView>(R.id.tvTotal).text = item.salesValue?.run {
                    if (isNotEmpty()) this.toDouble().toLong() else 0L
                }.let {
                    NumberFormat.getInstance(Locale.ITALY).format(it ?: 0L)
                }

                // The last row shows only the customer name
                if (position == itemCount - 1) {
                    // With 3 transactions itemCount is 4, so only position 3 takes this branch.
                    itemView.findViewById<AppCompatTextView>(R.id.tvCheckoutDate).text = item.customerName
                    itemView.findViewById<AppCompatTextView>(R.id.tvBuyer).text = ""
                } else {
                    itemView.findViewById<AppCompatTextView>(R.id.tvCheckoutDate).text = item.saleDate
                    itemView.findViewById<AppCompatTextView>(R.id.tvBuyer).text = context.getString(
                        R.string.transaction_customer_name,
                        item.salesCode,
                        item.customerName
                    )
                }

                // An expanded row passes its items and four column widths to the inner adapter and
                // shows the arrow turned 180 degrees in the accent color. A collapsed row hides
                // and clears the list and resets the arrow.
                if (item.isExpand) {
                    itemView.findViewById<RecyclerView>(R.id.rvTransactionDetail).visibility = View.VISIBLE
                    detailAdapter.updateItems(
                        item.itemList,
                        courierWidth,
                        totalWidth,
                        invoiceWidth,
                        checkoutDateWidth
                    )
                    itemView.findViewById<AppCompatImageView>(R.id.ivExpand).setColorFilter(accentColor)
                    itemView.findViewById<AppCompatImageView>(R.id.ivExpand).rotation = 180f
                } else {
                    itemView.findViewById<RecyclerView>(R.id.rvTransactionDetail).visibility = View.GONE
                    detailAdapter.updateItems(ArrayList(), 0, 0, 0, 0)
                    itemView.findViewById<AppCompatImageView>(R.id.ivExpand).setColorFilter(textColor)
                    itemView.findViewById<AppCompatImageView>(R.id.ivExpand).rotation = 0f
                }
            }
        }
    }

    inner class EmptyViewHolder(itemView: View) : RecyclerViewHolder(itemView) {

        val context = itemView.context

        /**
         * Sets the placeholder to the full screen width in pixels, once when the holder is
         * created.
         */
        init {
            itemView.findViewById<LinearLayout>(R.id.llEmpty).run {
                layoutParams.width = context.resources.displayMetrics.widthPixels
            }
        }

        /**
         * Loads the illustration through Glide and sets the fixed unpaid-empty title and message
         * on every bind.
         */
        override fun bind(position: Int) {
            Glide.with(context)
                .load(R.drawable.il_balance)
                .into(itemView.findViewById<AppCompatImageView>(R.id.ivEmpty))

            itemView.findViewById<AppCompatTextView>(R.id.tvTitle).run {
                setText(R.string.unpaid_empty_title)
            }

            itemView.findViewById<AppCompatTextView>(R.id.tvMessage).run {
                setText(R.string.unpaid_empty_message)
            }
        }
    }

    inner class LoadingViewHolder(itemView: View) : RecyclerViewHolder(itemView) {

        val context = itemView.context

        /**
         * Uses the same full-screen-width sizing as the empty row; bind has nothing to update.
         */
        init {
            itemView.findViewById<LinearLayout>(R.id.llContainer).run {
                layoutParams.width = context.resources.displayMetrics.widthPixels
            }
        }

        override fun bind(position: Int) {
        }
    }

    interface OnTransactionClickListener {

        /**
         * position is the index into transactions, one lower than the adapter position because of
         * the header row.
         */
        fun onTransactionClick(documentNumber: String, position: Int)
    }
}
