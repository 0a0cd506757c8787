/*
 * Feeds the state of the additional cost request into AdditionalCostActivity. LOADING shows the
 * spinner. SUCCESS hides it and hands the cost list to both the activity's selectedCosts and the
 * adapter. ERROR hides it and shows the message, with a retry action that re-registers the device
 * through a LoginRedirect.
 */
package app.transaction.additionalcost

import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.core.util.Status
import app.ui.base.LoginRedirect
import com.wellanix.android.data.transaction.AdditionalCost
import com.wellanix.android.ui.transaction.additionalcost.AdditionalCostActivity

class AdditionalCostObserver(
    private val activity: AdditionalCostActivity
): Observer<DataWrapper<*>> {
    override fun onChanged(result: DataWrapper<*>) {
        when (result.status) {
            Status.LOADING -> activity.showLoading()
            Status.SUCCESS -> {
                // If the data is null, the spinner still closes but the previous costs stay on
                // screen.
                activity.dismissLoading()
                (result.data as List<AdditionalCost>?)?.let {costs ->
                    activity.selectedCosts = costs

                    activity.adapter.let {
                        it.costs = costs
                        // The whole list is replaced, so every row is redrawn.
                        it.notifyDataSetChanged()
                    }
                }
            }
            Status.ERROR -> {
                activity.dismissLoading()
                // If there is no message, no dialog appears, although loading has already been
                // dismissed.
                result.errorMessage?.let {
                    activity.showError(it) {
                        activity.viewModel.registerDevice(
                            LoginRedirect(activity)
                        )
                    }
                }
            }
        }
    }
}
