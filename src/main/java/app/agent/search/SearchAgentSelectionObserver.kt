package app.agent.search

import androidx.lifecycle.Observer
import app.ui.base.LoginRedirect
import app.core.util.DataWrapper
import com.wellanix.android.data.Item
import com.wellanix.android.ui.listagent.SearchAgentActivity

class SearchAgentSelectionObserver<T>(private val activity: SearchAgentActivity) : Observer<T> {

    override fun onChanged(it: T) {
        val wrapper = it as DataWrapper<*>
        // 0: loading, 1: success, 2: error
        when (wrapper.status.ordinal) {
            0 -> {
                activity.showLoading()
            }
            1 -> {
                activity.dismissLoading()
                (wrapper.data as List<Item>?)?.let { list ->
                    activity.selectionItems = list
                    // The name comes from the status items, not this new list, matched by
                    // selectedKey; no match gives null.
                    activity.selectedName = activity.items.find { it.key == activity.selectedKey }?.value
                    // Runs only after both selectionItems and selectedName are set.
                    activity.refreshSelection()
                }
            }
            2 -> {
                activity.dismissLoading()
                // A null error message shows nothing, but loading is already dismissed.
                val error = wrapper.errorMessage ?: return
                activity.showError(error) {
                    activity.viewModel().registerDevice(LoginRedirect(activity))
                }
            }
        }
    }
}
