/*
 * Reacts to an address lookup result. Loading shows the spinner. Success renders the first address
 * as HTML into tvAddress and stores its token on the activity. An error shows the message with an
 * action that re-registers the device through a LoginRedirect. The stored addressToken is later
 * sent as "hidpotok" by NotesSubmitObserver.
 */
package app.ui.purchaseorder.listorder.observers

import android.os.Build
import android.text.Html
import android.text.Spanned
import android.text.SpannedString
import android.widget.TextView
import app.core.util.DataWrapper
import app.core.util.Status
import app.ui.base.LoginRedirect
import app.ui.widget.HtmlImageGetter
import app.ui.widget.ListTagHandler
import androidx.lifecycle.Observer
import com.wellanix.android.R
import com.wellanix.android.data.purchaseorder.Address
import com.wellanix.android.ui.purchaseorder.product.listorder.ListOrderActivity

class AddressObserver (private val activity: ListOrderActivity)
    : Observer<DataWrapper<*>> {
    override fun onChanged (t: DataWrapper<*>) {
        when (t.status) {
            Status.SUCCESS -> {
                activity.dismissLoading()
                // Unchecked cast; null or empty data leaves both the address view and the stored
                // token untouched.
                val addresses: MutableList<Address>? = t.data as MutableList<Address>?
                if (!addresses.isNullOrEmpty()) {
                    val address = addresses.first()
                    val addressView = activity.findViewById<TextView>(R.id.tvAddress)
                    var addressHistory: Spanned = SpannedString("")
                    // A null address string skips rendering, but the token below is still stored.
                    address.address?.let { str ->
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                            // API 24 and up takes the flags argument; older releases use the
                            // overload without it. Both pass the target view to the image getter
                            // and use the custom list tag handler.
                            addressHistory = Html.fromHtml( str, Html.FROM_HTML_MODE_LEGACY,
                                HtmlImageGetter(activity, addressView), ListTagHandler()
                            )
                        else addressHistory = Html.fromHtml( str,
                            HtmlImageGetter(activity, addressView), ListTagHandler()
                        )
                        addressView.text = addressHistory
                    }

                    activity.addressToken = address.token
                }
            }
            Status.LOADING -> activity.showLoading()
            Status.ERROR -> {
                activity.dismissLoading()
                t.errorMessage?.let {
                    activity.showError(it) {
                        activity.viewModel.registerDevice(LoginRedirect(activity))
                    }
                }
            }
        }
    }
}
