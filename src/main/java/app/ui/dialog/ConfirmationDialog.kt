/*
 * Shows a confirmation popup whose title and message come from fragment arguments. newInstance
 * packs the title, message and listener into a Bundle, and onActivityCreated reads them back once
 * the view exists. OK calls the listener and then closes the dialog, while Back only closes it.
 * The listener travels inside the Bundle, so ConfirmationListener extends Serializable.
 */
package app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import app.ui.base.OverlayDialogFragment
import com.wellanix.android.R
import java.io.Serializable

class ConfirmationDialog : OverlayDialogFragment() {

    // /////////////////////////
    // Companion object
    // /////////////////////////

    companion object {

        private val TAG = ConfirmationDialog::class.java.simpleName

        /**
         * A null title or message is stored as it is, and the matching TextView is then set to
         * null text.
         */
        fun newInstance(title: String?, message: String?, listener: ConfirmationListener?): ConfirmationDialog =
                ConfirmationDialog().apply {
                    arguments = Bundle().apply {
                        putString("title", title)
                        putString("message", message)
                        putSerializable("listener", listener)
                    }
                }

    }

    // /////////////////////////
    // Functions
    // /////////////////////////

    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, TAG)
    }

    // /////////////////////////
    // Overridden functions
    // /////////////////////////

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.dialog_confirmation, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<AppCompatTextView>(R.id.tvTitle).text = arguments?.getString("title")
        requireView().findViewById<AppCompatTextView>(R.id.tvMessage).text = arguments?.getString("message")
        // A missing key, missing arguments or a value that is not a ConfirmationListener all give
        // null, and OK then only dismisses.
        val listener: ConfirmationListener? = arguments?.getSerializable("listener")
            ?.let { if (it is ConfirmationListener) it else null }
        requireView().findViewById<AppCompatButton>(R.id.btnBack).setOnClickListener { dismiss() }
        requireView().findViewById<AppCompatButton>(R.id.btnOk).setOnClickListener {
            // The callback runs before dismiss() is called.
            listener?.onConfirm()
            dismiss()
        }
    }

    // /////////////////////////
    // Interface
    // /////////////////////////

    interface ConfirmationListener : Serializable {
        fun onConfirm()
    }
}
