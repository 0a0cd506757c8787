package app.ui.base

import android.view.View
import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.messaging.FirebaseMessaging
import com.wellanix.android.R
import app.data.repository.AuthFacade
import io.reactivex.disposables.CompositeDisposable

/**
 * Base on [Fragment] to represent a view that has loading view.
 *
 * Every [Fragment] should extend this class to get functionality
 * for showing a loading dialog and error messages.
 */
abstract class BaseFragment : Fragment() {

    /**
     * Finds a view of this fragment by id, or null before its view exists. The app's code looks
     * its views up under these two names.
     */
    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    fun findCachedView(id: Int): View? = view?.findViewById(id)

    /**
     * Lives from onCreate to onDestroy, so it survives the view being destroyed and recreated.
     */
    lateinit var disposable: CompositeDisposable

    /**
     * Shows an error with specified [errorMessage]
     * @param errorMessage string message to be displayed
     */
    fun showError(errorMessage: String, callback: (() -> Unit)?) {
        (activity as? BaseActivity)?.showError(errorMessage, callback)
    }

    /**
     * dismiss existing loading
     */
    fun dismissLoading() {
        (activity as? BaseActivity)?.dismissLoading()
    }

    fun createRedirect(): AuthFacade.LogoutListener = run {
        // Each call subscribes this device to the "global" messaging topic before building the
        // redirect.
        FirebaseMessaging.getInstance().subscribeToTopic("global")
        // Throws ClassCastException unless the host activity is a BaseActivity.
        LoginRedirect(activity as BaseActivity)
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
        // Errors may arrive after the view is gone; then nothing is shown.
        if (context == null || view == null) return
        val snackbar =
            Snackbar.make(requireActivity().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG)
        val sbView = snackbar.view.apply {
            setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.pale_red))
        }
        val textView = sbView.findViewById(com.wellanix.android.R.id.snackbar_text) as TextView
        textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        snackbar.show()
    }

    /**
     * Shows loading view to the end user
     */
    fun showLoading() {
        (activity as? BaseActivity)?.showLoading()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        disposable = CompositeDisposable()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super, so subclasses clear view references once the view is already torn
        // down.
        onViewDestroyed()
    }

    /**
     * Called when [BaseFragment.onDestroyView] is called only, to make sure
     * view and its reference are nullified from subclass
     */
    open fun onViewDestroyed() {}
}
