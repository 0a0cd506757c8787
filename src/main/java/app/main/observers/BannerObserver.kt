package app.main.observers

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.util.DataWrapper
import com.wellanix.android.R
import com.wellanix.android.data.Banner
import com.wellanix.android.ui.main.MainActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import me.relex.circleindicator.CircleIndicator2

/**
 * Splits banners: id "0" carries the reminder start time in its description, all others go to the
 * announcement carousel.
 */
class BannerObserver(val activity: MainActivity) : Observer<DataWrapper<*>> {

    override fun onChanged(it: DataWrapper<*>?) {
        it?.run {
            when (status) {
                DataWrapper.Status.LOADING -> {
                    activity.showLoading()
                }
                DataWrapper.Status.SUCCESS -> {
                    activity.apply {
                        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
                        dismissLoading()
                        val banners = data as? List<Banner>

                        banners?.let {
                            val list = mutableListOf<Banner>()

                            it.forEach { banner ->
                                if (banner.id == "0") {
                                    findViewById<LinearLayout>(R.id.llNotice).visibility = View.VISIBLE
                                    findViewById<RelativeLayout>(R.id.rlReminder).visibility = View.VISIBLE

                                    banner.description?.let { reminder ->
                                        val start = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ROOT).parse(reminder) ?: Date()

                                        // Offset between device time and the reminder start.
                                        // Example: start 10:00:00, now 10:05:00, offset 300000 ms;
                                        // a tick at 10:05:07 shows 10:00:07.
                                        lastUpdateTime = Date().time - start.time
                                        calendar.time = Date()

                                        // One-second ticks on the main thread; kept in
                                        // `disposable` so it can be disposed with the activity's
                                        // other subscriptions.
                                        reminderTicker?.dispose()
                                        disposable.add(Observable.interval(1, TimeUnit.SECONDS)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(ReminderTicker(this))
                                            .also { reminderTicker = it })
                                    }
                                } else {
                                    // The notice area is shown whenever any banner arrives,
                                    // reminder or not.
                                    findViewById<LinearLayout>(R.id.llNotice).visibility = View.VISIBLE
                                    list.add(banner)
                                }
                            }

                            // Dot count uses only non-reminder banners, matching the adapter list,
                            // starting at position 0.
                            findViewById<CircleIndicator2>(R.id.indicator).createIndicators(list.size, 0)
                            announcementAdapter.banners = list
                            // Needed because assigning `banners` does not notify.
                            announcementAdapter.notifyDataSetChanged()
                        }
                    }
                }
                DataWrapper.Status.ERROR -> {
                    activity.apply {
                        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
                        dismissLoading()
                        errorMessage?.let {
                            // Error retry uses ReminderLambda.
                            showError(it, ReminderLambda(this@BannerObserver))
                        }
                    }
                }
            }
        }
    }
}
