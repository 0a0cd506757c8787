/*
 * Handles row gestures from InboxAdapter: a long press opens a delete confirmation sheet for that
 * item, and a tap opens the detail screen.
 */
package app.inbox.view

import android.content.Intent
import android.os.Bundle
import com.wellanix.android.R
import com.wellanix.android.data.Inbox
import com.wellanix.android.ui.inbox.DetailInboxActivity
import com.wellanix.android.ui.inbox.InboxActivity
import app.confirm.DeleteSheet

class InboxItemCallbacks(private val activity: InboxActivity) : InboxAdapter.ItemListener {
    override fun onItemLongClick(inbox: Inbox, position: Int) {
        val listener = InboxDeleteConfirmListener(activity, inbox, position)

        val fragment = DeleteSheet().apply {
            // The sheet receives resource ids for its image, title, message and both buttons, plus
            // the confirm listener, which holds the activity, item and position it will delete.
            arguments = Bundle().apply {
                putInt("image", R.drawable.ic_delete_notification)
                putInt("title", R.string.bottom_sheet_delete_inbox_title)
                putInt("message", R.string.bottom_sheet_delete_inbox_message)
                putInt("deny", R.string.bottom_sheet_cancel)
                putInt("confirm", R.string.bottom_sheet_sure)
                putSerializable("listener", listener)
            }
        }
        fragment.show(activity.supportFragmentManager, DeleteSheet.TAG)
    }

    override fun onItemClick(inbox: Inbox) {
        // The detail screen gets the item's id and isBc as the extras inbox_id and isbc.
        activity.startActivity(
                Intent(activity, DetailInboxActivity::class.java)
                        .putExtra("inbox_id", inbox.id)
                        .putExtra("isbc", inbox.isBc)
        )
    }
}
