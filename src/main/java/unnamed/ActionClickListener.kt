package unnamed

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.transaction.cart.CartDetailSheet
import app.transaction.product.ProductSelectCallback
import com.wellanix.android.R
import com.wellanix.android.ui.transaction.scanner.BarcodeScannerActivity
import com.wellanix.android.ui.transaction.search.SearchProductActivity

// Shared click listener for the core product search screen; the action index selects the handler.
class ActionClickListener(val action: Int, val target: Any) : View.OnClickListener {
  /**
   * target must be a SearchProductActivity, or every branch fails with ClassCastException. An
   * action outside 0 to 3 throws NullPointerException.
   */
  override fun onClick(view: View?) {
    when (action) {
      0 -> view.let {
        ((target as SearchProductActivity).findCachedViewById(R.id.etSearch) as AppCompatEditText).setText("")
        target.filterProducts("")
      }
      1 -> view.let {
        val ctx = target as SearchProductActivity
        val intent = Intent(ctx, BarcodeScannerActivity::class.java)
          .putExtra("type", 1)
        // The scan result comes back to the activity's onActivityResult under request code 33, so
        // the code checked there must match.
        ctx.startActivityForResult(intent, 33)
      }
      2 -> view.let {
        val ctx = target as SearchProductActivity
        // Switch to the two-column layout only when in list mode with more than one item
        if (ctx.viewMode == 1 && ctx.productAdapter.itemCount > 1) {
          ctx.viewMode = 2
          (ctx.findCachedViewById(R.id.ivViewMode) as AppCompatImageView).setImageResource(R.drawable.ic_view_list)
        } else {
          ctx.viewMode = 1
          (ctx.findCachedViewById(R.id.ivViewMode) as AppCompatImageView).setImageResource(R.drawable.ic_view_grid)
        }
        (ctx.findCachedViewById(R.id.rvProduct) as RecyclerView).run {
          // The view mode doubles as the span count
          (layoutManager as GridLayoutManager).spanCount = ctx.viewMode
        }
      }
      3 -> view.let {
        val ctx = target as SearchProductActivity
        // The sheet works on the activity's own cart and cost lists, so changes made there show
        // in the search screen too.
        val fragment = CartDetailSheet()
        fragment.invoiceNumber = ctx.invoiceNumber
        fragment.customer = ctx.customer
        fragment.category = ctx.category
        fragment.products = ctx.cartItems
        fragment.additionalCosts = ctx.additionalCosts
        // The listener is set before show so the sheet already has it when it appears.
        fragment.productListener = ProductSelectCallback(ctx)
        fragment.show(ctx.supportFragmentManager, CartDetailSheet.TAG)
      }
      else -> throw NullPointerException()
    }
  }
}
