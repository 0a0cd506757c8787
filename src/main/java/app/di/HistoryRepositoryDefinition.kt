/*
 * Assembles an AgentFacade from the agent service and preference manager that Koin resolves in the
 * current scope, each matched by type.
 */
package app.di

import app.data.repository.AgentFacade
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object HistoryRepositoryDefinition    : Function2<Scope, DefinitionParameters, AgentFacade> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = AgentFacade(
            agentService = scope.get(),
            preferenceManager = scope.get()
    )
}
