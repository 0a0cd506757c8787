/*
 * Editor action listener for the customer id field. It stores the typed id on the activity and
 * starts an agent lookup when the keyboard's done action fires.
 */
package app.mart.pos.callback

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.wellanix.android.ui.mart.pos.CreatePosActivity
import kotlinx.android.synthetic.main.activity_create_pos.*

class CustomerIdEditorListener(private val activity: CreatePosActivity) : TextView.OnEditorActionListener{
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return if(actionId == EditorInfo.IME_ACTION_DONE){
            // The typed id is stored on the activity before lookupAgent() is called.
            activity.agentId = activity.etCustomerId.text.toString()
            activity.lookupAgent()
            // Returning true consumes the done action. Other actions return false, so the field's
            // default handling still runs.
            true
        } else {
            false
        }
    }
}
