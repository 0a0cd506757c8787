/*
 * Orders items by itemId through LiveDataUtils.compareValues. Both arguments are cast to
 * TransactionItem, so any other type throws ClassCastException.
 */
package app.mart.pos.result.handlers

import app.data.net.LiveDataUtils
import com.wellanix.android.data.transaction.TransactionItem
import java.util.Comparator

class TransactionItemSortComparator<T> : Comparator<T> {

    override fun compare(first: T, second: T): Int {
        val t1 = first as TransactionItem
        val t2 = second as TransactionItem

        return LiveDataUtils.compareValues(t1.itemId, t2.itemId)
    }

}
