/*
 * Checks the inbox feature under Robolectric. A push message turns into a notification whose tap
 * goes through MainActivity to the message, and the tests cover the unread badge on the main
 * toolbar's bell, reading a message and deleting one after a confirmation sheet. The inbox is
 * reached as a user reaches it: the test taps the bell's action view and launches the intent the
 * main screen started, and each check follows the condition handed to waitUntil. The three
 * messages, their titles and an unread count of two are what the logged-in account holds at the
 * start of each test.
 */
package com.wellanix.android

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import app.confirm.DeleteSheet
import com.google.firebase.messaging.RemoteMessage
import com.wellanix.android.service.HsisMessagingService
import com.wellanix.android.ui.inbox.DetailInboxActivity
import com.wellanix.android.ui.inbox.InboxActivity
import com.wellanix.android.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Push messages, the inbox and its badge, reading a message, deleting one. */
@RunWith(AppTestRunner::class)
class InboxTest {
    /**
     * Each test starts logged in with logIn's own defaults.
     */
    @Before
    fun setUp() = logIn()

    @After
    fun tearDown() = stopKoin()

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Titles are read null-safe, so a row without tvTitle shows as null and fails the comparison
     * instead of throwing.
     */
    private fun titles(inbox: InboxActivity) = rows(inbox.findViewById(R.id.rvInbox)).map { it.findViewById<TextView>(R.id.tvTitle)?.text?.toString() }

    /** The unread count that the bell of a freshly opened main screen shows. */
    private fun badgeOfNewMainScreen(): String {
        val main = launch(MainActivity::class.java)
        // The badge is read only after unreadCount turns positive.
        waitUntil { main.unreadCount > 0 }
        val badge = main.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.item_notification).actionView!!.findViewById<TextView>(R.id.tvInboxBadge)
        return badge.text.toString()
    }

    /** The bell of the main screen opens the inbox. */
    private fun openInbox(): InboxActivity {
        val main = launch(MainActivity::class.java)
        waitUntil { main.unreadCount > 0 }
        // The bell is the menu item's action view, so that view itself is clicked; the inbox is
        // then launched from the intent main started.
        click(main.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.item_notification).actionView!!)
        val inbox = launch(InboxActivity::class.java, shadowOf(main).nextStartedActivity)
        waitUntil { inbox.adapter.inboxes.isNotEmpty() }
        return inbox
    }

    @Test
    fun aPushMessageBecomesANotificationWhoseTapOpensTheMessage() {
        val service = Robolectric.setupService(HsisMessagingService::class.java)
        // isbc travels as the string false in a push, while the direct launch at the end of this
        // file passes a Boolean.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("from", "/topics/global")
            putString("title", "Your order has shipped")
            putString("body", "Order INV-001 is on its way.")
            putString("message_id", "M1")
            putString("isbc", "false")
        }))

        // single() checks that exactly one notification was posted, on the channel named by the
        // notification_channel string.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(app.getString(R.string.notification_channel), notification.channelId)
        assertEquals("Your order has shipped", shadowOf(notification).contentTitle.toString())
        // The tap's saved intent opens MainActivity, which must then start DetailInboxActivity by
        // itself.
        val tap = shadowOf(notification.contentIntent).savedIntent
        val main = launch(MainActivity::class.java, tap)
        val detail = shadowOf(main).nextStartedActivity
        assertEquals(DetailInboxActivity::class.java.name, detail.component!!.className)
        val message = launch(DetailInboxActivity::class.java, detail)
        waitUntil { message.findViewById<TextView>(R.id.tvBannerTitle).text.isNotEmpty() }
        assertEquals("Your order has shipped", message.findViewById<TextView>(R.id.tvBannerTitle).text.toString())

        // a new token goes out on the app's local broadcast
        var token: String? = null
        // The receiver is registered before onNewToken so the broadcast is not missed; it matches
        // the fcm_token action and reads the extra of the same name.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                token = intent.getStringExtra("fcm_token")
            }
        }, IntentFilter("fcm_token"))
        service.onNewToken("token-2")
        waitUntil { token == "token-2" }
    }

    @Test
    fun theBellShowsTheUnreadCountAndOpensTheAgentsMessages() {
        // Two of the three listed messages count as unread.
        assertEquals("2", badgeOfNewMainScreen())
        val inbox = openInbox()
        assertEquals(listOf("Your order has shipped", "Holiday schedule", "Balance updated"), titles(inbox))
    }

    @Test
    fun readingAMessageMarksItReadSoTheBadgeShowsOneFewer() {
        val inbox = openInbox()
        // Row 1 is Holiday schedule, one of the unread messages, so reading it lowers the badge
        // from 2 to 1.
        click(rows(inbox.findViewById(R.id.rvInbox))[1])
        val message = launch(DetailInboxActivity::class.java, shadowOf(inbox).nextStartedActivity)
        waitUntil { message.findViewById<TextView>(R.id.tvBannerTitle).text.isNotEmpty() }
        assertEquals("Holiday schedule", message.findViewById<TextView>(R.id.tvBannerTitle).text.toString())
        assertEquals("The office is closed on 17 June.", message.findViewById<TextView>(R.id.tvDescription).text.toString().trim())
        // This message has no image, so the image view is gone.
        assertEquals(View.GONE, message.findViewById<View>(R.id.ivImage).visibility)

        assertEquals("1", badgeOfNewMainScreen())
    }

    @Test
    fun aLongPressAsksFirstAndOnlyAConfirmedDeleteRemovesTheMessage() {
        val inbox = openInbox()
        // A long press shows a DeleteSheet; the helper returns it once it is added, and single()
        // fails if more than one is present.
        fun longPress(row: Int): DeleteSheet {
            rows(inbox.findViewById(R.id.rvInbox))[row].performLongClick()
            waitUntil { inbox.supportFragmentManager.fragments.any { it is DeleteSheet && it.isAdded } }
            return inbox.supportFragmentManager.fragments.filterIsInstance<DeleteSheet>().single()
        }

        val cancelled = longPress(0)
        // Denying closes the sheet and leaves all three messages.
        click(cancelled.requireView().findViewById(R.id.btnDeny))
        waitUntil { !cancelled.isAdded }
        assertEquals(3, inbox.adapter.inboxes.size)

        // Confirming on row 0 removes Your order has shipped, leaving two.
        click(longPress(0).requireView().findViewById(R.id.btnConfirm))
        waitUntil { inbox.adapter.inboxes.size == 2 }
        assertEquals(listOf("Holiday schedule", "Balance updated"), titles(inbox))
        // the stand-in no longer holds it: the list opened anew shows the same
        assertEquals(listOf("Holiday schedule", "Balance updated"), titles(openInbox()))
        // a push that still points at it finds it gone
        val gone = launch(DetailInboxActivity::class.java, Intent(app, DetailInboxActivity::class.java)
            .putExtra("inbox_id", "M1").putExtra("isbc", false))
        waitUntil { snackbarText(gone) != null }
        assertEquals("Message not found", snackbarText(gone))
    }
}
