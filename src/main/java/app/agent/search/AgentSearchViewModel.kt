/*
 * Exposes the general and agent facades as public properties and passes the auth facade to
 * AuthViewModel, adding no behaviour.
 */
package app.agent.search

import app.data.repository.AgentFacade
import app.data.repository.AuthFacade
import app.data.repository.GeneralFacade
import app.ui.base.AuthViewModel

class AgentSearchViewModel(
    val generalRepository: GeneralFacade,
    val agentRepository: AgentFacade,
    authRepository: AuthFacade
) : AuthViewModel(authRepository) {
}
