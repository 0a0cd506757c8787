/*
 * Produces a MartBalanceViewModel whose auth and balance repositories are taken from the Koin
 * scope, matched against the constructor's declared parameter types.
 */
package app.di

import app.mart.balance.MartBalanceViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object StatementPresenterDefinition : Function2<Scope, DefinitionParameters, MartBalanceViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = MartBalanceViewModel(
            authRepository = scope.get(),
            balanceRepository = scope.get()
    )
}
