/*
 * Shows the signed-in user's profile and offers edit, settings and logout actions. On each resume
 * it requests the profile from the API on the io scheduler into a new MutableLiveData that
 * ProfileObserver renders, and the doOnSubscribe step first posts loading and any profile the
 * repository already holds. At activity creation it asks Firebase for the instance token, and
 * PushTokenListener stores it in pushToken so the logout request can send it. Both buttons share
 * AccountClickListener, chosen by an integer action code, and every subscription is added to
 * viewModel.disposables.
 */
package app.account

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.ui.base.BaseFragment
import com.google.firebase.iid.FirebaseInstanceId
import com.wellanix.android.R
import com.wellanix.android.data.user.Profile
import com.wellanix.android.ui.account.edit.EditAccountActivity
import com.wellanix.android.ui.account.setting.AppSettingActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_account.*
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AccountFragment : BaseFragment() {

    /**
     * Stays null until the Firebase task succeeds, so a logout pressed before then sends no
     * dev_reg_id.
     */
    var pushToken: String? = null

    /**
     * The ViewModel is resolved through Koin's getViewModel, with this fragment as owner, on first
     * access.
     */
    val viewModel by lazy(AccountViewModelFactory(this, null, null))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The token arrives asynchronously, after the buttons below are already clickable.
        FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener(PushTokenListener(this))

        // Action 0 opens the edit screen and action 1 sends the logout request.
        ivEdit.setOnClickListener(AccountClickListener(0, this))
        btnLogOut.setOnClickListener(AccountClickListener(1, this))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_account, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onResume() {
        super.onResume()
        // Each resume builds a fresh LiveData, so an observer from an earlier resume keeps its own
        // LiveData, which gets no further values.
        val profile = MutableLiveData<DataWrapper<Profile>>()
        viewModel.disposables.add(
            viewModel.repository.getProfileFromApi()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(ProfileLoadedConsumer(viewModel, profile))
                .subscribe(ProfileSuccessConsumer(profile), ThrowableMessageConsumer(profile))
        )
        // LiveData hands its latest value to a new observer, so values posted before this line are
        // still shown, and the observer is removed when the view is destroyed.
        profile.observe(viewLifecycleOwner, ProfileObserver(this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_account, container, false)

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // A null context means the fragment is not attached, so nothing is started.
        if (item.itemId == R.id.item_setting && context != null)
            startActivity(Intent(context, AppSettingActivity::class.java))
        return super.onOptionsItemSelected(item)
    }

    /**
     * target is cast to AccountFragment inside each branch, and any action other than 0 or 1 does
     * nothing.
     */
    class AccountClickListener(private val action: Int, private val target: Any) : View.OnClickListener {
        override fun onClick(view: View) {
            when (action) {
                0 -> {
                    val fragment = target as AccountFragment
                    fragment.run { if (context != null) startActivity(Intent(context, EditAccountActivity::class.java)) }
                }
                1 -> {
                    val fragment = target as AccountFragment
                    // The stored coordinates are strings, so a missing or non-numeric value gives
                    // null and the key is left out; for example "-6.2" becomes -6.2 and is sent as
                    // lat "-6.2".
                    val latitude = fragment.viewModel.getPreference("USER_LOCATION_LATITUDE")?.toDoubleOrNull()
                    val longitude = fragment.viewModel.getPreference("USER_LOCATION_LONGITUDE")?.toDoubleOrNull()
                    // The ANDROID_ID setting is sent under the key dev_imei.
                    val photography = Settings.Secure.getString(fragment.activity?.contentResolver, Settings.Secure.ANDROID_ID)
                    val redirect = fragment.createRedirect()
                    val photographer = fragment.pushToken
                    val state = MutableLiveData<DataWrapper<Any>>()
                    val params = HashMap<String, String>()
                    if (latitude != null) params["lat"] = latitude.toString()
                    if (longitude != null) params["long"] = longitude.toString()
                    if (photography != null) params["dev_imei"] = photography
                    if (photographer != null) params["dev_reg_id"] = photographer
                    // ResponseConsumer receives the view model and the redirect from
                    // createRedirect, while failures go to ThrowableStatusConsumer.
                    fragment.viewModel.disposables.add(
                        fragment.viewModel.repository.submitData(params)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(LoadingStartConsumer(state))
                            .subscribe(
                                ResponseConsumer(fragment.viewModel, redirect, state),
                                ThrowableStatusConsumer(state)
                            )
                    )
                    // AccountStateObserver turns these states into the loading dialog and error
                    // sheet.
                    state.observe(fragment.viewLifecycleOwner, AccountStateObserver(fragment))
                }
            }
        }


    }

    /**
     * As a function type it serves directly as the initializer for lazy.
     */
    class AccountViewModelFactory(
        private val owner: LifecycleOwner,
        qualifier: Qualifier?,
        parameters: ParametersDefinition?
    ) : () -> AccountViewModel {
        override fun invoke(): AccountViewModel = owner.getViewModel(AccountViewModel::class, null, null)
    }

    companion object {
        val requestCode = 0
    }
}
