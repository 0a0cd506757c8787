/*
 * Keeps the currency list adapter in step with the LiveData: state 0 while loading, state 1
 * otherwise. On success it marks the user's current currency before loading the items into the
 * adapter.
 */
package app.account.setting

import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.core.util.Status
import app.ui.base.LoginRedirect
import com.wellanix.android.data.Item
import com.wellanix.android.ui.account.setting.SelectCurrencyActivity

class SelectCurrencyObserver(private val activity: SelectCurrencyActivity) :
    Observer<DataWrapper<*>> {
    override fun onChanged(response: DataWrapper<*>) {
        when (response.status) {
            Status.LOADING -> {
                // 0: adapter shows its loading state
                activity.currencyAdapter.state = 0
                activity.currencyAdapter.notifyDataSetChanged()
            }

            Status.ERROR -> {
                // 1: adapter shows its items
                activity.currencyAdapter.state = 1
                activity.currencyAdapter.notifyDataSetChanged()
                // The adapter leaves its loading state even on error; the callback passed to
                // showError calls registerDevice with a LoginRedirect.
                response.errorMessage?.let {
                    activity.showError(it) {
                        activity.viewModel.registerDevice(LoginRedirect(activity))
                    }
                }
            }

            else -> {
                activity.currencyAdapter.state = 1
                activity.currencyAdapter.notifyDataSetChanged()
                (response.data as List<Item>?)?.let {
                    val current = activity.viewModel.getCurrency()
                    // Items are matched by value against getCurrency(), but the adapter records
                    // the key, and if several items match, the last one wins. For example, current
                    // "B" with items (k1, "A") and (k2, "B") selects k2.
                    it.forEach { item ->
                        if (item.value == current) {
                            activity.currencyAdapter.selectedName = item.key
                            activity.currencyAdapter.notifyDataSetChanged()
                        }
                    }
                    activity.currencyAdapter.setItems(it)
                }
            }
        }
    }
}
