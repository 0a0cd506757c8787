/*
 * Builds an AgentSearchViewModel from three repositories (general, agent and auth), all resolved
 * from the Koin scope; a missing definition for any one of them fails the whole build.
 */
package app.di

import app.agent.search.AgentSearchViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SearchPresenterDefinition : Function2<Scope, DefinitionParameters, AgentSearchViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = AgentSearchViewModel(
            generalRepository = scope.get(),
            agentRepository = scope.get(),
            authRepository = scope.get()
    )
}
