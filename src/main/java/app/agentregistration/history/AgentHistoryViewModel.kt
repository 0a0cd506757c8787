/*
 * Stores the agent repository and passes the auth repository up to AuthViewModel.
 */
package app.agentregistration.history

import app.data.repository.AgentFacade
import app.data.repository.AuthFacade
import app.ui.base.AuthViewModel

class AgentHistoryViewModel(val agentRepository: AgentFacade, authRepository: AuthFacade) : AuthViewModel(authRepository) {

}
