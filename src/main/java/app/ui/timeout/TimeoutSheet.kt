/*
 * A bottom sheet that shows the bottom_sheet_timeout layout and cannot be cancelled by the user; a
 * tap on btnLogOut is passed to the LogOutListener held in listener. The handler is set in
 * onActivityCreated, after onCreateView has inflated the layout, so the synthetic lookup finds
 * btnLogOut.
 */
package app.ui.timeout

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.BaseBottomSheetFragment
import com.wellanix.android.R
import kotlinx.android.synthetic.main.bottom_sheet_timeout.*

class TimeoutSheet : BaseBottomSheetFragment() {

    var TAG = TimeoutSheet::class.java.simpleName

    interface LogOutListener {
        fun onLogOutClick()
    }

    var listener: LogOutListener? = null

    /**
     * Override to make it impossible to cancel the dialog
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Called before the dialog is built, so it is created non-cancelable: back presses and
        // outside touches do not close it.
        setCancelable(false)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        btnLogOut.setOnClickListener {
            listener?.onLogOutClick()
        }
    }

    /**************************************************************************
     * ANCHOR Override
     *************************************************************************/
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.bottom_sheet_timeout, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
