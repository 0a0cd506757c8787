/*
 * Reacts to voucher list LiveData states for VoucherListActivity. Loading shows the progress
 * state. Success fills the adapter and restores any voucher code passed in by the launching
 * intent. Error shows the message with an action that calls voucherService.registerDevice.
 */
package app.voucher.ui

import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.ui.base.LoginRedirect
import com.wellanix.android.data.transaction.Voucher
import com.wellanix.android.ui.voucher.VoucherListActivity

class VoucherListObserver(private val activity: VoucherListActivity) : Observer<Any> {

    override fun onChanged(data: Any?) {
        // Every emitted value is assumed to be a DataWrapper, and anything else fails this cast.
        val dataWrapper = data as DataWrapper<*>

        when (dataWrapper.status) {
            DataWrapper.Status.LOADING -> {
                activity.showLoading()
            }
            DataWrapper.Status.SUCCESS -> {
                activity.dismissLoading()

                // This is an unchecked cast, and a null payload skips the whole update below.
                val voucherList = dataWrapper.data as List<Voucher>?

                voucherList?.let { vouchers ->
                    activity.voucherAdapter.vouchers = vouchers
                    activity.voucherAdapter.notifyDataSetChanged()

                    // Check the applied voucher code
                    val appliedVoucherCode = activity.intent?.getStringExtra("applied_voucher")
                    // The applied_voucher extra may be absent; in that case, or when no code
                    // matches, selectedVoucher becomes null.
                    activity.selectedVoucher = vouchers.find { v -> v.code == appliedVoucherCode }
                    activity.applySearchText(appliedVoucherCode)
                }
            }
            DataWrapper.Status.ERROR -> {
                activity.dismissLoading()

                // An error without a message only hides the loading state.
                if (dataWrapper.errorMessage != null) {
                    activity.showError(dataWrapper.errorMessage!!) {
                        activity.voucherService.registerDevice(LoginRedirect(activity))
                    }
                }
            }
        }
    }
}
