/*
 * Gives the agent registration screen an AgentFacade, alongside the auth handling inherited from
 * AuthViewModel.
 */
package app.agent.registration

import app.data.repository.AgentFacade
import app.data.repository.AuthFacade
import app.ui.base.AuthViewModel

class AgentRegistrationViewModel(agentRepository: AgentFacade, authRepository: AuthFacade):
    AuthViewModel(authRepository) {

    val repository: AgentFacade = agentRepository
}
