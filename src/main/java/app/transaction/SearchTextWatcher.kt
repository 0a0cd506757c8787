package app.transaction

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatButton
import com.wellanix.android.R
import com.wellanix.android.ui.transaction.TransactionActivity

class SearchTextWatcher(val activity: TransactionActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * The button offers product search only when the typed text equals the shown agent's id.
     * Otherwise it offers agent search.
     */
    override fun afterTextChanged(s: Editable?) {

        activity.updateResetVisibility()

        val agent = activity.selectedAgent

        // With no agent shown, the button always offers agent search.
        if (agent != null) {

            if (agent.ci == s.toString()) {
                activity.findViewById<AppCompatButton>(R.id.btnSearch).text =
                    activity.getString(R.string.transaction_search_product)
            } else {
                activity.findViewById<AppCompatButton>(R.id.btnSearch).text =
                    activity.getString(R.string.transaction_agent_search)
            }

        } else {
            activity.findViewById<AppCompatButton>(R.id.btnSearch).text =
                activity.getString(R.string.transaction_agent_search)
        }
    }

}
