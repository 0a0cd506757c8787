/*
 * Retry callback for PosDetailObserver errors that calls repository.registerDevice with a
 * LoginRedirect built from the observer's activity.
 */
package app.mart.pos.detail.handlers

import app.ui.base.LoginRedirect

class PosDetailRetryAction(
    val detailObserver: PosDetailObserver
) : Function0<Unit> {

    override fun invoke() {
        detailObserver.activity.repository.registerDevice(LoginRedirect(detailObserver.activity))
    }
}
