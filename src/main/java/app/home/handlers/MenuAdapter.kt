/*
 * Shows a grid of menus, each with an icon taken from a resource TypedArray, a name, and an
 * optional badge count. Menu ids are 1-based and turned into index id - 1 both for the icon lookup
 * and for the click callback, so ids and array order must agree.
 */
package app.home.handlers

import android.content.res.TypedArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.RecyclerViewHolder
import com.wellanix.android.R
import com.wellanix.android.data.Menu
import kotlinx.android.synthetic.main.item_menu.view.*

class MenuAdapter(private val iconList: TypedArray) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var menus: List<Menu> = arrayListOf()
        private set
    // Indexed by adapter position, not by menu id; assigning it does not notify, so new counts
    // appear only when items are rebound.
    var badgeCounts: List<Int> = arrayListOf()
    private var listener: MenuClickListener? = null

    fun setMenus(menuArr: List<Menu>) {
        menus = menuArr
        // Rebinds every item, because the list is replaced as a whole.
        notifyDataSetChanged()
    }

    fun setMenuClickListener(listener: MenuClickListener) {
        this.listener = listener
    }

    override fun onBindViewHolder(h: RecyclerView.ViewHolder, position: Int) = (h as RecyclerViewHolder).bind(position)

    // The count is the smaller of the two sizes: with 8 icons and 10 menus, only the first 8 menus
    // are shown.
    override fun getItemCount() = iconList.length().coerceAtMost(menus.size)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MenuViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.item_menu,
            parent,
            false
        )
    )

    inner class MenuViewHolder(itemView: View) : RecyclerViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                val index = adapterPosition
                if (index == RecyclerView.NO_POSITION) return@setOnClickListener
                // The listener receives the zero-based id index, not the adapter position.
                listener?.onMenuClick(menus[index].id - 1)
            }
        }

        override fun bind(position: Int) {
            val menu = menus[position]
            // An id beyond the icon array falls back to resource id 0.
            itemView.ivImage.setImageResource(iconList.getResourceId(menu.id - 1, 0))
            itemView.tvName.text = menu.name

            // Covers an empty or short count list; a zero or negative count hides the badge.
            if (badgeCounts.isNotEmpty() && badgeCounts.size > position && badgeCounts[position] > 0) {
                itemView.tvBadgeCount.visibility = View.VISIBLE
                itemView.tvBadgeCount.text = badgeCounts[position].toString()
            } else {
                itemView.tvBadgeCount.visibility = View.GONE
            }
        }
    }

    interface MenuClickListener {
        fun onMenuClick(position: Int)
    }
}
