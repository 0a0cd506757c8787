package app.mart.home

import com.wellanix.android.data.Menu
import java.util.Comparator

/**
 * Orders Menu items by ascending id through compareValues, which places null before any value.
 */
class MenuComparator : Comparator<Menu> {
    override fun compare(t1: Menu, t2: Menu): Int {
        return compareValues(t1.id, t2.id)
    }
}
