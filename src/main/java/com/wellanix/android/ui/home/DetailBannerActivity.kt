/*
 * Displays a banner's details from the extras that createIntent sets. These are a title, an HTML
 * description rendered with an image getter and a list tag handler, an image loaded by Glide, and
 * a "see more" button bound to the link. Each extra is read once in onCreate, and the description
 * and link are applied only when their extras are present.
 */
package com.wellanix.android.ui.home

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.home.handlers.BannerLinkClickListener
import app.ui.base.BaseActivity
import app.ui.widget.HtmlImageGetter
import app.ui.widget.ListTagHandler
import com.bumptech.glide.Glide
import com.wellanix.android.R
import kotlinx.android.synthetic.main.activity_detail_banner.*

class DetailBannerActivity : BaseActivity() {

    companion object {
        const val DEFAULT_ID = 0

        /**
         * The keys here must match those read in onCreate; any argument may be null.
         */
        @JvmStatic
        fun createIntent(context: Context, title: String?, description: String?, image: String?, url: String?): Intent =
            Intent(context, DetailBannerActivity::class.java)
                .putExtra("title", title)
                .putExtra("description", description)
                .putExtra("image", image)
                .putExtra("url", url)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_banner)

        toolbar.findViewById<AppCompatTextView>(R.id.tvTitle).apply {
            setText(R.string.toolbar_detail_banner)
        }
        setSupportActionBar(toolbar)

        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_back_black)
        }

        tvBannerTitle.text = intent.getStringExtra("title")
        tvDescription.apply {
            // The description is HTML; it is only shown when present
            intent.getStringExtra("description")?.let {
                // API 24 and later take the flags overload, and FROM_HTML_MODE_LEGACY matches the
                // no-flags call used on older versions.
                val str = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Inside apply, this is tvDescription, so the image getter receives both the
                    // activity and the description view.
                    Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY, HtmlImageGetter(this@DetailBannerActivity, this), ListTagHandler())
                } else {
                    Html.fromHtml(it, HtmlImageGetter(this@DetailBannerActivity, this), ListTagHandler())
                }
                text = str
            }
        }

        Glide.with(this)
            .load(intent.getStringExtra("image"))
            .into(ivImage)

        intent.getStringExtra("url")?.let { url ->
            btnSeeMore.apply {
                // An empty link hides the button, but the click listener is still attached; a
                // missing link leaves both visibility and listener untouched.
                if (url.isNotEmpty()) {
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }
            // Here this is the activity again, since the apply block has closed.
            btnSeeMore.setOnClickListener(BannerLinkClickListener(url, this))
        }
    }
}
