/*
 * Singleton doOnSubscribe hook that accepts the Disposable and does nothing.
 */
package app.auth.forgotpassword

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

object ForgotPasswordIgnoreConsumer : Consumer<Disposable> {
    override fun accept(t: Disposable?) {
        // do nothing
    }
}
