/*
 * Sorts transaction items by itemId through LiveDataUtils.compareNullable, which decides where
 * null ids fall.
 */
package app.transaction.result

import app.data.net.LiveDataUtils
import com.wellanix.android.data.transaction.TransactionItem

class TransactionItemSortComparator : Comparator<TransactionItem> {
    override fun compare(left: TransactionItem, right: TransactionItem): Int {
        return LiveDataUtils.compareNullable(left.itemId, right.itemId)
    }
}
