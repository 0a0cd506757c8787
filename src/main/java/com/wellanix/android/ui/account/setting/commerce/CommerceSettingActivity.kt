/*
 * Shows the commerce setting screen with a toolbar back arrow and an edit icon. onCreate builds
 * the layout and hands edit clicks to EditCommerceClickListener. onResume subscribes
 * CommerceSettingObserver and CourierTypeObserver to the view model's setting and courier
 * LiveData.
 */
package com.wellanix.android.ui.account.setting.commerce

import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import app.data.net.LiveDataUtils
import app.account.setting.AddressViewModel
import app.commerce.setting.CommerceSettingObserver
import app.commerce.setting.CourierTypeObserver
import app.commerce.setting.EditCommerceClickListener
import app.ui.base.BaseActivity
import com.wellanix.android.R
import com.wellanix.android.data.commerce.CommerceSetting
import kotlinx.android.synthetic.main.activity_commerce_setting.*

class CommerceSettingActivity : BaseActivity() {
  companion object {
    const val DEFAULT_VALUE = 0
  }

  var commerceSetting: CommerceSetting? = null

  // Resolved on first access, which is in onResume, and reused after that.
  val viewModel: AddressViewModel by lazy {
    LiveDataUtils.resolve(this, AddressViewModel::class, null, null)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_commerce_setting)
    toolbar.findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.toolbar_commerce_setting)
    setSupportActionBar(toolbar)
    // The title is set on the custom tvTitle view, so the action bar's own title is hidden and
    // only the up arrow stays.
    if (supportActionBar != null) {
      supportActionBar!!.setDisplayShowTitleEnabled(false)
      supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }
    ivEdit.setOnClickListener(EditCommerceClickListener(this))
  }

  override fun onResume() {
    super.onResume()
    viewModel.getCommerceSetting().observe(this, CommerceSettingObserver(this))
    viewModel.getCouriers().observe(this, CourierTypeObserver(this))
  }
}
