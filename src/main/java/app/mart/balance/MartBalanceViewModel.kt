/*
 * View model that adds a BalanceFacade, exposed as balanceRepository, to AuthViewModel, which
 * receives the AuthFacade.
 */
package app.mart.balance

import app.data.repository.AuthFacade
import app.data.repository.BalanceFacade
import app.ui.base.AuthViewModel

class MartBalanceViewModel(authRepository: AuthFacade,
                           val balanceRepository: BalanceFacade)
    : AuthViewModel(authRepository) {
}
