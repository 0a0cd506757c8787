/*
 * Checks that the Koin graph started with the application can build every listed facade and view
 * model, and that a single Retrofit client carries the endpoint from the wellanix.endpoint system
 * property. Each lookup goes through resolve, which reads GlobalContext, so Koin must already be
 * running when the test body starts. tearDown stops it again once the test ends.
 */
package com.wellanix.android

import androidx.lifecycle.ViewModel
import app.data.repository.AgentFacade
import app.data.repository.AuthFacade
import app.data.repository.BalanceFacade
import app.data.repository.CommerceFacade
import app.data.repository.CustomerFacade
import app.data.repository.GeneralFacade
import app.data.repository.MartCustomerFacade
import app.data.repository.PurchaseOrderFacade
import app.data.repository.TransactionFacade
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import retrofit2.Retrofit
import kotlin.reflect.KClass

/** The application's own start (HSISApplication) builds the Koin graph that every screen asks. */
@RunWith(AppTestRunner::class)
class KoinGraphTest {
    /**
     * Stopping Koin after each test clears GlobalContext, so the next test's application start can
     * start Koin again; Koin refuses to start while a context is already running.
     */
    @After
    fun tearDown() = stopKoin()

    /**
     * Looks up type with no qualifier and no parameters, so only an unqualified binding is found;
     * a missing binding makes Koin throw, which fails the test.
     */
    private fun <T : Any> resolve(type: KClass<T>): T =
        GlobalContext.get().koin.get(type, null, null)

    @Test
    fun everyFacadeAndViewModelResolves() {
        // Only the facades listed here are checked; a facade added to the graph but not to this
        // list goes unchecked.
        val facades = listOf(AuthFacade::class, BalanceFacade::class, TransactionFacade::class, GeneralFacade::class,
            CustomerFacade::class, AgentFacade::class, PurchaseOrderFacade::class, MartCustomerFacade::class,
            CommerceFacade::class)
        // The simple class name is the assertion message, so a failure names the facade that did
        // not resolve.
        facades.forEach { assertNotNull(it.simpleName, resolve(it)) }

        // SaleViewModel, CustomerViewModel and PurchaseViewModel each appear in two packages, so
        // fully qualified references keep the pairs apart.
        val viewModels: List<KClass<out ViewModel>> = listOf(
            app.auth.login.callbacks.LoginViewModel::class, app.auth.viewmodel.AuthViewModel::class,
            app.home.handlers.HomeViewModel::class, app.home.handlers.MainViewModel::class,
            app.account.AccountViewModel::class, app.auth.changepassword.ChangePasswordViewModel::class,
            app.auth.forgotpassword.ForgotPasswordViewModel::class, app.mart.home.SaleViewModel::class,
            app.banner.BannerViewModel::class, app.inbox.view.ListAgentViewModel::class,
            app.transaction.TransactionViewModel::class, app.balance.BalanceViewModel::class,
            app.purchase.ui.PurchaseViewModel::class, app.sale.ui.SaleViewModel::class,
            app.transaction.product.SearchProductViewModel::class, app.account.edit.EditAccountViewModel::class,
            app.account.setting.AddressViewModel::class, app.customer.entry2.CustomerViewModel::class,
            app.agent.registration.AgentRegistrationViewModel::class,
            app.agentregistration.register.RegisterAgentViewModel::class,
            app.agentregistration.history.AgentHistoryViewModel::class, app.entry.result.EntryResultViewModel::class,
            app.customer.history.HistoryCustomerViewModel::class, app.purchase.temp.PurchaseTempViewModel::class,
            app.purchaseorder.create.support.CreateOrderViewModel::class,
            app.purchaseorder.callback.PurchaseOrderProductViewModel::class, app.agent.search.AgentSearchViewModel::class,
            app.mart.balance.MartBalanceViewModel::class, app.mart.purchase.ui.MartPurchaseViewModel::class,
            app.mart.sale.MartInvoiceViewModel::class, app.mart.pos.callback.CustomerViewModel::class,
            app.commerce.transaction.ui.ProcessDeliveryViewModel::class,
            app.commerce.processorder.list.ProcessOrderViewModel::class, app.commerce.order.OrderViewModel::class,
            app.commerce.pending.payment.UnpaidTransactionViewModel::class, app.voucher.ui.VoucherListViewModel::class,
            app.payment.callbacks.PurchaseViewModel::class)
        // Comparing the instance's runtime class with the requested class also fails when the
        // binding builds a subclass instead of exactly this class.
        viewModels.forEach { assertEquals(it.simpleName, it, resolve(it)::class) }

        // one client for every service, pointed at the endpoint of the native-lib setting
        assertEquals(System.getProperty("wellanix.endpoint"), resolve(Retrofit::class).baseUrl().toString())
    }
}
