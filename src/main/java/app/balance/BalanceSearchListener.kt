/*
 * Reloads the balance as the search text changes, but only when it is cleared or at least 3
 * characters long, so "ab" triggers nothing.
 */
package app.balance

import androidx.appcompat.widget.SearchView
import com.wellanix.android.ui.balance.BalanceActivity

class BalanceSearchListener(private val activity: BalanceActivity) :
    SearchView.OnQueryTextListener {

    override fun onQueryTextChange(query: String?): Boolean {
        if (query.isNullOrEmpty() || query.length >= 3) {
            activity.searchQuery = query
            activity.loadBalance()
        }

        return true
    }

    /**
     * Returning false lets SearchView run its default submit handling.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }
}
