/*
 * Opens a tapped agent location in an external map viewer by building a Google Maps query URL and
 * sending it as an ACTION_VIEW intent.
 */
package app.agent.search

import android.content.Intent
import android.net.Uri
import com.wellanix.android.ui.listagent.ListAgentActivity

class MapLauncher(private val activity: ListAgentActivity) : AgentStockAdapter.OnLocationListener {

    override fun onLocationSelected(location: String) {
        // An empty string builds no intent, so the tap does nothing.
        if (location.isNotEmpty()) {
            val uri = Uri.parse("https://maps.google.com/maps?q=$location")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // Only start the map when some app can handle it
            if (intent.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(intent)
            }
        }
    }
}
