/*
 * Adds the agent and general repositories to the auth base; RegisterSubmitHandler reaches the
 * agent API and preferences through agentRepository.
 */
package app.agentregistration.register

import app.data.repository.AgentFacade
import app.data.repository.AuthFacade
import app.data.repository.GeneralFacade
import app.ui.base.AuthViewModel

class RegisterAgentViewModel(
    authRepository: AuthFacade,
    val agentRepository: AgentFacade,
    val generalRepository: GeneralFacade
) :
    AuthViewModel(authRepository)
