package app.data.repository

import app.data.net.api.UserApi
import app.prefs.PrefsStore
import com.wellanix.android.config.network.response.BaseResponse
import com.wellanix.android.config.network.response.user.ProfileResponse
import com.wellanix.android.data.user.Profile
import com.wellanix.android.data.user.User
import d.f.a.b.e.o.p
import io.realm.Realm
import io.reactivex.Single
import io.realm.exceptions.RealmException
import java.util.HashMap

class AuthFacade(private val authService: UserApi,
                 private val preferenceManager: PrefsStore) {
    // The screens and view models reach the service and the preference store under these names too.
    val preferences get() = preferenceManager
    val api get() = authService
    val service get() = authService

    /**
     * Any RealmException triggers cancelTransaction; other exceptions propagate and skip close, key
     * removal and the listener.
     */
    fun logout(listener: LogoutListener?) {
        val realm = Realm.getDefaultInstance()
        try {
            realm.beginTransaction()
            realm.deleteAll()
            realm.commitTransaction()
        } catch (e: RealmException) {
            realm.cancelTransaction()
        }

        realm.close()
        // These three keys are removed even when the Realm steps failed.
        preferenceManager.remove("USER_ACCESS_TOKEN")
        preferenceManager.remove("USER_AGENT_ID")
        preferenceManager.remove("USER_NAME")
        // The listener is optional and runs only after all three keys are gone.
        listener?.onLogout()
    }

    fun getPreference(key: String): String? {
        return preferenceManager.getString(key)
    }

    /**
     * Returns the first stored Profile, or null when none exist.
     */
    fun getProfile(): Profile? {
        val profileDetail = p.queryAll(Profile::class.java)
        return if (profileDetail.isEmpty()) null else profileDetail[0]
    }

    /**
     * Returns the stored User, or null when none is stored.
     */
    fun getUser(): User? = p.queryFirst(User::class.java)

    fun getUserNameAndAgentId(): Pair<String?, String?> {
        val userName = preferenceManager.getString("USER_NAME")
        val userAgentId = preferenceManager.getString("USER_AGENT_ID")
        return Pair(userName, userAgentId)
    }

    /**
     * Reads USER_ACCESS_TOKEN, so it must run before logout removes it; a missing token throws.
     */
    fun submitData(data: HashMap<String, String>): Single<BaseResponse<Any>> {
        val token = preferenceManager.getString("USER_ACCESS_TOKEN")
        return authService.logout(token!!, data)
    }

    /**
     * Loads the user's profile from the server and stores it for getProfile (ProfileClearer); a
     * missing token throws like submitData.
     */
    fun getProfileFromApi(): Single<ProfileResponse> {
        val token = preferenceManager.getString("USER_ACCESS_TOKEN")
        return authService.getProfile(token!!).doOnSuccess(ProfileClearer)
    }

    fun savePreference(key: String, value: String) {
        preferenceManager.putString(key, value)
    }

    interface LogoutListener {
        fun onLogout()
    }
}
