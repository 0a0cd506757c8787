/*
 * Builds an AuthFacade from the auth service and preference manager that the Koin scope already
 * holds, each matched by parameter type.
 */
package app.di

import app.data.repository.AuthFacade
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AppRepositoryDefinition  : Function2<Scope, DefinitionParameters, AuthFacade> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = AuthFacade(
            authService = scope.get(),
            preferenceManager = scope.get()
    )
}
