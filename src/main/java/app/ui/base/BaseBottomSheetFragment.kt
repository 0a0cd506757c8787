package app.ui.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.wellanix.android.R
import app.data.repository.AuthFacade
import app.ui.timeout.TimeoutSheet

abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Finds a view of this fragment by id, or null before its view exists. The app's code looks
     * its views up under these two names.
     */
    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    fun findCachedView(id: Int): View? = view?.findViewById(id)

    /**
     * Shows an error with specified [errorMessage]
     * @param errorMessage string message to be displayed
     */
    fun showError(errorMessage: String, callback: (() -> Unit)?) {
        // Same routing as BaseActivity.showError, but the timeout sheet goes on the child manager
        // so it belongs to this sheet.
        if(errorMessage == "003"){
            val dialog = TimeoutSheet()
            dialog.listener = ErrorDialogListener(callback)
            dialog.show(childFragmentManager, dialog.TAG)
        } else {
            try {
                showErrorResource(Integer.parseInt(errorMessage))
            } catch (e: Exception) {
                showErrorMessage(errorMessage)
            }
        }
    }

    class ErrorDialogListener(private val callback: (() -> Unit)?) : TimeoutSheet.LogOutListener {
        override fun onLogOutClick() {
            callback?.invoke()
        }
    }

    /**
     * dismiss existing loading
     */
    fun dismissLoading() {
        (activity as? BaseActivity)?.dismissLoading()
    }

    /**
     * Throws ClassCastException unless the host activity is a BaseActivity.
     */
    fun createRedirect(): AuthFacade.LogoutListener = LoginRedirect(activity as BaseActivity)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setOnShowListener(BottomSheetShowListener)
    }

    /**
     * Stateless singleton shared by every sheet; it reads everything from the dialog passed in.
     */
    object BottomSheetShowListener : DialogInterface.OnShowListener {
        override fun onShow(dialog: DialogInterface) {
            val d = dialog as BottomSheetDialog
            val bottomSheetInternal = d.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            val parent = bottomSheetInternal.parent as CoordinatorLayout
            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetInternal)
            // Peek height equals the full sheet height, so the sheet opens fully expanded instead
            // of partly collapsed.
            bottomSheetBehavior.peekHeight = bottomSheetInternal.height
            // Re-lays out the container so the new peek height applies at once.
            parent.parent.requestLayout()
        }
    }

    /**
     * Shows error with specified [resId] resource
     * @param resId int resource that represents the string to be displayed
     */
    fun showErrorResource(resId: Int) {
        val message = getString(resId)
        showErrorMessage(message)
    }

    /**
     * Shows error with specified [message]
     * @param message string to be displayed
     */
    fun showErrorMessage(message: String) {
        // The sheet may be detached when an async error arrives; with no view or context nothing
        // is shown.
        if (message.isEmpty()) return
        if (view == null) return
        if (context == null) return

        // Anchored to the sheet's view, so the snackbar is placed inside the sheet's window.
        val snackbar = Snackbar.make(view!!, message, Snackbar.LENGTH_LONG)
        val sbView = snackbar.view
        sbView.setBackgroundColor(ContextCompat.getColor(context!!, R.color.pale_red))

        val textView = sbView.findViewById(com.wellanix.android.R.id.snackbar_text) as TextView

        textView.setTextColor(ContextCompat.getColor(context!!, R.color.white))

        snackbar.show()
    }

    /**
     * Shows loading to the end user
     */
    fun showLoading() {
        (activity as? BaseActivity)?.showLoading()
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
