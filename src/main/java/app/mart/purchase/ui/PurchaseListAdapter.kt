/*
 * Drives a RecyclerView of mart purchases whose rows depend on the state field. A state of 0 shows
 * one loading row. A state of 1 with purchases shows a header row followed by one row per
 * purchase. Any other state, or 1 with an empty list, shows one empty-placeholder row. Because
 * position 0 is always the header, adapter position p maps to purchases[p - 1]. Tapping a purchase
 * row flips its isExpand flag and then either asks clickListener to load details or redraws, and
 * bind shows or hides a nested detail list laid out with the same column widths.
 */
package app.mart.purchase.ui

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.wellanix.android.R
import app.ui.base.RecyclerViewHolder
import com.wellanix.android.data.mart.purchase.MartPurchase
import java.text.NumberFormat
import java.util.Locale

class PurchaseListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Indexed by adapter position minus one, since position 0 holds the header row.
     */
    var purchases: MutableList<MartPurchase> = mutableListOf()
    /**
     * These widths are applied to the header and every data row so the columns line up. The
     * quantity, PV and sales widths are also passed to the nested detail adapter, but
     * merchantWidth is not.
     */
    var quantityWidth: Int = 0
    var pvWidth: Int = 0
    var salesWidth: Int = 0
    var merchantWidth: Int = 0
    /**
     * 0 means loading, 1 means loaded, and any other value shows the empty placeholder. The caller
     * sets this and then notifies the adapter.
     */
    var state: Int = 0
    /**
     * Consulted only when a tapped purchase has an empty itemList, so details can be fetched.
     */
    var clickListener: PurchaseClickListener? = null

    // One extra row: the header (or the loading / empty placeholder)
    override fun getItemCount(): Int = if (state == 1) purchases.size + 1 else 1

    /**
     * For example, state 1 with three purchases gives four rows, all of type 1, and the header is
     * drawn by the purchase holder at position 0. State 1 with no purchases gives one row of type
     * 2.
     */
    override fun getItemViewType(position: Int): Int {
        return when (state) {
            0 -> 0
            1 -> {
                when {
                    purchases.isNotEmpty() -> 1
                    else -> 2
                }
            }
            else -> 2
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder that onCreateViewHolder returns extends RecyclerViewHolder, so this cast
        // holds for all view types.
        val viewHolder = holder as RecyclerViewHolder
        viewHolder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                val itemView = inflater.inflate(R.layout.item_loading, parent, false)
                LoadingViewHolder(itemView)
            }
            1 -> {
                val itemView = inflater.inflate(R.layout.item_mart_purchase, parent, false)
                PurchaseViewHolder(itemView)
            }
            else -> {
                val itemView = inflater.inflate(R.layout.item_empty, parent, false)
                EmptyViewHolder(itemView)
            }
        }
    }

    /**
     * One holder type serves both the header and the data rows. Recycled holders can move between
     * the two, so both branches of bind set the text colours, texts and container background.
     */
    inner class PurchaseViewHolder(itemView: View) : RecyclerViewHolder(itemView) {

        val context: Context = itemView.context
        val headerTextColor = Color.WHITE
        val itemTextColor = ContextCompat.getColor(context, R.color.dark)
        val headerBackgroundColor = ContextCompat.getColor(context, R.color.colorPrimaryDark)
        /**
         * Each holder owns its own detail adapter, which bind refills or clears every time.
         */
        val detailAdapter: MartPurchaseAdapter = MartPurchaseAdapter()

        init {
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Position 0 is the header, and RecyclerView.NO_POSITION is -1, so this check
                    // ignores taps on the header and on a holder that is no longer bound.
                    if (adapterPosition <= 0) return
                    val purchase = purchases[adapterPosition - 1]
                    // The flag is flipped before the listener runs, so when the details arrive the
                    // purchase is already marked expanded. The listener receives the purchases
                    // index, not the adapter position.
                    purchase.isExpand = !purchase.isExpand
                    // Details not loaded yet: let the listener fetch them
                    if (purchase.itemList.isEmpty()) clickListener?.onPurchaseClick(
                        purchase.niPh,
                        adapterPosition - 1
                    ) else notifyDataSetChanged()
                }
            })
            // This nested list shows the purchase's item details beneath the summary row.
            itemView.findViewById<RecyclerView>(R.id.rvPurchaseDetail).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = detailAdapter
            }
        }

        /**
         * The column widths are set before the branch, so header and data rows get identical
         * sizes.
         */
        override fun bind(position: Int) {
            itemView.findViewById<AppCompatTextView>(R.id.tvMerchant)
                .width = merchantWidth
            itemView.findViewById<AppCompatTextView>(R.id.tvTotalQuantity)
                .width = quantityWidth
            itemView.findViewById<AppCompatTextView>(R.id.tvTotalPV)
                .width = pvWidth
            itemView.findViewById<AppCompatTextView>(R.id.tvTotalSales)
                .width = salesWidth
            when (position) {
                // Header row with column titles
                0 -> {
                    // Tinting the icon with the same colour as the header background makes it
                    // blend into the header row.
                    itemView.findViewById<AppCompatImageView>(R.id.ivExpand)
                        .setColorFilter(headerBackgroundColor)
                    itemView.findViewById<LinearLayout>(R.id.llContainer)
                        .setBackgroundColor(headerBackgroundColor)
                    itemView.findViewById<AppCompatTextView>(R.id.tvInvoiceNumber)
                        .setTextColor(headerTextColor)
                    itemView.findViewById<AppCompatTextView>(R.id.tvPurchaseDate)
                        .setTextColor(headerTextColor)
                    itemView.findViewById<AppCompatTextView>(R.id.tvMerchant)
                        .setTextColor(headerTextColor)
                    itemView.findViewById<AppCompatTextView>(R.id.tvTotalQuantity)
                        .setTextColor(headerTextColor)
                    itemView.findViewById<AppCompatTextView>(R.id.tvTotalPV)
                        .setTextColor(headerTextColor)
                    itemView.findViewById<AppCompatTextView>(R.id.tvTotalSales)
                        .setTextColor(headerTextColor)
                    itemView.findViewById<AppCompatTextView>(R.id.tvInvoiceNumber)
                        .setText(R.string.purchase_item_invoice_number)
                    itemView.findViewById<AppCompatTextView>(R.id.tvPurchaseDate)
                        .setText(R.string.purchase_item_purchase_date)
                    itemView.findViewById<AppCompatTextView>(R.id.tvMerchant)
                        .setText(R.string.mart_purchase_merchant)
                    itemView.findViewById<AppCompatTextView>(R.id.tvTotalQuantity)
                        .setText(R.string.transaction_cart_total_quantity)
                    itemView.findViewById<AppCompatTextView>(R.id.tvTotalPV)
                        .setText(R.string.balance_total_pv)
                    itemView.findViewById<AppCompatTextView>(R.id.tvTotalSales)
                        .setText(R.string.mart_purchase_total_sales)
                    // Clears any details left over from a data row this holder previously showed.
                    detailAdapter.updateData(arrayListOf(), 0, 0, 0)
                }
                else -> {
                    // Converts the adapter position back to a list index: position 1 maps to
                    // purchases[0].
                    val purchase = purchases[position - 1]
                    itemView.findViewById<AppCompatTextView>(R.id.tvInvoiceNumber)
                        .setTextColor(itemTextColor)
                    itemView.findViewById<AppCompatTextView>(R.id.tvPurchaseDate)
                        .setTextColor(itemTextColor)
                    itemView.findViewById<AppCompatTextView>(R.id.tvMerchant)
                        .setTextColor(itemTextColor)
                    itemView.findViewById<AppCompatTextView>(R.id.tvTotalQuantity)
                        .setTextColor(itemTextColor)
                    itemView.findViewById<AppCompatTextView>(R.id.tvTotalPV)
                        .setTextColor(itemTextColor)
                    itemView.findViewById<AppCompatTextView>(R.id.tvTotalSales)
                        .setTextColor(itemTextColor)
                    itemView.findViewById<AppCompatImageView>(R.id.ivExpand)
                        .setImageResource(R.drawable.ic_expand)
                    itemView.findViewById<LinearLayout>(R.id.llContainer)
                        .setBackgroundColor(Color.WHITE)
                    itemView.findViewById<AppCompatTextView>(R.id.tvInvoiceNumber).text =
                        purchase.niPh
                    itemView.findViewById<AppCompatTextView>(R.id.tvPurchaseDate).text =
                        purchase.cdPh
                    itemView.findViewById<AppCompatTextView>(R.id.tvMerchant).text =
                        purchase.mPh
                    itemView.findViewById<AppCompatTextView>(R.id.tvTotalQuantity).text =
                        NumberFormat.getInstance(Locale.ITALY).format(purchase.qPh)
                    itemView.findViewById<AppCompatTextView>(R.id.tvTotalPV).text =
                        NumberFormat.getInstance(Locale.ITALY).format(purchase.pvPh)
                    itemView.findViewById<AppCompatTextView>(R.id.tvTotalSales).text =
                        NumberFormat.getInstance(Locale.ITALY).format(purchase.tsPh)
                    when {
                        // When expanded, the detail list becomes visible and is filled with
                        // itemList using the shared column widths, and the icon is tinted and
                        // turned 180 degrees.
                        purchase.isExpand -> {
                            itemView.findViewById<RecyclerView>(R.id.rvPurchaseDetail)
                                .visibility = View.VISIBLE
                            detailAdapter.updateData(
                                purchase.itemList,
                                quantityWidth,
                                pvWidth,
                                salesWidth
                            )
                            itemView.findViewById<AppCompatImageView>(R.id.ivExpand)
                                .setColorFilter(headerBackgroundColor)
                            itemView.findViewById<ImageView>(R.id.ivExpand).rotation = 180f
                        }
                        else -> {
                            // When collapsed, the detail list is hidden and emptied, and the icon
                            // returns to the item colour with no rotation.
                            itemView.findViewById<RecyclerView>(R.id.rvPurchaseDetail)
                                .visibility = View.GONE
                            detailAdapter.updateData(arrayListOf(), 0, 0, 0)
                            itemView.findViewById<AppCompatImageView>(R.id.ivExpand)
                                .setColorFilter(itemTextColor)
                            itemView.findViewById<ImageView>(R.id.ivExpand).rotation = 0f
                        }
                    }
                }
            }
        }
    }

    inner class LoadingViewHolder(itemView: View) : RecyclerViewHolder(itemView) {

        val context: Context = itemView.context

        init {
            // The container is stretched to the full display width once, when the holder is
            // created.
            itemView.findViewById<LinearLayout>(R.id.llContainer).layoutParams.width =
                context.resources.displayMetrics.widthPixels
        }

        /**
         * The loading row has no per-position content.
         */
        override fun bind(position: Int) {
            // do nothing
        }
    }

    inner class EmptyViewHolder(itemView: View) : RecyclerViewHolder(itemView) {

        val context: Context = itemView.context

        init {
            // Like the loading row, the empty placeholder is sized to the full display width when
            // it is created.
            itemView.findViewById<LinearLayout>(R.id.llEmpty).layoutParams.width =
                context.resources.displayMetrics.widthPixels
        }

        override fun bind(position: Int) {
            // Glide loads the illustration drawable into ivEmpty each time the row is bound.
            Glide.with(context).load(R.drawable.il_purchase)
                .into(itemView.findViewById(R.id.ivEmpty))
            itemView.findViewById<AppCompatTextView>(R.id.tvTitle)
                .setText(R.string.purchase_empty_title)
            itemView.findViewById<AppCompatTextView>(R.id.tvMessage)
                .setText(R.string.mart_purchase_empty_message)
        }
    }

    /**
     * Implemented by the screen that fetches a purchase's details. The code argument is the
     * purchase's niPh value and position is its index in purchases.
     */
    interface PurchaseClickListener {
        fun onPurchaseClick(code: String, position: Int)
    }
}
