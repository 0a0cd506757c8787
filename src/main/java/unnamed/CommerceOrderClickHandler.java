/*
 * Handles clicks on the commerce order screen, choosing the action by the mode fixed at
 * construction and casting the stored host to the order activity on each click. Mode 0 resets the
 * month, year, search, filter and sort fields and reloads the orders, mode 1 only null-checks the
 * host, and any other mode throws a NullPointerException.
 */
package unnamed;

import android.view.View;

import com.wellanix.android.ui.commerce.order.CommerceOrderActivity;

import java.util.Objects;

/**
 * @see CommerceOrderActivity
 */
public final class CommerceOrderClickHandler implements View.OnClickListener
{
    // Selects which button of the order screen this listener serves.
    public final int mode;
    public final Object host;
    
    public CommerceOrderClickHandler(final int mode, final Object host) {
        super();
        this.mode = mode;
        this.host = host;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (this.mode) {
            case 1: {
                final CommerceOrderActivity commerceOrderActivity = (CommerceOrderActivity)this.host;
                Objects.requireNonNull(commerceOrderActivity);
                return;
            }
            default: {
                throw null;
            }
            case 0: {
                // Clears every selection and reloads.
                final CommerceOrderActivity commerceOrderActivity2 = (CommerceOrderActivity)this.host;
                commerceOrderActivity2.month = null;
                // -1 marks no year chosen, and the filter and sort types below use the same value.
                commerceOrderActivity2.year = -1;
                commerceOrderActivity2.searchQuery = null;
                commerceOrderActivity2.filterType = -1;
                commerceOrderActivity2.sortType = -1;
                commerceOrderActivity2.loadOrders();
            }
        }
    }
}
