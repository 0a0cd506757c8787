package app.ui.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.ui.base.OverlayDialogFragment
import com.wellanix.android.R

class LoadingDialog : OverlayDialogFragment() {

    // /////////////////////////
    // Companion object
    // /////////////////////////

    companion object {

        private val TAG = LoadingDialog::class.java.simpleName

        fun newInstance(message: String? = null): LoadingDialog =
                LoadingDialog().apply {
                    arguments = Bundle().apply {
                        putString("message", message)
                    }
                }

    }

    // /////////////////////////
    // Functions
    // /////////////////////////

    fun show(manager: FragmentManager) {
        show(manager, TAG)
    }

    /**
     * Closes the dialog, also after the host saved its state (results arrive asynchronously). No
     * result is shown in this dialog, so showResult = false is what callers pass.
     */
    fun dismissLoadingDialog(showResult: Boolean) {
        dismissAllowingStateLoss()
    }

    // /////////////////////////
    // Overridden functions
    // /////////////////////////

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.dialog_loading, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A null or empty message keeps the text the layout already shows.
        arguments?.getString("message")?.let { message ->
            if (message.isNotEmpty()) {
                requireView().findViewById<TextView>(R.id.tvMessage).text = arguments?.getString("message")
            }
        }
    }

    /**
     * Builds a bare untitled Dialog with an empty RelativeLayout as placeholder content; the
     * inflated layout supplies the visible views.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val relativeLayout = RelativeLayout(activity)
        relativeLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val dialog = Dialog(requireContext()).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(relativeLayout)
        }
        dialog.window?.let {
            // A transparent background and full width let the inflated layout draw its own frame
            // across the screen width.
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog.setCanceledOnTouchOutside(true)
        // Comes after setCanceledOnTouchOutside(true), which also marks the Dialog cancelable;
        // this turns cancelling back off for this Dialog and for the fragment, which applies its
        // own cancelable flag to the Dialog later.
        dialog.setCancelable(false)
        isCancelable = false
        return dialog
    }
}
