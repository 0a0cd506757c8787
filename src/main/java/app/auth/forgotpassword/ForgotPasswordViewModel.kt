/*
 * Adds nothing to AuthViewModel except overriding authRepository with the given AuthFacade.
 */
package app.auth.forgotpassword

import app.data.repository.AuthFacade
import app.ui.base.AuthViewModel

class ForgotPasswordViewModel(override val authRepository: AuthFacade) : AuthViewModel(authRepository)
