/*
 * Shows a vertical list of banner items, loading them through one of two API calls chosen by the
 * integer "type" extra. The view model's general repository supplies both the API and the stored
 * access token. Each call runs on the RxJava io scheduler and delivers on the main thread into a
 * MutableLiveData, which a BannerStateObserver watches. A loading signal goes into that LiveData
 * at subscription, and the subscription is held in the view model's disposables. A type other than
 * 1 or 2 starts no request.
 */
package com.wellanix.android.ui.banner

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.banner.BannerAdapter
import app.banner.BannerClickListener
import app.banner.BannerErrorConsumer
import app.banner.BannerErrorHandler
import app.banner.BannerListResponseConsumer
import app.banner.BannerResponseConsumer
import app.banner.BannerStateObserver
import app.banner.BannerViewModel
import app.banner.LoadingShowConsumer
import app.data.net.LiveDataUtils
import app.ui.base.BaseActivity
import app.util.ActionBarUtils
import com.wellanix.android.R

class ListBannerActivity : BaseActivity() {
    /**
     * Created lazily on first access, which happens inside onCreate when a request branch runs.
     */
    val viewModel: BannerViewModel by LiveDataUtils.lazy {
        LiveDataUtils.getViewModel(this, BannerViewModel::class, null, null)
    }
    val adapter = BannerAdapter()

    companion object {
        // Callers should build the intent here so that "type" is set; onCreate reads it with a
        // default of -1.
        fun createIntent(context: Context, type: Int) = Intent(context, ListBannerActivity::class.java)
            .putExtra("type", type)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_banner)

        // Inside `with`, `findViewById` runs on the toolbar, so the title view is looked up within
        // the toolbar, not the whole layout.
        with(findViewById<Toolbar>(R.id.toolbar)) {
            findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.toolbar_information_list)
            setSupportActionBar(this)
            supportActionBar?.let {
                ActionBarUtils.setupActionBar(it, false, true, R.drawable.ic_back_black)
            }
        }

        adapter.clickListener = BannerClickListener(this)

        findViewById<RecyclerView>(R.id.rvItem).apply {
            layoutManager = LinearLayoutManager(
                this@ListBannerActivity,
                RecyclerView.VERTICAL,
                false
            )

            // Qualified because inside `apply`, a bare `adapter` would mean the RecyclerView's own
            // property.
            adapter = this@ListBannerActivity.adapter
        }

        // A missing extra gives -1, which matches neither branch below, so the list stays empty.
        val type = intent.getIntExtra("type", -1)

        when (type) {
            1 -> {
                val data = MutableLiveData<Any>()
                val repository = viewModel.generalRepository
                // `!!` throws a NullPointerException here if no token has been stored.
                val token = repository.preferences.getString("USER_ACCESS_TOKEN")!!
                // The two branches differ only in the endpoint and the consumers: type 1 uses
                // getNews with the list consumer and BannerErrorHandler, and type 2 uses
                // getHomeNews with BannerResponseConsumer and BannerErrorConsumer.
                viewModel.disposables.add(
                    repository.api.getNews(token)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnSubscribe(LoadingShowConsumer<Any>(data))
                        .subscribe(BannerListResponseConsumer(data), BannerErrorHandler(data))
                )
                // The activity is not started yet, so the observer receives only the LiveData's
                // latest value once it becomes active.
                data.observe(this, BannerStateObserver<Any>(this))
            }
            2 -> {
                val data = MutableLiveData<Any>()
                val repository = viewModel.generalRepository
                val token = repository.preferences.getString("USER_ACCESS_TOKEN")!!
                viewModel.disposables.add(
                    repository.api.getHomeNews(token)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnSubscribe(LoadingShowConsumer<Any>(data))
                        .subscribe(BannerResponseConsumer(data), BannerErrorConsumer(data))
                )
                data.observe(this, BannerStateObserver<Any>(this))
            }
        }
    }
}
