package app.home.handlers

import app.data.repository.AuthFacade
import app.data.repository.GeneralFacade
import app.ui.base.AuthViewModel

/**
 * Adds a generalRepository dependency on top of what AuthViewModel already provides.
 */
class MainViewModel(authRepository: AuthFacade, private var generalRepository: GeneralFacade): AuthViewModel(authRepository) {
    // MainActivity reaches the general facade (MainApi and preferences) under this name.
    val repository get() = generalRepository
}
