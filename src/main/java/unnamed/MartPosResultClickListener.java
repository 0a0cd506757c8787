/*
 * Handles three buttons on the mart point-of-sale result screen, chosen by the action code: share
 * the receipt as an image, start a new purchase, or print. Sharing builds an offscreen copy of the
 * receipt layout and fills it with the texts already on screen and the sorted item list. It then
 * draws that copy into a bitmap, saves it under the app's external files folder and hands a
 * FileProvider URI to a share chooser. Every branch casts target to MartPosResultActivity, so the
 * listener must be built with that activity.
 */
package unnamed;

import android.app.Activity;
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellanix.android.R;
import com.wellanix.android.data.mart.pos.MartPosResult;
import com.wellanix.android.data.mart.pos.PosHeader;
import com.wellanix.android.ui.main.MainActivity;
import com.wellanix.android.ui.mart.pos.CreatePosActivity;
import com.wellanix.android.ui.mart.pos.result.MartPosResultActivity;

import app.mart.pos.result.handlers.TransactionItemSortComparator;
import app.ui.transactiondetail.ProductAdapter;

import kotlin.collections.CollectionsKt;

import java.io.File;
import java.util.List;
import java.util.Objects;

public final class MartPosResultClickListener implements View.OnClickListener {

    public final int action;
    public final Object target;

    public MartPosResultClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {

            case 0:
                MartPosResultActivity activity = (MartPosResultActivity) this.target;
                int zeroCode = MartPosResultActivity.zeroCode;
                MartPosResultActivity activity1 = activity;
                activity1.showLoading();
                // The scroll view is never shown; it only serves as the parent given to inflate so
                // the layout's root params resolve, and attachToRoot is false so the content stays
                // detached.
                FrameLayout frameLayout = new NestedScrollView(activity1, null);
                // Full screen width in pixels from system resources, e.g. 1080; it sets the
                // wrapper, the content block and the bitmap to the same width.
                int width = Resources.getSystem().getDisplayMetrics().widthPixels;
                frameLayout.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
                final View content = activity1.getLayoutInflater().inflate(R.layout.content_transaction_result, frameLayout, false);
                ProductAdapter adapter = new ProductAdapter();
                MartPosResult martPosResult = activity1.getMartPosResult();
                if (martPosResult != null) {
                    // With no result or no item list the adapter keeps its empty list and the
                    // receipt has no rows.
                    List items_ = martPosResult.getItemList();
                    if (items_ != null) {
                        // Items are sorted with TransactionItemSortComparator into a new list
                        // before reaching the adapter.
                        adapter.setItems(CollectionsKt.sortedWith(items_, new TransactionItemSortComparator()));
                    }
                }
                View view_ = content.findViewById(R.id.llContent);
                LinearLayout llContent = (LinearLayout) view_;
                llContent.getLayoutParams().width = width;
                ((AppCompatImageView) content.findViewById(R.id.ivImage)).setImageResource(R.drawable.halal_mart_hni_logo);
                View view1 = content.findViewById(R.id.tvTransactionStatus);
                TextView tvTransactionStatus = (AppCompatTextView) view1;
                // Each receipt field copies the text of the matching view on the live result
                // screen, so the image shows what the user sees; both layouts must use these view
                // ids.
                AppCompatTextView tvTransactionStatus_ = (AppCompatTextView) activity1.findCachedView(R.id.tvTransactionStatus);
                tvTransactionStatus.setText(tvTransactionStatus_.getText());

                View view2 = content.findViewById(R.id.tvInvoiceDate);
                TextView tvInvoiceDate = (AppCompatTextView) view2;
                AppCompatTextView tvInvoiceDate_ = (AppCompatTextView) activity1.findCachedView(R.id.tvInvoiceDate);
                tvInvoiceDate.setText(tvInvoiceDate_.getText());

                View view3 = content.findViewById(R.id.tvInvoiceNumber);
                TextView tvInvoiceNumber = (AppCompatTextView) view3;
                AppCompatTextView tvInvoiceNumber_ = (AppCompatTextView) activity1.findCachedView(R.id.tvInvoiceNumber);
                tvInvoiceNumber.setText(tvInvoiceNumber_.getText());

                View view4 = content.findViewById(R.id.tvCustomerId);
                TextView tvCustomerId = (AppCompatTextView) view4;
                AppCompatTextView tvCustomerId_ = (AppCompatTextView) activity1.findCachedView(R.id.tvCustomerId);
                tvCustomerId.setText(tvCustomerId_.getText());

                View view5 = content.findViewById(R.id.tvCustomerName);
                TextView tvCustomerName = (AppCompatTextView) view5;
                AppCompatTextView tvCustomerName_ = (AppCompatTextView) activity1.findCachedView(R.id.tvCustomerName);
                tvCustomerName.setText(tvCustomerName_.getText());

                View view6 = content.findViewById(R.id.tvCustomerPhone);
                TextView tvCustomerPhone = (AppCompatTextView) view6;
                AppCompatTextView tvCustomerPhone_ = (AppCompatTextView) activity1.findCachedView(R.id.tvCustomerPhone);
                tvCustomerPhone.setText(tvCustomerPhone_.getText());

                View view7 = content.findViewById(R.id.tvAddress);
                TextView tvAddress = (AppCompatTextView) view7;
                AppCompatTextView tvAddress_ = (AppCompatTextView) activity1.findCachedView(R.id.tvAddress);
                tvAddress.setText(tvAddress_.getText());

                View view8 = content.findViewById(R.id.tvTotalItems);
                TextView tvTotalItems = (AppCompatTextView) view8;
                AppCompatTextView tvTotalItems_ = (AppCompatTextView) activity1.findCachedView(R.id.tvTotalItems);
                tvTotalItems.setText(tvTotalItems_.getText());

                View view9 = content.findViewById(R.id.tvTotalPV);
                TextView tvTotalPV = (AppCompatTextView) view9;
                AppCompatTextView tvTotalPV_ = (AppCompatTextView) activity1.findCachedView(R.id.tvTotalPV);
                tvTotalPV.setText(tvTotalPV_.getText());

                View view10 = content.findViewById(R.id.tvTotalPrice);
                TextView tvTotalPrice = (AppCompatTextView) view10;
                AppCompatTextView tvTotalPrice_ = (AppCompatTextView) activity1.findCachedView(R.id.tvTotalPrice);
                tvTotalPrice.setText(tvTotalPrice_.getText());

                // The recycler gets its layout manager and adapter before measuring, since measure
                // and layout run only once here.
                RecyclerView rvItem_ = (RecyclerView) content.findViewById(R.id.rvItem);
                rvItem_.setLayoutManager(new LinearLayoutManager(activity1, RecyclerView.VERTICAL, false));
                rvItem_.setAdapter(adapter);
                // measure
                content.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                // Then layout
                int specWidth = content.getMeasuredWidth();
                // Width is measured EXACTLY at screen width and height UNSPECIFIED, so the
                // measured height is the content's full natural height, not capped by the screen.
                int specHeight = content.getMeasuredHeight();
                // layout() gives the detached views their positions and sizes; without it draw()
                // would paint nothing.
                content.layout(0, 0, specWidth, specHeight);
                // ARGB_8888 uses 4 bytes per pixel, so a 1080 × 3000 receipt needs about 12.96
                // million bytes; a measured height of 0 makes createBitmap throw.
                final Bitmap bitmap = Bitmap.createBitmap(width, content.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

                content.draw(new Canvas(bitmap));

                activity1.dismissLoading();

                if (bitmap != null) {

                    // A second loading phase covers saving; it ends before the existence check, so
                    // the chooser opens with no indicator showing.
                    activity1.showLoading();

                    MartPosResult result = activity1.getMartPosResult();
                    List<PosHeader> headers;
                    PosHeader posHeader;
                    String invoiceNumber;
                    // The invoice number comes from the first header; with no result, no header
                    // list or an empty one it is null.
                    if (result != null && (headers = result.getHeaderList()) != null && (posHeader = CollectionsKt.firstOrNull(headers)) != null) {
                        invoiceNumber = posHeader.getInvoiceNumber();
                    } else {
                        invoiceNumber = null;
                    }
                    // Concatenation turns a null invoice number into the text null, so all such
                    // receipts share one file name; invoice 123 gives a name ending in -123.jpg.
                    final String fil2 = "Acme-Transaction-" + invoiceNumber + ".jpg";

                    // The same folder and name are used again below to locate the saved file for
                    // sharing.
                    activity1.getRepository().saveBitmap(bitmap, activity1.getExternalFilesDir(null), fil2);

                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.setType("image/*");

                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    File imagePath = activity1.getExternalFilesDir(null);
                    Log.d("TAG", String.valueOf(imagePath != null ? imagePath.getAbsolutePath() : null));

                    File file = new File(
                            activity1.getExternalFilesDir(null), fil2
                    );

                    activity1.dismissLoading();

                    // Sharing happens only if the saved file is found; otherwise the click ends
                    // with nothing shown.
                    if (file.exists()) {
                        Context applicationContext = activity1.getApplicationContext();
                        // The authority is the package name plus .provider, which has to match a
                        // FileProvider declared for this app with a path covering the external
                        // files folder, or getUriForFile throws IllegalArgumentException.
                        Uri uri = FileProvider.getUriForFile(
                                activity1,
                                applicationContext.getPackageName() + ".provider",
                                file
                        );
                        activity1.grantUriPermission(
                                activity1.getPackageName(),
                                uri,
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION
                        );
                        i.putExtra(Intent.EXTRA_STREAM, uri);
                        activity1.startActivity(
                                Intent.createChooser(
                                        i,
                                        activity1.getString(R.string.share_title)
                                )
                        );
                        // The revokeUriPermission overload taking a target package exists only
                        // from API 26, hence the version check; it removes the grant made to this
                        // package above.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            activity1.revokeUriPermission(
                                    activity1.getPackageName(),
                                    uri,
                                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION
                            );
                        }
                    }

                }

                return;
            case 1:
                MartPosResultActivity activity2 = (MartPosResultActivity) this.target;
                int zeroCode2 = MartPosResultActivity.zeroCode;
                Activity activity2_ = activity2;
                // requireNonNull throws before any activity is started if target is null.
                Objects.requireNonNull(activity2_);
                // Main is started before CreatePosActivity so the new purchase screen lands on top
                // of it, and this screen is finished last.
                Intent main = new Intent(activity2_, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // CLEAR_TOP brings an existing MainActivity forward and removes activities above
                // it in its task.
                activity2_.startActivity(main);
                Intent purchase = new Intent(activity2_, CreatePosActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                activity2_.startActivity(purchase);
                activity2_.finish();

                return;
            case 2:

                ((MartPosResultActivity) this.target).startPrintFlow();
                return;
            // Any other action code throws a NullPointerException.
            default:
                throw null;
        }
    }
}
