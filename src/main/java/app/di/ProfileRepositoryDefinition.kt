/*
 * Constructs a PurchaseOrderFacade from the scope's preference manager and purchase order service,
 * so both types need Koin definitions of their own.
 */
package app.di

import app.data.repository.PurchaseOrderFacade
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ProfileRepositoryDefinition   : Function2<Scope, DefinitionParameters, PurchaseOrderFacade> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = PurchaseOrderFacade(
            preferenceManager = scope.get(),
            purchaseOrderService = scope.get()
    )
}
