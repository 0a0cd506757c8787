/*
 * Shows agent registrations as a table in a RecyclerView: a header row followed by one row per
 * registration, or else a single loading or empty row. getItemCount and getItemViewType read
 * loadState and registrations to choose the rows. onCreateViewHolder maps each view type to a
 * holder, and onBindViewHolder hands the position to that holder's bind. Position 0 is the header,
 * and row n shows registrations[n - 1]. The caller sets the widths, loadState and registrations;
 * tapping a data row stores selectedPosition, calls the listener and rebinds every row so the
 * highlight moves.
 */
package app.agent.registration

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.core.util.Formatting.formatStringItalian
import app.ui.base.RecyclerViewHolder
import com.bumptech.glide.Glide
import com.wellanix.android.R
import com.wellanix.android.data.agent.AgentRegistration

class AgentRegistrationAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Applied during bind: containerWidth goes to the loading and empty containers, and the three
     * column widths go to the matching text views of every registration row, header included. All
     * of them stay 0 until the caller sets them.
     */
    var containerWidth: Int = 0
    var totalColumnWidth: Int = 0
    var vpColumnWidth: Int = 0
    var itemColumnWidth: Int = 0

    /**
     * Adapter position of the highlighted row, not a list index. Only the click handler sets it,
     * and -1 matches no row, so nothing is highlighted at first.
     */
    var selectedPosition: Int = -1

    // 0: loading, 1: loaded, anything else: empty
    var loadState: Int = 0

    /**
     * Assigning a new list does not notify the adapter, so the caller must trigger a refresh for
     * the rows to change.
     */
    var registrations: List<AgentRegistration> = ArrayList()

    /**
     * There is always one extra row: the header when loaded, or the single loading or empty row.
     * Three loaded registrations give 4 rows.
     */
    override fun getItemCount(): Int = if (loadState == 1) registrations.size + 1 else 1

    /**
     * Every position gets the same type. Loaded with data gives 1 for the header and all rows,
     * which bind tells apart by position. Loaded with an empty list gives 2, and getItemCount
     * returns 1, so a single empty row is shown.
     */
    override fun getItemViewType(position: Int): Int {
        return when(loadState){
            0 -> 0
            1 -> if (registrations.isNotEmpty()) 1 else 2
            else -> 2
        }
    }

    /**
     * Receives the invoice numbers of a tapped row; while null, taps only move the highlight.
     */
    var listener: OnAgentSelectedListener? = null

    /**
     * The cast relies on every holder made by onCreateViewHolder extending RecyclerViewHolder,
     * which all three do.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RecyclerViewHolder).bind(position)
    }

    /**
     * View type 2 and any other unexpected value fall through to EmptyHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when(viewType){
            1 -> RegistrationHolder(inflater.inflate(R.layout.item_agent_registration, parent, false))
            0 -> LoadingHolder(inflater.inflate(R.layout.item_loading, parent, false))
            else -> EmptyHolder(inflater.inflate(R.layout.item_empty, parent, false))
        }
    }

    /**
     * Ignores the position and only resizes its container to containerWidth.
     */
    inner class LoadingHolder(itemView: View): RecyclerViewHolder(itemView){
        override fun bind(position: Int) {
            val layout: LinearLayout = itemView.findViewById(R.id.llContainer)
            layout.layoutParams.width = containerWidth
        }
    }

    /**
     * Reloads the illustration and both texts on every bind, even though they never change.
     */
    inner class EmptyHolder(itemView: View): RecyclerViewHolder(itemView){
        override fun bind(position: Int) {
            val layout: LinearLayout = itemView.findViewById(R.id.llEmpty)
            layout.layoutParams.width = containerWidth

            Glide.with(itemView.context)
                .load(R.drawable.il_balance)
                .into(itemView.findViewById<AppCompatImageView>(R.id.ivEmpty))

            itemView.findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.agent_registration_empty_title)
            itemView.findViewById<AppCompatTextView>(R.id.tvMessage).setText(R.string.agent_registration_empty_message)
        }
    }


    /**
     * The colours are resolved once per holder. noColor serves both as the header text colour and
     * as the background of unselected rows.
     */
    inner class RegistrationHolder(itemView: View) : RecyclerViewHolder(itemView){

        val context: Context = itemView.context
        val noColor: Int = -1
        val textColor: Int = ContextCompat.getColor(context, R.color.dark)
        val headerBackground: Int = ContextCompat.getColor(context, R.color.sick_green)
        val selectedBackground: Int = ContextCompat.getColor(context, R.color.pale)

        /**
         * The listener is attached once per holder and reads adapterPosition when clicked, so it
         * always matches the row currently bound. The > 0 check skips the header, and it also
         * skips the -1 that RecyclerView reports for an unbound holder.
         */
        init {
            itemView.setOnClickListener {
                if (adapterPosition > 0) {
                    val registration = registrations[adapterPosition - 1]
                    listener?.onSelect(registration.invoiceNumber, registration.encryptedInvoiceNumber)
                    // For example, tapping row 3 sends registrations[2] to the listener and sets
                    // selectedPosition to 3. The full rebind then clears the old highlight and
                    // paints the new one.
                    selectedPosition = adapterPosition
                    this@AgentRegistrationAdapter.notifyDataSetChanged()
                }
            }
        }

        /**
         * Widths are set on the header too, so its labels line up with the data columns.
         */
        override fun bind(position: Int) {
            itemView.findViewById<AppCompatTextView>(R.id.tvTotalVP).setWidth(vpColumnWidth)
            itemView.findViewById<AppCompatTextView>(R.id.tvTotal).setWidth(totalColumnWidth)
            itemView.findViewById<AppCompatTextView>(R.id.tvItem).setWidth(itemColumnWidth)
            // Holders are recycled between header and data positions, so each branch resets the
            // background and every text colour and text the other branch sets. Without this, a
            // recycled header's look would leak into a data row.
            if (position == 0) { //Header
                itemView.findViewById<LinearLayout>(R.id.llContainer).setBackgroundColor(headerBackground)
                itemView.findViewById<AppCompatTextView>(R.id.tvInvoiceNumber).setTextColor(noColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvBuyerID).setTextColor(noColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvBuyerName).setTextColor(noColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvCommerce).setTextColor(noColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvRank).setTextColor(noColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvSaleDate).setTextColor(noColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvTotalVP).setTextColor(noColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvItem).setTextColor(noColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvTotal).setTextColor(noColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvAgentCandidate).setTextColor(noColor)

                itemView.findViewById<AppCompatTextView>(R.id.tvInvoiceNumber).setText(R.string.agent_registration_invoice_number)
                itemView.findViewById<AppCompatTextView>(R.id.tvBuyerID).setText(R.string.agent_registration_buyer_id)
                itemView.findViewById<AppCompatTextView>(R.id.tvBuyerName).setText(R.string.agent_registration_buyer_name)
                itemView.findViewById<AppCompatTextView>(R.id.tvCommerce).setText(R.string.agent_registration_commerce)
                itemView.findViewById<AppCompatTextView>(R.id.tvRank).setText(R.string.agent_registration_rank)
                itemView.findViewById<AppCompatTextView>(R.id.tvSaleDate).setText(R.string.agent_registration_sale_date)
                itemView.findViewById<AppCompatTextView>(R.id.tvTotalVP).setText(R.string.agent_registration_total_pv)
                itemView.findViewById<AppCompatTextView>(R.id.tvItem).setText(R.string.agent_registration_item)
                itemView.findViewById<AppCompatTextView>(R.id.tvTotal).setText(R.string.agent_registration_total)
                itemView.findViewById<AppCompatTextView>(R.id.tvAgentCandidate).setText(R.string.agent_registration_agent_candidate)
            }else{
                // The header takes position 0, so data rows are shifted by one.
                val registration = registrations[position - 1]
                // The unselected branch also resets the background, so a recycled holder that was
                // highlighted loses its highlight.
                if (selectedPosition == position) itemView.findViewById<LinearLayout>(R.id.llContainer).setBackgroundColor(selectedBackground)
                else itemView.findViewById<LinearLayout>(R.id.llContainer).setBackgroundColor(noColor)

                itemView.findViewById<AppCompatTextView>(R.id.tvInvoiceNumber).setTextColor(textColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvBuyerID).setTextColor(textColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvBuyerName).setTextColor(textColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvCommerce).setTextColor(textColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvRank).setTextColor(textColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvSaleDate).setTextColor(textColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvTotalVP).setTextColor(textColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvItem).setTextColor(textColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvTotal).setTextColor(textColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvAgentCandidate).setTextColor(textColor)

                itemView.findViewById<AppCompatTextView>(R.id.tvInvoiceNumber).text = registration.invoiceNumber
                itemView.findViewById<AppCompatTextView>(R.id.tvBuyerID).text = registration.buyerID
                itemView.findViewById<AppCompatTextView>(R.id.tvBuyerName).text = registration.buyerName
                itemView.findViewById<AppCompatTextView>(R.id.tvCommerce).text = registration.commerce
                itemView.findViewById<AppCompatTextView>(R.id.tvRank).text = registration.rank
                itemView.findViewById<AppCompatTextView>(R.id.tvSaleDate).text = registration.saleDate
                // Only the three numeric columns go through formatStringItalian; the other fields
                // are shown as received.
                itemView.findViewById<AppCompatTextView>(R.id.tvTotalVP).text = formatStringItalian(registration.totalVP)
                itemView.findViewById<AppCompatTextView>(R.id.tvItem).text = formatStringItalian(registration.item)
                itemView.findViewById<AppCompatTextView>(R.id.tvTotal).text = formatStringItalian(registration.total)
                itemView.findViewById<AppCompatTextView>(R.id.tvAgentCandidate).text = registration.agentCandidate
            }
        }
    }

    /**
     * The caller gets both the plain and the encrypted invoice number of the tapped registration.
     */
    interface OnAgentSelectedListener {
        fun onSelect(invoiceNumber: String, encryptedInvoiceNumber: String)
    }
}
