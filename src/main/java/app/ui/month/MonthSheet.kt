/*
 * A bottom sheet that shows a title, a subtitle and a tappable list of strings, and reports which
 * row was picked. newInstance stores the three values in the fragment arguments, onActivityCreated
 * reads them back into the views and a MonthAdapter, and a MonthSheetForwarder passes a row tap to
 * listener and closes the sheet. Callers build it through newInstance and open it with show.
 */
package app.ui.month

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BaseBottomSheetFragment
import com.wellanix.android.R
import kotlinx.android.synthetic.main.bottom_sheet_month.*

class MonthSheet : BaseBottomSheetFragment() {

    interface MonthPickListener {
        fun onSelected(position: Int)
    }

    companion object {
        private val TAG = MonthSheet::class.java.simpleName
        fun newInstance(title: String, subtitle: String, list: Array<String>): MonthSheet {
            val monthSheet = MonthSheet()
            val args = Bundle()
            args.putString("title", title)
            args.putString("subtitle", subtitle)
            args.putStringArray("list_string", list)
            monthSheet.arguments = args
            return monthSheet
        }
    }

    internal var listener: MonthPickListener? = null
    val adapter: MonthAdapter = MonthAdapter()

    fun setListener(listener: MonthPickListener) {
        this.listener = listener
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        tvTitle.text = arguments?.getString("title")
        tvSubtitle.text = arguments?.getString("subtitle")
        // A missing array gives an empty list, so the adapter shows no rows instead of failing.
        val attr = arguments?.getStringArray("list_string")?.asList()
                ?: ArrayList<String>()
        adapter.setData(attr)
        adapter.setListener(MonthSheetForwarder(this))
        rvItem.layoutManager = LinearLayoutManager(rvItem.context)
        rvItem.adapter = adapter

        // The close icon dismisses without calling listener, so no position is reported.
        ivClose.setOnClickListener {
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.bottom_sheet_month, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Uses the class TAG so the fragment manager registers the sheet under that name.
    fun show(fragmentManager: FragmentManager) {
        this.show(fragmentManager, TAG)
    }

}
