/*
 * Renders a table of commerce transactions in a RecyclerView, showing a single loading or empty
 * row until data is ready. The owner sets the column widths, listener, transactions and loadState
 * as plain properties, and none of these setters notifies the adapter, so the owner must refresh
 * it. Once loadState is 1 and there are transactions, position 0 is a header row and position n
 * shows transactions[n - 1]. Tapping a row flips that transaction's isExpand flag, then either
 * asks the listener to load its items or rebinds. An expanded row feeds its itemList into a nested
 * CommerceTransactionItemAdapter.
 */
package app.commerce.transaction.ui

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
import app.ui.base.RecyclerViewHolder
import com.bumptech.glide.Glide
import com.wellanix.android.R
import com.wellanix.android.data.commerce.CommerceTransaction
import java.text.NumberFormat
import java.util.Locale

class CommerceTransactionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var itemListener: ItemActionListener? = null
    /**
     * Column widths in pixels, applied to each bound row. Courier and total widths, plus the item
     * name and price widths, are also handed to the nested item list when a row expands.
     */
    var buyerWidth: Int = 0
    var courierWidth: Int = 0
    var itemPriceWidth: Int = 0
    var itemNameWidth: Int = 0
    var detailWidth: Int = 0
    var totalWidth: Int = 0
    /**
     * 0 shows the loading row, 1 shows the header plus the transactions (or the empty row if the
     * list is empty), and any other value shows the empty row.
     */
    var loadState: Int = 0
    var transactions: List<CommerceTransaction> = mutableListOf()

    interface ItemActionListener {
        fun onDetailClick(transaction: CommerceTransaction)
        fun onLoadDetails(transactionId: String, position: Int)
    }

    override fun getItemCount(): Int {
        // Example: loadState 1 with three transactions gives four rows, with the header at 0. In
        // every other state, including loadState 1 with an empty list, a single row is shown.
        return if (loadState == 1) transactions.size + 1 else 1
    }

    // 0: loading, 1: transaction rows, 2: empty state
    override fun getItemViewType(position: Int): Int {
        // The type depends only on loadState and never on position, so every row in the list uses
        // one holder kind. The header is a TransactionViewHolder that bind tells apart by position
        // 0.
        return when (loadState) {
            0 -> 0
            1 -> if (transactions.isEmpty()) {
                2
            } else {
                1
            }
            else -> 2
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // All three holder classes extend RecyclerViewHolder, so the cast holds for every type
        // that onCreateViewHolder produces.
        val viewHolder = holder as RecyclerViewHolder
        viewHolder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            0 -> {
                val view = inflater.inflate(R.layout.item_loading, parent, false)
                LoadingViewHolder(view)
            }
            1 -> {
                val view = inflater.inflate(R.layout.item_commerce_transaction, parent, false)
                TransactionViewHolder(view)
            }
            else -> {
                val view = inflater.inflate(R.layout.item_empty, parent, false)
                EmptyViewHolder(view)
            }
        }
    }

    inner class LoadingViewHolder(itemView: View) : RecyclerViewHolder(itemView) {
        private val context: Context = itemView.context

        init {
            // Forces the row to the display's full pixel width rather than the width of its
            // parent.
            itemView.findViewById<LinearLayout>(R.id.llContainer).layoutParams.width =
                context.resources.displayMetrics.widthPixels
        }

        override fun bind(position: Int) {
        }
    }

    inner class EmptyViewHolder(itemView: View) : RecyclerViewHolder(itemView) {
        private val context: Context = itemView.context

        init {
            itemView.findViewById<LinearLayout>(R.id.llEmpty).layoutParams.width =
                context.resources.displayMetrics.widthPixels
        }

        override fun bind(position: Int) {
            // The position is unused; the empty row always shows the same illustration and fixed
            // texts.
            Glide.with(context)
                .load(R.drawable.il_balance)
                .into(itemView.findViewById<AppCompatImageView>(R.id.ivEmpty))
            itemView.findViewById<AppCompatTextView>(R.id.tvTitle).run {
                setText(R.string.commerce_transaction_empty_title)
            }
            itemView.findViewById<AppCompatTextView>(R.id.tvMessage).run {
                setText(R.string.commerce_transaction_empty_message)
            }
        }
    }

    inner class TransactionViewHolder(itemView: View) : RecyclerViewHolder(itemView) {
        private val context: Context = itemView.context
        private val headerTextColor: Int = Color.WHITE
        private val textColor: Int = ContextCompat.getColor(context, R.color.dark)
        private val accentColor: Int = ContextCompat.getColor(context, R.color.sick_green)
        /**
         * Each holder owns one nested adapter that is reused across rebinds. bind either fills it
         * with the transaction's items or clears it.
         */
        private val itemAdapter: CommerceTransactionItemAdapter = CommerceTransactionItemAdapter()

        init {
            itemView.setOnClickListener {
                // adapterPosition is 0 for the header and -1 when the holder is detached, so both
                // are ignored. Otherwise the transaction index is one less: adapter position 3
                // maps to transactions[2].
                if (adapterPosition > 0) {
                    transactions[adapterPosition - 1].run {
                        // The flag flips before the branch, on any tap, opening or closing. A row
                        // with no items therefore reaches onLoadDetails with the flag already
                        // flipped, and with its transaction index rather than its adapter
                        // position. Nothing here notifies the adapter in that branch.
                        isExpand = !isExpand
                        val totalRow = adapterPosition - 1
                        if (itemList.isEmpty()) {
                            itemListener?.onLoadDetails(documentNumber, totalRow)
                        } else {
                            // The items are already loaded, so a full rebind redraws the row
                            // expanded or collapsed.
                            notifyDataSetChanged()
                        }
                    }
                }
            }

            itemView.findViewById<AppCompatImageView>(R.id.ivDetail).setOnClickListener {
                if (adapterPosition > 0) {
                    transactions[adapterPosition - 1].also { transaction ->
                        itemListener?.onDetailClick(transaction)
                    }
                }
            }

            itemView.findViewById<RecyclerView>(R.id.rvTransactionDetail).run {
                // Set once per holder; bind only swaps the data inside itemAdapter.
                layoutManager = LinearLayoutManager(context)
                adapter = itemAdapter
            }
        }

        override fun bind(position: Int) {
            itemView.findViewById<AppCompatTextView>(R.id.tvBuyer).run {
                // Widths are reapplied on every bind so that the header and data rows line up in
                // the same columns.
                width = buyerWidth
            }

            itemView.findViewById<AppCompatTextView>(R.id.tvCourier).run {
                width = courierWidth
            }

            itemView.findViewById<AppCompatTextView>(R.id.tvTotal).run {
                width = totalWidth
            }

            itemView.findViewById<AppCompatTextView>(R.id.tvDetail).run {
                width = detailWidth
            }

            if (position == 0) {
                // Header row: every colour, visibility and label is set here because the holder
                // may have been recycled from a data row. The nested list is hidden and emptied.
                itemView.findViewById<AppCompatImageView>(R.id.ivExpand).setColorFilter(accentColor)
                itemView.findViewById<AppCompatImageView>(R.id.ivExpand).rotation = 0f
                itemView.findViewById<RecyclerView>(R.id.rvTransactionDetail)
                    .setVisibility(View.GONE)
                itemView.findViewById<LinearLayout>(R.id.llContainer).setBackgroundColor(accentColor)

                itemView.findViewById<AppCompatTextView>(R.id.tvSentDate).setTextColor(headerTextColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvInvoiceNumber)
                    .setTextColor(headerTextColor)

                itemView.findViewById<AppCompatTextView>(R.id.tvBuyer).setTextColor(headerTextColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvCourier)
                    .setTextColor(headerTextColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvTotal).setTextColor(headerTextColor)

                itemView.findViewById<AppCompatTextView>(R.id.tvDetail).setVisibility(View.VISIBLE)
                itemView.findViewById<AppCompatImageView>(R.id.ivDetail)
                    .setVisibility(View.INVISIBLE)

                itemView.findViewById<AppCompatTextView>(R.id.tvSentDate)
                    .setText(R.string.commerce_transaction_sent_date)
                itemView.findViewById<AppCompatTextView>(R.id.tvInvoiceNumber)
                    .setText(R.string.sale_item_invoice_number)

                itemView.findViewById<AppCompatTextView>(R.id.tvBuyer)
                    .setText(R.string.commerce_transaction_buyer)
                itemView.findViewById<AppCompatTextView>(R.id.tvCourier)
                    .setText(R.string.commerce_transaction_courier)
                itemView.findViewById<AppCompatTextView>(R.id.tvTotal).setText(R.string.balance_total)

                itemAdapter.updateItems(mutableListOf(), 0, 0, 0, 0)
            } else {
                // Data rows reset the text colours and background that a recycled header holder
                // may have changed.
                transactions[position - 1].also { transaction ->
                    itemView.findViewById<AppCompatTextView>(R.id.tvSentDate)
                        .setTextColor(textColor)
                    itemView.findViewById<AppCompatTextView>(R.id.tvInvoiceNumber)
                        .setTextColor(textColor)

                    itemView.findViewById<AppCompatTextView>(R.id.tvBuyer).setTextColor(textColor)
                    itemView.findViewById<AppCompatTextView>(R.id.tvCourier).setTextColor(textColor)
                    itemView.findViewById<AppCompatTextView>(R.id.tvTotal).setTextColor(textColor)

                    itemView.findViewById<AppCompatImageView>(R.id.ivExpand)
                        .setImageResource(R.drawable.ic_expand)
                    itemView.findViewById<LinearLayout>(R.id.llContainer)
                        .setBackgroundColor(Color.WHITE)

                    // The last adapter position, which is the last transaction, is laid out
                    // differently: the detail text replaces the icon, customerName goes in the
                    // first column and the buyer column is blank. Example: three transactions give
                    // itemCount 4, so position 3 (transactions[2]) takes this branch.
                    if (position == itemCount - 1) {
                        itemView.findViewById<AppCompatTextView>(R.id.tvDetail)
                            .setVisibility(View.VISIBLE)
                        itemView.findViewById<AppCompatImageView>(R.id.ivDetail)
                            .setVisibility(View.INVISIBLE)

                        itemView.findViewById<AppCompatTextView>(R.id.tvSentDate)
                            .setText(transaction.customerName)
                        itemView.findViewById<AppCompatTextView>(R.id.tvBuyer).setText("")
                    } else {
                        itemView.findViewById<AppCompatTextView>(R.id.tvDetail)
                            .setVisibility(View.INVISIBLE)
                        itemView.findViewById<AppCompatImageView>(R.id.ivDetail)
                            .setVisibility(View.VISIBLE)

                        itemView.findViewById<AppCompatTextView>(R.id.tvSentDate)
                            .setText(transaction.shipment)
                        // Other rows show the shipment in the first column and a buyer string
                        // formatted from salesCode and customerName.
                        itemView.findViewById<AppCompatTextView>(R.id.tvBuyer)
                            .setText(
                                context.getString(
                                    R.string.transaction_customer_name,
                                    transaction.salesCode,
                                    transaction.customerName
                                )
                            )
                    }

                    itemView.findViewById<AppCompatTextView>(R.id.tvInvoiceNumber)
                        .setText(transaction.documentNumber)
                    itemView.findViewById<AppCompatTextView>(R.id.tvCourier)
                        .setText(transaction.credit)
                    itemView.findViewById<AppCompatTextView>(R.id.tvTotal).setText(
                        NumberFormat.getInstance(Locale.ITALY).format(
                            when (transaction.salesValue.isNullOrEmpty()) {
                                true -> 0L
                                else -> transaction.salesValue.toDouble().toLong()
                            }
                        )
                    )

                    // Expanded rows show the nested list with their items and widths and turn the
                    // arrow 180 degrees in the accent colour. Collapsed rows hide and empty the
                    // list and reset the arrow.
                    when (transaction.isExpand) {
                        true -> {
                            itemView.findViewById<RecyclerView>(R.id.rvTransactionDetail)
                                .setVisibility(View.VISIBLE)

                            itemAdapter.updateItems(
                                transaction.itemList,
                                courierWidth,
                                totalWidth,
                                itemNameWidth,
                                itemPriceWidth
                            )

                            itemView.findViewById<AppCompatImageView>(R.id.ivExpand)
                                .setColorFilter(accentColor)
                            itemView.findViewById<AppCompatImageView>(R.id.ivExpand).rotation = 180f
                        }

                        else -> {
                            itemView.findViewById<RecyclerView>(R.id.rvTransactionDetail)
                                .setVisibility(View.GONE)
                            itemAdapter.updateItems(mutableListOf(), 0, 0, 0, 0)

                            itemView.findViewById<AppCompatImageView>(R.id.ivExpand)
                                .setColorFilter(textColor)
                            itemView.findViewById<AppCompatImageView>(R.id.ivExpand).rotation = 0f
                        }
                    }
                }
            }
        }
    }
}
