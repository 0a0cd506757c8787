/*
 * Orders transaction items by itemId, leaving the ranking of null ids to
 * LiveDataUtils.compareNullable.
 */
package app.transaction.result

import app.data.net.LiveDataUtils
import com.wellanix.android.data.transaction.TransactionItem

class TransactionItemComparator : Comparator<TransactionItem> {
    override fun compare(left: TransactionItem, right: TransactionItem): Int {
        return LiveDataUtils.compareNullable(left.itemId, right.itemId)
    }
}
