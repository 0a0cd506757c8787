/*
 * Handles three buttons on the transaction result screen, chosen by the action code, with a
 * TransactionResultActivity as the target. Action 0 builds an off-screen copy of the result layout
 * and copies every text from the visible screen into it. It fills the item list sorted by
 * TransactionItemSortComparator, measures and draws the layout into a bitmap, has the activity's
 * service save that bitmap in the app's external files directory, then shares the file through a
 * FileProvider URI and a chooser. Action 1 goes back to MainActivity and opens a new
 * TransactionActivity on top of it. Action 2 hands printing to
 * TransactionResultActivity.connectAndPrint.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellanix.android.R;
import com.wellanix.android.data.transaction.Transaction;
import com.wellanix.android.ui.main.MainActivity;
import com.wellanix.android.ui.transaction.TransactionActivity;
import com.wellanix.android.ui.transaction.result.TransactionResultActivity;

import app.ui.transactiondetail.ProductAdapter;
import app.transaction.result.TransactionItemSortComparator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.Objects;

/**
 * Each button gets its own instance with a different action code, and the target is cast to
 * TransactionResultActivity in every branch.
 */
public final class TransactionResultClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public TransactionResultClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                TransactionResultActivity transactionResultActivity = (TransactionResultActivity) this.target;
                int initialState = TransactionResultActivity.INITIAL_STATE;
                // Loading shows while the bitmap is built and is dismissed before saving starts,
                // then shown again for the save.
                transactionResultActivity.showLoading();
                Resources system = Resources.getSystem();
                Intrinsics.checkNotNullExpressionValue(system, "Resources.getSystem()");
                // The device's full screen width in pixels sets the width of the layout, of the
                // measure spec and of the bitmap, so all three match.
                int widthPixels = system.getDisplayMetrics().widthPixels;
                // The scroll view is never shown; it only gives the inflater a parent so the
                // root's layout attributes resolve. Passing false keeps the inflated view detached
                // from any window.
                NestedScrollView nestedScrollView = new NestedScrollView(transactionResultActivity, null);
                nestedScrollView.setLayoutParams(new ViewGroup.LayoutParams(widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
                View inflate = transactionResultActivity.getLayoutInflater().inflate(R.layout.content_transaction_result, nestedScrollView, false);
                ProductAdapter productAdapter = new ProductAdapter();
                Transaction transaction = transactionResultActivity.getTransaction();
                // Items are set only when both the transaction and its item list are present;
                // otherwise the image shows an empty list.
                if (!(transaction == null || transaction.getTransactionItems() == null)) {
                    // sortedWith returns a new sorted list, so the transaction's own item order is
                    // left as it is.
                    productAdapter.setItems(CollectionsKt.sortedWith(transaction.getTransactionItems(), new TransactionItemSortComparator()));
                }
                View contentLayout = inflate.findViewById(R.id.llContent);
                Intrinsics.checkNotNullExpressionValue(contentLayout, "content.findViewById<LinearLayout>(R.id.llContent)");
                ((LinearLayout) contentLayout).getLayoutParams().width = widthPixels;
                ((AppCompatImageView) inflate.findViewById(R.id.ivImage)).setImageResource(R.drawable.ic_hni_color);
                View findViewById = inflate.findViewById(R.id.tvTransactionStatus);
                Intrinsics.checkNotNullExpressionValue(findViewById, "content.findViewById<App…R.id.tvTransactionStatus)");
                ((AppCompatTextView) findViewById).setText(((AppCompatTextView) transactionResultActivity.findCachedViewById(R.id.tvTransactionStatus)).getText());
                View findViewById2 = inflate.findViewById(R.id.tvInvoiceDate);
                Intrinsics.checkNotNullExpressionValue(findViewById2, "content.findViewById<App…View>(R.id.tvInvoiceDate)");
                ((AppCompatTextView) findViewById2).setText(((AppCompatTextView) transactionResultActivity.findCachedViewById(R.id.tvInvoiceDate)).getText());
                View findViewById3 = inflate.findViewById(R.id.tvInvoiceNumber);
                Intrinsics.checkNotNullExpressionValue(findViewById3, "content.findViewById<App…ew>(R.id.tvInvoiceNumber)");
                ((AppCompatTextView) findViewById3).setText(((AppCompatTextView) transactionResultActivity.findCachedViewById(R.id.tvInvoiceNumber)).getText());
                View findViewById4 = inflate.findViewById(R.id.tvCustomerId);
                Intrinsics.checkNotNullExpressionValue(findViewById4, "content.findViewById<App…tView>(R.id.tvCustomerId)");
                ((AppCompatTextView) findViewById4).setText(((AppCompatTextView) transactionResultActivity.findCachedViewById(R.id.tvCustomerId)).getText());
                View findViewById5 = inflate.findViewById(R.id.tvCustomerName);
                Intrinsics.checkNotNullExpressionValue(findViewById5, "content.findViewById<App…iew>(R.id.tvCustomerName)");
                ((AppCompatTextView) findViewById5).setText(((AppCompatTextView) transactionResultActivity.findCachedViewById(R.id.tvCustomerName)).getText());
                View findViewById6 = inflate.findViewById(R.id.tvCustomerPhone);
                Intrinsics.checkNotNullExpressionValue(findViewById6, "content.findViewById<App…ew>(R.id.tvCustomerPhone)");
                ((AppCompatTextView) findViewById6).setText(((AppCompatTextView) transactionResultActivity.findCachedViewById(R.id.tvCustomerPhone)).getText());
                View findViewById7 = inflate.findViewById(R.id.tvAddress);
                Intrinsics.checkNotNullExpressionValue(findViewById7, "content.findViewById<App…TextView>(R.id.tvAddress)");
                ((AppCompatTextView) findViewById7).setText(((AppCompatTextView) transactionResultActivity.findCachedViewById(R.id.tvAddress)).getText());
                View findViewById8 = inflate.findViewById(R.id.tvTotalItems);
                Intrinsics.checkNotNullExpressionValue(findViewById8, "content.findViewById<App…tView>(R.id.tvTotalItems)");
                ((AppCompatTextView) findViewById8).setText(((AppCompatTextView) transactionResultActivity.findCachedViewById(R.id.tvTotalItems)).getText());
                View findViewById9 = inflate.findViewById(R.id.tvTotalPV);
                Intrinsics.checkNotNullExpressionValue(findViewById9, "content.findViewById<App…TextView>(R.id.tvTotalPV)");
                ((AppCompatTextView) findViewById9).setText(((AppCompatTextView) transactionResultActivity.findCachedViewById(R.id.tvTotalPV)).getText());
                View findViewById10 = inflate.findViewById(R.id.tvTotalPrice);
                Intrinsics.checkNotNullExpressionValue(findViewById10, "content.findViewById<App…tView>(R.id.tvTotalPrice)");
                ((AppCompatTextView) findViewById10).setText(((AppCompatTextView) transactionResultActivity.findCachedViewById(R.id.tvTotalPrice)).getText());
                View findViewById11 = inflate.findViewById(R.id.tvAgentNameInfo);
                Intrinsics.checkNotNullExpressionValue(findViewById11, "content.findViewById<App…ew>(R.id.tvAgentNameInfo)");
                ((AppCompatTextView) findViewById11).setText(((AppCompatTextView) transactionResultActivity.findCachedViewById(R.id.tvAgentNameInfo)).getText());
                View findViewById12 = inflate.findViewById(R.id.tvAgentIdInfo);
                Intrinsics.checkNotNullExpressionValue(findViewById12, "content.findViewById<App…View>(R.id.tvAgentIdInfo)");
                ((AppCompatTextView) findViewById12).setText(((AppCompatTextView) transactionResultActivity.findCachedViewById(R.id.tvAgentIdInfo)).getText());
                View findViewById13 = inflate.findViewById(R.id.tvTotalPrice);
                Intrinsics.checkNotNullExpressionValue(findViewById13, "content.findViewById<App…tView>(R.id.tvTotalPrice)");
                ((AppCompatTextView) findViewById13).setText(((AppCompatTextView) transactionResultActivity.findCachedViewById(R.id.tvTotalPrice)).getText());
                RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.rvItem);
                // A vertical, non-reversed list, so rows appear in sorted order from top to
                // bottom.
                recyclerView.setLayoutManager(new LinearLayoutManager(transactionResultActivity, RecyclerView.VERTICAL, false));
                recyclerView.setAdapter(productAdapter);
                // The width is fixed and the height grows to fit every row.
                inflate.measure(View.MeasureSpec.makeMeasureSpec(widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                Intrinsics.checkNotNullExpressionValue(inflate, "content");
                // A detached view has no size until it is measured and laid out; without these two
                // steps draw would render nothing. Placing it at (0, 0) aligns it with the
                // bitmap's origin.
                inflate.layout(0, 0, inflate.getMeasuredWidth(), inflate.getMeasuredHeight());
                // The height is the measured content height. For example, a width of 1080 and a
                // height of 3000 need 1080 × 3000 × 4 bytes, or about 12.96 MB, in ARGB_8888.
                Bitmap createBitmap = Bitmap.createBitmap(widthPixels, inflate.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                // Drawing onto a Canvas backed by the bitmap renders the whole laid-out view into
                // it.
                inflate.draw(new Canvas(createBitmap));
                transactionResultActivity.dismissLoading();
                if (createBitmap != null) {
                    transactionResultActivity.showLoading();
                    // The name is a fixed prefix, then the invoice id, then ".jpg". A missing
                    // transaction makes StringBuilder append the text "null" in place of the id.
                    StringBuilder fileNameBuilder = new StringBuilder().append("Acme-Transaction-");
                    Transaction transaction2 = transactionResultActivity.getTransaction();
                    fileNameBuilder.append(transaction2 != null ? transaction2.getIDInvoice() : null);
                    fileNameBuilder.append(".jpg");
                    String fileName = fileNameBuilder.toString();
                    // The file goes into the app's external files directory under that name, and
                    // the same directory and name are used again to find it below.
                    transactionResultActivity.getService().saveBitmap(createBitmap, transactionResultActivity.getExternalFilesDir(null), fileName);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.setType("image/*");
                    // This lets the receiving app read the shared content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    File externalFilesDir = transactionResultActivity.getExternalFilesDir(null);
                    Log.d("TAG", String.valueOf(externalFilesDir != null ? externalFilesDir.getAbsolutePath() : null));
                    // The path is rebuilt from the same directory and name used by the save, so
                    // the exists check shows whether the save produced a file.
                    File file = new File(transactionResultActivity.getExternalFilesDir(null), fileName);
                    transactionResultActivity.dismissLoading();
                    // If the file is missing, nothing is shared and the click ends with loading
                    // already dismissed.
                    if (file.exists()) {
                        Context applicationContext = transactionResultActivity.getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                        // The authority is the package name plus ".provider", and FileProvider
                        // requires it to match the authority of a provider declared for the app.
                        Uri uri = FileProvider.getUriForFile(transactionResultActivity, applicationContext.getPackageName() + ".provider", file);
                        Intrinsics.checkNotNullExpressionValue(uri, "getUriForFile(\n         …      media\n            )");
                        transactionResultActivity.grantUriPermission(transactionResultActivity.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        // The URI goes in the standard EXTRA_STREAM extra, which is where share
                        // targets read the attached content from.
                        intent.putExtra("android.intent.extra.STREAM", uri);
                        // A chooser lets the user pick the receiving app, with the share_title
                        // string as its title.
                        transactionResultActivity.startActivity(Intent.createChooser(intent, transactionResultActivity.getString(R.string.share_title)));
                        // The package-scoped revokeUriPermission overload exists only from API 26,
                        // hence the version check.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            transactionResultActivity.revokeUriPermission(transactionResultActivity.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1:
                TransactionResultActivity transactionResultActivity2 = (TransactionResultActivity) this.target;
                int initialState2 = TransactionResultActivity.INITIAL_STATE;
                Objects.requireNonNull(transactionResultActivity2);
                Intrinsics.checkNotNullParameter(transactionResultActivity2, "context");
                // Clearing the top removes activities above an existing MainActivity. MainActivity
                // starts first so that TransactionActivity opens on top of it.
                transactionResultActivity2.startActivity(new Intent(transactionResultActivity2, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                Intrinsics.checkNotNullParameter(transactionResultActivity2, "context");
                // NEW_TASK is added to the transaction screen's intent.
                Intent addFlags = new Intent(transactionResultActivity2, TransactionActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intrinsics.checkNotNullExpressionValue(addFlags, "Intent(context, Transact…t.FLAG_ACTIVITY_NEW_TASK)");
                transactionResultActivity2.startActivity(addFlags);
                return;
            case 2:
                // All printing work happens in the activity's static connectAndPrint, which
                // receives the activity.
                TransactionResultActivity.connectAndPrint((TransactionResultActivity) this.target);
                return;
            // Throwing null raises a NullPointerException, so an unknown action code crashes on
            // click.
            default:
                throw null;
        }
    }
}
