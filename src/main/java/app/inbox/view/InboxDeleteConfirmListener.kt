/*
 * Runs the server-side delete for one inbox item after the user confirms in the delete sheet, and
 * shows the outcome through an InboxDeleteObserver bound to the item's list position. Denying does
 * nothing.
 */
package app.inbox.view

import androidx.lifecycle.MutableLiveData
import app.confirm.DeleteSheet
import app.core.util.DataWrapper
import com.wellanix.android.data.Inbox
import com.wellanix.android.ui.inbox.InboxActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class InboxDeleteConfirmListener(
    val activity: InboxActivity,
    val inbox: Inbox,
    val position: Int
) : DeleteSheet.DeleteListener {
    override fun onDeny() {}

    override fun onConfirm() {
        val id = inbox.id
        // An item without an id is never sent.
        if (id != null) {
            val viewModel = activity.viewModel
            // A fresh LiveData for each confirmation carries loading, then success or error, for
            // this delete only.
            val wrapper = MutableLiveData<DataWrapper<Any?>>()
            viewModel.run {
                disposables.add(repository.generalService.deleteNotification(
                        repository.preferenceManager.getString("USER_ACCESS_TOKEN")!!,
                        id
                ).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(LoadingStartConsumer(wrapper))
                        .subscribe(ResponseConsumer(wrapper), ErrorConsumer(wrapper)))
            }
            // LiveData hands a new observer its latest value, so a loading state set during
            // subscription is still seen.
            wrapper.observe(activity, InboxDeleteObserver(activity, position))
        }
    }
}
