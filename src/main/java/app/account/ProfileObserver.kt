/*
 * Renders the profile LiveData into the account screen: loading shows the dialog, success fills
 * the avatar and text views, and an error shows the message with ProfileRetryAction. A success can
 * arrive twice per resume, once from ProfileLoadedConsumer and once from the API, and each one
 * redraws every field. Null wrappers are ignored.
 */
package app.account

import android.graphics.drawable.shapes.OvalShape
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.ui.widget.InitialsDrawable
import com.wellanix.android.R
import com.wellanix.android.data.user.Profile
import java.util.Locale
import kotlin.math.min

class ProfileObserver(val fragment: AccountFragment) : Observer<DataWrapper<Profile>> {
    override fun onChanged(status: DataWrapper<Profile>?) {
        if (status != null) {
            when (status.status) {
                DataWrapper.Status.LOADING -> fragment.showLoading()

                DataWrapper.Status.SUCCESS -> {
                    fragment.dismissLoading()
                    // A success with null data only dismisses the loading.
                    val value = status.data
                    if (value != null) {

                        // The initials avatar is drawn only while a context is available.
                        fragment.context?.run {
                            val imageView = fragment.requireView().findViewById<AppCompatImageView>(R.id.ivProfile)
                            val locale = Locale.getDefault()
                            // inisial dari huruf pertama tiap kata pada nama
                            val result = StringBuilder()
                            // Splitting on single spaces gives empty parts for repeated spaces,
                            // and those are skipped.
                            value.nm.split(" ").forEach { part ->
                                if (part.isNotEmpty()) result.append(part[0])
                            }
                            // At most two initials are kept in the default locale, so "ana maria
                            // putri" gives "AMP" and then "AM".
                            val initials = if (result.isNotEmpty()) {
                                result.substring(0, min(2, result.length)).toUpperCase(locale)
                            } else {
                                // An empty or blank name falls back to the first letter of the app
                                // name.
                                getString(R.string.app_name).substring(0, 1).toUpperCase(locale)
                            }
                            val builder = InitialsDrawable.Builder()
                            builder.shape = OvalShape()
                            builder.color = ContextCompat.getColor(this, R.color.sick_green)
                            builder.text = initials
                            imageView.setImageDrawable(InitialsDrawable(builder))
                        }

                        fragment.requireView().findViewById<AppCompatTextView>(R.id.tvUser).text = value.nm
                        when {
                            // tlp may be null while hp is not: both present gives the formatted
                            // pair, one present gives that one alone, and neither leaves the old
                            // text.
                            !value.tlp.isNullOrEmpty() && value.hp.isNotEmpty() ->
                                fragment.requireView().findViewById<AppCompatTextView>(R.id.tvPhoneNumber).text = fragment.getString(
                                    R.string.account_phone_number, value.tlp,
                                    value.hp
                                )
                            !value.tlp.isNullOrEmpty() ->
                                fragment.requireView().findViewById<AppCompatTextView>(R.id.tvPhoneNumber).text = value.tlp
                            value.hp.isNotEmpty() ->
                                fragment.requireView().findViewById<AppCompatTextView>(R.id.tvPhoneNumber).text = value.hp
                        }
                        fragment.requireView().findViewById<AppCompatTextView>(R.id.tvEmail).text = value.em

                        fragment.requireView().findViewById<AppCompatTextView>(R.id.tvAddress).text = value.ad
                        fragment.requireView().findViewById<AppCompatTextView>(R.id.tvCoordinate).text = value.kor
                        fragment.requireView().findViewById<AppCompatTextView>(R.id.tvCountry).text = value.st
                        fragment.requireView().findViewById<AppCompatTextView>(R.id.tvProvince).text = value.p
                        fragment.requireView().findViewById<AppCompatTextView>(R.id.tvCity).text = value.k
                    }
                }

                DataWrapper.Status.ERROR -> {
                    fragment.dismissLoading()
                    val errorMessage = status.errorMessage
                    // An error without a message only dismisses the loading.
                    if (errorMessage != null) fragment.showError(
                        errorMessage,
                        ProfileRetryAction(this)
                    )
                }
            }
        }
    }

}
