/*
 * Creates a MartCustomerFacade from the preference manager and mart service held in the Koin
 * scope, each looked up by its type.
 */
package app.di

import app.data.repository.MartCustomerFacade
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SavingsRepositoryDefinition  : Function2<Scope, DefinitionParameters, MartCustomerFacade> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = MartCustomerFacade(
        preferenceManager = scope.get(),
        martService = scope.get()
    )
}
