/*
 * Keeps badge slot 2 of the commerce menu equal to the size of a successfully loaded list, then
 * redraws the adapter. Other states and null data are ignored.
 */
package app.home.handlers

import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.core.util.ResultStatus

class CommerceCountObserver(private val fragment: HomeFragment) : Observer<DataWrapper<*>> {

    override fun onChanged(result: DataWrapper<*>) {
        if (result.status == ResultStatus.SUCCESS) {
            (result.data as List<*>?)?.let {
                // The badge is the list size minus one, so 4 items show 3 and an empty list gives
                // -1.
                fragment.badgeCounts[2] = it.size - 1
                fragment.commerceAdapter.badgeCounts = fragment.badgeCounts
                fragment.commerceAdapter.notifyDataSetChanged()
            }
        }
    }
}
