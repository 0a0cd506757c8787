/*
 * Resets the sale search filters when clicked, reloads the sale list and hides the search summary
 * bar.
 */
package app.sale.ui

import android.view.View
import android.widget.LinearLayout
import com.wellanix.android.R
import com.wellanix.android.ui.sale.SaleActivity

class ClearSearchClickListener(private val activity: SaleActivity) : View.OnClickListener{

    override fun onClick(v: View?) {

        with(activity){

            // Cleared before loadSales so the reload runs without the old search text or date
            // range.
            search = null
            startDate = null
            endDate = null

            loadSales()

            findViewById<LinearLayout>(R.id.llSearchInformation).run { visibility = View.GONE }

        }
    }
}
