/*
 * Exposes the injected AuthFacade as repository, which ResponseConsumer uses to log out.
 */
package app.account

import app.data.repository.AuthFacade
import app.ui.base.AuthViewModel

class AccountViewModel(override val authRepository: AuthFacade) : AuthViewModel(authRepository) {
    val repository
        get() = authRepository
}
