package unnamed

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wellanix.android.R
import com.wellanix.android.ui.purchaseorder.product.OrderProductActivity
import com.wellanix.android.ui.purchaseorder.product.listorder.ListOrderActivity
import com.wellanix.android.ui.transaction.scanner.BarcodeScannerActivity
import d.f.a.b.e.o.p

// Click listener for the purchase-order product screen; the action index selects the handler.
class ClickListener(val action: Int, val target: Any) : View.OnClickListener {
  /**
   * target must be an OrderProductActivity. An action outside 0 to 3 throws NullPointerException.
   */
  override fun onClick(view: View?) {
    val ctx = target as OrderProductActivity
    when (action) {
      // Clears the search field and shows every product again.
      0 -> {
        (ctx.findCachedViewById(R.id.etSearch) as AppCompatEditText).setText("")
        ctx.searchProducts("")
      }
      // The scan result comes back to onActivityResult under request code 33 as "barcode".
      1 -> {
        val intent = Intent(ctx, BarcodeScannerActivity::class.java)
          .putExtra("type", 1)
        ctx.startActivityForResult(intent, 33)
      }
      // Switches between the list (1) and the grid (2) when there is more than one row.
      2 -> {
        if (ctx.viewMode == 1 && ctx.productAdapter.itemCount > 1) {
          ctx.viewMode = 2
          (ctx.findCachedViewById(R.id.ivViewMode) as AppCompatImageView).setImageResource(R.drawable.ic_view_list)
        } else {
          ctx.viewMode = 1
          (ctx.findCachedViewById(R.id.ivViewMode) as AppCompatImageView).setImageResource(R.drawable.ic_view_grid)
        }
        // The view mode doubles as the span count
        ((ctx.findCachedViewById(R.id.rvProduct) as RecyclerView).layoutManager as GridLayoutManager).spanCount = ctx.viewMode
      }
      // The chosen quantities replace the stored OrderProducts, which ListOrderActivity reads on
      // resume; the agent, notes and draft number travel as extras.
      3 -> {
        ctx.viewModel.initProducts()
        p.deleteObjects(ctx.savedProducts)
        ctx.startActivity(
          Intent(ctx, ListOrderActivity::class.java)
            .putExtra("agent", ctx.agent)
            .putExtra("notes", ctx.notes)
            .putExtra("order_temp", ctx.salesCode)
        )
      }
      else -> throw NullPointerException()
    }
  }
}
