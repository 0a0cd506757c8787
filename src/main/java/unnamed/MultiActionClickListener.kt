package unnamed

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mart.cart.CartBottomSheet
import app.mart.pos.product.view.ProductSelectedListener
import com.wellanix.android.R
import com.wellanix.android.ui.mart.pos.product.SearchProductMartActivity
import com.wellanix.android.ui.transaction.scanner.BarcodeScannerActivity

// Shared click listener for the product search screen; the action index selects the handler.
class MultiActionClickListener(val action: Int, val target: Any) : View.OnClickListener {
  /**
   * target must be a SearchProductMartActivity, or every branch fails with ClassCastException. An
   * action outside 0 to 3 throws NullPointerException.
   */
  override fun onClick(view: View?) {
    when (action) {
      1 -> view.let {
        val ctx = target as SearchProductMartActivity
        val intent = Intent(ctx, BarcodeScannerActivity::class.java)
          .putExtra("type", 1)
        // The scan result comes back to the activity's onActivityResult under request code 33, so
        // the code checked there must match.
        ctx.startActivityForResult(intent, 33)
      }
      2 -> view.let {
        val ctx = target as SearchProductMartActivity
        // Switch to the list layout only when in grid mode with more than one item
        if (ctx.viewMode == 1 && ctx.adapter.itemCount > 1) {
          ctx.viewMode = 2
          (ctx.findCachedViewById(R.id.ivViewMode) as AppCompatImageView).setImageResource(R.drawable.ic_view_list)
        } else {
          // This branch also runs when mode is 1 with zero or one item, so a near-empty list stays
          // in mode 1.
          ctx.viewMode = 1
          (ctx.findCachedViewById(R.id.ivViewMode) as AppCompatImageView).setImageResource(R.drawable.ic_view_grid)
        }
        (ctx.findCachedViewById(R.id.rvProduct) as RecyclerView).run {
          layoutManager.let {
            // The view mode doubles as the span count
            (it as GridLayoutManager).spanCount = ctx.viewMode
          }
        }
      }
      0 -> view.let {
        ((target as SearchProductMartActivity).findCachedViewById(R.id.etSearch) as AppCompatEditText).setText("")
        (target as SearchProductMartActivity).filterProducts("")
      }
      3 -> view.let {
        val ctx = target as SearchProductMartActivity
        val tag = CartBottomSheet.TAG
        val fragment = CartBottomSheet()
        fragment.setInvoiceNumber(ctx.invoiceNumber)
        fragment.products = ctx.cartItems
        // Refresh the list right away if the sheet already has a view
        if (fragment.view != null) {
          fragment.adapter.updateProducts(ctx.cartItems)
          fragment.updateTotals()
        }
        // The listener is set before show so the sheet already has it when it appears.
        fragment.listener = ProductSelectedListener(ctx)
        fragment.show(ctx.supportFragmentManager, tag)
      }
      else -> throw NullPointerException()
    }
  }
}
