/*
 * Edits the agent search filters, first pre-filling the query, active flag, status, province and
 * city from the launching intent. onCreate then loads the status items and the provinces, each
 * into its own LiveData watched by its own observer. Status, province and city picks go through
 * OptionActivity by way of startOptionActivity and come back in onActivityResult under codes 11,
 * 22 or 33. A province pick resets the city, and a non-empty province leads loadCities to fetch
 * cities by the province name. The four click listeners each get this activity and a distinct
 * index.
 */
package com.wellanix.android.ui.listagent

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData
import com.wellanix.android.R
import app.agent.search.AgentSearchViewModel
import app.agent.search.CityErrorObserver
import app.agent.search.CityLoadingObserver
import app.agent.search.CityObserver
import app.agent.search.LoadingStartConsumer
import app.agent.search.ItemErrorObserver
import app.agent.search.ItemObserver
import app.agent.search.ProvinceErrorObserver
import app.agent.search.ProvinceLoadingObserver
import app.agent.search.ProvinceObserver
import app.agent.search.SearchAgentSelectionObserver
import app.agent.search.SearchAgentStateObserver
import app.agent.search.SearchAgentStatusObserver
import com.wellanix.android.data.Item
import com.wellanix.android.ui.account.edit.OptionActivity
import app.ui.base.BaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_search_agent.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.SearchAgentClickListener

class SearchAgentActivity : BaseActivity() {

    val viewModel: AgentSearchViewModel by viewModel()

    /**
     * Each pick is stored as a key and display-name pair, with the key taken from item_key and the
     * name from item_value of the OptionActivity result. City keeps only its key.
     */
    var selectedStatus: String? = null
    var selectedStatusName: String? = null
    var selectedProvince: String? = null
    var selectedProvinceName: String? = null
    var selectedCity: String? = null

    /**
     * The option lists start empty, and cityItems is replaced with a fresh empty list when the
     * province is cleared.
     */
    var statusItems: MutableList<Item> = ArrayList<Item>()
    var provinceItems: MutableList<Item> = ArrayList<Item>()
    var cityItems: MutableList<Item> = ArrayList<Item>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_agent)
        toolbar.apply {
            findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.toolbar_search_and_filter)
            setSupportActionBar(toolbar)
            supportActionBar?.let {
                app.util.ActionBarUtils.setupActionBar(it, false, true, R.drawable.ic_close)
            }
        }

        // A missing query extra leaves the field empty.
        etSearch.setText(intent?.getStringExtra("query"))
        // The box is checked only for the exact text "true", so the initial empty value from
        // ListAgentActivity leaves it unchecked.
        cbActive.isChecked = intent?.getStringExtra("is_active") == "true"
        // The incoming status fills the label and selectedStatusName but not selectedStatus, which
        // stays null until a status is picked here.
        intent?.getStringExtra("selected_status")?.let {
            tvStatus.text = it
            selectedStatusName = it
        }
        // selectedProvinceName is not set from the intent, so loadCities does nothing until a
        // province is picked on this screen.
        intent?.getStringExtra("selected_province")?.let {
            tvProvince.text = it
            selectedProvince = it
        }
        intent?.getStringExtra("selected_city")?.let {
            tvCity.text = it
            selectedCity = it
        }


        tvStatus.setOnClickListener(SearchAgentClickListener(0, this))
        tvProvince.setOnClickListener(SearchAgentClickListener(1, this))
        tvCity.setOnClickListener(SearchAgentClickListener(2, this))
        btnSearch.setOnClickListener(SearchAgentClickListener(3, this))

        val statusResult = MutableLiveData<Any>()
        // The !! throws if no access token is stored, so the token must exist before this screen
        // opens.
        val token = viewModel.agentRepository.preferences.getString("USER_ACCESS_TOKEN")!!
        // The status request and the province request are independent. Each has its own LiveData
        // and observer, and both subscriptions are kept in the view model's disposables.
        viewModel.disposables.add(
            viewModel.agentRepository.agentService.getItems(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(LoadingStartConsumer(statusResult))
                .subscribe(ItemObserver<Any>(statusResult), ItemErrorObserver<Any>(statusResult))
        )
        statusResult.observe(this, SearchAgentStatusObserver<Any>(this))

        val provinceResult = MutableLiveData<Any>()
        viewModel.disposables.add(
            viewModel.generalRepository.getProvinces()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(ProvinceLoadingObserver<Any>(provinceResult))
                .subscribe(ProvinceObserver<Any>(provinceResult), ProvinceErrorObserver<Any>(provinceResult))
        )
        provinceResult.observe(this, SearchAgentSelectionObserver<Any>(this))
    }

    fun loadCities() {
        // Cities are looked up by the province name, not its key, and no request is made while no
        // name is chosen.
        selectedProvinceName?.let { provinceName ->
            val cityResult = MutableLiveData<Any>()
            viewModel.disposables.add(
                viewModel.generalRepository.getCities(provinceName)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(CityLoadingObserver<Any>(cityResult))
                    .subscribe(CityObserver<Any>(cityResult), CityErrorObserver<Any>(cityResult))
            )
            // Each call adds a fresh LiveData and observer, both tied to this activity's
            // lifecycle.
            cityResult.observe(this, SearchAgentStateObserver<Any>(this))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK, such as backing out of OptionActivity, changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            // 11: status, 22: province, 33: city picked in OptionActivity
            when (requestCode) {
                11 -> {
                    // A null data intent sets both fields to null and blanks the label.
                    selectedStatus = data?.getStringExtra("item_key")
                    selectedStatusName = data?.getStringExtra("item_value")
                    // The label shows the key, not the name.
                    tvStatus.text =  selectedStatus
                }
                22 -> {
                    selectedProvince = data?.getStringExtra("item_key")
                    selectedProvinceName = data?.getStringExtra("item_value")
                    tvProvince.text =  selectedProvince
                    // An empty or null province key clears the city list and the city without
                    // requesting any cities.
                    if (selectedProvince.isNullOrEmpty()) {
                        cityItems = ArrayList<Item>()
                        selectedCity = null
                        tvCity.text = selectedCity
                    } else {
                        // A new province clears the city and triggers a fresh city load through
                        // the observer.
                        selectedCity = null
                        tvCity.text = selectedCity
                        loadCities()
                    }
                }
                33 -> {
                    // Only the city key is kept, since there is no separate city name field.
                    selectedCity = data?.getStringExtra("item_key")
                    tvCity.text =  selectedCity
                }
            }
        }
    }

    companion object {

        const val DEFAULT_STATE = 0

        @JvmStatic
        fun startOptionActivity(activity: SearchAgentActivity, searchHint: String, selectLabel: String, key: String?, list: List<Item>?, requestCode: Int) {
            // The list must be a non-null ArrayList, because null or any other List type makes
            // this cast throw before OptionActivity starts.
            val items = list as ArrayList<Item>
            val intent = Intent(activity, OptionActivity::class.java).apply {
                putExtra("search_hint", searchHint)
                putExtra("select_label", selectLabel)
                putExtra("item_key", key)
                putParcelableArrayListExtra("list", items)
            }
            // requestCode decides which branch of onActivityResult handles the pick.
            activity.startActivityForResult(intent, requestCode)
        }
    }

}
