package app.main.observers

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.util.DataWrapper
import com.wellanix.android.R
import com.wellanix.android.data.Inbox
import com.wellanix.android.ui.main.MainActivity

/**
 * Maps inbox load states onto MainActivity; a null wrapper is ignored.
 */
class InboxObserver(val activity: MainActivity) : Observer<DataWrapper<*>> {

    override fun onChanged(it: DataWrapper<*>?) {
        it?.run {
            when (status) {
                DataWrapper.Status.LOADING -> {
                    activity.showLoading()
                }
                DataWrapper.Status.SUCCESS -> {
                    activity.apply {
                        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
                        dismissLoading()

                        // Only the List type is checked at runtime; elements are cast when read
                        // inside count.
                        val inboxes = data as? List<Inbox>

                        inboxes?.run {
                            unreadCount = count { inbox ->
                                !inbox.isRead
                            }
                            // Rebuilds the options menu so it reads the new unreadCount.
                            invalidateOptionsMenu()
                        }
                    }
                }
                DataWrapper.Status.ERROR -> {
                    activity.apply {
                        // Success and error both stop the swipe spinner and the loading dialog.
                        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
                        dismissLoading()
                        errorMessage?.let {
                            showError(it, OpenHomeAction(this@InboxObserver))
                        }
                    }
                }
            }
        }
    }
}
