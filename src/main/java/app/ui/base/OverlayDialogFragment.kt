package app.ui.base

import android.view.View
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

abstract class OverlayDialogFragment : DialogFragment() {

    /**
     * Finds a view of this fragment by id, or null before its view exists. The app's code looks
     * its views up under these two names.
     */
    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    fun findCachedView(id: Int): View? = view?.findViewById(id)

    /**
     * Names this base class, so every subclass shares the same tag.
     */
    val TAG = OverlayDialogFragment::class.java.simpleName

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Init layout
        val layout = RelativeLayout(context)
        layout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Init dialog
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(layout)

        // Set window background
        if (dialog.window != null) {
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        dialog.setCanceledOnTouchOutside(true)

        return dialog
    }

    /**
     * Replaces DialogFragment.show so that a previous fragment with the same tag is removed first
     * and the add runs at once.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            val prevFragment = manager.findFragmentByTag(tag)
            if (prevFragment != null) {
                ft.remove(prevFragment)
            }
            ft.addToBackStack(null)
            // DialogFragment.show(transaction, tag) sets its state flags, adds this fragment with
            // container id 0 (its content lives in the dialog window) and commits, so a later
            // dismiss pops this back stack entry.
            show(ft, tag)
            manager.executePendingTransactions()
        } catch (e: IllegalStateException) {
            Log.e(TAG, "show: ${e.message}")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onViewDestroyed()
    }

    /**
     * Called when [onDestroyView] is called only, to make sure
     * view and its reference are nullified from subclass
     */
    open fun onViewDestroyed() {}

}
