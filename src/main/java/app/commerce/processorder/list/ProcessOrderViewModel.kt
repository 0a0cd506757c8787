/*
 * Adds the commerce repository on top of the auth view model so the navigator can request
 * transaction details.
 */
package app.commerce.processorder.list

import app.data.repository.AuthFacade
import app.data.repository.CommerceFacade
import app.ui.base.AuthViewModel

class ProcessOrderViewModel(
    authRepository: AuthFacade,
    val commerceRepository: CommerceFacade
) : AuthViewModel(authRepository)
