/*
 * Banner view model: exposes the general facade publicly and hands authRepository to
 * AuthViewModel.
 */
package app.banner

import app.data.repository.AuthFacade
import app.data.repository.GeneralFacade
import app.ui.base.AuthViewModel

class BannerViewModel(
    authRepository: AuthFacade,
    val generalRepository: GeneralFacade
) : AuthViewModel(authRepository)
