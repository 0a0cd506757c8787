/*
 * Shows a bottom-sheet confirmation prompt whose icon, texts and listener all travel in the
 * fragment arguments Bundle. newInstance packs resource ids and the Serializable listener under
 * fixed keys, onCreate takes the listener back out, and onActivityCreated reads the ids to fill
 * the inflated layout and wire both buttons. Either button calls its listener method first and
 * then dismisses the sheet.
 */
package app.confirm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.isGone
import androidx.fragment.app.FragmentManager
import app.ui.base.BaseBottomSheetFragment
import com.wellanix.android.R
import kotlinx.android.synthetic.main.bottom_sheet_confirmation.*
import java.io.Serializable

class ConfirmSheet : BaseBottomSheetFragment() {

    /**
     * Stays null when no listener argument was supplied or it is of another type; the buttons then
     * only dismiss.
     */
    private var listener: ConfirmListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The listener is read from the arguments rather than held from newInstance, so a fragment
        // recreated from its arguments gets it back as the stored Serializable.
        arguments?.run {
            val serializable = getSerializable("listener")

            if (serializable is ConfirmListener) {
                listener = serializable
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bottom_sheet_confirmation, container, false)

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

        // getInt yields 0 when the key is absent, which is how a null deny from newInstance
        // arrives here; an explicit 0 passed as deny is treated the same way.
        arguments?.run {
            // No deny text given: hide the deny button
            val deny = getInt("deny").takeUnless { it == 0 }

            if (deny == null) {
                btnDeny.isGone = true
            } else {
                btnDeny.text = getString(deny)
            }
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
        internal val TAG = ConfirmSheet::class.java.simpleName

        fun newInstance(@DrawableRes image: Int,
                        @StringRes title: Int,
                        @StringRes message: Int,
                        @StringRes deny: Int?,
                        @StringRes confirm: Int,
                        listener: ConfirmListener): ConfirmSheet {

            val fragment = ConfirmSheet()

            fragment.arguments = Bundle().apply {
                putInt("image", image)
                putInt("title", title)
                putInt("message", message)

                // Only a non-null deny is written, leaving the key absent so onActivityCreated
                // reads 0 for it.
                deny?.let {
                    putInt("deny", deny)
                }

                putInt("confirm", confirm)
                putSerializable("listener", listener)
            }

            return fragment
        }
    }

    /**
     * Attaches the sheet using TAG as its fragment tag.
     */
    fun show(fragmentManager: FragmentManager) = show(fragmentManager, TAG)

    interface ConfirmListener : Serializable {

        fun onDeny()
        fun onConfirm()
    }
}
