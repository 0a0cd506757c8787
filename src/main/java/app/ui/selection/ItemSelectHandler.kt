package app.ui.selection

import app.account.edit.ItemAdapter
import com.wellanix.android.data.Item

class ItemSelectHandler(private val fragment: ItemSelectFragment) : ItemAdapter.OnItemClickListener {
    /**
     * Reports the picked item's key and value, then closes the screen through back navigation.
     */
    override fun onItemClick(item: Item) {
        fragment.listener?.onItemPicked(item.key, item.value)
        fragment.activity?.onBackPressed()
    }
}
