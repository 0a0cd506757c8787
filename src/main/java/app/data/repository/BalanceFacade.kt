package app.data.repository

import app.data.net.api.BalanceApi
import app.prefs.PrefsStore

/**
 * Holds the balance API and the preference store but exposes no methods.
 */
class BalanceFacade(private val preferenceManager: PrefsStore, private val balanceService: BalanceApi) {
}
