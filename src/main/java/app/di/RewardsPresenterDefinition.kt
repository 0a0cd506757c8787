/*
 * Supplies a ListAgentViewModel, resolving its auth repository and general repository from the
 * Koin scope by the constructor's parameter types.
 */
package app.di

import app.inbox.view.ListAgentViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RewardsPresenterDefinition  : Function2<Scope, DefinitionParameters, ListAgentViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = ListAgentViewModel(
            authRepository = scope.get(),
            generalRepository = scope.get()
    )
}
