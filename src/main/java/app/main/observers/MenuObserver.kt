package app.main.observers

import android.view.Menu
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.util.DataWrapper
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.wellanix.android.R
import com.wellanix.android.ui.main.MainActivity

/**
 * Builds bottom navigation tabs from the menu list in the response.
 */
class MenuObserver(val activity: MainActivity) : Observer<DataWrapper<*>> {

    override fun onChanged(it: DataWrapper<*>?) {
        it?.run {
            when (status) {
                DataWrapper.Status.LOADING -> {
                    activity.showLoading()
                }
                DataWrapper.Status.SUCCESS -> {
                    activity.apply {
                        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
                        dismissLoading()
                        // Only the List type is checked at runtime; elements are cast when
                        // iterated.
                        val menus = data as? List<com.wellanix.android.data.Menu>

                        menus?.run {
                            val menu = findViewById<BottomNavigationView>(R.id.navigation).menu

                            // Items apply in list order: id 1 adds the core tab, 2 the mart tab, 3
                            // enables commerce in coreFragment; other ids are ignored.
                            forEach { item ->
                                when (item.id) {
                                    1 -> {
                                        menu.add(Menu.NONE, R.id.nav_core, Menu.NONE, R.string.navigation_core).apply {
                                            setIcon(R.drawable.bottom_navigation_state_core)
                                        }
                                    }
                                    2 -> {
                                        menu.add(Menu.NONE, R.id.nav_mart, Menu.NONE, R.string.navigation_mart).apply {
                                            setIcon(R.drawable.bottom_navigation_state_mart)
                                        }
                                    }
                                    3 -> {
                                        coreFragment.apply {
                                            // The flag is set even when the fragment's view is
                                            // null, so the commerce choice is recorded before the
                                            // view exists.
                                            commerceVisible = true

                                            view?.findViewById<LinearLayout>(R.id.llCommerce)?.visibility = View.VISIBLE
                                        }
                                    }
                                }
                            }

                            // Selects whatever entry is first in the menu so a tab is active after
                            // items are added; with no entry, nothing is selected.
                            val itemId = findViewById<BottomNavigationView>(R.id.navigation).menu.takeIf { m -> m.size() > 0 }?.getItem(0)?.itemId
                            itemId?.let {
                                findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = it
                            }
                        }
                    }
                }
                DataWrapper.Status.ERROR -> {
                    activity.apply {
                        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
                        dismissLoading()
                        errorMessage?.let {
                            // Error retry uses OpenMartAction.
                            showError(it, OpenMartAction(this@MenuObserver))
                        }
                    }
                }
            }
        }
    }
}
