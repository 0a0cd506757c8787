package app.main.observers

import android.content.Intent
import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import com.wellanix.android.config.network.response.user.VersionResponse
import com.wellanix.android.ui.main.MainActivity
import com.wellanix.android.ui.update.UpdateActivity

/**
 * Forced-update gate; unlike the other observers it never touches the refresh layout.
 */
class VersionObserver(val activity: MainActivity) : Observer<DataWrapper<*>> {

    override fun onChanged(it: DataWrapper<*>?) {
        it?.run {
            when (status) {
                DataWrapper.Status.LOADING -> {
                    activity.showLoading()
                }
                DataWrapper.Status.SUCCESS -> {
                    activity.apply {
                        dismissLoading()
                        val version = data as? VersionResponse

                        version?.run {
                            // Only a forced version opens UpdateActivity with versionName and
                            // fileSize; finish removes MainActivity so Back cannot return to it.
                            if (force) {
                                startActivity(Intent(activity, UpdateActivity::class.java).putExtra("version", versionName).putExtra("file_size", fileSize))
                                finish()
                            }
                        }
                    }
                }
                DataWrapper.Status.ERROR -> {
                    activity.apply {
                        dismissLoading()
                        errorMessage?.let {
                            // Error retry uses OpenSectionAction.
                            showError(it, OpenSectionAction(this@VersionObserver))
                        }
                    }
                }
            }
        }
    }
}
