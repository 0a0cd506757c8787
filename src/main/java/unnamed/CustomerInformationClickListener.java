/*
 * Handles two clicks on the customer information fragment, picked by an action code: code 0 opens
 * the date-of-birth picker, and code 1 either saves a customer being edited or checks the form and
 * asks the customer service to validate the identity card number against the date of birth. The
 * validation request runs through Rx, and its subscription is kept in the view model's disposable
 * set. Its loading, success and error states travel through a new MutableLiveData to an observer
 * bound to the fragment's view lifecycle. Any other code throws a NullPointerException.
 */
package unnamed;

import android.text.Editable;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.wellanix.android.R;
import com.wellanix.android.data.entry.EntryCustomer;
import com.wellanix.android.ui.customer.entry.CustomerInformationFragment;

import app.data.repository.CustomerFacade;
import app.customer.entry2.CustomerInformationStateObserver;
import app.customer.entry2.CustomerViewModel;
import app.customer.entry2.NetworkErrorConsumer;
import app.customer.entry2.ValidateCardIdConsumer;
import app.customer.entry2.ValidateLoadingConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CustomerInformationClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick and is fixed by the constructor.
     */
    public final int action;
    /**
     * Cast to CustomerInformationFragment in each handled branch, so any other object gives a
     * ClassCastException on click.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default: {
                throw null;
            }
            case 1: {
                EntryCustomer entryCustomer = ((CustomerInformationFragment)this.target).getCustomer();
                // Mode "edit" skips the field checks and the network validation and saves
                // directly; a null customer or any other mode goes on to validation, and areEqual
                // compares a null mode without failing.
                if (Intrinsics.areEqual(entryCustomer != null ? entryCustomer.getMode() : null, "edit")) {
                    ((CustomerInformationFragment)this.target).saveCustomer();
                    return;
                }
                CustomerInformationFragment customerInformationFragment = (CustomerInformationFragment)this.target;
                // Flag for the form: 1 while each field passes, 0 once one is blank.
                int n = 1;
                // Fields are checked in the order id card, name, place of birth, date of birth,
                // and the chain stops at the first blank one, so one click reports one empty_field
                // error; e.g. a filled id card with a blank name shows the error once and leaves n
                // at 0. Blank means null, empty or whitespace only.
                Editable editable = ((TextInputEditText)customerInformationFragment.findCachedView(R.id.etIdCardNumber)).getText();
                if (editable == null || StringsKt.isBlank(editable)) {
                    customerInformationFragment.showErrorResource(R.string.empty_field);
                    n = 0;
                } else {
                    Editable nameText = ((TextInputEditText)customerInformationFragment.findCachedView(R.id.etName)).getText();
                    if (nameText == null || StringsKt.isBlank(nameText)) {
                        customerInformationFragment.showErrorResource(R.string.empty_field);
                        n = 0;
                    } else {
                        Editable placeOfBirthText = ((TextInputEditText)customerInformationFragment.findCachedView(R.id.etPlaceOfBirth)).getText();
                        if (placeOfBirthText == null || StringsKt.isBlank(placeOfBirthText)) {
                            customerInformationFragment.showErrorResource(R.string.empty_field);
                            n = 0;
                        } else {
                            Editable dateOfBirthText = ((TextInputEditText)customerInformationFragment.findCachedView(R.id.etDateOfBirth)).getText();
                            if (dateOfBirthText != null && !StringsKt.isBlank(dateOfBirthText)) {
                                // Today's date is read alongside the date of birth but not compared
                                Calendar today = Calendar.getInstance();
                                today.setTime(new Date());
                                today.get(Calendar.YEAR);
                                customerInformationFragment.getDateOfBirth().get(Calendar.YEAR);
                                today.get(Calendar.DAY_OF_YEAR);
                                customerInformationFragment.getDateOfBirth().get(Calendar.DAY_OF_YEAR);
                            } else {
                                customerInformationFragment.showErrorResource(R.string.empty_field);
                                n = 0;
                            }
                        }
                    }
                }
                // Stops here, before any request, when a field was blank.
                if (n == 0) {
                    return;
                }
                CustomerViewModel viewModel = customerInformationFragment.getViewModel();
                // The id card text is known to be non-blank at this point because of the checks
                // above.
                String cardId = String.valueOf(((TextInputEditText)customerInformationFragment.findCachedView(R.id.etIdCardNumber)).getText());
                Date date = customerInformationFragment.getDateOfBirth().getTime();
                String string = customerInformationFragment.getViewModel().getLanguage();
                // The date comes from the fragment's Calendar, not from the text field, and is
                // written as four-digit year, two-digit month and two-digit day joined by hyphens,
                // with a Locale built from the view model's language.
                String dateOfBirth = new SimpleDateFormat("yyyy-MM-dd", new Locale(string)).format(date);
                MutableLiveData liveData = new MutableLiveData();
                CompositeDisposable disposables = viewModel.getDisposables();
                CustomerFacade repository = viewModel.getCustomerRepository();
                // The access token is read from stored preferences; if getString returns null,
                // requireNonNull throws a NullPointerException on this click before any request is
                // made.
                String token = repository.getPreferenceManager().getString("USER_ACCESS_TOKEN");
                Objects.requireNonNull(token);
                // The request runs on the IO scheduler; its state reaches the fragment through liveData
                Disposable disposable = repository.getCustomerService().validateCardId(token, cardId, dateOfBirth)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new ValidateLoadingConsumer(liveData))
                        .subscribe(new ValidateCardIdConsumer(liveData), new NetworkErrorConsumer(liveData));
                // The listener keeps no reference of its own; the request is held by the view
                // model's CompositeDisposable, which can dispose it.
                disposables.add(disposable);
                // States set before this call are still seen, since LiveData hands its latest
                // value to an observer once it becomes active; the view lifecycle owner stops
                // delivery when the fragment's view is destroyed.
                liveData.observe(customerInformationFragment.getViewLifecycleOwner(), new CustomerInformationStateObserver(customerInformationFragment));
                return;
            }
            // Code 0 has no body and falls out of the switch to the date picker call below.
            case 0: 
        }
        ((CustomerInformationFragment)this.target).showDatePicker();
    }

    /**
     * Stores the code and target without checking them, so a bad pair fails only when the view is
     * clicked.
     */
    public CustomerInformationClickListener(int n, Object object) {
        this.action = n;
        this.target = object;
    }
}
