/*
 * Shows agents in a RecyclerView, with one extra row at the top: a header when there are agents,
 * or a single empty-state row when there are none. setAgents replaces the list and refreshes the
 * view. getItemCount and getItemViewType decide the rows, and each holder's bind turns a position
 * into an agents index by subtracting one. A tap on an agent row passes that agent to listener,
 * and selectedAgentId decides which row shows the check mark.
 */
package app.transaction.agent2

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
import com.wellanix.android.data.transaction.Agent

class AgentAdapter: RecyclerView.Adapter<RecyclerViewHolder>() {
    /**
     * Matched against Agent.ci in bind to show the check mark; setting it does not refresh any
     * row.
     */
    var selectedAgentId: String? = null

    @JvmField
    var agents: List<Agent> = ArrayList()

    private val VIEW_TYPE_AGENT = 1
    private val VIEW_TYPE_EMPTY = 2

    var listener: OnAgentClickListener? = null

    fun setAgents(list: List<Agent>) {
        this.agents = list

        notifyDataSetChanged()
    }

    // One extra row: the header when there are agents, the empty view otherwise
    override fun getItemCount(): Int {
        // For example, 3 agents give 4 rows (header plus 3), and 0 agents give 1 row (the empty
        // view).
        return agents.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // Every position gets the same type, so the header row is an AgentViewHolder bound at
        // position 0 rather than a separate view type.
        return if (agents.isNotEmpty())
            VIEW_TYPE_AGENT
        else VIEW_TYPE_EMPTY
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view: RecyclerViewHolder
        // Any type other than VIEW_TYPE_AGENT gets the empty-state holder.
        if (viewType == VIEW_TYPE_AGENT) {
            view = AgentViewHolder(
                inflater.inflate(R.layout.item_agent, parent, false)
            )
        } else {
            view = EmptyViewHolder(
                inflater.inflate(R.layout.item_empty, parent, false)
            )
        }

        return view
    }

    interface OnAgentClickListener {
        fun onAgentSelected(agent: Agent)
    }

    inner class AgentViewHolder(itemView: View): RecyclerViewHolder(itemView) {
        /**
         * Resolved once per holder and reused on each bind of the header row.
         */
        private val headerColor = ContextCompat.getColor(itemView.context, R.color.pale_grey)
        private val context = itemView.context

        init {
            itemView.setOnClickListener { _ ->
                // Position 0 is the header row
                if (adapterPosition == 0) return@setOnClickListener

                listener?.run {
                    // The header shifts rows by one, so a tap on row 3 sends agents[2]. With no
                    // listener set, taps are ignored.
                    onAgentSelected(agents[adapterPosition-1])
                }
            }
        }

        override fun bind(position: Int) {
            // Holders are recycled between the header and agent rows, so each branch sets the
            // background, text, style and check visibility again. Otherwise a reused row would
            // keep the other kind's look.
            if (position == 0) {
                itemView.findViewById<LinearLayout>(R.id.llContainer).apply {
                    setBackgroundColor(headerColor)
                }
                itemView.findViewById<AppCompatImageView>(R.id.ivCheck).visibility = View.INVISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.tvAgentId).apply {
                    text = context.getString(R.string.transaction_agent_id)
                    // setTextAppearance(int) needs API 23 (M), so older devices use the overload
                    // that takes a Context.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        setTextAppearance(R.style.Title_Medium)
                    else setTextAppearance(context, R.style.Title_Medium)
                }
                itemView.findViewById<AppCompatTextView>(R.id.tvAgentName).apply {
                    text = context.getString(R.string.transaction_agent_name)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        setTextAppearance(R.style.Title_Medium)
                    else setTextAppearance(context, R.style.Title_Medium)
                }
            } else {
                // Position 1 is the first agent, agents[0].
                val agent = agents[position-1]

                itemView.findViewById<LinearLayout>(R.id.llContainer).apply {
                    setBackgroundColor(Color.WHITE)
                }
                itemView.findViewById<AppCompatTextView>(R.id.tvAgentId).apply {
                    text = agent.ci
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        setTextAppearance(R.style.Body_Medium)
                    else setTextAppearance(context, R.style.Body_Medium)
                }
                itemView.findViewById<AppCompatTextView>(R.id.tvAgentName).apply {
                    text = agent.cn
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        setTextAppearance(R.style.Body_Medium)
                    else setTextAppearance(context, R.style.Body_Medium)
                }
                itemView.findViewById<AppCompatImageView>(R.id.ivCheck).apply {
                    // Only the row whose ci equals selectedAgentId shows the check, and every
                    // other row is reset to INVISIBLE.
                    if (selectedAgentId == agent.ci) {
                        this.visibility = View.VISIBLE
                    } else {
                        this.visibility = View.INVISIBLE
                    }
                }
            }
        }
    }

    inner class EmptyViewHolder(itemView: View): RecyclerViewHolder(itemView) {
        override fun bind(position: Int) {
            itemView.apply {
                // Glide loads the empty-state illustration into ivEmpty each time the row is
                // bound.
                Glide.with(context).load(R.drawable.il_seller).into(
                    findViewById<AppCompatImageView>(R.id.ivEmpty)
                )

                findViewById<AppCompatTextView>(R.id.tvTitle).apply {
                    setText(R.string.transaction_agent_empty_title)
                }
                findViewById<AppCompatTextView>(R.id.tvMessage).apply {
                    setText(R.string.transaction_agent_empty_message)
                }
            }
        }
    }
}
