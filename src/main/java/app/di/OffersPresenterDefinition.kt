/*
 * Produces a BalanceViewModel, giving it the auth repository and balance repository that the Koin
 * scope resolves from their declared types.
 */
package app.di

import app.balance.BalanceViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object OffersPresenterDefinition  : Function2<Scope, DefinitionParameters, BalanceViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = BalanceViewModel(
        authRepository = scope.get(),
        balanceRepository = scope.get()
    )
}
