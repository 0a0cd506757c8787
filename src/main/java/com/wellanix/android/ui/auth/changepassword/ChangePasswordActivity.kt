/*
 * Hosts a change-password screen whose send and cancel buttons and three visibility icons all
 * share one listener class, told apart by an index from 0 to 4 and given this activity. fromLogin
 * is read once in onCreate and is shared by the notice and by navigateBack. When it is true, the
 * screen shows a notice, and leaving it by back or the toolbar sends a submission through
 * submitPasswordChange instead of finishing. That submission runs the repository call on an IO
 * thread and delivers results on the main thread. It reports loading, success and error through a
 * new LiveData, which RetryObserver shows as a loading indicator or as an error with a retry
 * action.
 */
package com.wellanix.android.ui.auth.changepassword

import android.app.Activity
import android.os.Bundle
import android.provider.Settings
import android.text.InputType
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.core.util.Status
import app.auth.changepassword.ChangePasswordRetryAction
import app.auth.changepassword.ChangePasswordViewModel
import app.auth.changepassword.ChangePasswordFailureConsumer
import app.auth.changepassword.ChangePasswordResponseConsumer
import app.auth.changepassword.ChangePasswordSubscribeConsumer
import app.ui.base.BaseActivity
import app.ui.base.LoginRedirect
import com.wellanix.android.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_change_password.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ChangePasswordClickListener
import java.util.HashMap

class ChangePasswordActivity : BaseActivity() {
    /**
     * Obtained lazily through Koin's viewModel delegate, so it is first created when onCreate or
     * submitPasswordChange touches it.
     */
    val viewModel: ChangePasswordViewModel by viewModel<ChangePasswordViewModel>()

    /**
     * Stays false unless the starting intent sets "from_login" to true, which turns on both the
     * notice and submit-on-back.
     */
    private var fromLogin = false

    companion object {
        /**
         * RESULT_OK is -1, so this evaluates to 0.
         */
        const val NO_REQUEST = Activity.RESULT_OK + 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)

        fromLogin = intent.getBooleanExtra("from_login", false)

        toolbar.findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.toolbar_change_password)
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setDisplayShowTitleEnabled(false)
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(R.drawable.ic_back)
        }

        // Each listener gets an index and the activity: 0 for send, 1 for cancel, and 2 to 4 for
        // the old, new and retype visibility icons.
        btnSend.setOnClickListener(
            ChangePasswordClickListener(
                0,
                this
            )
        )
        btnCancel.setOnClickListener(
            ChangePasswordClickListener(
                1,
                this
            )
        )

        ivOldPasswordVisibility.setOnClickListener(
            ChangePasswordClickListener(
                2,
                this
            )
        )
        ivNewPasswordVisibility.setOnClickListener(
            ChangePasswordClickListener(
                3,
                this
            )
        )
        ivRetypePasswordVisibility.setOnClickListener(
            ChangePasswordClickListener(
                4,
                this
            )
        )

        // Without the extra, llNotice keeps whatever visibility the layout gives it.
        if (fromLogin) {
            llNotice.visibility = View.VISIBLE
            tvAnnouncementTitle.text = getString(R.string.change_password_annoucement_title)
            tvAnnouncementMessage.text = getString(R.string.change_password_announcement_message)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.home) {
            navigateBack()
        }
        // The superclass result is returned even after navigateBack runs, so this method never
        // marks the item as handled itself.
        return super.onOptionsItemSelected(item)
    }

    /**
     * super.onBackPressed is not called, so back never finishes the screen directly; navigateBack
     * decides.
     */
    override fun onBackPressed() {
        navigateBack()
    }

    private fun navigateBack() {
        if (fromLogin) {
            submitPasswordChange()
        } else {
            finish()
        }
    }

    // Switches the field between masked and plain text and moves the cursor to the end.
    fun togglePasswordVisibility(
        editText: EditText,
        imageView: ImageView
    ) {
        // True when the text is currently shown plain; the masked state uses a different
        // transformation, so this reads false.
        val isVisible =
            editText.transformationMethod == HideReturnsTransformationMethod.getInstance()
        // The flip goes both ways: a plain field becomes a password input with the
        // ic_visibility_off icon, and a masked one becomes a visible-password input with
        // ic_visibility.
        editText.inputType =
            if (isVisible) InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        editText.transformationMethod =
            if (isVisible) PasswordTransformationMethod.getInstance()
            else HideReturnsTransformationMethod.getInstance()
        imageView.setImageResource(if (isVisible) R.drawable.ic_visibility_off else R.drawable.ic_visibility)
        // Blank text puts the cursor at 0 rather than its length, so "   " gives 0, not 3, and
        // "abc" gives 3.
        editText.setSelection(editText.text.takeIf { !it.isNullOrBlank() }?.length ?: 0)
    }

    fun submitPasswordChange() {
        // A missing or non-numeric preference gives null, and the "lat" key is then left out of
        // params.
        val latitude =
            viewModel.getPreference("USER_LOCATION_LATITUDE")?.toDoubleOrNull()

        val longitude =
            viewModel.getPreference("USER_LOCATION_LONGITUDE")?.toDoubleOrNull()

        // The Android ID is what gets sent under the "dev_imei" key.
        val deviceIMEI = Settings.Secure.getString(
            contentResolver,
            Settings.Secure.ANDROID_ID
        )

        val redirect = LoginRedirect(this)
        // Each call makes a new LiveData, so every submission has its own state stream and its own
        // observer.
        val requestLiveData = MutableLiveData<DataWrapper<*>>()
        val params = HashMap<String, String>()
        if (latitude != null) {
            // The value is sent in Double.toString form, so a stored "1e2" goes out as "100.0".
            params["lat"] = latitude.toString()
        }
        if (longitude != null) {
            params["long"] = longitude.toString()
        }
        if (deviceIMEI != null) {
            params["dev_imei"] = deviceIMEI
        }
        // subscribeOn(io) runs the repository call off the main thread, and observeOn(mainThread)
        // makes the response and failure consumers run on the main thread, where they can update
        // the LiveData and views.
        viewModel.disposables.add(
            viewModel.authRepository.submitData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(ChangePasswordSubscribeConsumer(requestLiveData))
                .subscribe(
                    ChangePasswordResponseConsumer(viewModel, redirect, requestLiveData),
                    ChangePasswordFailureConsumer(requestLiveData)
                )
        )
        // The observer is tied to this activity's lifecycle. LiveData keeps only its latest value,
        // so a state set before this line is still delivered, but earlier states are not.
        requestLiveData.observe(this, RetryObserver(this))
    }

    /**
     * Shows the states of the back-out submission.
     */
    class RetryObserver(val activity: ChangePasswordActivity) : Observer<DataWrapper<*>> {
        /**
         * LOADING shows the indicator, and both SUCCESS and ERROR dismiss it. An ERROR with a null
         * errorMessage only dismisses it and shows no error or retry.
         */
        override fun onChanged(data: DataWrapper<*>) {
            when (data.status) {
                Status.LOADING -> activity.showLoading()
                Status.SUCCESS -> activity.dismissLoading()
                Status.ERROR -> {
                    activity.dismissLoading()
                    data.errorMessage?.let {
                        activity.showError(it, ChangePasswordRetryAction(this))
                    }
                }
            }
        }
    }
}
