package app.inbox.view

import app.data.repository.AuthFacade
import app.data.repository.GeneralFacade
import app.ui.base.AuthViewModel

/**
 * Adds the general facade, exposed to the inbox screens as repository.
 */
class ListAgentViewModel(authRepository: AuthFacade, private val generalRepository: GeneralFacade) : AuthViewModel(authRepository){
    // The inbox screens reach the general facade (MainApi and preferences) under this name.
    val repository get() = generalRepository
}
