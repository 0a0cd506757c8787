/*
 * Turns clicks on the edit account screen into one of five actions, chosen by the code given at
 * construction. Four actions open a picker through static methods of the activity, and SAVE
 * validates the form and then submits it. save reads each field from the activity's cached views
 * and stops after marking errors if any required field is empty. Otherwise it sends a profile
 * update through the view model's repository. The result of that request flows into a fresh
 * MutableLiveData that the activity observes, so the screen reacts to loading, success and error
 * states.
 */
package unnamed;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.wellanix.android.R;
import com.wellanix.android.ui.account.edit.EditAccountActivity;

import app.account.edit.EditAccountLoadingConsumer;
import app.account.edit.EditAccountViewModel;
import app.account.edit.EditProfileSuccessConsumer;
import app.account.edit.ProfileErrorConsumer;
import app.account.edit.SaveStateObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

/**
 * Click listener of the edit account screen. {@code action} selects what is done
 * on {@code target} when the view is clicked.
 */
public final class EditAccountClickListener implements View.OnClickListener {

    static final int SAVE = 0x0000;
    static final int OPEN_MAP_PICKER = 0x0001;
    static final int SHOW_COUNTRY_PICKER = 0x0002;
    static final int SHOW_PROVINCE_PICKER = 0x0003;
    static final int SHOW_CITY_PICKER = 0x0004;

    public final int action;
    /**
     * Every branch casts this to EditAccountActivity, so any other object makes onClick throw
     * ClassCastException.
     */
    public final Object target;

    public EditAccountClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case SAVE:
                save((EditAccountActivity) target);
                break;
            case OPEN_MAP_PICKER:
                EditAccountActivity.openMapPicker((EditAccountActivity) target);
                break;
            case SHOW_COUNTRY_PICKER:
                EditAccountActivity.showCountryPicker((EditAccountActivity) target);
                break;
            case SHOW_PROVINCE_PICKER:
                EditAccountActivity.showProvincePicker((EditAccountActivity) target);
                break;
            case SHOW_CITY_PICKER:
                EditAccountActivity.showCityPicker((EditAccountActivity) target);
                break;

            default:
                // Any code other than the five above fails only on click, not at construction.
                throw new NullPointerException();
        }
    }

    /**
     * Marks every empty required field with an error; when all are filled, sends the
     * profile update and observes its result on the activity.
     */
    private static void save(EditAccountActivity activity) {
        // Each of the six checks below runs even after an earlier one fails, so every empty
        // required field shows its error in a single pass. Telephone and email are never checked.
        boolean valid = true;

        TextInputEditText mobilePhoneText = (TextInputEditText) activity.findCachedViewById(R.id.etMobilePhone);
        CharSequence mobilePhoneValue = mobilePhoneText.getText();
        // A field holding only spaces has a non-zero length and passes this check.
        if (mobilePhoneValue == null || mobilePhoneValue.length() == 0) {
            mobilePhoneText.setError(activity.getString(R.string.empty_field));
            valid = false;
        }

        TextInputEditText addressText = (TextInputEditText) activity.findCachedViewById(R.id.etAddress);
        CharSequence addressValue = addressText.getText();
        if (addressValue == null || addressValue.length() == 0) {
            addressText.setError(activity.getString(R.string.empty_field));
            valid = false;
        }

        TextInputEditText coordinateText = (TextInputEditText) activity.findCachedViewById(R.id.etCoordinate);
        CharSequence coordinateValue = coordinateText.getText();
        if (coordinateValue == null || coordinateValue.length() == 0) {
            coordinateText.setError(activity.getString(R.string.empty_field));
            valid = false;
        }

        TextInputEditText countryText = (TextInputEditText) activity.findCachedViewById(R.id.etCountry);
        CharSequence countryValue = countryText.getText();
        if (countryValue == null || countryValue.length() == 0) {
            countryText.setError(activity.getString(R.string.empty_field));
            valid = false;
        }

        TextInputEditText provinceText = (TextInputEditText) activity.findCachedViewById(R.id.etProvince);
        CharSequence provinceValue = provinceText.getText();
        if (provinceValue == null || provinceValue.length() == 0) {
            provinceText.setError(activity.getString(R.string.empty_field));
            valid = false;
        }

        TextInputEditText cityText = (TextInputEditText) activity.findCachedViewById(R.id.etCity);
        CharSequence cityValue = cityText.getText();
        if (cityValue == null || cityValue.length() == 0) {
            cityText.setError(activity.getString(R.string.empty_field));
            valid = false;
        }

        if (!valid) {
            return;
        }

        EditAccountViewModel viewModel = activity.getViewModel();
        // The values are read again here instead of reusing the texts from the checks, and
        // String.valueOf turns each one into a plain String.
        String telephone = String.valueOf(((TextInputEditText) activity.findCachedViewById(R.id.etTelephone)).getText());
        String mobilePhone = String.valueOf(((TextInputEditText) activity.findCachedViewById(R.id.etMobilePhone)).getText());
        String email = String.valueOf(((TextInputEditText) activity.findCachedViewById(R.id.etEmail)).getText());
        String address = String.valueOf(((TextInputEditText) activity.findCachedViewById(R.id.etAddress)).getText());
        String coordinate = String.valueOf(((TextInputEditText) activity.findCachedViewById(R.id.etCoordinate)).getText());
        String country = String.valueOf(((TextInputEditText) activity.findCachedViewById(R.id.etCountry)).getText());
        String province = String.valueOf(((TextInputEditText) activity.findCachedViewById(R.id.etProvince)).getText());
        String city = String.valueOf(((TextInputEditText) activity.findCachedViewById(R.id.etCity)).getText());

        MutableLiveData result = new MutableLiveData<>();
        String token = viewModel.getAuthRepository().getPreferences().getString("USER_ACCESS_TOKEN");
        // A missing stored token throws NullPointerException here, before any request is made or
        // loading state is set.
        Objects.requireNonNull(token);
        // saveProfile takes province, city, country, coordinate in that order, which differs
        // from the order the fields are read. The call runs on the io scheduler, its callbacks run
        // on the main thread, and the loading state is pushed into result on subscribe.
        Disposable disposable = viewModel.getAuthRepository().getService()
                .saveProfile(token, telephone, mobilePhone, email, address, province, city, country, coordinate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new EditAccountLoadingConsumer(result))
                .subscribe(new EditProfileSuccessConsumer(result), new ProfileErrorConsumer(result));
        // The Disposable is handed to the view model's collection instead of being dropped, so the
        // running request stays reachable for disposal.
        viewModel.getDisposables().add(disposable);
        // Observing after subscribe loses nothing, because LiveData hands its latest stored value
        // to an observer that becomes active. With the activity as lifecycle owner, updates arrive
        // only while it is started, and the observer is removed when the activity is destroyed.
        result.observe(activity, new SaveStateObserver<>(activity));
    }
}
