/*
 * Handles clicks on the commerce transaction detail screen, with action picking the behaviour and
 * target holding the CommerceDetailTransactionActivity. Code 0 opens the courier screen with the
 * transaction as JSON, code 1 closes the screen, code 2 opens the print screen for the
 * transaction's document number and page, and code 3 draws the scroll content into a bitmap, saves
 * it through the view model and offers it in a share chooser. Cases 0, 2 and 3 read the activity's
 * transaction field and each handles it being null in its own way.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.view.View;
import android.widget.ScrollView;

import androidx.core.content.FileProvider;

import app.commerce.transaction.ui.ProcessDeliveryViewModel;

import com.wellanix.android.R;
import com.wellanix.android.data.commerce.CommerceTransaction;
import com.wellanix.android.ui.commerce.transaction.courier.TransactionCourierActivity;
import com.wellanix.android.ui.commerce.transaction.detail.CommerceDetailTransactionActivity;
import com.wellanix.android.ui.commerce.transaction.detail.print.CommercePrintTransactionActivity;
import com.squareup.moshi.Moshi;

import java.io.File;

/**
 * Click handler shared by the commerce transaction detail screen; {@code action} selects which view was clicked.
 */
public final class CommerceDetailClickListener implements View.OnClickListener {
   /**
    * Read on every click to pick a case; values outside 0 to 3 reach the default branch, which
    * throws.
    */
   public final int action;
   /**
    * Cast to CommerceDetailTransactionActivity in each case.
    */
   public final Object target;

   public CommerceDetailClickListener(int action, Object target) {
      this.action = action;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      switch (this.action) {
         case 0:
            CommerceDetailTransactionActivity courierActivity = (CommerceDetailTransactionActivity) target;
            CommerceTransaction courierTransaction = courierActivity.transaction;
            String transactionJson;
            // A missing transaction is sent as an empty string rather than left out, so the
            // courier screen still receives a transaction extra.
            if (courierTransaction == null) {
               transactionJson = "";
            } else {
               // A new Moshi instance is built on each click, and its adapter for
               // CommerceTransaction turns the transaction into a JSON string.
               Moshi.Builder builder = new Moshi.Builder();
               transactionJson = builder.build().adapter(CommerceTransaction.class).toJson(courierTransaction);
            }

            Intent courierIntent = new Intent(courierActivity, TransactionCourierActivity.class).putExtra("transaction", transactionJson);
            // Request code 11 marks this launch, so the courier result can be recognised when it
            // returns to the activity's result callback.
            courierActivity.startActivityForResult(courierIntent, 11);
            return;
         case 1:
            ((CommerceDetailTransactionActivity) target).finish();
            return;
         case 2:
            CommerceDetailTransactionActivity printActivity = (CommerceDetailTransactionActivity) target;
            CommerceTransaction printTransaction = printActivity.transaction;
            // Without a transaction the click does nothing and shows no message.
            if (printTransaction != null) {
               String invoiceNumber = printTransaction.getDocumentNumber();
               String page = printActivity.page;
               Intent printIntent = new Intent(printActivity, CommercePrintTransactionActivity.class);
               printIntent = printIntent.putExtra("invoice_number", invoiceNumber);
               // The print screen receives the document number as invoice_number and the
               // activity's page field as page, both as string extras.
               printIntent = printIntent.putExtra("page", page);
               printActivity.startActivity(printIntent);
            }

            return;
         case 3:
            // Renders the whole scroll content into an image file and shares it
            CommerceDetailTransactionActivity shareActivity = (CommerceDetailTransactionActivity) target;
            shareActivity.showLoading();
            // The scroll view's single child holds the full content, so its height can exceed what
            // is on screen; the width is taken from the scroll view itself.
            View content = ((ScrollView) shareActivity.findCachedView(R.id.scrollView)).getChildAt(0);
            int height = content.getHeight();
            ScrollView scrollView = (ScrollView) shareActivity.findCachedView(R.id.scrollView);
            Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            ((ScrollView) shareActivity.findCachedView(R.id.scrollView)).draw(canvas);
            shareActivity.dismissLoading();
            if (bitmap != null) {
               // For document number INV01 the name is HSIS-ECommerce-INV01.jpg; with no
               // transaction, appending the null String writes the text null, giving
               // HSIS-ECommerce-null.jpg.
               StringBuilder nameBuilder = new StringBuilder().append("HSIS-ECommerce-");
               CommerceTransaction shareTransaction = shareActivity.transaction;
               String fileName = nameBuilder.append(shareTransaction != null ? shareTransaction.getDocumentNumber() : null).append(".jpg").toString();
               ((ProcessDeliveryViewModel) shareActivity.viewModel.getValue()).saveBitmap(bitmap, shareActivity.getExternalFilesDir(null), fileName);
               Intent shareIntent = new Intent("android.intent.action.SEND");
               shareIntent.setType("text/plain");
               shareIntent.setType("image/*");
               // This lets the chosen app read the shared URI.
               shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
               File file = new File(shareActivity.getExternalFilesDir(null), fileName);
               if (file.exists()) {
                  Context applicationContext = shareActivity.getApplicationContext();
                  // The authority is the package name plus .provider, which has to match a
                  // FileProvider the app declares; getUriForFile throws if the file lies outside
                  // that provider's configured paths.
                  Uri uri = FileProvider.getUriForFile(shareActivity, applicationContext.getPackageName() + ".provider", file);
                  shareActivity.grantUriPermission(shareActivity.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                  shareIntent.putExtra("android.intent.extra.STREAM", (Parcelable) uri);
                  shareActivity.startActivity(Intent.createChooser(shareIntent, shareActivity.getString(R.string.share_title)));
                  // The revokeUriPermission overload that takes a package name exists only from
                  // API 26, so older devices skip this call.
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                     shareActivity.revokeUriPermission(shareActivity.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                  }
               }
            }

            return;
         default:
            throw null;
      }
   }
}
