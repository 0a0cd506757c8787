/*
 * Creates a TransactionFacade by pulling its preference manager and transaction service from the
 * Koin scope; resolution fails if either type is unregistered.
 */
package app.di

import app.data.repository.TransactionFacade
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AccountRepositoryDefinition    : Function2<Scope, DefinitionParameters, TransactionFacade> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = TransactionFacade(
            preferenceManager = scope.get(),
            transactionService = scope.get()
    )
}
