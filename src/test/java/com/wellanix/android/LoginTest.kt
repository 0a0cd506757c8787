package com.wellanix.android

import android.text.InputType
import android.widget.EditText
import com.wellanix.android.data.user.User
import com.wellanix.android.ui.main.MainActivity
import d.f.a.b.e.o.p
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf

/** Logging in through the login screen against the backend stand-in. */
@RunWith(AppTestRunner::class)
class LoginTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun aGoodPasswordStoresTheSessionAndOpensTheMainScreen() {
        val login = typeLogin("agen1", "rahasia1")
        waitUntil { shadowOf(login).peekNextStartedActivity() != null }

        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertTrue(login.isFinishing)
        // the token is stored as the JSON that every later call sends as Authorization
        val token = prefs().getString("USER_ACCESS_TOKEN")!!
        assertTrue(token, token.startsWith("{\"app_id\":\"APP1\",\"token\":\"") && token.length > 40)
        assertEquals("A001", prefs().getString("USER_AGENT_ID"))
        assertEquals("Toko Satu", prefs().getString("USER_NAME"))
        // the user's settings came along: language and currency
        assertEquals("id", prefs().getString("LANGUAGE_LOCALE"))
        assertEquals("IDR", prefs().getString("CURRENCY_LOCALE"))
        assertEquals("A001", p.queryFirst(User::class.java)!!.idAgent)
    }

    @Test
    fun aWrongPasswordStoresNothingAndSaysSo() {
        val login = typeLogin("agen1", "salah")
        waitUntil { snackbarText(login) != null }

        // the app's numeric error is read as its string resource
        assertEquals(login.getString(R.string.error_wrong_username_or_password), snackbarText(login))
        assertNull(shadowOf(login).peekNextStartedActivity())
        assertEquals("", prefs().getString("USER_ACCESS_TOKEN"))
        // the eye shows the password, and the field stays a text field
        click(login.findViewById(R.id.ivPasswordVisibility))
        assertEquals(InputType.TYPE_CLASS_TEXT, login.findViewById<EditText>(R.id.etPassword).inputType and InputType.TYPE_MASK_CLASS)
    }
}
