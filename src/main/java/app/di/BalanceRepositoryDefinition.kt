/*
 * Constructs a GeneralFacade from the scope's general service and preference manager, so both of
 * those must be registered before this definition runs.
 */
package app.di

import app.data.repository.GeneralFacade
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object BalanceRepositoryDefinition    : Function2<Scope, DefinitionParameters, GeneralFacade> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters) = GeneralFacade(
            generalService = scope.get(),
            preferenceManager = scope.get()
    )
}
