/*
 * Hosts the main screen: a bottom navigation that swaps three fragments, a horizontal announcement
 * carousel, an inbox badge, and the startup network calls for menu, banners and inbox. Each
 * request runs on the RxJava io scheduler and is added to viewModel.disposables. Its state goes
 * into a MutableLiveData made for that call, which an observer class then reads on the main
 * thread. Location drives device registration: requestLocationUpdates starts LocationTracker, a
 * local "USER_LOCATION_UPDATE" broadcast reaches locationReceiver, and the receiver saves the
 * coordinates and calls registerDevice. The receiver is registered only between onResume and
 * onPause. Without location permission, registerDevice is called with null coordinates from the
 * permission callback.
 */
package com.wellanix.android.ui.main

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import app.core.util.LocationTracker
import app.ui.base.BaseActivity
import app.ui.commerce.CommerceFragment
import app.home.handlers.HomeFragment
import app.main.observers.AnnouncementAdapter
import app.core.util.DataWrapper
import app.main.observers.BaseResponseConsumer
import app.main.observers.ErrorMessageConsumer
import app.main.observers.LoadingShowConsumer
import app.main.observers.LoadingStartConsumer
import app.main.observers.NetworkErrorConsumer
import app.main.observers.InboxErrorConsumer
import app.main.observers.StartLoadingAltConsumer
import app.main.observers.StartLoadingConsumer
import app.main.observers.ThrowableMessageConsumer
import app.main.observers.BannerObserver
import app.main.observers.BannerResponseConsumer
import app.main.observers.FcmTokenListener
import app.main.observers.InboxObserver
import app.home.handlers.MainViewModel
import app.main.observers.MenuObserver
import app.main.observers.MenuResponseConsumer
import app.main.observers.PlayServicesResolutionListener
import app.main.observers.RefreshListener
import app.main.observers.VersionObserver
import app.main.observers.VersionResponseConsumer
import app.mart.home.MartFragment

import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.messaging.FirebaseMessaging
import com.wellanix.android.R
import com.wellanix.android.config.network.response.agent.BannerResponse
import com.wellanix.android.ui.inbox.DetailInboxActivity
import com.wellanix.android.ui.inbox.InboxActivity
import com.wellanix.android.utils.Constants

import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.android.synthetic.main.activity_main.view.*

import org.koin.androidx.viewmodel.ext.android.getViewModel

import java.util.ArrayList
import java.util.Calendar
import io.reactivex.disposables.Disposable
import java.util.Collections
import java.util.HashMap

class MainActivity : BaseActivity() {

    var lastUpdateTime = 0L
    var reminderTicker: Disposable? = null
    /**
     * Resolved through Koin on first access. onCreate reads it for the language before
     * setContentView, so the layout is inflated only after the locale is set.
     */
    val viewModel by lazy {
        getViewModel<MainViewModel>()
    }
    /**
     * Attached to rvAnnouncement in onCreate, so the carousel always shows this one adapter
     * instance.
     */
    val announcementAdapter = AnnouncementAdapter()
    /**
     * The three tab fragments are created once in onCreate and reused on every navigation
     * selection, so switching tabs swaps in the same instances rather than new ones.
     */
    lateinit var coreFragment: HomeFragment
    lateinit var martFragment: MartFragment
    lateinit var commerceFragment: CommerceFragment
    var calendar: Calendar = Calendar.getInstance()
    lateinit var requestPermissionsLauncher: ActivityResultLauncher<Array<String>>
    /**
     * Set in onCreateOptionsMenu from the notification item's action view; stays null until the
     * menu has been inflated.
     */
    var inboxBadge: AppCompatTextView? = null
    /**
     * Read when the options menu is built; only a value above zero makes the badge visible.
     */
    var unreadCount = 0
    /**
     * Read by registerDevice; while it is null the request leaves out dev_reg_id.
     */
    var deviceRegistrationId: String? = null
    var locationTracker: LocationTracker? = null


    /**
     * Only REQUEST_CHECK_SETTINGS is handled; other request codes fall through to super alone.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CHECK_SETTINGS -> {
                // RESULT_OK means the location settings were resolved, so location is requested
                // again; a cancelled dialog leaves location off.
                if (resultCode == Activity.RESULT_OK) {
                    locationTracker?.requestLocation()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLocale(viewModel.getLanguage())
        setContentView(R.layout.activity_main)

        // Registered in onCreate because the Activity Result API requires registration before the
        // activity is started; the callback gets one map of permission name to granted flag.
        requestPermissionsLauncher =
                registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { isGranted ->
                    isGranted.forEach {
                        Log.e("DEBUG", "${it.key} = ${it.value}")
                        val result = it.value
                        // POST_NOTIFICATIONS exists only from API 33, so the snackbar check is
                        // limited to those versions.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            if (it.key == Manifest.permission.POST_NOTIFICATIONS && !result) {
                                val snackbar = Snackbar.make(
                                        findViewById(android.R.id.content),
                                        R.string.notification_denied_message,
                                        Snackbar.LENGTH_LONG
                                )
                                snackbar.setBackgroundTint(
                                        ContextCompat.getColor(
                                                this@MainActivity,
                                                R.color.sick_green
                                        )
                                )
                                snackbar.setTextColor(Color.WHITE)
                                snackbar.show()
                            }
                        }
                        // A granted location permission starts location updates, because
                        // registration then comes from locationReceiver with coordinates.
                        if (it.key == Constants.LOCATION_PERMISSIONS.first()) {
                            if (result) {
                                requestLocationUpdates()
                                // Returning from forEach only skips the rest of this entry, like
                                // continue; the remaining entries are still checked.
                                return@forEach
                            }
                        }
                    }
                    // Without a granted location permission the device registers once per result,
                    // without location.
                    if (isGranted[Constants.LOCATION_PERMISSIONS.first()] != true) {
                        registerDevice(this, null, null)
                    }
                }

        locationTracker = LocationTracker(this)
        // Both calls go to Firebase Messaging: one subscribes to the "global" topic, the other
        // hands the current token to FcmTokenListener once the task completes.
        FirebaseMessaging.getInstance().subscribeToTopic("global")
        FirebaseMessaging.getInstance().token.addOnCompleteListener(FcmTokenListener(this))
        setSupportActionBar(toolbar)
        supportActionBar?.let { actionBar ->
            actionBar.setHomeButtonEnabled(false)
            actionBar.setDisplayHomeAsUpEnabled(false)
        }
        refreshLayout.setOnRefreshListener(RefreshListener(this))
        coreFragment = HomeFragment()
        martFragment = MartFragment()
        commerceFragment = CommerceFragment()
        // A null tint list keeps each navigation icon's own colours instead of one tint.
        navigation.itemIconTintList = null
        // navigationListener is a property with an initializer, so it is already built during
        // construction and is non-null here.
        navigation.setOnNavigationItemSelectedListener(navigationListener)
        with(rvAnnouncement) {
            layoutManager = LinearLayoutManager(this@MainActivity, LinearLayout.HORIZONTAL, false)
            adapter = announcementAdapter
        }
        // The snap helper makes the list settle on one announcement. The indicator is given the
        // same helper so it tracks the item that was snapped to.
        val linearSnapHelper = LinearSnapHelper()
        linearSnapHelper.attachToRecyclerView(rvAnnouncement)
        indicator.attachToRecyclerView(rvAnnouncement as RecyclerView, linearSnapHelper)

        // Navigation menu request
        val menuData = MutableLiveData<DataWrapper<*>>()
        // The double bang throws if no access token is stored; the same holds for every token read
        // in this class.
        val menuToken = viewModel.repository.preferences.getString("USER_ACCESS_TOKEN")!!
        viewModel.disposables.add(
                viewModel.repository.api.getMenu(menuToken)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnSubscribe(LoadingShowConsumer(menuData))
                        .subscribe(MenuResponseConsumer(menuData), ErrorMessageConsumer(menuData))
        )
        // Observing after subscribing loses nothing, because LiveData hands its latest value to an
        // observer once the lifecycle is active.
        menuData.observe(this, MenuObserver(this))
        loadHomeData()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the notification permission and the location permissions go out as one
            // request. With two location permissions, for example, the array holds three names.
            val permissions = ArrayList<String>(2)
            permissions.add(Manifest.permission.POST_NOTIFICATIONS)
            if (Constants.LOCATION_PERMISSIONS != null &&
                    Constants.LOCATION_PERMISSIONS.isNotEmpty()
            ) {
                permissions.ensureCapacity(permissions.size + Constants.LOCATION_PERMISSIONS.size)
                Collections.addAll(permissions, * Constants.LOCATION_PERMISSIONS)
            }
            val permissionsArray = permissions.toTypedArray()
            // When anything is missing, the whole set is requested and the launcher callback
            // handles location and registration. Otherwise location updates start directly.
            if (!hasPermissions(permissionsArray)) {
                requestPermissionsLauncher.launch(permissionsArray)
            } else {
                if (hasPermissions(Constants.LOCATION_PERMISSIONS)) {
                    requestLocationUpdates()
                }
            }
        } else {
            // Below API 33 only the location permissions are requested.
            if (!hasPermissions(Constants.LOCATION_PERMISSIONS)) {
                requestPermissionsLauncher.launch(Constants.LOCATION_PERMISSIONS)
            } else {
                requestLocationUpdates()
            }
        }
        // The nested "bundle" extra is checked first, then the intent's own extras. On first
        // creation, any non-null extras open the inbox: the list when message_id is absent or
        // empty, otherwise the detail screen.
        val extras = intent?.getBundleExtra("bundle") ?: intent?.extras
        // Skipped on recreation, such as after rotation, so the inbox opens only on first
        // creation.
        if (savedInstanceState == null) {
            extras?.let { bundle ->
                openInboxScreen(bundle.getString("message_id"), bundle.getString("isbc"))
            }
        }
    }

    /**
     * Initialized during construction like the other properties, so it already exists when
     * onResume registers it.
     */
    val locationReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {

            // Missing extras default to 0.0, so the values are null only when the intent itself is
            // null; an update without extras registers at 0.0, 0.0.
            val latitude = intent?.getDoubleExtra("USER_LOCATION_LATITUDE", 0.0)
            val longitude = intent?.getDoubleExtra("USER_LOCATION_LONGITUDE", 0.0)

            if (latitude != null && longitude != null) {
                viewModel.savePreference("USER_LOCATION_LATITUDE", latitude.toString())
                viewModel.savePreference("USER_LOCATION_LONGITUDE", longitude.toString())
                // A finishing activity is not registered, because registerDevice would attach a
                // LiveData observer to its lifecycle.
                if (!isFinishing) {
                    registerDevice(this@MainActivity, latitude, longitude)
                }
                // Updates stop after the first fix, so each requestLocationUpdates call leads to
                // at most one location registration.
                locationTracker?.stopLocationUpdates()
            }

        }
    }


    companion object {

        const val DEFAULT_INDEX = 0

        /**
         * Request code matched in onActivityResult for the location settings resolution.
         */
        const val REQUEST_CHECK_SETTINGS = 100

        /**
         * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for statusBarColor to take effect; both
         * need API 21.
         */
        fun applyStatusBarColor(activity: MainActivity, @ColorRes colorId: Int) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                activity.window.statusBarColor = ContextCompat.getColor(activity, colorId)
            }
        }

        /**
         * replace removes whatever fragment is in R.id.content. The transaction is not added to
         * the back stack, so Back does not return to the previous tab.
         */
        fun replaceFragment(activity: MainActivity, fragment: Fragment) {
            activity.supportFragmentManager.beginTransaction().apply {
                replace(R.id.content, fragment)
            }.commit()
        }

        /**
         * Builds the version check and device registration request; the activity is passed in
         * because this lives in the companion object.
         */
        fun registerDevice(activity: MainActivity, latitude: Double?, longitude: Double?) {
            // ANDROID_ID is saved as device_id and sent as dev_imei.
            val deviceId =
                    Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)

            activity.viewModel.savePreference("device_id", deviceId)
            val viewModel = activity.viewModel
            val registrationId = activity.deviceRegistrationId
            val registerData = MutableLiveData<DataWrapper<*>>()
            // Location and push registration id are only sent when known
            val data = HashMap<String, String>()
            // Every value in the map is a string, so the version code is sent as text.
            data["version"] = 16.toString()
            data["version_name"] = "1.8.4"
            // Each coordinate is added only when non-null, so a call with null, null sends neither
            // lat nor long; latitude 1.5 would be sent as "1.5".
            if (latitude != null) {
                data["lat"] = latitude.toString()
            }
            if (longitude != null) {
                data["long"] = longitude.toString()
            }
            data["dev_imei"] = deviceId
            if (registrationId != null) {
                data["dev_reg_id"] = registrationId
            }
            val token = viewModel.repository.preferences.getString("USER_ACCESS_TOKEN")!!
            viewModel.disposables.add(
                    viewModel.repository.api.checkVersion(token, data)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .doOnSubscribe(StartLoadingAltConsumer(registerData))
                            .subscribe(VersionResponseConsumer(registerData), ThrowableMessageConsumer(registerData))
            )
            // Each call creates its own LiveData and VersionObserver bound to the activity
            // lifecycle, so repeated registrations add independent observers that are removed when
            // the activity is destroyed.
            registerData.observe(activity, VersionObserver(activity))
        }
    }

    /**
     * Registered here and unregistered in onPause, so location broadcasts sent while the activity
     * is paused are not received.
     */
    override fun onResume() {
        super.onResume()
        val intentFilter =
                IntentFilter("USER_LOCATION_UPDATE") //adding UserLocation filter
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(locationReceiver, intentFilter)
    }

    override fun onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(locationReceiver)
        // Updates stop on pause. They start again only through a later requestLocationUpdates call
        // or a successful settings result.
        locationTracker?.stopLocationUpdates()
        super.onPause()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_notification, menu)

        val notificationItem = menu?.findItem(R.id.item_notification)
        inboxBadge = notificationItem?.actionView?.findViewById(R.id.tvInboxBadge)

        // With unreadCount 3 the badge shows "3"; zero or a negative count hides it.
        if (unreadCount > 0) {
            inboxBadge?.text = unreadCount.toString()
            inboxBadge?.visibility = View.VISIBLE
        } else {
            inboxBadge?.visibility = View.GONE
        }

        // A custom action view takes clicks itself, so it needs its own listener to open the inbox
        // list.
        notificationItem?.actionView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                openInboxScreen(null, null)
            }
        })
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Covers the item when it is shown without its action view, for example in an overflow
            // menu.
            R.id.item_notification -> {
                openInboxScreen(null, null)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The toolbar title follows the chosen item. Returning true marks the item as selected, while
     * false for an unknown id leaves the selection as it was.
     */
    val navigationListener = BottomNavigationView.OnNavigationItemSelectedListener { item ->
        toolbar.tvTitle.text = item.title
        when (item.itemId) {
            // This branch's last expression, true, becomes the lambda's result, the same as the
            // explicit labelled returns below.
            R.id.nav_core -> {
                applyStatusBarColor(this@MainActivity, R.color.colorPrimaryDark)
                replaceFragment(this@MainActivity, coreFragment)
                true
            }
            R.id.nav_mart -> {
                applyStatusBarColor(this@MainActivity, R.color.sick_green)
                replaceFragment(this@MainActivity, martFragment)
                return@OnNavigationItemSelectedListener true

            }
            R.id.nav_commerce -> {
                applyStatusBarColor(this@MainActivity, R.color.colorPrimaryDark)
                replaceFragment(this@MainActivity, commerceFragment)
                return@OnNavigationItemSelectedListener true
            }
            else -> false
        }
    }

    /**
     * A null or empty messageId opens the inbox list; otherwise the detail screen gets the id.
     */
    fun openInboxScreen(messageId: String?, isbc: String?) {
        if (messageId.isNullOrEmpty()) {
            startActivity(Intent(this@MainActivity, InboxActivity::class.java))
        } else {
            // isbc is converted with toBoolean, so only "true" in any letter case gives true; a
            // null isbc stays null.
            startActivity(
                    Intent(this@MainActivity, DetailInboxActivity::class.java).putExtra(
                            "inbox_id",
                            messageId
                    ).putExtra("isbc", isbc?.toBoolean())
            )
        }
    }

    /**
     * Starts the banner and inbox requests independently on the shared io scheduler. Each call
     * makes fresh LiveData and observers, so calling it again adds new observers rather than
     * reusing the old ones.
     */
    fun loadHomeData() {
        val bannerData = MutableLiveData<DataWrapper<*>>()
        val bannerToken = viewModel.repository.preferences.getString("USER_ACCESS_TOKEN")!!
        val banners: io.reactivex.Single<BannerResponse> = viewModel.repository.api.getNotices(bannerToken)
        val scheduler = io.reactivex.schedulers.Schedulers.io()
        viewModel.disposables.add(
                banners.subscribeOn(scheduler)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnSubscribe(LoadingStartConsumer(bannerData))
                        .subscribe(BannerResponseConsumer(bannerData), NetworkErrorConsumer(bannerData))
        )
        bannerData.observe(this@MainActivity, BannerObserver(this))

        val inboxData = MutableLiveData<DataWrapper<*>>()
        val inboxToken = viewModel.repository.preferences.getString("USER_ACCESS_TOKEN")!!
        viewModel.disposables.add(
                viewModel.repository.api.getNotifications(inboxToken)
                        .subscribeOn(scheduler)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnSubscribe(StartLoadingConsumer(inboxData))
                        .subscribe(BaseResponseConsumer(inboxData), InboxErrorConsumer(inboxData))
        )
        inboxData.observe(this@MainActivity, InboxObserver(this))
    }

    /**
     * When the GPS provider is off, a high-accuracy settings check runs and its result goes to
     * PlayServicesResolutionListener, which offers the settings dialog on failure.
     * requestLocation is still called at once and does not wait for the check.
     */
    fun requestLocationUpdates() {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        // Only the GPS provider is checked, so the settings check runs even when network location
        // alone is on.
        if (!isGpsEnabled) {
            val locationRequest: LocationRequest = LocationRequest().apply {
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            }
            val builder: LocationSettingsRequest.Builder = LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest)
            val client = LocationServices.getSettingsClient(this)
            val task = client.checkLocationSettings(builder.build())
            task.addOnCompleteListener(PlayServicesResolutionListener(this))
        }
        // Runs whether or not GPS is on; the settings check above does not block it.
        locationTracker?.requestLocation()
    }
}
