package app.mart.pos.preview

import androidx.lifecycle.Observer
import com.wellanix.android.ui.mart.pos.preview.PreviewMartActivity

class NullCheckObserver(
    val activity: PreviewMartActivity
) : Observer<Any?> {
    override fun onChanged(it: Any?) {
        // The cast throws for any non-null value of another type.
        if ((it as Pair<*, *>?) != null) {
            // The event is only type-checked; nothing further is done with it
        }
    }
}
