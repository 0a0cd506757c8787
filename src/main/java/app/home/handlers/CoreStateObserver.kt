/*
 * Drives the home menu section from a menu load state. Loading shows the loading view. Success
 * hides it and hands the menus, sorted by id, to coreAdapter. An error hides it and shows the
 * message with RefreshCoreAction as its action.
 */
package app.home.handlers

import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.core.util.ResultStatus
import com.wellanix.android.data.Menu

class CoreStateObserver(val fragment: HomeFragment) : Observer<DataWrapper<*>> {

	override fun onChanged(result: DataWrapper<*>) {
		when (result.status) {
			ResultStatus.SUCCESS -> {
				fragment.dismissLoading()
				(result.data as List<Menu>?)?.let {
					fragment.coreAdapter.setMenus(
							it.sortedWith(MenuNameComparator())
					)
				}
			}
			ResultStatus.LOADING -> fragment.showLoading()
			ResultStatus.ERROR -> {
				fragment.dismissLoading()
				// If the error has no message, loading is dismissed but nothing is shown.
				result.errorMessage?.let {
					fragment.showError(it, RefreshCoreAction(this))
				}
			}
		}
	}
}
