package app.main.observers

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.wellanix.android.ui.main.MainActivity

class FcmTokenListener(val activity: MainActivity) : OnCompleteListener<String> {

    override fun onComplete(task: Task<String>) {
        // A failed token fetch is dropped; any earlier deviceRegistrationId stays.
        if (!task.isSuccessful) {
            return
        }
        val token = task.getResult()
        token?.let {
            // Kept in memory and persisted under "fcm_token".
            activity.deviceRegistrationId = it
            activity.viewModel.savePreference("fcm_token", token)
        }
    }
}
