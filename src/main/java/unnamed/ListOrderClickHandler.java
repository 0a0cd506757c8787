/*
 * Handles the clicks of the purchase order list screen, dispatching on a mode fixed at
 * construction and casting the stored host to the list activity on each click. Two modes send
 * requests: mode 6 packs the cart totals and per-product fields into a string map for the
 * service's saveTemp call, and mode 0 checks the password field and sends it with the totals
 * through getNotes. Both requests run on an I/O thread, report into a fresh LiveData on the main
 * thread, and are tracked by the view model's disposables. The other modes open the payment
 * method, show the balance or notes sheet, toggle password visibility, or clear the cart and
 * close.
 */
package unnamed;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;

import com.wellanix.android.R;
import com.wellanix.android.data.Item;
import com.wellanix.android.data.purchaseorder.OrderProduct;
import com.wellanix.android.ui.purchaseorder.product.listorder.ListOrderActivity;

import app.data.net.LiveDataUtils;
import app.data.repository.PurchaseOrderFacade;
import app.notes.NotesSheet;
import app.payment.sheet.CheckBalanceSheet;
import app.purchaseorder.callback.NotesErrorConsumer;
import app.purchaseorder.callback.NotesLoadingConsumer;
import app.purchaseorder.callback.NotesResponseConsumer;
import app.purchaseorder.callback.PurchaseOrderProductViewModel;
import app.purchaseorder.callback.TransactionErrorConsumer;
import app.purchaseorder.callback.TransactionLoadingConsumer;
import app.purchaseorder.callback.TransactionResponseConsumer;
import app.ui.purchaseorder.listorder.observers.HideProgressObserver;
import app.ui.purchaseorder.listorder.observers.NotesSubmitObserver;
import app.ui.purchaseorder.listorder.observers.NotesView;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

/**
 * @see ListOrderActivity
 */
public final class ListOrderClickHandler implements View.OnClickListener
{
    // Selects which button of the order list screen this listener serves.
    public final int mode;
    /**
     * Read only inside onClick and cast to ListOrderActivity in every handled mode, so a host of
     * another type fails with ClassCastException on the first click.
     */
    public final Object host;
    
    public ListOrderClickHandler(final int mode, final Object host) {
        super();
        this.mode = mode;
        this.host = host;
    }
    
    @Override
    public final void onClick(final View view) {
        // Modes 0 to 6 are handled; any other value reaches throw null and so throws a
        // NullPointerException.
        switch (this.mode) {
            default: {
                throw null;
            }
            case 6: {
                final ListOrderActivity listOrderActivity = (ListOrderActivity)this.host;
                // The cart products are read in list order, which sets the order of every piped
                // list.
                final Iterator<OrderProduct> iterator = listOrderActivity.products.iterator();
                // Product fields are sent as "|"-prefixed lists.
                String productCodes = "";
                String quantities = "";
                String productNames = "";
                String unitPrices = "";
                String variantPrices = "";
                while (iterator.hasNext()) {
                    final OrderProduct orderProduct = iterator.next();
                    // Each product prepends a pipe, so two products with codes A and B give
                    // "|A|B", and an empty cart leaves all five strings empty. The five lists stay
                    // aligned by position because every pass appends to all of them.
                    productCodes = productCodes + "|" + orderProduct.getPc();
                    quantities = quantities + "|" + orderProduct.getQuantity();
                    productNames = productNames + "|" + orderProduct.getPn();
                    unitPrices = unitPrices + "|" + orderProduct.getPl();
                    variantPrices = variantPrices + "|" + orderProduct.getVp();
                }
                final HashMap<String, String> hashMap = new HashMap<>();
                // Keys are sent exactly as written; values come straight from the activity's
                // totals, agent, notes and address token.
                hashMap.put("nd", listOrderActivity.orderTemp);
                // nnm, nt and qp take totalCost, totalAmount and totalQuantity as decimal text
                // through String.valueOf.
                hashMap.put("nnm", String.valueOf(listOrderActivity.totalCost));
                hashMap.put("nt", String.valueOf(listOrderActivity.totalAmount));
                hashMap.put("qp", String.valueOf(listOrderActivity.totalQuantity));
                final Item t = listOrderActivity.agent;
                // String.valueOf turns a missing agent into the text "null" rather than leaving
                // the key out; the notes, address token and agent key below behave the same way.
                hashMap.put("pen", String.valueOf(t != null ? t.getValue() : null));
                hashMap.put("pcode", productCodes);
                hashMap.put("pqty", quantities);
                hashMap.put("pnm", productNames);
                hashMap.put("pup", unitPrices);
                hashMap.put("pvp", variantPrices);
                hashMap.put("nts", String.valueOf(listOrderActivity.notes));
                // A fixed value sent with every save request.
                hashMap.put("krm", "JN");
                hashMap.put("hidpotok", String.valueOf(listOrderActivity.addressToken));
                final Item t2 = listOrderActivity.agent;
                hashMap.put("cPOAgenPusat", String.valueOf(t2 != null ? t2.getKey() : null));
                final PurchaseOrderProductViewModel viewModel = listOrderActivity.getViewModel();
                Objects.requireNonNull(viewModel);
                Intrinsics.checkNotNullParameter(hashMap, "request");
                // A new LiveData per click carries the loading, response and error states that the
                // three consumers post into it.
                final androidx.lifecycle.MutableLiveData liveData = new androidx.lifecycle.MutableLiveData<>();
                final io.reactivex.disposables.CompositeDisposable disposables = viewModel.getDisposables();
                final PurchaseOrderFacade purchaseOrderRepository = viewModel.getPurchaseOrderRepository();
                Objects.requireNonNull(purchaseOrderRepository);
                Intrinsics.checkNotNullParameter(hashMap, "data");
                final String storedToken = purchaseOrderRepository.getPreferenceManager().getString("USER_ACCESS_TOKEN");
                // Without a stored token the request still goes out, with an empty token.
                final String accessToken = storedToken != null ? storedToken : "";
                // The call runs on the I/O scheduler and its callbacks on the main thread, so the
                // consumers can update LiveData and views there; doOnSubscribe posts the loading
                // state as soon as the subscription starts.
                final io.reactivex.disposables.Disposable request = purchaseOrderRepository.getPurchaseOrderService().saveTemp(accessToken, hashMap)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnSubscribe(new TransactionLoadingConsumer<>(liveData))
                        .subscribe(new TransactionResponseConsumer<>(liveData), new TransactionErrorConsumer<>(liveData));
                // The subscription is handed to the view model's disposables, so it is tied to
                // the view model rather than to this click.
                disposables.add(request);
                // The observer is bound to the activity's lifecycle and reacts to the states
                // above; every click adds a new request, LiveData and observer.
                liveData.observe(listOrderActivity, new HideProgressObserver(listOrderActivity));
                return;
            }
            case 5: {
                final ListOrderActivity listOrderActivity2 = (ListOrderActivity)this.host;
                // The cart is discarded in two places, the activity's list and the view model, and
                // only then does the screen close.
                listOrderActivity2.products.clear();
                listOrderActivity2.getViewModel().initProducts();
                listOrderActivity2.finish();
                return;
            }
            case 4: {
                final ListOrderActivity listOrderActivity3 = (ListOrderActivity)this.host;
                Objects.requireNonNull(listOrderActivity3);
                // NotesView wraps the activity as the sheet's listener; it travels in the
                // arguments Bundle through putSerializable, which requires it to be Serializable.
                final NotesView notesView = new NotesView(listOrderActivity3);
                final String notesSheetTag = NotesSheet.TAG;
                final String notes = listOrderActivity3.notes;
                Intrinsics.checkNotNullParameter(notesView, "listener");
                final NotesSheet notesSheet = new NotesSheet();
                final Bundle arguments = new Bundle();
                arguments.putString("notes", notes);
                arguments.putSerializable("listener", notesView);
                notesSheet.setArguments(arguments);
                final FragmentManager supportFragmentManager = listOrderActivity3.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
                Intrinsics.checkNotNullParameter(supportFragmentManager, "fragmentManager");
                // Showing under NotesSheet.TAG lets the fragment manager find the sheet by that
                // tag.
                notesSheet.show(supportFragmentManager, NotesSheet.TAG);
                return;
            }
            case 3: {
                final ListOrderActivity listOrderActivity4 = (ListOrderActivity)this.host;
                final EditText editText = (AppCompatEditText)listOrderActivity4.findCachedViewById(R.id.etPassword);
                Intrinsics.checkNotNullExpressionValue(editText, "etPassword");
                // The field counts as visible when its transformation is
                // HideReturnsTransformationMethod, and a click then masks it; any other state is
                // revealed. Input type, transformation and eye icon are changed together so they
                // stay in step.
                if (Intrinsics.areEqual(editText.getTransformationMethod(), HideReturnsTransformationMethod.getInstance())) {
                    final EditText editText2 = (AppCompatEditText)listOrderActivity4.findCachedViewById(R.id.etPassword);
                    Intrinsics.checkNotNullExpressionValue(editText2, "etPassword");
                    editText2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    final EditText editText3 = (AppCompatEditText)listOrderActivity4.findCachedViewById(R.id.etPassword);
                    Intrinsics.checkNotNullExpressionValue(editText3, "etPassword");
                    editText3.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ((AppCompatImageView)listOrderActivity4.findCachedViewById(R.id.ivPasswordVisibility)).setImageResource(R.drawable.ic_visibility_off);
                }
                else {
                    final EditText editText4 = (AppCompatEditText)listOrderActivity4.findCachedViewById(R.id.etPassword);
                    Intrinsics.checkNotNullExpressionValue(editText4, "etPassword");
                    editText4.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    final EditText editText5 = (AppCompatEditText)listOrderActivity4.findCachedViewById(R.id.etPassword);
                    Intrinsics.checkNotNullExpressionValue(editText5, "etPassword");
                    editText5.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ((AppCompatImageView)listOrderActivity4.findCachedViewById(R.id.ivPasswordVisibility)).setImageResource(R.drawable.ic_visibility);
                }
                final AppCompatEditText appCompatEditText = (AppCompatEditText)listOrderActivity4.findCachedViewById(R.id.etPassword);
                Intrinsics.checkNotNullExpressionValue(appCompatEditText, "etPassword");
                final Editable text = appCompatEditText.getText();
                // Keep the cursor at the end of the entered text.
                int length = 0;
                // isBlank also treats whitespace as empty: "abc" moves the cursor to 3, while null
                // or "  " moves it to 0.
                if (text != null && !kotlin.text.StringsKt.isBlank(text)) {
                    final AppCompatEditText appCompatEditText2 = (AppCompatEditText)listOrderActivity4.findCachedViewById(R.id.etPassword);
                    Intrinsics.checkNotNullExpressionValue(appCompatEditText2, "etPassword");
                    final Editable text2 = appCompatEditText2.getText();
                    Intrinsics.checkNotNull(text2);
                    length = text2.length();
                }
                ((AppCompatEditText)listOrderActivity4.findCachedViewById(R.id.etPassword)).setSelection(length);
                return;
            }
            case 2: {
                final ListOrderActivity listOrderActivity5 = (ListOrderActivity)this.host;
                Objects.requireNonNull(listOrderActivity5);
                final String checkBalanceSheetTag = CheckBalanceSheet.TAG;
                final String selectedPayment = listOrderActivity5.selectedPayment;
                // A payment method must already be chosen; a null selectedPayment makes
                // checkNotNull throw a NullPointerException before the sheet is built.
                Intrinsics.checkNotNull(selectedPayment);
                Intrinsics.checkNotNullParameter(selectedPayment, "selectedPayment");
                final CheckBalanceSheet checkBalanceSheet = new CheckBalanceSheet();
                final Bundle arguments2 = new Bundle();
                arguments2.putString("selected_payment", selectedPayment);
                checkBalanceSheet.setArguments(arguments2);
                final FragmentManager supportFragmentManager2 = listOrderActivity5.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager2, "supportFragmentManager");
                Intrinsics.checkNotNullParameter(supportFragmentManager2, "fragmentManager");
                checkBalanceSheet.show(supportFragmentManager2, CheckBalanceSheet.TAG);
                return;
            }
            // The payment method picker is opened by the activity itself; nothing else changes
            // here.
            case 1: {
                ((ListOrderActivity)this.host).openPaymentMethod();
                return;
            }
            case 0: {
                final ListOrderActivity listOrderActivity6 = (ListOrderActivity)this.host;
                final AppCompatEditText appCompatEditText3 = (AppCompatEditText)listOrderActivity6.findCachedViewById(R.id.etPassword);
                Intrinsics.checkNotNullExpressionValue(appCompatEditText3, "etPassword");
                final CharSequence password = appCompatEditText3.getText();
                boolean valid = true;
                // Only null or zero-length text fails; a password made of spaces passes this check
                // and is sent.
                if (password == null || password.length() == 0) {
                    final TextView passwordError = (AppCompatTextView)listOrderActivity6.findCachedViewById(R.id.tvPasswordError);
                    Intrinsics.checkNotNullExpressionValue(passwordError, "tvPasswordError");
                    // The error text and the red border show the missing entry.
                    passwordError.setVisibility(View.VISIBLE);
                    ((LinearLayout)listOrderActivity6.findCachedViewById(R.id.llPassword)).setBackgroundResource(R.drawable.bg_rounded_border_red);
                    valid = false;
                }
                // The request is built only after the password check; a failed check leaves the
                // error shown and sends nothing.
                if (valid) {
                    final HashMap<String, String> hashMap2 = new HashMap<>();
                    // The "p" key always carries the fixed value "e".
                    hashMap2.put("p", "e");
                    final Item t4 = listOrderActivity6.agent;
                    hashMap2.put("c", String.valueOf(t4 != null ? t4.getValue() : null));
                    // The "m" and "a" keys both carry totalAmount.
                    hashMap2.put("m", String.valueOf(listOrderActivity6.totalAmount));
                    hashMap2.put("a", String.valueOf(listOrderActivity6.totalAmount));
                    hashMap2.put("t", String.valueOf(listOrderActivity6.addressToken));
                    final AppCompatEditText appCompatEditText4 = (AppCompatEditText)listOrderActivity6.findCachedViewById(R.id.etPassword);
                    Intrinsics.checkNotNullExpressionValue(appCompatEditText4, "etPassword");
                    // The password field's text is sent under the "otp" key.
                    hashMap2.put("otp", String.valueOf(appCompatEditText4.getText()));
                    final PurchaseOrderProductViewModel viewModel2 = listOrderActivity6.getViewModel();
                    Objects.requireNonNull(viewModel2);
                    Intrinsics.checkNotNullParameter(hashMap2, "request");
                    final androidx.lifecycle.MutableLiveData liveData2 = new androidx.lifecycle.MutableLiveData<>();
                    final io.reactivex.disposables.CompositeDisposable disposables2 = viewModel2.getDisposables();
                    final PurchaseOrderFacade purchaseOrderRepository2 = viewModel2.getPurchaseOrderRepository();
                    Objects.requireNonNull(purchaseOrderRepository2);
                    Intrinsics.checkNotNullParameter(hashMap2, "request");
                    final String storedToken2 = purchaseOrderRepository2.getPreferenceManager().getString("USER_ACCESS_TOKEN");
                    // As in mode 6, a missing stored token is replaced with an empty string.
                    final String accessToken2 = storedToken2 != null ? storedToken2 : "";
                    final io.reactivex.disposables.Disposable request2 = purchaseOrderRepository2.getPurchaseOrderService().getNotes(accessToken2, hashMap2)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .doOnSubscribe(new NotesLoadingConsumer<>(liveData2))
                            .subscribe(new NotesResponseConsumer<>(liveData2), new NotesErrorConsumer<>(liveData2));
                    // Added to the view model's disposables, which hold the subscription after
                    // this click returns.
                    disposables2.add(request2);
                    // NotesSubmitObserver receives the loading, response and error states of this
                    // call while the activity's lifecycle is active.
                    liveData2.observe(listOrderActivity6, new NotesSubmitObserver(listOrderActivity6));
                }
                return;
            }
        }
    }
}
