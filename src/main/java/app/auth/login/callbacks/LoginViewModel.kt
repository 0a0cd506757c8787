/*
 * View model for login, adding a general repository to the auth repository it passes to
 * AuthViewModel.
 */
package app.auth.login.callbacks

import app.data.repository.AuthFacade
import app.data.repository.GeneralFacade
import app.ui.base.AuthViewModel

class LoginViewModel(override val authRepository: AuthFacade, val generalRepository: GeneralFacade) :
    AuthViewModel(authRepository)
