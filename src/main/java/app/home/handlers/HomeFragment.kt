/*
 * Builds the home screen: a horizontal banner carousel that scrolls without end and has a page
 * indicator, plus core and commerce menus in four-column grids. onActivityCreated connects the
 * views, adapters and click handlers, then observes LiveData from HomeViewModel through observer
 * classes that are not defined in this file. onResume starts a five-second auto-scroll and
 * requests the commerce counts again. onPause and onDestroy clear the shared disposable, so the
 * timer runs only while the fragment is resumed.
 */
package app.home.handlers

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.base.BaseFragment
import app.ui.widget.PageIndicatorDecoration
import com.wellanix.android.R
import com.wellanix.android.data.Menu
import com.wellanix.android.ui.account.AccountActivity
import com.wellanix.android.ui.banner.ListBannerActivity
import com.yarolegovich.discretescrollview.DSVOrientation
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter
import com.yarolegovich.discretescrollview.transform.ScaleTransformer
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import kotlinx.android.synthetic.main.fragment_home.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A simple [Fragment] subclass.
 *
 */
class HomeFragment : BaseFragment() {

    /**
     * Koin resolves the view model lazily on first access.
     */
    val viewModel: HomeViewModel by viewModel()

    val bannerAdapter = BannerAdapter()
    val bannerTransitionListener = PageIndicatorDecoration()
    var commerceVisible = false
    lateinit var coreAdapter: MenuAdapter
    lateinit var commerceAdapter: MenuAdapter
    val badgeCounts = mutableListOf(0, 0, 0, 0)

    /**
     * @description start banner auto scroll
     */
    fun startBannerAutoScroll() {
        // itemCount is the count of the inner banner adapter, not of the endless wrapper, so zero
        // or one banner means there is nothing to rotate.
        if (bannerAdapter.itemCount <= 1) return
        disposable.add(
            Observable
                .interval(5L, TimeUnit.SECONDS)
                .map {
                    // Each tick targets the item after the current one; the endless wrapper means
                    // this index never hits an end.
                    rvBanner.currentItem + 1
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Ticks that arrive after the fragment is detached are ignored.
                    if (isAdded) rvBanner.smoothScrollToPosition(it)
                }
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ivProfile.setOnClickListener {
            startActivity(Intent(requireContext(), AccountActivity::class.java))
        }
        tvSeeMore.setOnClickListener {
            startActivity(ListBannerActivity.createIntent(requireContext(), 1))
        }

        // Despite its name, this holds 512 dp converted to pixels, the same cap BannerAdapter uses
        // for banner width.
        val screenWidthDp = TypedValue
            .applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                512f,
                resources.displayMetrics
            )
            .toInt()
        val blockWidth = PageIndicatorDecoration.displayDensity * 28
        val spacePadding = PageIndicatorDecoration.displayDensity * 8f
        bannerTransitionListener.apply {
            scrollView = rvBanner
            activeColor = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
            inactiveColor = ContextCompat.getColor(requireContext(), R.color.white_two)
            verticalOffset = spacePadding
            // Sets the horizontal start of the indicator. Phone example (1080 px wide, density 3):
            // blockWidth 84, cap 1536, and 996 < 1536, so startX = 84. Tablet example (2560 px,
            // density 2): blockWidth 56, cap 1024, and 2504 >= 1024, so startX = 14 + (2560 -
            // 1024) / 2 = 782, which centres it under the capped banner.
            startX = when {
                (resources.displayMetrics.widthPixels - blockWidth).roundToInt() < screenWidthDp -> {
                    blockWidth
                }
                else -> {
                    blockWidth/4 + (resources.displayMetrics.widthPixels - screenWidthDp)/2
                }
            }
        }

        bannerAdapter.apply {
            listener = BannerItemClickListener(this@HomeFragment)
        }

        rvBanner.apply {
            addItemDecoration(bannerTransitionListener)
            setOrientation(DSVOrientation.HORIZONTAL)
            // The endless wrapper lets the carousel keep scrolling in one direction; the
            // auto-scroll relies on this.
            adapter = InfiniteScrollAdapter(bannerAdapter)
            // Two items are kept on each side, and the scale transformer draws the items next to
            // the centred one smaller.
            setOffscreenItems(2)
            setItemTransformer(ScaleTransformer())
            setItemTransitionTimeMillis(150)
            setOverScrollEnabled(false)
        }

        // MenuAdapter indexes these icon arrays by menu id - 1, so their order has to match the
        // menu ids.
        val coreMenuIcon = resources.obtainTypedArray(R.array.menu_icon)
        coreAdapter = MenuAdapter(coreMenuIcon).apply {
            setMenuClickListener(HomeMenuClickListener(this@HomeFragment))
        }

        val commerceMenuIcon = resources.obtainTypedArray(R.array.commerce_icon)
        commerceAdapter = MenuAdapter(commerceMenuIcon).apply {
            setMenuClickListener(CommerceMenuClickListener(this@HomeFragment))
        }

        // Ids start at 1, so the first string lines up with icon index 0 in MenuAdapter.
        val menuArr = resources.getStringArray(R.array.menu_commerce).mapIndexed { index, value ->
            Menu(index + 1, value)
        }

        // Only the commerce grid receives menus here; coreAdapter shows zero items until setMenus
        // is called on it.
        commerceAdapter.setMenus(menuArr)

        rvMenu.apply {
            layoutManager = GridLayoutManager(context, 4)
            adapter = coreAdapter
            // With nested scrolling off, the grids scroll together with the outer page instead of
            // on their own.
            isNestedScrollingEnabled = false
        }

        rvCommerce.apply {
            layoutManager = GridLayoutManager(context, 4)
            adapter = commerceAdapter
            isNestedScrollingEnabled = false
        }

        // Applies the stored flag to the newly built view; nothing here hides the section when the
        // flag is false.
        if (commerceVisible) {
            llCommerce?.visibility = View.VISIBLE
        }

        // Each call returns a new LiveData, so this observer only receives values from this one
        // request.
        viewModel.getUserLocaleProfile().apply {
            observe(viewLifecycleOwner, UserProfileObserver(this@HomeFragment))
        }


        viewModel.getBanners().apply {
            observe(viewLifecycleOwner, HomeStateObserver(this@HomeFragment))
        }

        viewModel.getCorMenu().apply {
            observe(viewLifecycleOwner, CoreStateObserver(this@HomeFragment))
        }
    }

    /**
     * @return view to be rendered on screen
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    /**
     * @description clear all the observable on back || exit of fragment
     */
    override fun onDestroy() {
        // clear() disposes the subscriptions but leaves the composite reusable, which matters
        // because onResume adds to it again.
        disposable.clear()
        super.onDestroy()
    }

    override fun onPause() {
        // Stops the auto-scroll timer while the fragment is off screen; onResume starts a new one.
        disposable.clear()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // auto start of recycler
        startBannerAutoScroll()

        // Every resume sends fresh requests and registers new observers tied to the view
        // lifecycle.
        viewModel.getCommerceCount().apply {
            observe(viewLifecycleOwner, CommerceSizeObserver(this@HomeFragment))
        }

        viewModel.getCommerceProgress().apply {
            observe(viewLifecycleOwner, CommerceCountObserver(this@HomeFragment))
        }
    }
}
