/*
 * Reacts to the outcome of a single delete request: on success it removes the deleted item's row
 * from the inbox list, and otherwise it reports errors the same way as the other observers.
 */
package app.inbox.view

import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.core.util.Status
import app.ui.base.LoginRedirect
import com.wellanix.android.ui.inbox.InboxActivity

class InboxDeleteObserver<T>(private val activity: InboxActivity, private val position: Int) : Observer<T> {
    override fun onChanged(t: T) {
        val response = t as DataWrapper<*>
        when (response.status) {
            Status.LOADING -> {
                activity.showLoading()
            }
            Status.SUCCESS -> {
                activity.dismissLoading()
                // Only a payload of exactly true, as ResponseConsumer sets on success, removes the
                // row at the position captured when the item was long-pressed.
                if (t.data == true) {
                    // inboxes is a read-only List, so a mutable copy is edited and assigned back
                    // before the removal is notified.
                    activity.adapter.inboxes = activity.adapter.inboxes.toMutableList().apply {
                        removeAt(position)
                    }
                    activity.adapter.notifyItemRemoved(position)
                }
            }
            Status.ERROR -> {
                activity.dismissLoading()
                val message = response.errorMessage
                if (message != null) {
                    activity.showError(message) {
                        activity.viewModel.registerDevice(LoginRedirect(activity))
                    }
                }
            }
        }
    }
}
