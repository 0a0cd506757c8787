package app.ui.selection

import app.account.edit.ItemAdapter
import com.wellanix.android.data.Item

class ItemSelectHandler(private val fragment: ItemSelectFragment) : ItemAdapter.OnItemClickListener {
    /**
     * Closes the picker through back navigation, then reports the picked item's key and value
     * (reported first, a pick that starts a load put its loading dialog on the back stack, and
     * Back closed that dialog instead of the picker).
     */
    override fun onItemClick(item: Item) {
        val listener = fragment.listener
        fragment.activity?.onBackPressed()
        listener?.onItemPicked(item.key, item.value)
    }
}
