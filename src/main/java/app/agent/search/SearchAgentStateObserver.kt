/*
 * Applies DataWrapper updates for the city list to the search screen: loading calls showLoading,
 * success stores the cities in cityItems, and error shows the message with a callback that calls
 * registerDevice with a LoginRedirect.
 */
package app.agent.search

import androidx.lifecycle.Observer
import app.ui.base.LoginRedirect
import app.core.util.DataWrapper
import com.wellanix.android.data.Item
import com.wellanix.android.ui.listagent.SearchAgentActivity

class SearchAgentStateObserver<T>(private val activity: SearchAgentActivity) : Observer<T> {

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
                // Null data leaves the current cities unchanged.
                activity.dismissLoading()
                (wrapper.data as MutableList<Item>?)?.let { list ->
                    activity.cityItems = list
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
