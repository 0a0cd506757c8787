/*
 * Shows an update prompt. It fills the download size and the button label from optional intent
 * extras. Tapping the button opens this app's store listing.
 */
package com.wellanix.android.ui.update

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import app.ui.base.BaseActivity
import com.wellanix.android.R

class UpdateActivity : BaseActivity() {

    companion object {

        const val DEFAULT_CODE = 0

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update)

        // When the "file_size" extra is missing, the text view keeps the text from the layout. The
        // value is put into the formatted resource unchanged.
        intent.getStringExtra("file_size")?.let {
            findViewById<AppCompatTextView>(R.id.tvFileSize).text = getString(R.string.update_application_download_size, it)
        }

        // A missing "version" extra leaves the button with its layout label.
        intent.getStringExtra("version")?.let {
            findViewById<AppCompatButton>(R.id.btnUpdate).text = getString(R.string.update_application_button, it)
        }

        findViewById<AppCompatButton>(R.id.btnUpdate).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                try {
                    // The id comes from the running package, so no id is written into the URL. If
                    // nothing handles the market scheme, this throws ActivityNotFoundException.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
                } catch (e: ActivityNotFoundException) {
                    // No store app installed: open the store page in a browser instead
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
                }
            }
        })
    }

}
