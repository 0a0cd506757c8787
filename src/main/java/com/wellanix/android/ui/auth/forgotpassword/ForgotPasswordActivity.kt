/*
 * Hosts a forgot-password screen with a username field and a birth date field that cannot be typed
 * into. Username text changes and birth date focus changes go to listener objects given this
 * activity. Clicks on the birth date (index 0) and on the send button (index 1) go to
 * ProxyValidity, also given this activity. showDatePicker opens a picker that is seeded from
 * calendar and bounded to today, and it hands the chosen date to ForgotPasswordBirthDateListener.
 */
package com.wellanix.android.ui.auth.forgotpassword

import android.app.Activity
import android.app.DatePickerDialog
import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import app.auth.forgotpassword.ForgotPasswordBirthDateListener
import app.auth.forgotpassword.ForgotPasswordFocusListener
import app.auth.forgotpassword.ForgotPasswordUsernameWatcher
import app.auth.forgotpassword.ForgotPasswordViewModel
import app.ui.base.BaseActivity
import com.wellanix.android.R
import kotlinx.android.synthetic.main.activity_forgot_password.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ProxyValidity
import java.util.Calendar
import java.util.Date

class ForgotPasswordActivity : BaseActivity() {
    val viewModel: ForgotPasswordViewModel by viewModel<ForgotPasswordViewModel>()

    /**
     * Public and mutable, and it is the only source of the date picker's initial year, month and
     * day.
     */
    var calendar: Calendar = Calendar.getInstance()

    companion object {
        const val NO_REQUEST = Activity.RESULT_OK + 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)

        // Resets calendar to the current moment on every onCreate, so the picker starts at today.
        calendar.time = Date()

        toolbar.findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.toolbar_forgot_password)
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setDisplayShowTitleEnabled(false)
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(R.drawable.ic_back)
        }

        etUsername.addTextChangedListener(ForgotPasswordUsernameWatcher(this))
        // A null key listener stops keyboard input, so the birth date can only be set outside
        // typing.
        etBirthDate.keyListener = null
        etBirthDate.onFocusChangeListener =
            ForgotPasswordFocusListener(this)
        etBirthDate.setOnClickListener(
            ProxyValidity(
                0,
                this
            )
        )
        btnSend.setOnClickListener(
            ProxyValidity(
                1,
                this
            )
        )
    }

    fun showDatePicker() {
        // Calendar.MONTH is zero-based, which DatePickerDialog also expects, so March is passed
        // and shown correctly as 2.
        DatePickerDialog(
            this, R.style.DialogTheme,
            ForgotPasswordBirthDateListener(
                this
            ), calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ).also { datePickerDialog ->
            datePickerDialog.datePicker.maxDate = Date().time
            // maxDate is set to the current instant before showing, so no future date can be
            // picked.
            datePickerDialog.show()
        }
    }
}
