/*
 * Singleton zero-argument callback that does nothing, for error dialogs.
 */
package app.auth.forgotpassword

import kotlin.jvm.internal.Lambda

object ForgotPasswordNoOpAction : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // do nothing
    }

}
