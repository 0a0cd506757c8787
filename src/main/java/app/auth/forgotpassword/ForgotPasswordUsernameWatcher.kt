/*
 * Looks up the username after every text change. It sends the etUsername text as "un" to
 * loginAgent on the io scheduler and delivers the result on the main thread. The result goes to a
 * fresh LiveData that a new ForgotPasswordStateObserver watches. The previous lookup is disposed
 * first, so a lookup that has not finished no longer reports.
 */
package app.auth.forgotpassword

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import com.google.android.material.textfield.TextInputEditText
import com.wellanix.android.R
import com.wellanix.android.config.network.response.user.UsernameInfoResponse
import com.wellanix.android.ui.auth.forgotpassword.ForgotPasswordActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ForgotPasswordUsernameWatcher(private val activity: ForgotPasswordActivity) : TextWatcher {
    /**
     * Holds the most recent lookup, and is null before the first change.
     */
    private var pendingLookup: Disposable? = null

    override fun afterTextChanged(s: Editable?) {
        val viewModel = activity.viewModel
        // The text is read from etUsername, not from s.
        val username = activity.findViewById<TextInputEditText>(R.id.etUsername)
            .text.toString()
        // A new LiveData is created on each change, with its own observer tied to the activity
        // lifecycle.
        val liveData = MutableLiveData<DataWrapper<*>>()
        val data = hashMapOf("un" to username)
        pendingLookup?.dispose()
        // The subscription is kept both in viewModel.disposables and, through also, in
        // pendingLookup.
        viewModel.disposables.add(
            viewModel.authRepository.service.loginAgent(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(ForgotPasswordIgnoreConsumer)
                .subscribe(
                    ForgotPasswordUsernameInfoConsumer<UsernameInfoResponse>(liveData),
                    ForgotPasswordErrorConsumer<Throwable>(liveData)
                )
                .also { pendingLookup = it }
        )
        // The observer is added after subscribing. This works because LiveData hands an
        // already-set value to an observer once the activity is active.
        liveData.observe(activity, ForgotPasswordStateObserver(activity))
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // do nothing
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // do nothing
    }
}
