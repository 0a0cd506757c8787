/*
 * Balance view model: exposes the balance facade publicly and hands authRepository to
 * AuthViewModel.
 */
package app.balance

import app.data.repository.AuthFacade
import app.data.repository.BalanceFacade
import app.ui.base.AuthViewModel

class BalanceViewModel(
    authRepository: AuthFacade,
    val balanceRepository: BalanceFacade
) : AuthViewModel(authRepository)
