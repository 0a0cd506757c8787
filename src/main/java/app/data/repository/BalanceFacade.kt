package app.data.repository

import app.data.net.api.BalanceApi
import app.prefs.PrefsStore

/**
 * Holds the balance API and the preference store but exposes no methods.
 */
class BalanceFacade(val preferenceManager: PrefsStore, val balanceService: BalanceApi) {
    // The screens and view models reach the service and the preference store under these names too.
    val preferences get() = preferenceManager
    val api get() = balanceService
}
