package app.ui.base

import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.wellanix.android.R
import app.ui.dialog.LoadingDialog
import app.ui.timeout.TimeoutSheet
import io.reactivex.disposables.CompositeDisposable
import java.util.Locale

/**
 * Base on [AppCompatActivity] to represent a activity that has loading view.
 *
 * Every [AppCompatActivity] should extend this class to get functionality
 * for showing a loading dialog and error / success messages.
 */
abstract class BaseActivity : AppCompatActivity() {

    lateinit var disposable: CompositeDisposable

    /**
     * Finds a view of this screen by id. The app's code looks its views up under these two names.
     */
    fun findCachedViewById(id: Int): View? = findViewById(id)

    fun findCachedView(id: Int): View? = findViewById(id)

    /**
     * Shows an error with specified [errorMessage]
     * @param errorMessage string message to be displayed
     */
    fun showError(errorMessage: String, callback: (() -> Unit)?) {
        // The code "003" opens a TimeoutSheet instead of a snackbar; the callback runs only when
        // its log-out action is clicked.
        if(errorMessage == "003"){
            val dialog = TimeoutSheet()
            dialog.listener = ErrorDialogListener(callback)
            dialog.show(supportFragmentManager, dialog.TAG)
        } else {
            // A numeric message is treated as a string resource id. A non-number, or an id with no
            // resource, throws, and the raw text is shown instead.
            try {
                showErrorResource(Integer.parseInt(errorMessage))
            } catch (e: Exception) {
                showErrorMessage(errorMessage)
            }
        }
    }

    /**
     * An empty array yields true.
     */
    fun hasPermissions(permissions: Array<String>): Boolean = permissions.all {
        ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * One dialog per activity, reused by every showLoading and dismissLoading call.
     */
    private val loadingDialog: LoadingDialog = LoadingDialog.newInstance()

    /**
     * dismiss existing loading
     */
    fun dismissLoading() {
        // Skips dismissing when the dialog was never shown or was already removed.
        if(loadingDialog.isAdded) {
            loadingDialog.dismissLoadingDialog(showResult = false)
        }
    }

    fun setLocale(localeCode: String) {
        // Locale.ROOT keeps lowercasing independent of the current default locale.
        val localeLanguage = localeCode.lowercase(Locale.ROOT)
        val localeCurrent = Locale(localeLanguage)
        val config = resources.configuration
        // Works on a copy so the live configuration changes only through updateConfiguration.
        val configurationCurrent = Configuration(config)
        // Changes the process-wide default, not just this activity.
        Locale.setDefault(localeCurrent)
        configurationCurrent.setLocale(localeCurrent)
        this.createConfigurationContext(configurationCurrent)
        resources.updateConfiguration(configurationCurrent, resources.displayMetrics)
    }

    /**
     * Shows error with specified [resId] resource
     * @param resId int resource that represents the string to be displayed
     */
    fun showErrorResource(resId: Int) {
        val message = getString(resId)
        showErrorMessage(message)
    }

    class ErrorDialogListener(private val callback: (() -> Unit)?) : TimeoutSheet.LogOutListener {
        override fun onLogOutClick() {
            callback?.invoke()
        }
    }

    /**
     * Shows error with specified [message]
     * @param message string to be displayed
     */
    fun showErrorMessage(message: String) {
        if (message.isEmpty()) return

        val snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG)
        val sbView = snackbar.view.apply {
            setBackgroundColor(ContextCompat.getColor(this@BaseActivity, R.color.pale_red))
        }
        val textView = sbView.findViewById(com.wellanix.android.R.id.snackbar_text) as TextView
        textView.setTextColor(ContextCompat.getColor(this, R.color.white))
        snackbar.show()
    }

    fun showLoading() {
        // Adding an already-added fragment throws, so a second call while loading does nothing;
        // so does one while a show is still queued (called during a fragment transaction, it has
        // its manager but is not added yet), which queued a second add that threw.
        if (loadingDialog.isAdded.not() && loadingDialog.fragmentManager == null) loadingDialog.show(supportFragmentManager)
    }

    /**
     * Shows success based on [resId]
     * @param resId int resource that represents the string to be displayed
     */
    fun showSuccessMessage(resId: Int) {
        val message = getString(resId)
        if (message.isNotEmpty()) {
            val snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG)
            val sbView = snackbar.view.apply {
                setBackgroundColor(ContextCompat.getColor(this@BaseActivity, R.color.sick_green))
            }
            val textView = sbView.findViewById(com.wellanix.android.R.id.snackbar_text) as TextView
            textView.setTextColor(ContextCompat.getColor(this, R.color.white))
            snackbar.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here and cleared in onDestroy; subclasses must not touch it before
        // super.onCreate.
        disposable = CompositeDisposable()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable.clear()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home ->  onBackPressed()
            else -> Unit
        }
        return super.onOptionsItemSelected(item)
    }

}
