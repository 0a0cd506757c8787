/*
 * Creates a CustomerFacade from the customer service, preference manager and realm dependency held
 * in the Koin scope, each resolved by its declared parameter type.
 */
package app.di

import app.data.repository.CustomerFacade
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UserSessionDefinition        : Function2<Scope, DefinitionParameters, CustomerFacade> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = CustomerFacade(
            customerService = scope.get(),
            preferenceManager = scope.get(),
            realm = scope.get()
    )
}
