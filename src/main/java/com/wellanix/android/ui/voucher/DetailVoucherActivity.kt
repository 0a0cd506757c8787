/*
 * Shows one voucher passed in through the intent: its image, name with code, expiry date and
 * description, under a toolbar with an up arrow. The voucher is read once in onCreate. The view
 * model is used only for its language, which sets the language of the displayed month name.
 */
package com.wellanix.android.ui.voucher

import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import app.ui.base.BaseActivity
import app.voucher.ui.VoucherImageRequestListener
import app.voucher.ui.VoucherListViewModel
import com.bumptech.glide.Glide
import com.wellanix.android.R
import com.wellanix.android.data.transaction.Voucher
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DetailVoucherActivity : BaseActivity() {

    private val voucherService: VoucherListViewModel by viewModel()
    /**
     * This is null when the activity starts without the "voucher" extra. Each use below goes
     * through a safe call or a nullable argument.
     */
    private var voucher: Voucher? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_voucher)

        voucher = intent?.getParcelableExtra<Voucher>("voucher")
        // The title is written into the toolbar's own text view. The action bar title is turned
        // off below.
        findViewById<Toolbar>(R.id.toolbar).findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.toolbar_voucher_detail)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.let { actionBar ->
            actionBar.setDisplayShowTitleEnabled(false)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }

        // The image URL may be null. The placeholder drawable is shown while loading, and the
        // listener gets this activity.
        Glide.with(this).load(voucher?.imageUrl).placeholder(R.drawable.img_voucher).listener(VoucherImageRequestListener(this)).into(findViewById<AppCompatImageView>(R.id.ivImage))

        // Name and code fill one formatted string. With no voucher, both arguments are null.
        findViewById<AppCompatTextView>(R.id.tvName).text = getString(R.string.home_user_data, voucher?.name, voucher?.code)
        voucher?.apply {
            // When endDate is null, tvExpired is never set and keeps its layout text.
            endDate?.let {
                // Falls back to the current date when the expiry date can't be parsed
                val parseExpiredDate = runCatching { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(it) }.getOrNull() ?: Date()
                // Parsing uses Locale.ROOT with a fixed numeric pattern, so the result doesn't
                // depend on the device locale. Formatting uses the view model's language, so the
                // full month name from "MMMM" is spelled in that language.
                findViewById<AppCompatTextView>(R.id.tvExpired).text = SimpleDateFormat("dd MMMM yyyy", Locale(voucherService.getLanguage())).format(parseExpiredDate)
            }
        }

        findViewById<AppCompatTextView>(R.id.tvDescription).text = voucher?.description
    }

}
