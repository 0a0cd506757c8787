/*
 * Extends AuthViewModel with the given AuthFacade and also exposes a GeneralFacade as
 * generalRepository.
 */
package app.account.edit

import app.data.repository.AuthFacade
import app.data.repository.GeneralFacade
import app.ui.base.AuthViewModel

class EditAccountViewModel(
    override val authRepository: AuthFacade,
    val generalRepository: GeneralFacade
) : AuthViewModel(authRepository)
