package app.main.observers

import app.data.repository.AuthFacade
import app.data.repository.GeneralFacade
import app.ui.base.AuthViewModel

/**
 * Adds a generalRepository dependency on top of what AuthViewModel already provides.
 */
class GeneralAuthViewModel(authRepository: AuthFacade, private var generalRepository: GeneralFacade): AuthViewModel(authRepository) {
}
