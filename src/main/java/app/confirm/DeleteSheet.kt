/*
 * Shows a delete prompt in a bottom sheet, driven entirely by its arguments Bundle: onCreate takes
 * the Serializable listener from it and onActivityCreated fills the icon, title, message and both
 * button labels from stored resource ids. No factory builds these arguments here, so the caller
 * must put the image, title, message, deny, confirm and listener keys itself; unlike ConfirmSheet,
 * the deny button is always shown and needs a real string id.
 */
package app.confirm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.BaseBottomSheetFragment
import com.wellanix.android.R
import kotlinx.android.synthetic.main.bottom_sheet_delete.*
import java.io.Serializable

class DeleteSheet : BaseBottomSheetFragment() {

    private var listener: DeleteListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.run {
            val serializable = getSerializable("listener")

            // A listener of another type is ignored, leaving both buttons to dismiss without a
            // callback.
            if (serializable is DeleteListener) {
                listener = serializable
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.bottom_sheet_delete, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        arguments?.run {
            ivIcon.setImageResource(getInt("image"))
        }

        arguments?.run {
            tvTitle.text = getString(getInt("title"))
        }

        arguments?.run {
            tvMessage.text = getString(getInt("message"))
        }

        arguments?.run {
            btnDeny.text = getString(getInt("deny"))
        }

        arguments?.run {
            btnConfirm.text = getString(getInt("confirm"))
        }

        btnDeny.setOnClickListener {
            listener?.onDeny()

            dismiss()
        }
        btnConfirm.setOnClickListener {
            listener?.onConfirm()

            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        @JvmField
        internal val TAG = DeleteSheet::class.java.simpleName
    }

    interface DeleteListener : Serializable {

        fun onDeny()
        fun onConfirm()
    }
}
