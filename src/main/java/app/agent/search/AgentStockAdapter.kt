/*
 * Shows agent stock records as a table in a RecyclerView, or a single loading or empty cell
 * instead. The fields viewState, stocks and phoneWidth are set from outside (StockStateObserver
 * does this), and each change needs a notifyDataSetChanged call before the list redraws.
 * getItemCount and getItemViewType read viewState and stocks together. In content mode, position 0
 * is a header row and each later position is one stock, all drawn by StockViewHolder. Taps on a
 * row's map icon pass that stock's location string to the OnLocationListener.
 */
package app.agent.search

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.RecyclerViewHolder
import com.bumptech.glide.Glide
import com.wellanix.android.R
import com.wellanix.android.data.agent.AgentStock

class AgentStockAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The three constants are both the values of viewState and the view types that getItemViewType
     * returns and onCreateViewHolder handles.
     */
    companion object {
        const val VIEW_LOADING = 0
        const val VIEW_CONTENT = 1
        const val VIEW_EMPTY = 2
    }

    /**
     * Starts at VIEW_CONTENT. Any value other than VIEW_LOADING or VIEW_CONTENT gives a single
     * empty cell, since getItemCount returns 1 and getItemViewType falls to VIEW_EMPTY.
     */
    var viewState = VIEW_CONTENT

    var listener: OnLocationListener? = null

    /**
     * Pixel width given to the phone column on every StockViewHolder bind, header included, so the
     * column lines up across rows; it stays 0 until set from outside.
     */
    var phoneWidth = 0

    /**
     * Replaced as a whole by the caller; the adapter never notifies itself, so
     * notifyDataSetChanged must follow the assignment.
     */
    var stocks : List<AgentStock> = mutableListOf()

    override fun getItemViewType(position: Int): Int {
        return when (viewState) {
            VIEW_LOADING -> VIEW_LOADING
            // Content mode with no stocks still reports one item, typed VIEW_EMPTY. For example,
            // zero stocks give count 1 and the empty cell, while three stocks give count 4 with
            // every position typed VIEW_CONTENT.
            VIEW_CONTENT -> if (stocks.isEmpty()) {
                VIEW_EMPTY
            } else {
                VIEW_CONTENT
            }
            else -> VIEW_EMPTY
        }
    }

    override fun onBindViewHolder(holderView: RecyclerView.ViewHolder, position: Int) {
        // Every holder built in onCreateViewHolder extends RecyclerViewHolder, so the cast holds
        // and each holder fills itself in its own bind.
        val holder = holderView as RecyclerViewHolder
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // VIEW_EMPTY and any unknown type fall to the else branch and get the empty layout.
        return when (viewType) {
            VIEW_LOADING -> {
                LoadingViewHolder(
                    inflater.inflate(
                        R.layout.item_loading,
                        parent,
                        false
                    )
                )
            }
            VIEW_CONTENT -> {
                StockViewHolder(inflater.inflate(R.layout.item_agent_stock, parent, false))
            }
            else -> EmptyViewHolder(inflater.inflate(R.layout.item_empty, parent, false))
        }
    }

    override fun getItemCount(): Int {
        // Content shows the header row plus each stock; otherwise there is a single loading or empty cell.
        return if (viewState == VIEW_CONTENT) stocks.size + 1 else 1
    }

    inner class LoadingViewHolder(itemView: View) : RecyclerViewHolder(itemView) {

        override fun bind(position: Int) {
            // Nothing to do here
        }

        /**
         * Sizes the loading container to the display's full pixel width once, when the holder is
         * created, not on each bind.
         */
        init {
            val displayMetrics = itemView.context.resources.displayMetrics
            val screenWidth = displayMetrics.widthPixels
            itemView.findViewById<LinearLayout>(R.id.llContainer).layoutParams.width = screenWidth
        }
    }

    inner class EmptyViewHolder(itemView: View) : RecyclerViewHolder(itemView) {

        override fun bind(position: Int) {
            // The image and both texts are fixed resources, so every bind draws the same empty
            // message, with Glide loading the drawable into ivEmpty.
            Glide.with(itemView.context)
                .load(R.drawable.il_balance)
                .into(itemView.findViewById<AppCompatImageView>(R.id.ivEmpty))
            itemView.findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.list_agent_stock_empty_title)
            itemView.findViewById<AppCompatTextView>(R.id.tvMessage).setText(R.string.list_agent_stock_empty_message)
        }

        /**
         * As in LoadingViewHolder, the empty container is sized to the display width once at
         * creation.
         */
        init {
            val displayMetrics = itemView.context.resources.displayMetrics
            val screenWidth = displayMetrics.widthPixels
            itemView.findViewById<LinearLayout>(R.id.llEmpty).layoutParams.width = screenWidth
        }
    }

    inner class StockViewHolder(itemView: View) : RecyclerViewHolder(itemView) {

        init {
            // Registered once per holder, but the stock is looked up at click time from
            // adapterPosition, so a recycled holder opens the location of the row it now shows.
            // The header hides ivMap, and position 1 maps to stocks[0].
            itemView.findViewById<AppCompatImageView>(R.id.ivMap).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    listener?.onLocationSelected(stocks[adapterPosition-1].location)
                }
            })
        }

        private val context: Context = itemView.context

        private val whiteColor = Color.WHITE
        private val darkColor = ContextCompat.getColor(context, R.color.dark)
        private val headerColor = ContextCompat.getColor(context, R.color.sick_green)
        private val pineColor = ContextCompat.getColor(context, R.color.pine)

        /**
         * Header and stock rows share one view type, so a holder can be rebound from header to row
         * or back. Each branch therefore sets every colour, text and visibility the other branch
         * changes; otherwise header styling would carry over into rows.
         */
        override fun bind(position: Int) {
            // Phone column width fits the longest phone number
            itemView.findViewById<AppCompatTextView>(R.id.tvPhone).setWidth(phoneWidth)
            if (position == 0) {
                // Header
                itemView.findViewById<LinearLayout>(R.id.llContainer).setBackgroundColor(headerColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvNumber).setTextColor(whiteColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvAgentId).setTextColor(whiteColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvAgentName).setTextColor(whiteColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvStatus).setTextColor(whiteColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvAddress).setTextColor(whiteColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvPhone).setTextColor(whiteColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvActive).setTextColor(whiteColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvLocation).setTextColor(whiteColor)

                itemView.findViewById<AppCompatTextView>(R.id.tvNumber).setText(R.string.list_agent_stock_number)
                itemView.findViewById<AppCompatTextView>(R.id.tvAgentId).setText(R.string.list_agent_stock_id)
                itemView.findViewById<AppCompatTextView>(R.id.tvAgentName).setText(R.string.list_agent_stock_name)
                itemView.findViewById<AppCompatTextView>(R.id.tvStatus).setText(R.string.list_agent_stock_status)
                itemView.findViewById<AppCompatTextView>(R.id.tvAddress).setText(R.string.list_agent_stock_address)
                itemView.findViewById<AppCompatTextView>(R.id.tvPhone).setText(R.string.list_agent_stock_phone)
                itemView.findViewById<AppCompatTextView>(R.id.tvActive).setText(R.string.list_agent_stock_active)
                itemView.findViewById<AppCompatTextView>(R.id.tvLocation).setText(R.string.list_agent_stock_location)

                itemView.findViewById<AppCompatTextView>(R.id.tvLocation).visibility = View.VISIBLE
                itemView.findViewById<AppCompatImageView>(R.id.ivMap).visibility = View.GONE
            } else {
                // Normal row
                val stockPosition = position - 1
                // Shifted by one for the header, so position 3 reads stocks[2].
                val stock = stocks[stockPosition]
                itemView.findViewById<LinearLayout>(R.id.llContainer).setBackgroundColor(whiteColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvNumber).setTextColor(darkColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvAgentId).setTextColor(darkColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvAgentName).setTextColor(darkColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvStatus).setTextColor(darkColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvAddress).setTextColor(darkColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvPhone).setTextColor(darkColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvActive).setTextColor(darkColor)
                itemView.findViewById<AppCompatTextView>(R.id.tvLocation).setTextColor(pineColor)

                itemView.findViewById<AppCompatTextView>(R.id.tvNumber).text = stock.number.toString()
                itemView.findViewById<AppCompatTextView>(R.id.tvAgentId).text = stock.agentId
                itemView.findViewById<AppCompatTextView>(R.id.tvAgentName).text = stock.agentName
                itemView.findViewById<AppCompatTextView>(R.id.tvStatus).text = stock.status
                itemView.findViewById<AppCompatTextView>(R.id.tvAddress).text = stock.address
                itemView.findViewById<AppCompatTextView>(R.id.tvPhone).text = stock.phone
                itemView.findViewById<AppCompatTextView>(R.id.tvActive).text = stock.active

                // The text label is hidden in both cases but keeps its space as INVISIBLE. Only a
                // non-empty location shows the tappable map icon, and an empty one removes the
                // icon with GONE.
                if (stock.location.isNotEmpty()) {
                    itemView.findViewById<AppCompatTextView>(R.id.tvLocation).visibility = View.INVISIBLE
                    itemView.findViewById<AppCompatImageView>(R.id.ivMap).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<AppCompatTextView>(R.id.tvLocation).visibility = View.INVISIBLE
                    itemView.findViewById<AppCompatImageView>(R.id.ivMap).visibility = View.GONE
                }
            }
        }
    }

    /**
     * Receives the raw location string of the tapped row; MapLauncher is one implementation.
     */
    interface OnLocationListener {
        fun onLocationSelected(location: String)
    }
}
