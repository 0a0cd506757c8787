/*
 * Subclasses the base AuthViewModel, passing it the AuthFacade it is constructed with.
 */
package app.auth.viewmodel

import app.data.repository.AuthFacade
import app.ui.base.AuthViewModel as BaseAuthViewModel

class AuthViewModel(override val authRepository: AuthFacade) : BaseAuthViewModel(authRepository)
