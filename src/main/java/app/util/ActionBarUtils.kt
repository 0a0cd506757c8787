package app.util

import androidx.annotation.DrawableRes
import androidx.appcompat.app.ActionBar

/**
 * Small helpers that several screens share.
 */
object ActionBarUtils {
    /**
     * The toolbar set-up of the filter and list screens: the title view of the layout is used instead
     * of the bar's own title, and the up button shows [icon].
     */
    fun setupActionBar(actionBar: ActionBar, showTitle: Boolean, showHomeAsUp: Boolean, @DrawableRes icon: Int) {
        actionBar.setDisplayShowTitleEnabled(showTitle)
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp)
        actionBar.setHomeAsUpIndicator(icon)
    }

    /** Request parameters with one entry. */
    fun newHashMap(key: String, value: String): HashMap<String, String> = hashMapOf(key to value)
}
