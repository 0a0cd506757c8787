/*
 * Declares a view model that passes its auth facade to AuthViewModel and also keeps a general
 * facade.
 */
package app.mart.home

import app.data.repository.AuthFacade
import app.data.repository.GeneralFacade
import app.ui.base.AuthViewModel

class SaleViewModel(override val authRepository: AuthFacade, val generalRepository: GeneralFacade) : AuthViewModel(authRepository)
