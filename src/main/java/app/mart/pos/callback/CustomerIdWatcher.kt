/*
 * Text watcher on the customer id field that keeps the reset control's visibility and the search
 * button's label in step with what is typed.
 */
package app.mart.pos.callback

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.wellanix.android.R
import com.wellanix.android.ui.mart.pos.CreatePosActivity
import kotlinx.android.synthetic.main.activity_create_pos.*

class CustomerIdWatcher(private val activity: CreatePosActivity) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        // While the field is empty, the reset control is made invisible and still keeps its space
        // in the layout.
        if (activity.etCustomerId.text.isNullOrEmpty())
            activity.tvReset.visibility = View.INVISIBLE
        else
            activity.tvReset.visibility = View.VISIBLE

        // The label switches to product search only when the text equals the loaded customer's id.
        // For example, with customer id A1, typing A1 shows product search and typing A12 goes
        // back to agent search.
        if (activity.customer != null && activity.customer!!.customerId == s.toString())
            activity.btnSearch.text = activity.getString(R.string.transaction_search_product)
        else
            activity.btnSearch.text = activity.getString(R.string.transaction_agent_search)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
