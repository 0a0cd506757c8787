/*
 * Loads and shows one notification's detail. The "inbox_id" and "isbc" extras and the stored
 * access token go to the detail API call. doOnSubscribe posts a loading state into the LiveData
 * before any reply, and the success and error consumers post the outcome. DetailInboxObserver
 * renders each state while the activity is started.
 */
package com.wellanix.android.ui.inbox

import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData
import app.inbox.view.DetailInboxObserver
import app.core.util.DataWrapper
import app.inbox.view.ShowLoadingConsumer
import app.inbox.view.ErrorMessageConsumer
import app.inbox.view.InboxResponseConsumer
import app.inbox.view.ListAgentViewModel
import app.ui.base.BaseActivity
import com.wellanix.android.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_detail_inbox.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class DetailInboxActivity : BaseActivity() {

    companion object {
        const val DEFAULT_ID = 0
    }

    val viewModel by viewModel<ListAgentViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_inbox)

        toolbar.findViewById<AppCompatTextView>(R.id.tvTitle).apply {
            setText(R.string.toolbar_notification)
        }
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }

        val id = intent?.getStringExtra("inbox_id")
        // getBooleanExtra defaults to false, so isBc is null only when the intent itself is null.
        val isBc = intent?.getBooleanExtra("isbc", false)
        // A missing or empty id skips the request entirely; past this check isBc is smart-cast to
        // Boolean.
        if (!id.isNullOrEmpty() && isBc != null) {
            val result = MutableLiveData<DataWrapper<Any?>>()
            val repository = viewModel.repository
            // The request is authorized with the stored access token
            val token = repository.preferences.getString("USER_ACCESS_TOKEN")!!
            viewModel.disposables.add(
                repository.api.getNotificationDetail(token, id, isBc)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(ShowLoadingConsumer(result))
                    .subscribe(InboxResponseConsumer(result), ErrorMessageConsumer(result))
            )
            result.observe(this, DetailInboxObserver(this))
        }
    }
}
