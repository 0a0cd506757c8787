/*
 * Resolves an auth repository and a mart repository from the Koin scope and hands them to a newly
 * built CustomerViewModel.
 */
package app.di

import app.mart.pos.callback.CustomerViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CardPresenterDefinition : Function2<Scope, DefinitionParameters, CustomerViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = CustomerViewModel(
            authRepository = scope.get(),
            martRepository = scope.get()
    )
}
