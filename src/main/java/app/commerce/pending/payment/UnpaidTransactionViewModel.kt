/*
 * Exposes the commerce repository and hands the auth repository to the AuthViewModel base class.
 */
package app.commerce.pending.payment

import app.data.repository.AuthFacade
import app.data.repository.CommerceFacade
import app.ui.base.AuthViewModel

class UnpaidTransactionViewModel(
    authRepository: AuthFacade,
    val commerceRepository: CommerceFacade
) : AuthViewModel(authRepository)
