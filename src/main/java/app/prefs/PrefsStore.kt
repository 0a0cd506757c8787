package app.prefs

import android.content.Context

/**
 * Each write opens its own editor and commits at once, so no edits stay pending between calls.
 */
class PrefsStore(context: Context, prefName: String) {
    val prefs = d.i.a(context, prefName)

    fun putString(key: String, value: String) {
        val namePref = prefs.edit()
        namePref.putString(key, value)
        namePref.commit()
    }

    fun getString(key: String) = prefs.getString(key, "")

    fun remove(key: String) {
        val namePref = prefs.edit()
        // remove through the wrapped editor, using the stored (transformed) form of the key
        namePref.a_4.remove(d.i.a.e(key))
        namePref.commit()
    }
}
