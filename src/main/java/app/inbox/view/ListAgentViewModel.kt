package app.inbox.view

import app.data.repository.AuthFacade
import app.data.repository.GeneralFacade
import app.ui.base.AuthViewModel

/**
 * Adds no members beyond AuthViewModel; generalRepository is only held as a private property.
 */
class ListAgentViewModel(authRepository: AuthFacade, private val generalRepository: GeneralFacade) : AuthViewModel(authRepository){

}
