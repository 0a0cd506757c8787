/*
 * On logout, starts the login screen in a cleared new task and finishes this activity and those
 * below it, so back cannot reach them.
 */
package app.ui.base

import android.content.Intent
import app.data.repository.AuthFacade
import com.wellanix.android.ui.auth.login.LoginActivity

class LoginRedirect(private val activity: BaseActivity) : AuthFacade.LogoutListener {

    override fun onLogout() {
        activity.run {
            startActivity(Intent(this, LoginActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            })
            finishAffinity()
        }
    }

}
