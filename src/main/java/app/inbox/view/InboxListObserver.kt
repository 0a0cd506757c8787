/*
 * Feeds the inbox list screen from a DataWrapper stream, toggling the loading indicator and
 * replacing the adapter's whole list on success.
 */
package app.inbox.view

import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.core.util.Status
import app.ui.base.LoginRedirect
import com.wellanix.android.data.Inbox
import com.wellanix.android.ui.inbox.InboxActivity

class InboxListObserver<T>(private val activity: InboxActivity) : Observer<T> {
    override fun onChanged(t: T) {
        val response = t as DataWrapper<*>
        when (response.status) {
            Status.LOADING -> {
                activity.showLoading()
            }
            Status.SUCCESS -> {
                activity.dismissLoading()
                // A null payload keeps the current list; an empty one makes the adapter show its
                // placeholder row after the full refresh below.
                val data = t.data as List<Inbox>?
                if (data != null) {
                    activity.adapter.inboxes = data
                    activity.adapter.notifyDataSetChanged()
                }
            }
            Status.ERROR -> {
                activity.dismissLoading()
                val message = response.errorMessage
                if (message != null) {
                    // The lambda given to showError calls registerDevice with a LoginRedirect on
                    // this activity.
                    activity.showError(message) {
                        activity.viewModel.registerDevice(LoginRedirect(activity))
                    }
                }
            }
        }
    }
}
