/*
 * Consumer that stores a signed-in User's session in preferences when the user's data carries a
 * non-empty token. It then passes the User to p.deleteObject.
 */
package app.data.repository

import com.wellanix.android.data.user.User
import com.wellanix.android.data.user.UserToken
import com.squareup.moshi.Moshi
import d.f.a.b.e.o.p
import io.reactivex.functions.Consumer

class UserSessionSaver(private val authFacade: AuthFacade) : Consumer<Any> {
    @Throws(Exception::class)
    override fun accept(t: Any?) {
        val user = t as User?
        user?.let {
            // The session is stored only when the user carries a non-empty token.
            if (it.data != null && !it.data!!.token.isNullOrEmpty()) {
                // The stored access token is the whole UserToken object serialized to JSON by
                // Moshi, not only its token field.
                authFacade.savePreference("USER_ACCESS_TOKEN", if (it.data == null) ""
                else Moshi.Builder().build().
                        adapter(UserToken::class.java).
                        toJson(it.data!!))
                // A null agentId or userName throws a NullPointerException here, after the token
                // is already saved.
                authFacade.savePreference("USER_AGENT_ID", it.agentId!!)
                authFacade.savePreference("USER_NAME", it.userName!!)
                p.deleteObject(it)
            }
        }
    }
}
