/*
 * Turns clicks on the commerce settings screen into a picker launch, closing the screen, or a save
 * request, dispatching on the mode stored at construction. The save path reads ten input fields,
 * three IDs held by the activity and the courier adapter's selected codes. It checks seven of
 * those fields for emptiness and posts a form map through the view model's commerce repository.
 * The request runs on the IO scheduler, three consumers write its outcome into a fresh
 * MutableLiveData, and a FinishObserver bound to the activity is registered on it.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputEditText;
import com.wellanix.android.R;
import com.wellanix.android.ui.account.setting.commerce.EditCommerceSettingActivity;

import app.data.net.LiveDataUtils;
import app.data.repository.CommerceFacade;
import app.account.setting.AddressViewModel;
import app.account.setting.BaseResponseConsumer;
import app.account.setting.StartLoadingOnSubscribe;
import app.account.setting.ThrowableMessageConsumer;
import app.commerce.setting.FinishObserver;

import java.util.HashMap;
import java.util.Objects;

/**
 * Click handler for the commerce settings screen. Modes 0, 1, 4, 5 and 6 open the city,
 * sub-district, map (coordinate), country and province pickers, 2 closes the screen, and 3
 * validates and saves.
 * For every mode, object must be an EditCommerceSettingActivity, or the cast throws
 * ClassCastException.
 */
public final class EditCommerceClickListener
  implements View.OnClickListener
{
  /**
   * Chooses the branch in onClick; 0 to 6 are handled and any other value reaches throw null,
   * which raises NullPointerException.
   */
  public final int mode;
  public final Object object;

  public EditCommerceClickListener(int mode, Object object)
  {
    this.mode = mode;
    this.object = object;
  }
  
  @Override
  public final void onClick(View view)
  {
    // Picker modes call static methods on EditCommerceSettingActivity, passing the held activity
    // as the argument.
    switch (mode)
    {
    case 0: 
      EditCommerceSettingActivity.openCityPicker((EditCommerceSettingActivity)object);
      return;
    case 1: 
      EditCommerceSettingActivity.openSubDistrictPicker((EditCommerceSettingActivity)object);
      return;
    case 2: 
      ((EditCommerceSettingActivity)object).finish();
      return;
    case 3: 
    {
      // Telephone, email and postal code are not checked here and may be saved empty; the other
      // seven fields are required.
      EditCommerceSettingActivity activity = (EditCommerceSettingActivity)object;
      // Mark every empty required field
      TextInputEditText mobilePhoneField = (TextInputEditText)activity.findCachedViewById(R.id.etMobilePhone);
      CharSequence mobilePhoneText = mobilePhoneField.getText();
      // valid comes from the mobile-phone check and is only lowered after it; every check runs, so
      // each empty field gets its own error at once, e.g. empty address and city with the rest
      // filled marks both and sends nothing.
      boolean valid;
      if (mobilePhoneText == null || mobilePhoneText.length() == 0)
      {
        EditText field = (TextInputEditText)activity.findCachedViewById(R.id.etMobilePhone);
        // setError shows the message on the field itself rather than in a separate label.
        field.setError(activity.getString(R.string.empty_field));
        valid = false;
      }
      else
      {
        valid = true;
      }
      TextInputEditText addressField = (TextInputEditText)activity.findCachedViewById(R.id.etAddress);
      CharSequence addressText = addressField.getText();
      if (addressText == null || addressText.length() == 0)
      {
        EditText field = (TextInputEditText)activity.findCachedViewById(R.id.etAddress);
        field.setError(activity.getString(R.string.empty_field));
        valid = false;
      }
      TextInputEditText coordinateField = (TextInputEditText)activity.findCachedViewById(R.id.etCoordinate);
      CharSequence coordinateText = coordinateField.getText();
      if (coordinateText == null || coordinateText.length() == 0)
      {
        EditText field = (TextInputEditText)activity.findCachedViewById(R.id.etCoordinate);
        field.setError(activity.getString(R.string.empty_field));
        valid = false;
      }
      TextInputEditText countryField = (TextInputEditText)activity.findCachedViewById(R.id.etCountry);
      CharSequence countryText = countryField.getText();
      if (countryText == null || countryText.length() == 0)
      {
        EditText field = (TextInputEditText)activity.findCachedViewById(R.id.etCountry);
        field.setError(activity.getString(R.string.empty_field));
        valid = false;
      }
      TextInputEditText provinceField = (TextInputEditText)activity.findCachedViewById(R.id.etProvince);
      CharSequence provinceText = provinceField.getText();
      if (provinceText == null || provinceText.length() == 0)
      {
        EditText field = (TextInputEditText)activity.findCachedViewById(R.id.etProvince);
        field.setError(activity.getString(R.string.empty_field));
        valid = false;
      }
      TextInputEditText cityField = (TextInputEditText)activity.findCachedViewById(R.id.etCity);
      CharSequence cityText = cityField.getText();
      if (cityText == null || cityText.length() == 0)
      {
        EditText field = (TextInputEditText)activity.findCachedViewById(R.id.etCity);
        field.setError(activity.getString(R.string.empty_field));
        valid = false;
      }
      TextInputEditText subDistrictField = (TextInputEditText)activity.findCachedViewById(R.id.etSubDistrict);
      CharSequence subDistrictText = subDistrictField.getText();
      if (subDistrictText == null || subDistrictText.length() == 0)
      {
        EditText field = (TextInputEditText)activity.findCachedViewById(R.id.etSubDistrict);
        field.setError(activity.getString(R.string.empty_field));
        valid = false;
      }
      // The request is built only when all seven required fields hold text.
      if (valid)
      {
        AddressViewModel viewModel = activity.getViewModel();
        TextInputEditText telephoneInput = (TextInputEditText)activity.findCachedViewById(R.id.etTelephone);
        String phone = String.valueOf(telephoneInput.getText());
        TextInputEditText mobilePhoneInput = (TextInputEditText)activity.findCachedViewById(R.id.etMobilePhone);
        String mobilePhone = String.valueOf(mobilePhoneInput.getText());
        TextInputEditText emailInput = (TextInputEditText)activity.findCachedViewById(R.id.etEmail);
        String email = String.valueOf(emailInput.getText());
        TextInputEditText addressInput = (TextInputEditText)activity.findCachedViewById(R.id.etAddress);
        String address = String.valueOf(addressInput.getText());
        TextInputEditText coordinateInput = (TextInputEditText)activity.findCachedViewById(R.id.etCoordinate);
        String coordinate = String.valueOf(coordinateInput.getText());
        TextInputEditText countryInput = (TextInputEditText)activity.findCachedViewById(R.id.etCountry);
        String country = String.valueOf(countryInput.getText());
        TextInputEditText provinceInput = (TextInputEditText)activity.findCachedViewById(R.id.etProvince);
        String province = String.valueOf(provinceInput.getText());
        // Province, city and sub-district are sent both as displayed text and as IDs held by the
        // activity; a null ID throws NullPointerException here, before the request exists.
        String provinceId = activity.getProvinceValue();
        Objects.requireNonNull(provinceId);
        TextInputEditText cityInput = (TextInputEditText)activity.findCachedViewById(R.id.etCity);
        String city = String.valueOf(cityInput.getText());
        String cityId = activity.getCityValue();
        Objects.requireNonNull(cityId);
        TextInputEditText subDistrictInput = (TextInputEditText)activity.findCachedViewById(R.id.etSubDistrict);
        String subDistrict = String.valueOf(subDistrictInput.getText());
        String subDistrictId = activity.getSubDistrictValue();
        Objects.requireNonNull(subDistrictId);
        TextInputEditText postalCodeInput = (TextInputEditText)activity.findCachedViewById(R.id.etPostalCode);
        String postalCode = String.valueOf(postalCodeInput.getText());
        // Codes currently selected in the courier adapter, read as strings in the loop below.
        Iterable courierList = activity.getCourierAdapter().getSelectedCodes();
        androidx.lifecycle.MutableLiveData result = new androidx.lifecycle.MutableLiveData<>();
        // Form body sent to saveAddress; each value is the field text or ID read above, under the
        // key the request uses.
        HashMap<String, String> data = new HashMap<>();
        data.put("tlp", phone);
        data.put("hp", mobilePhone);
        data.put("em", email);
        data.put("add", address);
        data.put("p", province);
        data.put("pp", provinceId);
        data.put("k", city);
        data.put("kk", cityId);
        data.put("kec", subDistrict);
        data.put("kecid", subDistrictId);
        data.put("asneg", country);
        data.put("kor", coordinate);
        data.put("pos", postalCode);
        // Couriers are sent as a JSON array of strings
        String couriers = "";
        // The first code opens the bracket and each later one is prefixed with a comma, so codes a
        // and b build ["a","b" and the closing bracket is added below.
        for (String courier : (Iterable<String>)courierList)
        {
          if (couriers.length() == 0)
          {
            couriers = "[\"" + courier + "\"";
            continue;
          }
          couriers = couriers + ",\"" + courier + "\"";
        }
        // The closing bracket is appended only when at least one code was selected; with none,
        // "kr" is sent as an empty string rather than [].
        data.put("kr", couriers.length() > 0 ? couriers + "]" : couriers);
        io.reactivex.disposables.CompositeDisposable disposables = viewModel.getDisposables();
        CommerceFacade commerceFacade = viewModel.getCommerceRepository();
        String token = commerceFacade.getPreferences().getString("USER_ACCESS_TOKEN");
        // A missing stored access token throws NullPointerException before the save request is
        // built.
        Objects.requireNonNull(token);
        // subscribeOn puts the saveAddress call on the IO scheduler; nothing is sent until
        // subscribe is called below.
        io.reactivex.Single request = commerceFacade.getApi().saveAddress(token, data).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        io.reactivex.Scheduler mainScheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
        StartLoadingOnSubscribe onSubscribe = new StartLoadingOnSubscribe<>(result);
        BaseResponseConsumer onSuccess = new BaseResponseConsumer<>(result);
        ThrowableMessageConsumer onError = new ThrowableMessageConsumer<>(result);
        // Routes success to onSuccess and errors to onError; as a Disposable it can be added to
        // disposables after subscribing.
        io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(onSuccess, onError);
        // Subscribe on the IO scheduler and deliver the result on the main thread
        // A NullPointerException passes through unchanged. Any other Throwable is wrapped in a new
        // NullPointerException with the original as its cause, once LiveDataUtils.throwIfFatal
        // returns.
        try
        {
          // onSubscribe runs synchronously on this thread during subscribe, because doOnSubscribe
          // sits downstream of subscribeOn.
          request.observeOn(mainScheduler).doOnSubscribe(onSubscribe).subscribe(observer);
        }
        catch (NullPointerException e)
        {
          throw e;
        }
        catch (Throwable e)
        {
          LiveDataUtils.throwIfFatal(e);
          NullPointerException failure = new NullPointerException("subscribeActual failed");
          failure.initCause(e);
          throw failure;
        }
        // The view model's CompositeDisposable holds the observer, so disposing that container
        // cancels a save still in flight.
        disposables.add(observer);
        // Registered after subscribe; LiveData passes its newest value to FinishObserver once
        // activity is active, so a value set during subscribe is still seen.
        result.observe(activity, new FinishObserver<>(activity));
      }
      return;
    }
    case 4: 
      EditCommerceSettingActivity.openMapPicker((EditCommerceSettingActivity)object);
      return;
    case 5: 
      EditCommerceSettingActivity.openCountryPicker((EditCommerceSettingActivity)object);
      return;
    case 6: 
      EditCommerceSettingActivity.openProvincePicker((EditCommerceSettingActivity)object);
      return;
    default: 
      throw null;
    }
  }
}
