package app.data.repository

import app.data.net.api.AgentApi
import app.prefs.PrefsStore

/**
 * Holds the agent API and the preference store but exposes no methods.
 */
class AgentFacade(private val agentService: AgentApi,
                  private val preferenceManager: PrefsStore) {

}
