/*
 * Reacts to the login result held in a DataWrapper. Loading shows the progress indicator, and an
 * error hides it and shows the message. Success either opens the change-password screen or starts
 * a settings request. That request writes into its own LiveData through ShowLoadingConsumer,
 * SettingResponseConsumer and ThrowableMessageConsumer, and LoginSuccessObserver watches that
 * LiveData to finish the login.
 */
package app.auth.login.callbacks

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.core.util.Status
import com.wellanix.android.data.Setting
import com.wellanix.android.data.user.User
import com.wellanix.android.ui.auth.changepassword.ChangePasswordActivity
import com.wellanix.android.ui.auth.login.LoginActivity

class LoginStateObserver<T>(val activity: LoginActivity) : Observer<DataWrapper<User>> {
    override fun onChanged(resource: DataWrapper<User>?) {
        // A null resource or a null status matches no branch, so nothing happens.
        when (resource?.status) {
            Status.SUCCESS -> {
                activity.dismissLoading()
                // If the data is null, loading is dismissed but no screen change follows.
                resource.data?.let { data ->
                    if (data.changePass) activity.startActivity(
                        Intent(activity, ChangePasswordActivity::class.java).putExtra(
                            "from_login",
                            true
                        )
                    )
                    else {
                        // load the user's settings, then continue in LoginSuccessObserver
                        val viewModel = activity.viewModel
                        // A fresh LiveData is made for each successful login, so values from an
                        // earlier request never reach the new observer.
                        val settingLiveData = MutableLiveData<DataWrapper<Setting?>>()
                        val generalRepository = viewModel.generalRepository
                        // The !! throws if no access token is stored, before any request is made.
                        val accessToken =
                            generalRepository.preferences.getString("USER_ACCESS_TOKEN")!!
                        viewModel.disposables.add(
                            generalRepository.api.getSettings(accessToken)
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .doOnSubscribe(ShowLoadingConsumer(settingLiveData))
                                .subscribe(
                                    SettingResponseConsumer(settingLiveData),
                                    ThrowableMessageConsumer(settingLiveData)
                                )
                        )
                        // With the activity as lifecycle owner, updates stop once the activity is
                        // destroyed.
                        settingLiveData.observe(activity, LoginSuccessObserver<Any>(activity))
                    }
                }

            }
            Status.LOADING -> {
                activity.showLoading()
            }
            Status.ERROR -> {
                activity.dismissLoading()
                resource.errorMessage?.let { errorMessage ->
                    activity.showError(errorMessage, null)
                }
            }
        }
    }
}
