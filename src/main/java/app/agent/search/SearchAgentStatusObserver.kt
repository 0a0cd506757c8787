/*
 * Applies DataWrapper updates for the status list to the search screen. It toggles loading and
 * stores the list in statusItems. It then finds the chosen status again by its name and writes it
 * to tvStatus. An error shows the message with a callback that calls registerDevice with a
 * LoginRedirect.
 */
package app.agent.search

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import app.ui.base.LoginRedirect
import app.core.util.DataWrapper
import com.wellanix.android.R
import com.wellanix.android.data.Item
import com.wellanix.android.ui.listagent.SearchAgentActivity

class SearchAgentStatusObserver<T>(private val activity: SearchAgentActivity) : Observer<T> {

    override fun onChanged(it: T) {
        // The cast is unchecked, so any value that is not a DataWrapper throws ClassCastException
        // here.
        val wrapper = it as DataWrapper<*>
        // 0: loading, 1: success, 2: error
        when (wrapper.status.ordinal) {
            0 -> {
                activity.showLoading()
            }
            1 -> {
                activity.dismissLoading()
                (wrapper.data as MutableList<Item>?)?.let { list ->
                    activity.statusItems = list
                    // Matches by selectedStatusName. When nothing matches, selectedStatus and
                    // selectedStatusName both become null and tvStatus is cleared.
                    val item = list.find { it.value == activity.selectedStatusName }
                    activity.selectedStatus = item?.key
                    activity.selectedStatusName = item?.value
                    val textStale = activity.findCachedViewById(R.id.tvStatus) as AppCompatTextView
                    // Example: if selectedStatusName "Active" matches an item with key "1",
                    // selectedStatus becomes "1" and tvStatus shows "1".
                    textStale.text = item?.key
                }
            }
            2 -> {
                activity.dismissLoading()
                // A null errorMessage returns early, so loading is dismissed but no error is
                // shown.
                val error = wrapper.errorMessage ?: return
                activity.showError(error) {
                    activity.viewModel.registerDevice(LoginRedirect(activity))
                }
            }
        }
    }
}
