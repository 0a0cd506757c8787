package app.data.repository

import app.data.net.api.AgentApi
import app.prefs.PrefsStore

/**
 * Holds the agent API and the preference store but exposes no methods.
 */
class AgentFacade(val agentService: AgentApi,
                  val preferenceManager: PrefsStore) {
    // The screens and view models reach the service and the preference store under these names too.
    val preferences get() = preferenceManager
    val api get() = agentService
    val service get() = agentService

}
