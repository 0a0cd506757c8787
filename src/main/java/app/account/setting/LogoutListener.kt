package app.account.setting

import android.content.Intent
import app.data.repository.AuthFacade
import app.ui.currency.CurrencySheet
import com.wellanix.android.ui.account.setting.SettingActivity
import com.wellanix.android.ui.auth.login.LoginActivity

class LogoutListener(
    private val activity: SettingActivity,
    private val dialog: CurrencySheet
) : CurrencySheet.LogoutListener {

    override fun onLogoutClick() {
        dialog.dismiss()
        // Unlike the retry paths, this passes a listener that does nothing rather than a
        // LoginRedirect: the login screen is opened right here.
        activity.viewModel.registerDevice(object : AuthFacade.LogoutListener {
            override fun onLogout() {}
        })
        val intent = Intent(activity, LoginActivity::class.java)
        // CLEAR_TASK together with NEW_TASK wipes the back stack, so Back cannot return to
        // settings.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
        // Also closes the activities below this one in the same task.
        activity.finishAffinity()
    }
}
