/*
 * Feeds a RecyclerView with a header row followed by one row per purchase temp, or with a single
 * loading or empty placeholder, depending on loadState. Position 0 is the column header and data
 * rows are offset by one, so every list lookup subtracts one from the adapter position. Each row
 * owns a nested detail adapter that is filled only while the row is expanded. Tapping a row
 * toggles expansion and, when its items are not loaded yet, asks the listener to fetch them. The
 * owner sets the widths, the list and loadState, and must notify the adapter for any change to
 * show.
 */
package app.purchase.temp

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
import app.core.util.Formatting
import app.ui.base.RecyclerViewHolder
import com.bumptech.glide.Glide
import com.wellanix.android.R
import com.wellanix.android.data.purchaseorder.PurchaseTemp

class PurchaseTempAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // 0 = loading, 1 = loaded, anything else shows the empty view
    var loadState = 0
    var listener: PurchaseTempActionListener? = null
    /**
     * Pixel widths for the quantity, total VP and total price columns, applied to header and data
     * rows alike so the columns line up; detailWidth is passed only to the nested detail adapter.
     * All stay 0 until the owner sets them.
     */
    var quantityWidth = 0
    var totalVpWidth = 0
    var totalPriceWidth = 0
    var detailWidth = 0
    /**
     * Read in place by position; after replacing or editing it, the owner must notify the adapter.
     */
    var purchaseTemps = mutableListOf<PurchaseTemp>()

    /**
     * When loaded, one extra slot holds the header, so 3 purchase temps give 4 items; loading and
     * empty states show a single placeholder.
     */
    override fun getItemCount(): Int {
        return if (loadState == 1) purchaseTemps.size + 1 else 1
    }

    // View types: 0 = loading, 1 = purchase temp row, 2 = empty
    override fun getItemViewType(position: Int): Int {
        // The type never varies with position: when loaded with data, the header and every row are
        // type 1 and bind tells them apart; loaded with no data gives a count of 1 and type 2, so
        // only the empty view appears.
        return when (loadState) {
            0 -> 0
            1 -> if (purchaseTemps.isNotEmpty()) 1 else 2
            else -> 2
        }
    }

    /**
     * All three holders extend RecyclerViewHolder, so this cast holds for every view type the
     * adapter creates.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RecyclerViewHolder).bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Type 1 gets the row layout and 0 the loading layout; any other type falls through to the
        // empty layout.
        return if (viewType == 1) {
            val view = inflater.inflate(R.layout.item_purchase_temp, parent, false)
            PurchaseTempViewHolder(view)
        } else {
            if (viewType == 0)
                LoadingViewHolder(inflater.inflate(R.layout.item_loading, parent, false))
            else
                EmptyViewHolder(inflater.inflate(R.layout.item_empty, parent, false))
        }
    }

    inner class PurchaseTempViewHolder(itemView: View) : RecyclerViewHolder(itemView) {
        private val context = itemView.context
        private val defaultColor = Color.WHITE
        private val darkColor = ContextCompat.getColor(context, R.color.dark)
        private val sickGreenColor = ContextCompat.getColor(context, R.color.sick_green)
        /**
         * One nested adapter per holder, reused across rebinds; bind replaces its items every
         * time, so a recycled holder does not keep another row's details.
         */
        private val detailAdapter = PurchaseTempItemAdapter()

        init {
            itemView.setOnClickListener {
                // Skips the header at position 0 and NO_POSITION (-1) during layout changes;
                // adapter position 3 maps to purchaseTemps[2].
                if (adapterPosition > 0) {
                    val purchaseTemp = purchaseTemps[adapterPosition - 1]
                    // The flag flips before any fetch, so the row is already marked expanded when
                    // its details arrive.
                    purchaseTemp.isExpand = !purchaseTemp.isExpand

                    // With no items yet, the listener fetches details by invoice number and list
                    // index, and this branch does not rebind the row.
                    if (purchaseTemp.itemList.isEmpty()) {
                        listener?.onLoadDetails(purchaseTemp.invoiceNumber, adapterPosition - 1)
                    } else {
                        // Details are already held, so a rebind is enough to show or hide them.
                        notifyDataSetChanged()
                    }
                }
            }

            // Same guard and offset as the row click; edit receives the whole item, delete only
            // its invoice number.
            itemView.findViewById<AppCompatImageView>(R.id.ivEdit)
                .setOnClickListener {
                    if (adapterPosition > 0) {
                        listener?.onEdit(purchaseTemps[adapterPosition - 1])
                    }
                }

            itemView.findViewById<AppCompatImageView>(R.id.ivDelete)
                .setOnClickListener {
                    if (adapterPosition > 0) {
                        listener?.onDelete(purchaseTemps[adapterPosition - 1].invoiceNumber)
                    }
                }

            itemView.findViewById<RecyclerView>(R.id.rvOrderDetail).apply {
                layoutManager = LinearLayoutManager(itemView.context)
                adapter = detailAdapter
            }
        }

        /**
         * Holders are recycled between header and data rows, so each branch resets the colors,
         * visibility and texts the other branch changes.
         */
        override fun bind(position: Int) {
            // Widths are set before the branch so header titles and row values share the same
            // column sizes.
            itemView.findViewById<AppCompatTextView>(R.id.tvQuantity).width = quantityWidth
            itemView.findViewById<AppCompatTextView>(R.id.tvTotalVP).width = totalVpWidth
            itemView.findViewById<AppCompatTextView>(R.id.tvTotalPrice).width = totalPriceWidth

            // Position 0 renders the column header: green background, white text, titles from
            // string resources, and the action label in place of the edit and delete icons.
            if (position == 0) {
                itemView.findViewById<AppCompatImageView>(R.id.ivExpand)
                    .setColorFilter(sickGreenColor)

                itemView.findViewById<LinearLayout>(R.id.llContainer)
                    .setBackgroundColor(sickGreenColor)

                itemView.findViewById<AppCompatTextView>(R.id.tvInvoiceNumber)
                    .setTextColor(defaultColor)

                itemView.findViewById<AppCompatTextView>(R.id.tvSalesId)
                    .setTextColor(defaultColor)

                itemView.findViewById<AppCompatTextView>(R.id.tvSalesName)
                    .setTextColor(defaultColor)

                itemView.findViewById<AppCompatTextView>(R.id.tvEntryDate)
                    .setTextColor(defaultColor)

                itemView.findViewById<AppCompatTextView>(R.id.tvQuantity)
                    .setTextColor(defaultColor)

                itemView.findViewById<AppCompatTextView>(R.id.tvTotalVP)
                    .setTextColor(defaultColor)

                itemView.findViewById<AppCompatTextView>(R.id.tvTotalPrice)
                    .setTextColor(defaultColor)

                itemView.findViewById<AppCompatTextView>(R.id.tvSend)
                    .setTextColor(defaultColor)

                itemView.findViewById<AppCompatTextView>(R.id.tvAction)
                    .visibility = View.VISIBLE

                itemView.findViewById<AppCompatImageView>(R.id.ivEdit)
                    .visibility = View.GONE

                itemView.findViewById<AppCompatImageView>(R.id.ivDelete)
                    .visibility = View.GONE

                itemView.findViewById<AppCompatTextView>(R.id.tvInvoiceNumber)
                    .setText(R.string.list_purchase_order_invoice_number)

                itemView.findViewById<AppCompatTextView>(R.id.tvSalesId)
                    .setText(R.string.list_purchase_order_sales_id)

                itemView.findViewById<AppCompatTextView>(R.id.tvSalesName)
                    .setText(R.string.list_purchase_order_sales_name)

                itemView.findViewById<AppCompatTextView>(R.id.tvEntryDate)
                    .setText(R.string.list_purchase_order_entry_date)

                itemView.findViewById<AppCompatTextView>(R.id.tvQuantity)
                    .setText(R.string.list_purchase_order_quantity)

                itemView.findViewById<AppCompatTextView>(R.id.tvTotalVP)
                    .setText(R.string.list_purchase_order_total_vp)

                itemView.findViewById<AppCompatTextView>(R.id.tvTotalPrice)
                    .setText(R.string.list_purchase_order_total_price)

                itemView.findViewById<AppCompatTextView>(R.id.tvSend)
                    .setText(R.string.list_purchase_order_send)

                // The header never shows details, so items left from a previous data row are
                // cleared.
                detailAdapter.setItems(mutableListOf(), 0, 0, 0)
            } else {
                val purchaseTemp = purchaseTemps[position - 1]

                itemView.findViewById<AppCompatTextView>(R.id.tvInvoiceNumber)
                    .setTextColor(darkColor)

                itemView.findViewById<AppCompatTextView>(R.id.tvSalesId)
                    .setTextColor(darkColor)

                itemView.findViewById<AppCompatTextView>(R.id.tvSalesName)
                    .setTextColor(darkColor)

                itemView.findViewById<AppCompatTextView>(R.id.tvEntryDate)
                    .setTextColor(darkColor)

                itemView.findViewById<AppCompatTextView>(R.id.tvQuantity)
                    .setTextColor(darkColor)

                itemView.findViewById<AppCompatTextView>(R.id.tvTotalVP)
                    .setTextColor(darkColor)

                itemView.findViewById<AppCompatTextView>(R.id.tvTotalPrice)
                    .setTextColor(darkColor)

                itemView.findViewById<AppCompatTextView>(R.id.tvSend)
                    .setTextColor(darkColor)

                itemView.findViewById<AppCompatImageView>(R.id.ivExpand)
                    .setImageResource(R.drawable.ic_expand)

                // White background replaces the header's green in case this holder last showed the
                // header.
                itemView.findViewById<LinearLayout>(R.id.llContainer)
                    .setBackgroundColor(defaultColor)

                itemView.findViewById<AppCompatTextView>(R.id.tvAction)
                    .visibility = View.GONE

                itemView.findViewById<AppCompatImageView>(R.id.ivEdit)
                    .visibility = View.VISIBLE

                itemView.findViewById<AppCompatImageView>(R.id.ivDelete)
                    .visibility = View.VISIBLE

                itemView.findViewById<AppCompatTextView>(R.id.tvInvoiceNumber)
                    .text = purchaseTemp.invoiceNumber

                itemView.findViewById<AppCompatTextView>(R.id.tvSalesId)
                    .text = purchaseTemp.salesCode

                itemView.findViewById<AppCompatTextView>(R.id.tvSalesName)
                    .text = purchaseTemp.salesName

                itemView.findViewById<AppCompatTextView>(R.id.tvEntryDate)
                    .text = purchaseTemp.saleDate

                // Numeric columns go through Formatting.formatStringItalian; the other fields are
                // shown as stored.
                itemView.findViewById<AppCompatTextView>(R.id.tvQuantity)
                    .text = Formatting.formatStringItalian(purchaseTemp.quantity)

                itemView.findViewById<AppCompatTextView>(R.id.tvTotalVP)
                    .text = Formatting.formatStringItalian(purchaseTemp.totalValue)

                itemView.findViewById<AppCompatTextView>(R.id.tvTotalPrice)
                    .text = Formatting.formatStringItalian(purchaseTemp.totalPrice)

                itemView.findViewById<AppCompatTextView>(R.id.tvSend)
                    .text = purchaseTemp.send

                // Expanded rows give the nested adapter their items and widths and turn the arrow
                // 180 degrees; collapsed rows give it an empty list with zero widths and turn the
                // arrow back to 0.
                if (purchaseTemp.isExpand) {
                    itemView.findViewById<RecyclerView>(R.id.rvOrderDetail)
                        .visibility = View.VISIBLE

                    detailAdapter.setItems(purchaseTemp.itemList, quantityWidth, totalVpWidth, detailWidth)

                    itemView.findViewById<AppCompatImageView>(R.id.ivExpand)
                        .setColorFilter(sickGreenColor)

                    itemView.findViewById<AppCompatImageView>(R.id.ivExpand)
                        .rotation = 180f
                } else {
                    itemView.findViewById<RecyclerView>(R.id.rvOrderDetail)
                        .visibility = View.GONE

                    detailAdapter.setItems(mutableListOf(), 0, 0, 0)

                    itemView.findViewById<AppCompatImageView>(R.id.ivExpand)
                        .setColorFilter(darkColor)

                    itemView.findViewById<AppCompatImageView>(R.id.ivExpand)
                        .rotation = 0f
                }
            }
        }
    }

    inner class LoadingViewHolder(itemView: View) : RecyclerViewHolder(itemView) {
        init {
            // Stretches the placeholder to the full display width in pixels, whatever width the
            // parent measures.
            itemView.findViewById<LinearLayout>(R.id.llContainer)
                .layoutParams
                .width = itemView.context.resources.displayMetrics.widthPixels
        }

        override fun bind(position: Int) {
        }
    }

    inner class EmptyViewHolder(itemView: View) : RecyclerViewHolder(itemView) {
        init {
            // Stretches the empty view to the full display width in pixels.
            itemView.findViewById<LinearLayout>(R.id.llEmpty)
                .layoutParams
                .width = itemView.context.resources.displayMetrics.widthPixels
        }

        override fun bind(position: Int) {
            // The image and texts are fixed resources, so the empty view looks the same at any
            // position.
            Glide.with(itemView.context)
                .load(R.drawable.il_sale)
                .into(itemView.findViewById<AppCompatImageView>(R.id.ivEmpty))

            itemView.findViewById<AppCompatTextView>(R.id.tvTitle)
                .setText(R.string.sale_empty_title)

            itemView.findViewById<AppCompatTextView>(R.id.tvMessage)
                .setText(R.string.sale_empty_message)
        }
    }

    /**
     * Row-tap callbacks; the index given to onLoadDetails is zero-based into purchaseTemps,
     * already corrected for the header.
     */
    interface PurchaseTempActionListener {
        fun onEdit(purchaseTemp: PurchaseTemp)

        fun onDelete(invoiceNumber: String)

        fun onLoadDetails(invoiceNumber: String, index: Int)
    }
}
