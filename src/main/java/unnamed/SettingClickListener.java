/*
 * Handles four buttons on the settings screen, chosen by the action code; the target must be a
 * SettingActivity. Action 0 opens the language picker, seeded with the current language, and
 * action 1 opens the currency picker with no current value. Both use startActivityForResult, with
 * request codes 11 and 22 so the activity can tell the two results apart. Action 2 closes the
 * screen. Action 3 sends the loaded language and currency to the server with the stored access
 * token. It runs the call on the IO scheduler and delivers its states to a fresh MutableLiveData
 * on the main thread, where a LanguageChangeObserver bound to the activity reacts to them.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.wellanix.android.data.Setting;
import com.wellanix.android.ui.account.setting.SelectCurrencyActivity;
import com.wellanix.android.ui.account.setting.SelectLanguageActivity;
import com.wellanix.android.ui.account.setting.SettingActivity;

import app.data.repository.GeneralFacade;
import app.account.setting.AddressViewModel;
import app.account.setting.ErrorMessageConsumer;
import app.account.setting.ShowLoadingOnSubscribe;
import app.account.setting.LanguageChangeObserver;
import app.account.setting.SettingResponseConsumer;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

/**
 * Each button gets its own instance built with a different action code, and the target is cast in
 * every branch.
 */
public final class SettingClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public SettingClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // Stays null when no setting has been loaded yet, and the language picker then receives a
        // null "selected" extra.
        String selectedLanguage = null;
        switch (this.action) {
            case 0:
                SettingActivity settingActivity = (SettingActivity) this.target;
                Setting setting = settingActivity.getSetting();
                if (setting != null) {
                    selectedLanguage = setting.getLang();
                }
                Intrinsics.checkNotNullParameter(settingActivity, "context");
                Intent putExtra = new Intent(settingActivity, SelectLanguageActivity.class).putExtra("selected", selectedLanguage);
                Intrinsics.checkNotNullExpressionValue(putExtra, "Intent(context, SelectLa…Extra(SELECTED, selected)");
                // Android returns the request code 11 to the activity's onActivityResult, which is
                // how the language result is recognised.
                settingActivity.startActivityForResult(putExtra, 11);
                return;
            case 1:
                SettingActivity settingActivity2 = (SettingActivity) this.target;
                int defaultPosition = SettingActivity.DEFAULT_POSITION;
                Objects.requireNonNull(settingActivity2);
                Intrinsics.checkNotNullParameter(settingActivity2, "context");
                // No current currency is passed, unlike the language picker, and code 22 tags the
                // result.
                settingActivity2.startActivityForResult(new Intent(settingActivity2, SelectCurrencyActivity.class), 22);
                return;
            case 2:
                ((SettingActivity) this.target).finish();
                return;
            case 3:
                SettingActivity settingActivity3 = (SettingActivity) this.target;
                Setting setting2 = settingActivity3.getSetting();
                // With no loaded setting the save button does nothing: no request is made and no
                // observer is attached.
                if (setting2 != null) {
                    AddressViewModel viewModel = settingActivity3.getViewModel();
                    String language = setting2.getLang();
                    // A null language or currency throws here, before any network call is started.
                    Intrinsics.checkNotNull(language);
                    String currency = setting2.getCurrency();
                    Intrinsics.checkNotNull(currency);
                    Objects.requireNonNull(viewModel);
                    Intrinsics.checkNotNullParameter(language, "language");
                    Intrinsics.checkNotNullParameter(currency, "currency");
                    // A new LiveData is made for each save click, so each request's states reach
                    // only the observer attached to it below.
                    MutableLiveData mutableLiveData = new MutableLiveData();
                    // The subscription is added to the view model's CompositeDisposable, so it is
                    // disposed together with the view model's other subscriptions.
                    CompositeDisposable disposables = viewModel.getDisposables();
                    GeneralFacade generalRepository = viewModel.getGeneralRepository();
                    Objects.requireNonNull(generalRepository);
                    Intrinsics.checkNotNullParameter(language, "language");
                    Intrinsics.checkNotNullParameter(currency, "currency");
                    // The token comes from preferences under "USER_ACCESS_TOKEN". If it is
                    // missing, checkNotNull throws and the request is never sent.
                    String accessToken = generalRepository.getPreferences().getString("USER_ACCESS_TOKEN");
                    Intrinsics.checkNotNull(accessToken);
                    // subscribeOn only sets where the call will run; nothing is sent until
                    // subscribe is called below.
                    Single single = generalRepository.getApiService().saveSettings(accessToken, language, currency).subscribeOn(Schedulers.io());
                    Scheduler mainThread = AndroidSchedulers.mainThread();
                    // Request states are posted to the live data on the main thread
                    Disposable disposable = single.observeOn(mainThread)
                            .doOnSubscribe(new ShowLoadingOnSubscribe(mutableLiveData))
                            .subscribe(new SettingResponseConsumer(mutableLiveData), new ErrorMessageConsumer(mutableLiveData));
                    disposables.add(disposable);
                    // Language and currency are read again from the same setting and handed to the
                    // observer, which compares against or applies them when the result arrives.
                    String newLanguage = setting2.getLang();
                    Intrinsics.checkNotNull(newLanguage);
                    String newCurrency = setting2.getCurrency();
                    Intrinsics.checkNotNull(newCurrency);
                    // The observer is attached after subscribing. Values set before this point
                    // still arrive, because LiveData hands a newly active observer its latest
                    // value, and the lifecycle owner stops delivery once the activity is
                    // destroyed.
                    mutableLiveData.observe(settingActivity3, new LanguageChangeObserver(settingActivity3, newLanguage, newCurrency));
                    return;
                }
                return;
            // Throwing null raises a NullPointerException, so an unknown action code crashes on
            // click.
            default:
                throw null;
        }
    }
}
