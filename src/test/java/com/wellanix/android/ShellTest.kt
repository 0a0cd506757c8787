/*
 * Robolectric tests that drive the launcher, the main screen and its home and mart tabs, and the
 * news screens against the backend that AppTestRunner serves. Each test logs in through the login
 * screen, then launches every following activity with the exact intent that the previous screen
 * started, read back through Robolectric shadows. Network replies arrive on background threads, so
 * each check that depends on them goes through waitUntil, which idles the main looper and polls.
 * startMain supplies a device id, permissions and a GPS fix; openHome and openMart wait until
 * their tab has loaded.
 */
package com.wellanix.android

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.home.handlers.HomeFragment
import app.mart.home.MartFragment
import backend.BackendServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.wellanix.android.ui.auth.login.LoginActivity
import com.wellanix.android.ui.balance.BalanceActivity
import com.wellanix.android.ui.banner.ListBannerActivity
import com.wellanix.android.ui.home.DetailBannerActivity
import com.wellanix.android.ui.main.MainActivity
import com.wellanix.android.ui.mart.pos.CreatePosActivity
import com.wellanix.android.ui.splash.SplashActivity
import com.wellanix.android.ui.update.UpdateActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.function.Predicate

/** The launcher's routing, the main screen's start, the home and mart tabs, news. */
@RunWith(AppTestRunner::class)
class ShellTest {
    /**
     * Stops the global Koin context after each test, so the next test's application can start it
     * again without finding one already running.
     */
    @After
    fun tearDown() = stopKoin()

    private val app get() = RuntimeEnvironment.getApplication()

    /** The rows a list shows, laid out as on a phone screen. */
    private fun rows(list: RecyclerView): List<View> {
        // The list binds and places rows only after an exact measure and layout, so a tall
        // 1080x6000 box lets every row get a view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 6000)
        // At most 50 positions are read, and positions without a laid-out holder are dropped, so
        // the result can be shorter than the adapter's count.
        return (0 until minOf(list.adapter!!.itemCount, 50)).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
    }

    /**
     * Throws if the row has no view with this id, because findViewById returns null and Kotlin
     * treats it as non-null.
     */
    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    /** The devices that main/init stored in the stand-in that the app talks to (its rows as text). */
    private fun storedDevices(): String {
        // Calls a declared method of the target's own class with either no argument or one; a null
        // type and a null argument select the no-argument form.
        fun call(target: Any, name: String, type: Class<*>?, arg: Any?) = target.javaClass.getDeclaredMethod(name,
            *listOfNotNull(type).toTypedArray()).apply { isAccessible = true }.invoke(target, *listOfNotNull(arg).toTypedArray())
        // the runner's backend lives outside Robolectric's sandbox, with the runner class that started it
        val runner = BackendServer::class.java.classLoader.loadClass(AppTestRunner::class.java.name)
        // The runner class loaded outside the sandbox exposes a Kotlin companion object as the
        // static field Companion, and its backend property is read through the getBackend getter.
        val backend = call(runner.getField("Companion").get(null), "getBackend", null, null)!!
        val store = BackendServer::class.java.getDeclaredField("store").apply { isAccessible = true }.get(backend)
        // An always-true predicate selects every row of shell_devices, and the list's toString is
        // what the tests search for field text.
        return call(call(store, "table", String::class.java, "shell_devices"), "select", Predicate::class.java, Predicate<Any> { true }).toString()
    }

    /** The device as Android gives it: an id, the permissions granted, and one GPS fix. */
    private fun startMain(): MainActivity {
        // This id is the value the registered device row later carries as dev_imei.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-7")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        // GPS must be enabled before MainActivity starts, or the simulated fix would come from a
        // disabled provider.
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val main = launch(MainActivity::class.java)
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = -6.2
            longitude = 106.8
            time = System.currentTimeMillis()
        }
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(fix)
        // The app stores the fix in preferences as text, so the wait compares against the string
        // "-6.2" and returns only after the fix has reached the app.
        waitUntil { prefs().getString("USER_LOCATION_LATITUDE") == "-6.2" }
        return main
    }

    @Test
    fun theLauncherOpensLoginWithoutASessionAndTheMainScreenWithOne() {
        val first = launch(SplashActivity::class.java)
        // Without a session, the splash screen starts the login screen and finishes itself.
        assertEquals(LoginActivity::class.java.name, shadowOf(first).nextStartedActivity.component!!.className)
        assertTrue(first.isFinishing)

        logIn()
        // The message_id extra of a push must be passed on to MainActivity unchanged.
        val push = Intent(app, SplashActivity::class.java).putExtra("message_id", "M1")
        val splash = launch(SplashActivity::class.java, push)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals("M1", next.getStringExtra("message_id"))
    }

    @Test
    fun theMainScreenRegistersTheDeviceWithItsFixAndBuildsItsTabs() {
        logIn()
        val main = startMain()
        // Registration is asynchronous, so the test waits for the fix's latitude to appear before
        // it checks the full row.
        waitUntil { storedDevices().contains("lat=-6.2") }
        // storedDevices() is passed as the failure message, so a mismatch prints every stored row.
        assertTrue(storedDevices(), storedDevices().contains("agent_id=A001, dev_imei=device-7, dev_reg_id=, lat=-6.2, long=106.8, version=16"))

        val tabs = main.findViewById<BottomNavigationView>(R.id.navigation).menu
        // The tabs are built after a reply, so the menu is empty until then.
        waitUntil { tabs.size() == 2 }
        assertEquals(listOf(main.getString(R.string.navigation_core), main.getString(R.string.navigation_mart)),
            (0 until tabs.size()).map { tabs.getItem(it).title.toString() })
        // menu id 3 opens the commerce section of the home tab; an up-to-date app shows no error
        waitUntil { main.coreFragment.view?.findViewById<View>(R.id.llCommerce)?.visibility == View.VISIBLE }
        assertNull(snackbarText(main))
        // No activity has been started, so neither an update screen nor any other screen replaced
        // the main screen.
        assertNull(shadowOf(main).peekNextStartedActivity())
    }

    @Test
    fun aForcedUpdateOpensTheUpdateScreenWhoseButtonOpensTheStore() {
        logIn("agen2", "rahasia2")
        val main = startMain()
        // For this account the app starts another screen after the fix, which is then checked to
        // be UpdateActivity.
        waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        val started = shadowOf(main).nextStartedActivity
        assertEquals(UpdateActivity::class.java.name, started.component!!.className)
        assertTrue(main.isFinishing)

        val update = launch(UpdateActivity::class.java, started)
        val button = update.findViewById<TextView>(R.id.btnUpdate)
        // The button text is the update_application_button string formatted with the version
        // "1.9.0".
        assertEquals(update.getString(R.string.update_application_button, "1.9.0"), button.text.toString())
        click(button)
        assertEquals("market://details?id=${update.packageName}", shadowOf(update).nextStartedActivity.dataString)
    }

    /** The main screen as login opens it, once its home tab has loaded. */
    private fun openHome(): MainActivity {
        logIn()
        val main = launch(MainActivity::class.java)
        // The home tab counts as loaded once its fragment is added and both banners have arrived.
        waitUntil { main.coreFragment.isAdded && main.coreFragment.bannerAdapter.banners.size == 2 }
        return main
    }

    /** Chooses the mart tab and waits for its banners and menu. */
    private fun openMart(main: MainActivity): MartFragment {
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.nav_mart
        val mart = main.martFragment
        // The mart tab counts as loaded once it has two banners and four menu entries.
        waitUntil { mart.isAdded && mart.bannerAdapter.banners.size == 2 && mart.menuAdapter.menus.size == 4 }
        return mart
    }

    @Test
    fun theHomeAndMartTabsShowTheAgentsMenusAndTheAnnouncements() {
        val main = openHome()
        val home = main.coreFragment.requireView()
        // The home menu grid has nine entries and the announcement list has two.
        waitUntil { main.coreFragment.coreAdapter.menus.size == 9 && main.announcementAdapter.itemCount == 2 }
        assertEquals(main.getString(R.string.home_user_data, "A001", "Toko Satu"), text(home, R.id.tvUserId))
        assertEquals(listOf("Office closed on 17 June", "New price list from July"), main.announcementAdapter.banners.map { it.title })
        assertEquals("Office closed on 17 June", text(rows(main.findViewById(R.id.rvAnnouncement))[0], R.id.tvAnnouncementTitle))
        val grid = rows(home.findViewById(R.id.rvMenu))
        assertEquals(listOf("Sale", "Purchase", "Sales", "Balance", "Agents", "New member", "Agent registration",
            "Purchase order", "Member history"), grid.map { text(it, R.id.tvName) })
        // Position 3 in the grid is "Balance", which opens BalanceActivity.
        click(grid[3])
        assertEquals(BalanceActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // the commerce grid's badges count this month's waiting orders: two new, one in process
        waitUntil { main.coreFragment.badgeCounts[1] > 0 && main.coreFragment.badgeCounts[2] > 0 }
        val badges = rows(home.findViewById(R.id.rvCommerce)).map { it.findViewById<TextView>(R.id.tvBadgeCount) }
        // A badge that is not visible counts as "", so all four commerce cells keep their place in
        // the list.
        assertEquals(listOf("", "2", "1", ""), badges.map { if (it.visibility == View.VISIBLE) it.text.toString() else "" })

        val mart = openMart(main).requireView()
        val martMenu = rows(mart.findViewById(R.id.rvMenu))
        assertEquals(listOf("POS", "Balance", "Sale", "Purchase"), martMenu.map { text(it, R.id.tvName) })
        click(martMenu[0])
        assertEquals(CreatePosActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun seeMoreListsTheNewsWhoseItemsAndBannersOpenTheirDetail() {
        val main = openHome()
        click(main.coreFragment.requireView().findViewById(R.id.tvSeeMore))
        // The news list is launched with the intent that "see more" started, so any extras it
        // carries reach the list.
        val news = launch(ListBannerActivity::class.java, shadowOf(main).nextStartedActivity)
        waitUntil { news.adapter.banners.size == 2 }
        val items = rows(news.findViewById(R.id.rvItem))
        assertEquals(listOf("New honey harvest", "Agent meeting in June"), items.map { text(it, R.id.tvTitle) })

        click(items[0])
        // Tapping the first news item starts DetailBannerActivity, which opens with that item's
        // intent.
        val detail = launch(DetailBannerActivity::class.java, shadowOf(news).nextStartedActivity)
        assertEquals("New honey harvest", text(detail.window.decorView, R.id.tvBannerTitle))
        assertEquals("The new harvest of forest honey is in stock.", text(detail.window.decorView, R.id.tvDescription).trim())
        click(detail.findViewById(R.id.btnSeeMore))
        val link = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://example.com/news/honey", link.dataString)

        // news without a link has no "see more"
        click(items[1])
        val unlinked = launch(DetailBannerActivity::class.java, shadowOf(news).nextStartedActivity)
        // The detail screen hides its button when the item has no link.
        assertEquals(View.GONE, unlinked.findViewById<View>(R.id.btnSeeMore).visibility)

        // the mart tab's "see more" lists the mart news; its carousel opens the banner shown
        val mart = openMart(main)
        click(mart.requireView().findViewById(R.id.tvSeeMore))
        val martNews = launch(ListBannerActivity::class.java, shadowOf(main).nextStartedActivity)
        waitUntil { martNews.adapter.banners.size == 2 }
        assertEquals(listOf("HalalMart weekend sale", "New HalalMart store"), martNews.adapter.banners.map { it.title })
        val carousel = mart.requireView().findViewById<RecyclerView>(R.id.rvBanner)
        // Called only for the layout it performs, so that the carousel's current item has a view
        // holder to click.
        rows(carousel)
        val shown = (carousel as com.yarolegovich.discretescrollview.DiscreteScrollView).currentItem
        click(carousel.findViewHolderForAdapterPosition(shown)!!.itemView)
        val banner = launch(DetailBannerActivity::class.java, shadowOf(main).nextStartedActivity)
        // shown % 2 maps the carousel position onto one of the two loaded banners, and the detail
        // screen must show that banner's title.
        assertEquals(mart.bannerAdapter.banners[shown % 2].title, text(banner.window.decorView, R.id.tvBannerTitle))
    }
}
