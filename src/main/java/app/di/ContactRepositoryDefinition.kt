/*
 * Builds a BalanceFacade out of the preference manager and balance service registered in the Koin
 * scope, each looked up by parameter type.
 */
package app.di

import app.data.repository.BalanceFacade
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ContactRepositoryDefinition   : Function2<Scope, DefinitionParameters, BalanceFacade> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = BalanceFacade(
            preferenceManager = scope.get(),
            balanceService = scope.get()
    )
}
