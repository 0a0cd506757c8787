/*
 * Builds a TransactionViewModel, fetching the auth repository and the transaction repository from
 * the Koin scope by the types its constructor declares.
 */
package app.di

import app.transaction.TransactionViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GoalPresenterDefinition : Function2<Scope, DefinitionParameters, TransactionViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = TransactionViewModel(
            authRepository = scope.get(),
            transactionRepository = scope.get()
    )
}
