/*
 * Adds no members; its constructor hands the AuthFacade to AuthViewModel.
 */
package app.transaction.agent

import app.data.repository.AuthFacade
import app.ui.base.AuthViewModel

class AgentPlaceholder protected constructor(authRepository: AuthFacade) : AuthViewModel(authRepository)
