/*
 * Singleton error consumer that discards every throwable without changing any state.
 */
package app.mart.pos.callback

import io.reactivex.functions.Consumer

object IgnoreErrorHandler : Consumer<Throwable> {
    override fun accept(t: Throwable?) {}
}
