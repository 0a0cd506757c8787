/*
 * Shows purchases as table rows in a RecyclerView. Row 0 is a column header and each later row is
 * the purchase at one index lower. When data is not loaded, a single loading or empty row is shown
 * instead, chosen by loadState. Column widths set from outside are applied to every data row, and
 * some of them are handed to a nested PurchaseItemAdapter when a purchase is expanded. Tapping a
 * purchase toggles its expansion. If its items are not present yet, the click listener is asked
 * for them; otherwise the whole list is redrawn.
 */
package app.purchase.ui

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
import com.bumptech.glide.Glide
import com.wellanix.android.R
import com.wellanix.android.data.purchase.Purchase
import app.core.util.Formatting
import app.core.util.formatLongItalian
import app.core.util.formatStringItalian
import app.ui.base.RecyclerViewHolder

class PurchaseAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * indexHeader receives the index into purchases (adapter position minus one), not the adapter
     * position.
     */
    interface OnPurchaseClickListener {
        fun onPurchaseClick(invoiceNumber:String, indexHeader:Int)
    }

    companion object {
        private const val VIEW_TYPE_DATA = 1
        private const val VIEW_TYPE_LOADING = 0
        private const val VIEW_TYPE_EMPTY = 2
    }

    /**
     * Adapter position p shows purchases[p - 1], because position 0 is reserved for the header.
     */
    var purchases = mutableListOf<Purchase>()
    var clickListener : OnPurchaseClickListener? = null


    /**
     * Widths are passed to TextView.setWidth, which takes pixels. detailValueWidth is not applied
     * here; it is only forwarded to the detail adapter.
     */
    var purchaseTypeWidth = 0
    var totalItemsWidth = 0
    var discountWidth = 0
    var grandTotalWidth = 0
    var totalPvWidth = 0
    var totalValueWidth = 0
    var detailValueWidth = 0

    /**
     * 0 shows the loading row and 1 shows the data rows. Any other value, like 1 with an empty
     * list, shows the empty row.
     */
    var loadState = 0

    /**
     * The type ignores position, so the header and the purchase rows share VIEW_TYPE_DATA. For
     * example, loadState 1 with 3 purchases gives 4 rows of type DATA, while loadState 1 with none
     * gives 1 EMPTY row.
     */
    override fun getItemViewType(position: Int): Int {
        var viewType = VIEW_TYPE_DATA
        if(loadState == 0) viewType = VIEW_TYPE_LOADING
        else if(loadState != 1 || purchases.isEmpty()) viewType = VIEW_TYPE_EMPTY
        return viewType
    }

    // One extra row for the column header
    override fun getItemCount(): Int {
        // In any state other than 1, exactly one row exists, so the loading or empty holder is
        // bound at position 0 only.
        return if (loadState == 1) purchases.size+1 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates RecyclerViewHolder subclasses.
        val viewHolder = holder as RecyclerViewHolder
        viewHolder.bind(position)
    }


    /**
     * The header and the purchase rows both use item_purchase; bind tells them apart by position.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val viewHolder = if(viewType == VIEW_TYPE_DATA){
            val layoutView = layoutInflater.inflate(R.layout.item_purchase, parent, false)
            PurchaseViewHolder(layoutView)
        }else if(viewType == VIEW_TYPE_LOADING){
            val layoutView = layoutInflater.inflate(R.layout.item_loading, parent, false)
            LoadingViewHolder(layoutView)
        }else {
            val layoutView = layoutInflater.inflate(R.layout.item_empty, parent, false)
            EmptyViewHolder(layoutView)
        }
        return viewHolder
    }

    inner class PurchaseViewHolder(itemView:View): RecyclerViewHolder(itemView) {

        private val context = itemView.context
        private val headerTextColor = Color.WHITE
        /**
         * Colors are resolved once per holder and reused across every bind.
         */
        private val itemTextColor = ContextCompat.getColor(context, R.color.dark)
        private val highlightColor = ContextCompat.getColor(context, R.color.sick_green)
        /**
         * One detail adapter is owned by each holder and survives recycling, so bind resets it on
         * every call.
         */
        private val detailAdapter = PurchaseItemAdapter()
        init {
            itemView.setOnClickListener {
                // Position 0 is the header, and -1 means the holder is no longer attached; both
                // are ignored.
                if(adapterPosition <= 0) return@setOnClickListener
                val purchase = purchases[adapterPosition - 1]
                // The flag flips even when items are missing, so the row appears expanded on its
                // next bind once itemList is filled.
                purchase.isExpand = !purchase.isExpand
                // With items already present, notifyDataSetChanged rebinds every row so the detail
                // list shows or hides.
                if(purchase.itemList.isEmpty()) clickListener?.onPurchaseClick(purchase.invoiceNumber, adapterPosition - 1)
                else notifyDataSetChanged()
            }
            itemView.findViewById<RecyclerView>(R.id.rvPurchaseDetail).apply {
                layoutManager = LinearLayoutManager(itemView.context)
                adapter = detailAdapter
            }

        }

        /**
         * Holders are recycled between the header and purchase rows, so each branch sets every
         * color, text and detail state it relies on. Otherwise a purchase row could keep the
         * header's green background and white text.
         */
        override fun bind(position: Int) {
            // Only these six columns get external widths; invoice number, seller and date keep
            // their layout sizes.
            itemView.findViewById<AppCompatTextView>(R.id.tvPurchaseType).setWidth(purchaseTypeWidth)
            itemView.findViewById<AppCompatTextView>(R.id.tvTotalItems).setWidth(totalItemsWidth)
            itemView.findViewById<AppCompatTextView>(R.id.tvTotalPV).setWidth(totalPvWidth)
            itemView.findViewById<AppCompatTextView>(R.id.tvTotalValue).setWidth(totalValueWidth)
            itemView.findViewById<AppCompatTextView>(R.id.tvDiscount).setWidth(discountWidth)
            itemView.findViewById<AppCompatTextView>(R.id.tvGrandTotal).setWidth(grandTotalWidth)

            // Row 0 is the column header
            if(position == 0){
                itemView.findViewById<AppCompatImageView>(R.id.ivExpand).setColorFilter(highlightColor)

                itemView.findViewById<LinearLayout>(R.id.llContainer).setBackgroundColor(highlightColor)

                itemView.findViewById<AppCompatTextView>(R.id.tvInvoiceNumber).setTextColor(headerTextColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvSeller).setTextColor(headerTextColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvPurchaseDate).setTextColor(headerTextColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvPurchaseType).setTextColor(headerTextColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvTotalItems).setTextColor(headerTextColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvTotalPV).setTextColor(headerTextColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvTotalValue).setTextColor(headerTextColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvDiscount).setTextColor(headerTextColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvGrandTotal).setTextColor(headerTextColor)

                itemView.findViewById<AppCompatTextView>(R.id.tvInvoiceNumber).setText(R.string.purchase_item_invoice_number)
                itemView.findViewById<AppCompatTextView>(R.id.tvSeller).setText(R.string.purchase_item_seller_name)
                itemView.findViewById<AppCompatTextView>(R.id.tvPurchaseDate).setText(R.string.purchase_item_purchase_date)
                itemView.findViewById<AppCompatTextView>(R.id.tvPurchaseType).setText(R.string.purchase_item_purchase_type)
                itemView.findViewById<AppCompatTextView>(R.id.tvTotalItems).setText(R.string.purchase_item_total)
                itemView.findViewById<AppCompatTextView>(R.id.tvTotalPV).setText(R.string.purchase_item_total_pv)
                itemView.findViewById<AppCompatTextView>(R.id.tvTotalValue).setText(R.string.purchase_item_total_value)
                itemView.findViewById<AppCompatTextView>(R.id.tvDiscount).setText(R.string.sale_item_discount)
                itemView.findViewById<AppCompatTextView>(R.id.tvGrandTotal).setText(R.string.sale_item_grand_total)

                // The header never shows details, so the reused detail adapter is cleared.
                detailAdapter.updateData(mutableListOf(), 0, 0, 0)
            }
            else{
                // Subtract one for the header; position 3 reads purchases[2].
                val purchase = purchases[position - 1]

                itemView.findViewById<AppCompatTextView>(R.id.tvInvoiceNumber).setTextColor(itemTextColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvSeller).setTextColor(itemTextColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvPurchaseDate).setTextColor(itemTextColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvPurchaseType).setTextColor(itemTextColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvTotalItems).setTextColor(itemTextColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvTotalPV).setTextColor(itemTextColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvTotalValue).setTextColor(itemTextColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvDiscount).setTextColor(itemTextColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvGrandTotal).setTextColor(itemTextColor)

                itemView.findViewById<AppCompatImageView>(R.id.ivExpand).setImageResource(R.drawable.ic_expand)

                itemView.findViewById<LinearLayout>(R.id.llContainer).setBackgroundColor(Color.WHITE)
                itemView.findViewById<AppCompatTextView>(R.id.tvInvoiceNumber).text = purchase.invoiceNumber
                // Seller id and name are combined through a formatted string resource.
                itemView.findViewById<AppCompatTextView>(R.id.tvSeller).text = context.getString(R.string.purchase_item_seller, purchase.sellerId,purchase.sellerName)
                itemView.findViewById<AppCompatTextView>(R.id.tvPurchaseDate).text = purchase.purchaseDate
                itemView.findViewById<AppCompatTextView>(R.id.tvPurchaseType).text = purchase.purchaseType
                itemView.findViewById<AppCompatTextView>(R.id.tvTotalItems).text = purchase.qty.formatLongItalian()
                itemView.findViewById<AppCompatTextView>(R.id.tvTotalPV).text = purchase.totalVP.formatLongItalian()
                // Total goes through Formatting.formatNumberItalian, while the other amounts use
                // the imported extension formatters.
                itemView.findViewById<AppCompatTextView>(R.id.tvTotalValue).text = Formatting.formatNumberItalian(purchase.total)
                itemView.findViewById<AppCompatTextView>(R.id.tvDiscount).text = purchase.discount.formatStringItalian()

                // A negative grand total is shown as zero; for example, -500 displays the
                // formatted 0.
                if(purchase.grandTotal < 0) itemView.findViewById<AppCompatTextView>(R.id.tvGrandTotal).text = 0L.formatLongItalian()
                else itemView.findViewById<AppCompatTextView>(R.id.tvGrandTotal).text = purchase.grandTotal.formatLongItalian()

                if(purchase.isExpand){
                    itemView.findViewById<RecyclerView>(R.id.rvPurchaseDetail).visibility = View.VISIBLE
                    // Passing the parent's type and item-count widths lets the detail columns line
                    // up under this row.
                    detailAdapter.updateData(purchase.itemList, purchaseTypeWidth, totalItemsWidth, detailValueWidth)

                    itemView.findViewById<AppCompatImageView>(R.id.ivExpand).setColorFilter(highlightColor)
                    // The expand icon is turned upside down and tinted while expanded, then reset
                    // to 0 and the row text color when collapsed.
                    itemView.findViewById<AppCompatImageView>(R.id.ivExpand).rotation = 180f
                }
                else{
                    itemView.findViewById<RecyclerView>(R.id.rvPurchaseDetail).visibility = View.GONE
                    // An empty list with zero widths clears any details left from a previously
                    // bound purchase.
                    detailAdapter.updateData(mutableListOf(), 0, 0, 0)
                    itemView.findViewById<AppCompatImageView>(R.id.ivExpand).setColorFilter(itemTextColor)
                    itemView.findViewById<AppCompatImageView>(R.id.ivExpand).rotation =  0f
                }
            }

        }
    }

    inner class LoadingViewHolder(itemView: View):RecyclerViewHolder(itemView) {
        private val context = itemView.context
        init {
            // The container is sized to the full display width in pixels once, at creation,
            // instead of following the parent's width.
            itemView.findViewById<LinearLayout>(R.id.llContainer).layoutParams.width = context.resources.displayMetrics.widthPixels
        }
        override fun bind(position: Int) {
        }
    }

    inner class EmptyViewHolder(itemView:View): RecyclerViewHolder(itemView) {
        private val context = itemView.context
        init {
            itemView.findViewById<LinearLayout>(R.id.llEmpty).layoutParams.width = context.resources.displayMetrics.widthPixels
        }
        override fun bind(position: Int) {
            // Image and texts are set on each bind; Glide loads the drawable into ivEmpty
            // asynchronously.
            Glide.with(itemView.context).load(R.drawable.il_purchase).into(itemView.findViewById<AppCompatImageView>(R.id.ivEmpty))
            itemView.findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.purchase_empty_title)
            itemView.findViewById<AppCompatTextView>(R.id.tvMessage).setText(R.string.purchase_empty_message)
        }
    }
}
