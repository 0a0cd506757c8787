package app.di

import app.data.repository.AuthFacade
import app.data.repository.PurchaseOrderFacade
import app.ui.payment.callbacks.PurchaseOrderViewModel

/**
 * Looks up PurchaseOrderFacade and then AuthFacade in scope on every call and passes them in that
 * order; params is not read.
 */
object PurchaseOrderViewModelFactory : Function2<j1.a.c.o.a, j1.a.c.l.a, PurchaseOrderViewModel> {
    override fun invoke(scope: j1.a.c.o.a, params: j1.a.c.l.a): PurchaseOrderViewModel {
        return PurchaseOrderViewModel(scope.b(PurchaseOrderFacade::class, null, null), scope.b(AuthFacade::class, null, null))
    }
}
