/*
 * Asks the user to confirm deleting a temporary order; the text is fixed in the inflated layout.
 * OK notifies an optional listener read from the "listener" argument and then closes the dialog,
 * while Back only closes it. There is no factory here, so for a callback the creator has to put
 * the listener into the arguments under that key.
 */
package app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import app.ui.base.OverlayDialogFragment
import com.wellanix.android.R
import java.io.Serializable

class DeleteTempOrderDialog : OverlayDialogFragment() {

    // /////////////////////////
    // Companion object
    // /////////////////////////

    companion object {

        val TAG = DeleteTempOrderDialog::class.java.simpleName

    }

    // /////////////////////////
    // Overridden functions
    // /////////////////////////

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.dialog_delete_temp_order, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Missing arguments, a missing key or a value of another type all give null, so OK then
        // only dismisses.
        val listener: DeleteTempOrderListener? = arguments?.getSerializable("listener")
            ?.let { if (it is DeleteTempOrderListener) it else null }
        requireView().findViewById<AppCompatButton>(R.id.btnBack).setOnClickListener { dismiss() }
        requireView().findViewById<AppCompatButton>(R.id.btnOk).setOnClickListener {
            listener?.onConfirm()
            dismiss()
        }
    }

    // /////////////////////////
    // Interface
    // /////////////////////////

    interface DeleteTempOrderListener : Serializable {
        fun onConfirm()
    }
}
