/*
 * Builds the mart home screen: a profile header, a looping banner carousel with a page indicator,
 * and a four-column menu grid. onActivityCreated wires the views and fills the header from the
 * stored User. It also starts two independent requests, banners and menus, and each one writes
 * DataWrapper states into its own LiveData through the loading, response and error consumers.
 * BannerStateObserver and MenuStateObserver turn those states into view updates. Each
 * startAutoScroll call arms one 5-second timer in disposable, which onPause and onDestroy clear;
 * onResume and each banner success arm it again.
 */
package app.mart.home

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import app.core.util.DataWrapper
import app.home.handlers.BannerAdapter
import app.home.handlers.MenuAdapter
import app.ui.base.BaseFragment
import app.ui.widget.PageIndicatorDecoration
import com.wellanix.android.R
import com.wellanix.android.data.user.User
import com.wellanix.android.ui.account.AccountActivity
import com.wellanix.android.ui.banner.ListBannerActivity
import com.yarolegovich.discretescrollview.DSVOrientation
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter
import d.f.a.b.e.o.p as RealmSupport
import com.yarolegovich.discretescrollview.transform.ScaleTransformer
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_mart.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

class MartFragment : BaseFragment() {

    companion object {
        const val placeholder = 0
    }
    /**
     * Koin supplies the view model lazily. Its repository, disposables and registerDevice back the
     * two requests and the retry actions.
     */
    val viewModel: SaleViewModel by viewModel()

    lateinit var menuAdapter: MenuAdapter

    /**
     * These are created with the fragment and filled later by BannerStateObserver when the banners
     * arrive.
     */
    val bannerAdapter: BannerAdapter = BannerAdapter()
    val bannerConfig: PageIndicatorDecoration = PageIndicatorDecoration()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_mart, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        ivProfile.setOnClickListener {
            startActivity(Intent(requireContext(), AccountActivity::class.java))
        }

        tvSeeMore.setOnClickListener {
            startActivity(ListBannerActivity.createIntent(requireContext(), 2))
        }

        val defaultPageWidthDp = 512F
        // The page width is fixed at 512dp converted to pixels, for example 1024px at density 2.
        // It is used only to place the indicator.
        val pageWidthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultPageWidthDp, resources.displayMetrics).toInt()

        val icon = resources.obtainTypedArray(R.array.mart_icon)

        menuAdapter = MenuAdapter(icon)
        menuAdapter.setMenuClickListener(MartMenuListener(this))

        rvBanner.run {
            this@MartFragment.bannerConfig.scrollView = this
            this@MartFragment.bannerConfig.activeColor = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
            this@MartFragment.bannerConfig.inactiveColor = ContextCompat.getColor(requireContext(), R.color.white_two)

            val defaultVerticalOffset = 8F
            val defaultHorizontalOffset = 28

            this@MartFragment.bannerConfig.verticalOffset = PageIndicatorDecoration.displayDensity * defaultVerticalOffset

            val density = PageIndicatorDecoration.displayDensity

            // With displayDensity 2 and a 1080px screen the offset is 56, and 1080 - 56 = 1024 is
            // not below 1024, so startX = (1080 - 1024) / 2 + 56 / 4 = 42. A 720px screen gives
            // 664 < 1024, so startX = 56.
            val horizontalOffset = density * defaultHorizontalOffset

            // On screens wider than a page, the indicator starts from the centered page
            if ((this@MartFragment.resources.displayMetrics.widthPixels - horizontalOffset).roundToInt() < pageWidthPx) {
                this@MartFragment.bannerConfig.startX = horizontalOffset
            } else {
                this@MartFragment.bannerConfig.startX = (this@MartFragment.resources.displayMetrics.widthPixels - pageWidthPx) / 2 + (horizontalOffset / 4)
            }

            this@MartFragment.bannerAdapter.listener = BannerListener(this@MartFragment)

            addItemDecoration(this@MartFragment.bannerConfig)

            setOrientation(DSVOrientation.HORIZONTAL)
            // InfiniteScrollAdapter wraps the banner adapter so the carousel wraps around, and
            // currentItem + 1 stays a valid target past the last banner.
            setAdapter(InfiniteScrollAdapter(this@MartFragment.bannerAdapter))
            setOffscreenItems(2)
            setItemTransformer(ScaleTransformer())
            setItemTransitionTimeMillis(150)

            setOverScrollEnabled(false)
        }

        rvMenu.run {
            // Four columns match the four indexes that MartMenuListener handles.
            layoutManager = GridLayoutManager(context, 4)
            adapter = this@MartFragment.menuAdapter
        }

        MutableLiveData<User>()
            .run {
                // The header is filled once from the first stored User, if any. Nothing else in
                // this fragment sets this LiveData.
                RealmSupport.queryFirst(User::class.java)?.let { value = it }

                observe(viewLifecycleOwner, UserObserver(this@MartFragment))
            }

        // Each request gets its own LiveData. The consumers push LOADING, SUCCESS or ERROR into
        // it, and the observer renders the result. The subscription goes into
        // viewModel.disposables, so onPause does not cancel it.
        MutableLiveData<DataWrapper<*>>()
            .run {
                // The !! throws if no access token is stored, so this screen requires a saved
                // token before it opens.
                val token = viewModel.generalRepository.preferences.getString("USER_ACCESS_TOKEN")!!
                viewModel.disposables.add(
                    viewModel.generalRepository.api.getHomeNews(token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(BannerLoadingConsumer(this))
                        .subscribe(BannerResponseConsumer(this), ErrorConsumer(this))
                )

                // Observing after subscribing still shows LOADING, because LiveData hands a newly
                // active observer its latest value.
                observe(viewLifecycleOwner, BannerStateObserver(this@MartFragment))
            }

        MutableLiveData<DataWrapper<*>>()
            .run {
                val token = viewModel.generalRepository.preferences.getString("USER_ACCESS_TOKEN")!!
                viewModel.disposables.add(
                    viewModel.generalRepository.api.getHomeMenu(token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(MenuLoadingConsumer(this))
                        .subscribe(MenuResponseConsumer(this), ErrorConsumer(this))
                )

                observe(viewLifecycleOwner, MenuStateObserver(this@MartFragment))
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        disposable.clear()
        super.onDestroy()
    }

    override fun onPause() {
        // Clearing cancels a pending auto-scroll timer so it cannot fire while the fragment is
        // paused.
        disposable.clear()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Before the banners arrive the adapter is empty and startAutoScroll returns at once.
        // BannerStateObserver calls it again on success.
        startAutoScroll()
    }

    fun startAutoScroll() {
        // With zero or one banner there is nothing to scroll to.
        if (bannerAdapter.itemCount <= 1) {
            return
        }

        disposable.add(
            Observable.timer(5, TimeUnit.SECONDS)
                .map {
                    // The target is the next position, read when the timer fires.
                    rvBanner.currentItem + 1
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The timer can fire after the fragment has left its activity. isAdded skips
                    // the scroll in that case.
                    if (isAdded) {
                        rvBanner.smoothScrollToPosition(it)
                    }
                }
        )
    }
}
