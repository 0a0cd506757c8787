/*
 * Retry callback for PosResultObserver errors that calls repository.registerDevice with a
 * LoginRedirect built from the observer's activity.
 */
package app.mart.pos.result.handlers

import app.ui.base.LoginRedirect

class PosResultRetryAction(
    val resultObserver: PosResultObserver
) : Function0<Unit> {

    override fun invoke() {
        resultObserver.activity.repository.registerDevice(LoginRedirect(resultObserver.activity))
    }
}
