/*
 * Lists the user's notifications. onCreate attaches one InboxAdapter to a vertical RecyclerView,
 * with item callbacks bound to this activity. Each onResume fetches the list with the stored token
 * into a fresh LiveData, posting a loading state on subscribe and then the response or error.
 * InboxListObserver watches that LiveData, and getViewModel exposes the Koin-provided view model.
 */
package com.wellanix.android.ui.inbox

import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.inbox.view.InboxAdapter
import app.inbox.view.InboxItemCallbacks
import app.core.util.DataWrapper
import app.inbox.view.BaseResponseConsumer
import app.inbox.view.InboxListErrorConsumer
import app.inbox.view.InboxListObserver
import app.inbox.view.LoadingStartConsumer
import app.inbox.view.ListAgentViewModel
import app.ui.base.BaseActivity
import com.wellanix.android.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_inbox.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class InboxActivity : BaseActivity() {
    companion object {
        const val DEFAULT_ID = 0

        /**
         * Static accessor so callers holding only the activity can reach its view model.
         */
        @JvmStatic
        fun getViewModel(activity: InboxActivity) = activity.viewModel
    }

    val viewModel by viewModel<ListAgentViewModel>()
    /**
     * Created with the activity and kept for its lifetime, so the RecyclerView and any holder of
     * this reference see the same instance.
     */
    val adapter = InboxAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inbox)
        setSupportActionBar(toolbar)

        toolbar.findViewById<AppCompatTextView>(R.id.tvTitle).apply {
            setText(R.string.toolbar_notification)
        }
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }

        // The item callbacks are set before the adapter is attached to the list.
        adapter.apply {
            listener = InboxItemCallbacks(this@InboxActivity)
        }
        rvInbox.apply {
            layoutManager = LinearLayoutManager(this@InboxActivity, RecyclerView.VERTICAL, false)
            // The qualifier is needed because, inside rvInbox.apply, a bare adapter would name the
            // RecyclerView's own property and assign it to itself.
            adapter = this@InboxActivity.adapter
        }
    }

    /**
     * Every resume starts a new request with its own LiveData and observer. Each one is added to
     * disposables alongside earlier ones.
     */
    override fun onResume() {
        super.onResume()

        // Reload the inbox every time the screen comes back
        val result = MutableLiveData<DataWrapper<Any?>>()
        val repository = viewModel.repository
        // The !! throws if no access token has been stored.
        val token = repository.preferences.getString("USER_ACCESS_TOKEN")!!
        viewModel.disposables.add(
            repository.api.getNotifications(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(LoadingStartConsumer(result))
                .subscribe(BaseResponseConsumer(result), InboxListErrorConsumer(result))
        )
        result.observe(this, InboxListObserver(this))
    }
}
