/*
 * Handles stream errors by ignoring any Throwable, so a failure changes no state.
 */
package app.transaction.product

import io.reactivex.functions.Consumer

object EmptyErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {}
}
