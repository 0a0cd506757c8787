/*
 * Checks that a session ended on the server sends the user back to the login. The test logs in,
 * ends the session with a direct POST to the server's logout endpoint, then opens the balance
 * screen, whose request finds the session gone and shows the TimeoutSheet. Logging out from that
 * sheet starts the login screen, finishes the balance screen and clears the stored token and agent
 * id.
 */
package com.wellanix.android

import android.view.View
import app.ui.timeout.TimeoutSheet
import com.wellanix.android.ui.auth.login.LoginActivity
import com.wellanix.android.ui.balance.BalanceActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/** A session that the server no longer knows ("003") leads from any screen back to the login. */
@RunWith(AppTestRunner::class)
class SessionTest {
    /**
     * Koin is stopped so that the next test's application can start it again.
     */
    @After
    fun tearDown() = stopKoin()

    /** The server ends the session, as when it expires there. */
    private fun endSessionOnServer(token: String) {
        // The endpoint comes from the wellanix.endpoint system property.
        val connection = URL(System.getProperty("wellanix.endpoint") + "main/logout_api").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        // doOutput is needed to send a request body, here an empty one.
        connection.doOutput = true
        connection.setRequestProperty("Authorization", token)
        connection.outputStream.use { it.write(ByteArray(0)) }
        // Reading responseCode sends the request and makes the test fail unless the server
        // answered 200.
        assertEquals(200, connection.responseCode)
    }

    @Test
    fun anExpiredSessionOpensTheTimeoutSheetWhoseLogOutReturnsToLogin() {
        logIn()
        // The token stored at login is the one the server is told to end.
        endSessionOnServer(prefs().getString("USER_ACCESS_TOKEN")!!)

        val balance = launch(BalanceActivity::class.java)
        // The sheet appears only after the screen's request has answered, so the test waits for it
        // to be added.
        waitUntil { balance.supportFragmentManager.fragments.any { it is TimeoutSheet && it.isAdded } }
        val sheet = balance.supportFragmentManager.fragments.filterIsInstance<TimeoutSheet>().single()

        click(sheet.requireView().findViewById(R.id.btnLogOut))
        waitUntil { shadowOf(balance).peekNextStartedActivity() != null }
        val next = shadowOf(balance).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        assertTrue(balance.isFinishing)
        // the session is gone from the device too
        assertEquals("", prefs().getString("USER_ACCESS_TOKEN"))
        assertEquals("", prefs().getString("USER_AGENT_ID"))
    }
}
