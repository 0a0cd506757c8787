/*
 * Stores each non-null emitted value, cast to a Pair, in the activity's previewResult; a null
 * emission leaves the previous result in place.
 */
package app.transaction.preview

import androidx.lifecycle.Observer
import com.wellanix.android.ui.transaction.preview.PreviewTransactionActivity

class PreviewResultObserver<T>(private val activity: PreviewTransactionActivity) : Observer<T> {
    override fun onChanged(value: T) {
        val result = value as Pair<*, *>?
        if (result != null)
            activity.previewResult = result
    }
}
