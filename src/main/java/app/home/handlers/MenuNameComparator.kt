/*
 * Orders menus by their id fields, as LiveDataUtils.compareInts compares them.
 */
package app.home.handlers

import app.data.net.LiveDataUtils
import com.wellanix.android.data.Menu

class MenuNameComparator : Comparator<Menu> {
    override fun compare(o1: Menu, o2: Menu) = LiveDataUtils.compareInts(o1.id, o2.id)
}
