/*
 * Shows the user's id and surname, and loads the profile picture from a URL carried inside the
 * user's access token.
 */
package app.mart.home

import android.util.Base64
import com.bumptech.glide.Glide
import com.wellanix.android.R
import com.wellanix.android.data.user.User
import java.io.UnsupportedEncodingException
import androidx.lifecycle.Observer
import kotlinx.android.synthetic.main.fragment_mart.*
import org.json.JSONObject

class UserObserver(private val fragment: MartFragment) : Observer<User> {
    override fun onChanged(user: User?) {
        user?.let {
            fragment.tvUserId.text = fragment.getString(R.string.home_user_data, it.idAgent, it.sureName)

            it.data?.token?.let { token ->
                try {
                    // The profile image URL is read from the JWT payload
                    var payload = ""
                    try {
                        // Takes the second dot-separated segment of the token and decodes it as
                        // URL-safe Base64. A token with fewer than two segments throws here, and
                        // the outer catch handles it.
                        val parts = token.split(Regex("\\.")).toTypedArray()
                        payload = String(Base64.decode(parts[1], Base64.URL_SAFE), Charsets.UTF_8)
                    } catch (e: UnsupportedEncodingException) {
                    }

                    // An empty payload, text that is not JSON, or a missing profile_image key
                    // throws. The outer catch prints the error and the image is left unchanged.
                    val imageUrl = JSONObject(payload).get("profile_image")

                    // Glide shows the placeholder icon until the image loads.
                    Glide
                        .with(fragment)
                        .load(imageUrl)
                        .placeholder(R.drawable.ic_account_unselected)
                        .into(fragment.ivProfile)
                } catch (e: Exception) {
                    println(e.message)
                }
            }
        }
    }
}
