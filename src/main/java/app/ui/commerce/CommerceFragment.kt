/*
 * Shows a fixed layout inside a fragment based on BaseFragment; it inflates fragment_commerce and
 * adds no behaviour of its own.
 */
package app.ui.commerce

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.BaseFragment
import com.wellanix.android.R

class CommerceFragment : BaseFragment() {

    override fun onViewDestroyed() {
    }

    /**************************************************************************
     * ANCHOR Override
     *************************************************************************/

    /**
     * Inflate and return the layout
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passing false leaves attaching the view to the fragment system; container only supplies
        // layout parameters.
        return inflater.inflate(R.layout.fragment_commerce, container, false)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
