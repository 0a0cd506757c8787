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
                (wrapper.data as MutableList<Item>?)?.let { list ->
                    activity.provinceItems = list
                    // The name of the selected province comes from this list, matched by
                    // selectedProvince; no match gives null.
                    activity.selectedProvinceName = activity.provinceItems.find { it.key == activity.selectedProvince }?.value
                    // Runs only after both provinceItems and selectedProvinceName are set.
                    activity.loadCities()
                }
            }
            2 -> {
                activity.dismissLoading()
                // A null error message shows nothing, but loading is already dismissed.
                val error = wrapper.errorMessage ?: return
                activity.showError(error) {
                    activity.viewModel.registerDevice(LoginRedirect(activity))
                }
            }
        }
    }
}
