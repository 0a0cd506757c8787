/*
 * Lets the keyboard's Done key start an agent search with whatever is typed in the agent-id field.
 */
package app.transaction

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.wellanix.android.R
import com.wellanix.android.ui.transaction.TransactionActivity

class EditorActionListener(val activity: TransactionActivity) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // agentId is copied from the field first, so searchAgent works on the current text.
            activity.agentId = activity.findViewById<TextInputEditText>(R.id.etAgentId).text.toString()
            activity.searchAgent()
            // True marks the Done action handled; any other action returns false and keeps the
            // default handling.
            return true
        }
        return false
    }

}
