/*
 * Lists agents in a RecyclerView: one header row followed by one row for each Item in agents, or a
 * single empty-state row when agents is empty. getItemViewType selects the holder type, and the
 * holder's bind works out from the position whether it draws the header or agents[position - 1].
 * Rows whose value equals selectedAgentName show a check mark. Assigning agents or
 * selectedAgentName does not notify the adapter here, so rows change only when RecyclerView binds
 * them again.
 */
package app.transaction.agent

import android.content.Context
import android.graphics.Color
import android.os.Build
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
import com.wellanix.android.data.Item

class AgentAdapter() : RecyclerView.Adapter<RecyclerViewHolder>() {

    val viewTypeAgent = 1
    val viewTypeEmpty = 2
    /**
     * Starts empty, so a fresh adapter shows one row, the empty view.
     */
    var agents: List<Item> = ArrayList()

    /**
     * Compared with each Item's value, not its key; every row with an equal value is checked, and
     * null checks no row.
     */
    var selectedAgentName: String? = null

    // One extra row: the header when there are agents, the empty view otherwise
    override fun getItemCount(): Int {
        return agents.size + 1
    }

    /**
     * The type depends only on whether agents is empty, never on position, so the header row and
     * the agent rows share AgentViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (agents.isNotEmpty())
            viewTypeAgent
        else
            viewTypeEmpty
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return if (viewType == viewTypeAgent) {
            val view = layoutInflater.inflate(R.layout.item_agent, parent, false)
            AgentViewHolder(view)
        } else {
            val view = layoutInflater.inflate(R.layout.item_empty, parent, false)
            EmptyViewHolder(view)
        }

    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * Holders are recycled between header and agent rows, so each branch of bind sets background,
     * text, style and check visibility again rather than relying on what the previous bind left.
     */
    inner class AgentViewHolder(
        itemView: View
    ) : RecyclerViewHolder(itemView) {

        val context: Context = itemView.context
        /**
         * Resolved once per holder from its own context and used only for the header background.
         */
        val agentColor: Int = ContextCompat.getColor(itemView.context, R.color.pale_grey)

        /**
         * API 23 and later use the context-free setTextAppearance; older versions need the
         * deprecated overload that takes a Context, hence the suppression.
         */
        @Suppress("deprecation")
        override fun bind(position: Int) {
            // Position 0 is the header row
            if (position == 0) {
                (itemView.findViewById<View>(R.id.llContainer) as LinearLayout)
                    .setBackgroundColor(agentColor)
                (itemView.findViewById<View>(R.id.ivCheck) as AppCompatImageView).visibility =
                    View.INVISIBLE
                (itemView.findViewById<View>(R.id.tvAgentId) as AppCompatTextView).apply {
                    text = this@AgentViewHolder.context.getString(R.string.transaction_agent_id)
                }
                (itemView.findViewById<View>(R.id.tvAgentName) as AppCompatTextView).apply {
                    text = this@AgentViewHolder.context.getString(R.string.transaction_agent_name)
                }
                (itemView.findViewById<View>(R.id.tvAgentId) as AppCompatTextView).apply {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        setTextAppearance(R.style.Title_Medium)
                    } else {
                        setTextAppearance(this@AgentViewHolder.context, R.style.Title_Medium)
                    }
                }
                (itemView.findViewById<View>(R.id.tvAgentName) as AppCompatTextView).apply {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        setTextAppearance(R.style.Title_Medium)
                    } else {
                        setTextAppearance(this@AgentViewHolder.context, R.style.Title_Medium)
                    }
                }
            } else {
                // The header takes position 0, so with agents [A, B] position 1 binds A and
                // position 2 binds B.
                val agent = agents[position.minus(1)]
                (itemView.findViewById<View>(R.id.llContainer) as LinearLayout)
                    .setBackgroundColor(Color.WHITE)
                (itemView.findViewById<View>(R.id.tvAgentId) as AppCompatTextView).apply {
                    // key goes in the id column and value in the name column.
                    text = agent.key
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        setTextAppearance(R.style.Body_Medium)
                    } else {
                        setTextAppearance(this@AgentViewHolder.context, R.style.Body_Medium)
                    }
                }
                (itemView.findViewById<View>(R.id.tvAgentName) as AppCompatTextView).apply {
                    text = agent.value
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        setTextAppearance(R.style.Body_Medium)
                    } else {
                        setTextAppearance(this@AgentViewHolder.context, R.style.Body_Medium)
                    }
                }
                // A row is marked when its value matches the selected name exactly; a null value
                // matches only when selectedAgentName is also null.
                if (selectedAgentName == agent.value) {
                    (itemView.findViewById<View>(R.id.ivCheck) as AppCompatImageView).apply {
                        visibility = View.VISIBLE
                    }
                } else {
                    (itemView.findViewById<View>(R.id.ivCheck) as AppCompatImageView)
                        .apply {
                            visibility = View.INVISIBLE
                        }
                }
            }
        }

        init {
            // Rows are clickable, but no action is bound to them
            itemView.setOnClickListener {
                // adapterPosition is read at click time, so it reflects the row's current place
                // after recycling.
                if (adapterPosition == 0) {
                    return@setOnClickListener
                }
            }

        }

    }

    /**
     * Used only when agents is empty, where getItemCount yields exactly one row.
     */
    inner class EmptyViewHolder(
        itemView: View
    ) : RecyclerViewHolder(itemView) {

        override fun bind(position: Int) {
            // Glide loads the bundled il_seller drawable into ivEmpty each time the row is bound.
            Glide.with(itemView.context).load(R.drawable.il_seller)
                .into(itemView.findViewById<View>(R.id.ivEmpty) as AppCompatImageView)
            (itemView.findViewById<View>(R.id.tvTitle) as AppCompatTextView)
                .setText(R.string.transaction_agent_empty_title)
            (itemView.findViewById<View>(R.id.tvMessage) as AppCompatTextView)
                .setText(R.string.transaction_agent_empty_message)
        }

    }

}
