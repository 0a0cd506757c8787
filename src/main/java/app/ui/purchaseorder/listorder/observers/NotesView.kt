/*
 * Receives notes edited in the notes sheet, shows the text in tvNotes and stores it in
 * activity.notes, which NotesSubmitObserver sends as "nts".
 */
package app.ui.purchaseorder.listorder.observers

import android.widget.TextView
import app.notes.NotesSheet
import com.wellanix.android.R
import com.wellanix.android.ui.purchaseorder.product.listorder.ListOrderActivity

class NotesView (private val activity: ListOrderActivity)
    : NotesSheet.NotesListener {

    override fun onNotesChanged (notes: String) {
        val tvNotes: TextView = activity.findViewById(R.id.tvNotes)
        tvNotes.text = notes

        activity.notes = notes
    }

}
