/*
 * Lets the user edit a notes text in a bottom sheet and hands the result back through a
 * Serializable listener taken from the arguments. The initial text comes from the notes argument;
 * Apply reports the edited text and closes the sheet, while Back closes it without any callback.
 */
package app.notes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.BaseBottomSheetFragment
import com.wellanix.android.R
import kotlinx.android.synthetic.main.bottom_sheet_notes.*
import java.io.Serializable

class NotesSheet : BaseBottomSheetFragment() {

    private var listener: NotesListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.run {
            val serializable = getSerializable("listener")

            if (serializable is NotesListener) {
                listener = serializable
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bottom_sheet_notes, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A missing notes argument gives null, which leaves the field empty.
        etNotes.setText(arguments?.getString("notes"))

        btnBack.setOnClickListener { dismiss() }
        btnApply.setOnClickListener {
            // Sends whatever the field holds, including an empty string if the user cleared it.
            listener?.onNotesChanged(etNotes.text.toString())

            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        @JvmField
        internal val TAG = NotesSheet::class.java.simpleName
    }

    interface NotesListener : Serializable {

        fun onNotesChanged(notes: String)
    }
}
