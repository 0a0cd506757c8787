/*
 * Builds a CommerceFacade from the preference manager and commerce service found in the Koin
 * scope; both must already be registered there.
 */
package app.di

import app.data.repository.CommerceFacade
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object OfferRepositoryDefinition  : Function2<Scope, DefinitionParameters, CommerceFacade> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = CommerceFacade(
            preferenceManager = scope.get(),
            commerceService = scope.get()
    )
}
