/*
 * A bottom sheet that shows the bottom_sheet_currency layout and cannot be cancelled by the user;
 * a tap on btnLogout is passed to whatever LogoutListener the caller has set in listener. The
 * click handler is wired in onActivityCreated, after onCreateView has inflated the layout, so the
 * synthetic lookup of btnLogout finds the view.
 */
package app.ui.currency

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.BaseBottomSheetFragment
import com.wellanix.android.R
import kotlinx.android.synthetic.main.bottom_sheet_currency.*

class CurrencySheet : BaseBottomSheetFragment() {

    var TAG = CurrencySheet::class.java.simpleName

    interface LogoutListener {
        fun onLogoutClick()
    }

    // Set by the caller before the user taps; while it is null, taps do nothing.
    var listener: LogoutListener? = null

    /**
     * Override to make it impossible to cancel the dialog
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setCancelable(false)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        btnLogout.setOnClickListener {
            listener?.onLogoutClick()
        }
    }

    /**************************************************************************
     * ANCHOR Override
     *************************************************************************/
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.bottom_sheet_currency, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
