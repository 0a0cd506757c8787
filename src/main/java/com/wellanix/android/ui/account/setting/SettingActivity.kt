/*
 * Edits the language and currency held in a Setting. The view model's settings LiveData feeds
 * SettingDataObserver. bindSetting keeps the Setting and shows its language in upper case and its
 * currency as it is. The four click targets share SettingClickListener, told apart by the indices
 * 0 to 3. Results under request codes 11 and 22 carry a parcelable "item" whose value replaces
 * lang or currency on the held Setting, which is then bound again.
 */
package com.wellanix.android.ui.account.setting

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import com.wellanix.android.R
import com.wellanix.android.data.Item
import com.wellanix.android.data.Setting
import app.account.setting.AddressViewModel
import app.account.setting.SettingDataObserver
import app.ui.base.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.SettingClickListener
import java.util.Locale

class SettingActivity : BaseActivity() {

    val viewModel: AddressViewModel by viewModel()
    /**
     * Null until bindSetting runs; results that arrive earlier are dropped by the safe calls
     * below.
     */
    var setting: Setting? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // The branches are tested in order; a result that is not RESULT_OK, or that has any
            // other code, changes nothing.
            resultCode == RESULT_OK && requestCode == 11 -> {
                // A missing extra, or one that is not an Item, gives null, and the setting is left
                // as it is.
                val lang = (data?.getParcelableExtra("item") as? Item)?.value
                if (lang != null) {
                    // The held Setting is changed in place, then rebound so both text views show
                    // the new value.
                    setting?.lang = lang
                    setting?.let { bindSetting(it) }
                }
            }
            resultCode == RESULT_OK && requestCode == 22 -> {
                val currency = (data?.getParcelableExtra("item") as? Item)?.value
                if (currency != null) {
                    setting?.currency = currency
                    setting?.let { bindSetting(it) }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        findViewById<Toolbar>(R.id.toolbar).run {
            findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.toolbar_language_currency)
            setSupportActionBar(this)
            supportActionBar?.run {
                setDisplayShowTitleEnabled(false)
                setDisplayHomeAsUpEnabled(true)
            }
        }
        // Indices 0 to 3 identify the language, currency, back and apply targets to the shared
        // listener.
        findViewById<AppCompatTextView>(R.id.tvLanguageSelected)
            .setOnClickListener(SettingClickListener(0, this))
        findViewById<AppCompatTextView>(R.id.tvCurrencySelected)
            .setOnClickListener(SettingClickListener(1, this))
        findViewById<AppCompatButton>(R.id.btnBack)
            .setOnClickListener(SettingClickListener(2, this))
        findViewById<AppCompatButton>(R.id.btnApply)
            .setOnClickListener(SettingClickListener(3, this))
        viewModel.getSetting().observe(this, SettingDataObserver(this))
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Keeps the Setting for later results and renders it; a null lang leaves the language text
     * null through the safe call.
     */
    fun bindSetting(setting: Setting) {
        this.setting = setting
        // Locale.ROOT keeps case mapping independent of the device locale: "id" shows as "ID" and
        // "en" as "EN".
        findViewById<AppCompatTextView>(R.id.tvLanguageSelected).text = setting.lang?.uppercase(Locale.ROOT)
        findViewById<AppCompatTextView>(R.id.tvCurrencySelected).text = setting.currency
    }

}
