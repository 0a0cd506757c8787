/*
 * Recolours a login field when its focus changes. The label text and the edit text's background
 * take the primary colour while focused and warm grey otherwise. On API 21 and newer the
 * background is tinted; on older versions a SRC_IN colour filter gives the same effect.
 */
package app.auth.login.callbacks

import android.graphics.PorterDuff
import android.os.Build
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputEditText
import com.wellanix.android.R
import com.wellanix.android.ui.auth.login.LoginActivity

class FocusColorListener(
    val activity: LoginActivity,
    val label: AppCompatTextView,
    val editText: TextInputEditText
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        val mode: Int
        if (hasFocus) {
            mode = ContextCompat.getColor(activity, R.color.colorPrimary)
        } else {
            mode = ContextCompat.getColor(activity, R.color.warm_grey)
        }
        label.setTextColor(mode)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            editText.background.setTint(mode)
        } else {
            editText.background.setColorFilter(mode, PorterDuff.Mode.SRC_IN)
        }
    }
}
