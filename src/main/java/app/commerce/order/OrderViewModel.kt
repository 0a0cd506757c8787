/*
 * Extends AuthViewModel with the given AuthFacade and exposes the CommerceFacade as a public
 * property.
 */
package app.commerce.order

import app.data.repository.AuthFacade
import app.data.repository.CommerceFacade
import app.ui.base.AuthViewModel

class OrderViewModel(
    authRepository: AuthFacade,
    val commerceRepository: CommerceFacade
): AuthViewModel(authRepository)
