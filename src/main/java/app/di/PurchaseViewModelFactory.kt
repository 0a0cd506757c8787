package app.di

import app.data.repository.AuthFacade
import app.data.repository.TransactionFacade
import app.ui.purchase.PurchaseViewModel

/**
 * Here AuthFacade comes first and TransactionFacade second, the reverse of the voucher list
 * factory; params is not read.
 */
object PurchaseViewModelFactory : Function2<j1.a.c.o.a, j1.a.c.l.a, PurchaseViewModel> {
    override fun invoke(scope: j1.a.c.o.a, params: j1.a.c.l.a): PurchaseViewModel {
        return PurchaseViewModel(scope.b(AuthFacade::class, null, null), scope.b(TransactionFacade::class, null, null))
    }
}
