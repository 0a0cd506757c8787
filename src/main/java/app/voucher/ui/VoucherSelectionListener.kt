/*
 * Handles the VoucherAdapter row callbacks for VoucherListActivity. The detail action opens
 * DetailVoucherActivity with the voucher as the "voucher" extra. Selection records the voucher and
 * copies its code into the etVoucher field.
 */
package app.voucher.ui

import android.content.Intent
import androidx.appcompat.widget.AppCompatEditText
import com.wellanix.android.R
import com.wellanix.android.data.transaction.Voucher
import com.wellanix.android.ui.voucher.DetailVoucherActivity
import com.wellanix.android.ui.voucher.VoucherListActivity

class VoucherSelectionListener(private val activity: VoucherListActivity) : VoucherAdapter.Listener {

    override fun onDetailClick(voucher: Voucher) {
        activity.startActivity(Intent(activity, DetailVoucherActivity::class.java)
            .putExtra("voucher", voucher))
    }

    override fun onVoucherSelected(voucher: Voucher) {
        activity.selectedVoucher = voucher
        activity.findViewById<AppCompatEditText>(R.id.etVoucher).setText(voucher.code)
    }
}
