/*
 * Shows a user's agent id and name, then loads a profile picture whose URL is read from the user's
 * token payload. A null user changes nothing, and a missing token skips only the picture.
 */
package app.home.handlers

import android.util.Base64
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.wellanix.android.R
import com.wellanix.android.data.user.User
import org.json.JSONObject
import java.io.UnsupportedEncodingException

class UserProfileObserver(private val fragment: HomeFragment) : Observer<User?> {

	override fun onChanged(user: User?) {
		user?.let {
			(fragment.findCachedViewById(R.id.tvUserId) as AppCompatTextView).text = fragment.getString(R.string.home_user_data, user.idAgent, user.sureName)
			user.userToken?.token?.let { token ->
				try {
					// The profile image URL is read from the JWT payload
					var payload = ""
					try {
						// Takes the second dot-separated part and base64url-decodes it as UTF-8; a
						// token "a.b.c" yields the payload decoded from "b".
						val parts = token.split("\\.".toRegex()).toTypedArray()
						payload = String(Base64.decode(parts[1], Base64.URL_SAFE), Charsets.UTF_8)
					} catch (e: UnsupportedEncodingException) {
						// payload stays empty
					}
					// A missing part, bad base64, an empty payload or a missing "profile_image"
					// key all throw before Glide runs. The outer catch only prints the message, so
					// no image is loaded.
					val mResult: JSONObject = JSONObject(payload)
					Glide.with(fragment)
							.load(mResult.get("profile_image"))
							.placeholder(R.drawable.ic_account_unselected)
							.into(fragment.findCachedViewById(R.id.ivProfile) as AppCompatImageView)
				} catch (e: Exception) {
					println(e.message)
				}
			}
		}
	}
}
