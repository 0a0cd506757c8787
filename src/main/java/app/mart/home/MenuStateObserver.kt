/*
 * Renders menu request states: a spinner while loading, the sorted menu grid on success, and an
 * error with a retry action on failure.
 */
package app.mart.home

import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import com.wellanix.android.data.Menu

class MenuStateObserver(internal val fragment: MartFragment) : Observer<DataWrapper<*>> {
    override fun onChanged(data: DataWrapper<*>) {
        when (data.status) {
            DataWrapper.Status.LOADING -> {
                fragment.showLoading()
            }

            DataWrapper.Status.SUCCESS -> {
                fragment.dismissLoading()

                val menuList = data.data as List<Menu>?

                menuList?.let {
                    // Menus are sorted by id before they reach the adapter, so the grid order does
                    // not depend on the order in the response.
                    fragment.menuAdapter.setMenus(it.sortedWith(MenuComparator()))
                }
            }

            DataWrapper.Status.ERROR -> {
                fragment.dismissLoading()

                data.errorMessage?.let {
                    fragment.showError(it, MenuRetryAction(this))
                }
            }
        }
    }
}
