/*
 * A completion listener for a task that yields a String. On failure it returns at once; on success
 * it reads the result.
 */
package app.auth.login.callbacks

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.wellanix.android.ui.auth.login.LoginActivity

class LoginTokenListener<TResult>(val activity: LoginActivity) :
    OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        if (!task.isSuccessful) return
        task.result
    }
}
