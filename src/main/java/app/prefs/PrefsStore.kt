package app.prefs

import android.content.Context

/**
 * Each write opens its own editor and commits at once, so no edits stay pending between calls.
 */
class PrefsStore(context: Context, prefName: String) {
    val prefs = com.securepreferences.SecurePreferences(context, prefName)

    fun putString(key: String, value: String) {
        val namePref = prefs.edit()
        namePref.putString(key, value)
        namePref.commit()
    }

    fun getString(key: String) = prefs.getString(key, "")

    fun remove(key: String) {
        val namePref = prefs.edit()
        // the secure editor removes the stored (hashed) form of the key
        namePref.remove(key)
        namePref.commit()
    }
}
