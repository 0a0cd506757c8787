/*
 * Renders the detail screen for one inbox item from a DataWrapper stream, driving the activity's
 * loading indicator and its title, description, image and see-more button. Each update is cast to
 * DataWrapper and handled by its status. LOADING shows the indicator. SUCCESS hides it and fills
 * the views. ERROR hides it and shows the message. The SUCCESS payload is an Inbox or null, the
 * same shape InboxResponseConsumer produces from the first row of a response.
 */
package app.inbox.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.core.util.Status
import app.ui.base.LoginRedirect
import app.ui.widget.HtmlImageGetter
import app.ui.widget.ListTagHandler
import com.bumptech.glide.Glide
import com.wellanix.android.R
import com.wellanix.android.data.Inbox
import com.wellanix.android.ui.inbox.DetailInboxActivity

class DetailInboxObserver<T>(private val activity: DetailInboxActivity) : Observer<T> {
    override fun onChanged(t: T) {
        // Unchecked cast: every value fed to this observer must be a DataWrapper, or a
        // ClassCastException is thrown here.
        val response = t as DataWrapper<*>
        when (response.status) {
            Status.LOADING -> {
                activity.showLoading()
            }
            Status.SUCCESS -> {
                activity.dismissLoading()

                // A null payload, such as a response with no rows, only dismisses the loading
                // indicator and leaves every view as it was.
                val inbox = t.data as Inbox?
                if (inbox != null) {
                    val tvTitle = activity.findViewById<AppCompatTextView>(R.id.tvBannerTitle)
                    tvTitle.text = inbox.title

                    val tvDescription = activity.findViewById<AppCompatTextView>(R.id.tvDescription)
                    // The description is HTML; it is left untouched when absent.
                    val spanned: Spanned? = inbox.description?.let {
                        HtmlImageGetter(activity, tvDescription).run {
                            // Android N and later pass the legacy mode flag; older releases use
                            // the form without it, both with the same image getter and list tag
                            // handler.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY, this, ListTagHandler())
                            } else {
                                Html.fromHtml(it, this, ListTagHandler())
                            }
                        }
                    }
                    if (spanned != null) {
                        tvDescription.text = spanned
                    }

                    val image = inbox.image
                    // A null image leaves the image view as the layout had it, an empty string
                    // hides it, and any other value is loaded by Glide into the now visible view.
                    if (image != null) {
                        if (image.isEmpty()) {
                            val ivImage = activity.findViewById<AppCompatImageView>(R.id.ivImage)
                            ivImage.visibility = View.GONE
                        } else {
                            val ivImage = activity.findViewById<AppCompatImageView>(R.id.ivImage)
                            ivImage.visibility = View.VISIBLE
                            val requestBuilder =
                                    Glide.with(activity).asDrawable().load(image)
                            requestBuilder.into(ivImage)
                        }
                    }

                    val url = inbox.url
                    // A null url skips the button entirely, so no click listener is set; an empty
                    // url hides the button, and its listener is still set but does nothing on tap.
                    if (url != null) {
                        val btnSeeMore = activity.findViewById<AppCompatButton>(R.id.btnSeeMore)
                        if (url.isNotEmpty()) {
                            btnSeeMore.visibility = View.VISIBLE
                        } else {
                            btnSeeMore.visibility = View.GONE
                        }

                        btnSeeMore.setOnClickListener {
                            if (url.isNotEmpty()) {
                                val intent = Intent(Intent.ACTION_VIEW)
                                intent.data = Uri.parse(url)
                                try {
                                    activity.startActivity(intent)
                                } catch (e: ActivityNotFoundException) {
                                    // No installed app can open this url; the tap does nothing.
                                }
                            }
                        }
                    }
                }
            }
            Status.ERROR -> {
                activity.dismissLoading()
                val message = response.errorMessage
                // With a null message the indicator is dismissed and nothing is shown; otherwise
                // the lambda given to showError calls registerDevice with a LoginRedirect on this
                // activity.
                if (message != null) {
                    activity.showError(message) {
                        activity.viewModel.registerDevice(LoginRedirect(activity))
                    }
                }
            }
        }
    }
}
