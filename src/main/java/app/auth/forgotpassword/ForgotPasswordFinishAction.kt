/*
 * Callback that finishes the observer's activity, given to showError on a failed request.
 */
package app.auth.forgotpassword

import kotlin.jvm.internal.Lambda

class ForgotPasswordFinishAction(private val observer: ForgotPasswordSuccessObserver) : Lambda<Unit>(0),
    () -> Unit {
    override fun invoke() {
        observer.activity.finish()
    }
}
