/*
 * Orders transaction items by itemId through LiveDataUtils.compareValues. The transaction observer
 * sorts items with it before showing them.
 */
package app.ui.transactiondetail

import app.data.net.LiveDataUtils
import com.wellanix.android.data.transaction.TransactionItem

class TransactionItemComparator : Comparator<TransactionItem> {
    override fun compare(o1: TransactionItem, o2: TransactionItem): Int {
        return LiveDataUtils.compareValues(o1.itemId, o2.itemId)
    }
}
