/*
 * Loads address-form reference data (countries, provinces, cities, sub-districts, couriers) and
 * the general and commerce settings from the backend, each as its own LiveData stream. Every
 * getter builds a fresh MutableLiveData and runs one RxJava request on the IO scheduler, with
 * results delivered on the main thread. Each getter except getCountries first reads the stored
 * access token. The holder moves from loading to either success or error, and every method maps
 * HTTP failures and unsuccessful responses to error values by the same rules. Subscriptions are
 * kept in the inherited disposables container.
 */
package app.account.setting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils.setError
import app.data.net.LiveDataUtils.setLoading
import app.data.net.LiveDataUtils.setSuccess
import app.data.repository.AuthFacade
import app.data.repository.CommerceFacade
import app.data.repository.GeneralFacade
import app.ui.base.AuthViewModel
import com.wellanix.android.R
import com.wellanix.android.data.Item
import com.wellanix.android.data.Setting
import com.wellanix.android.data.commerce.CommerceSetting
import com.wellanix.android.data.commerce.Courier
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

/**
 * Holds two repositories besides the auth one passed to AuthViewModel. commerceRepository serves
 * provinces, cities, sub-districts, couriers and commerce settings, and generalRepository serves
 * countries and general settings.
 */
class AddressViewModel(
  authRepository: AuthFacade,
  val generalRepository: GeneralFacade,
  val commerceRepository: CommerceFacade
) : AuthViewModel(authRepository) {
  /**
   * Fetches the cities of one province, passing the province string to the API as given. An empty
   * or missing city list counts as an error even when success is true.
   */
  fun getCities(province: String): LiveData<DataWrapper<List<Item>>> {
    val liveData = MutableLiveData<DataWrapper<List<Item>>>()

    // The !! throws on the calling thread if no token is stored under this key, before any request
    // or loading state. The other token-based getters behave the same way.
    val token = commerceRepository.preferenceManager.getString("USER_ACCESS_TOKEN")!!
    // Because subscribeOn sits upstream, doOnSubscribe fires as soon as subscribe is called, so
    // observers see loading before the request runs. observeOn makes both the success and error
    // callbacks run on the main thread.
    disposables.add(
        commerceRepository.apiService.getCities(token, province)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { setLoading(liveData, null) }
            .subscribe(
                { response ->
                  if(response.success && !response.cities.isNullOrEmpty())
                    setSuccess(liveData, response.cities!!)
                  else {
                    val code = response.status
                    // When status is "003", the status string itself becomes the error value.
                    // Otherwise the error is the server message, or the default-error resource id
                    // as a string if the message is null. Example: status "003" with message
                    // "Expired" yields "003", and status "001" with no message yields the default.
                    setError(liveData, if (code == "003") code else response.message ?: R.string.error_default.toString())
                  }
                },
                { error ->
                  val message = if (error is HttpException) {
                    // Only the HTTP status picks the message: 401 means session expired, 500 the
                    // default error, and any other code, such as 404, the no-connection error. A
                    // null response also falls to the no-connection branch.
                    when(error.response()?.code()) {
                      401 -> R.string.error_session_expired.toString()
                      500 -> R.string.error_default.toString()
                      else -> R.string.error_no_connection.toString()
                    }
                  } else {
                    // Non-HTTP throwables, such as I/O or parsing failures, get the default error
                    // rather than the no-connection one.
                    R.string.error_default.toString()
                  }
                  setError(liveData, message)
                }
            )
    )
    // The LiveData is returned at once and filled asynchronously. Calling the method again starts
    // a second request with its own separate holder.
    return liveData
  }

  /**
   * Loads the commerce settings. Only the first of the response rows is delivered, so extra rows
   * are ignored, and an empty or null list is reported as an error.
   */
  fun getCommerceSetting(): LiveData<DataWrapper<CommerceSetting>> {
    val liveData = MutableLiveData<DataWrapper<CommerceSetting>>()

    val token = commerceRepository.preferenceManager.getString("USER_ACCESS_TOKEN")!!
    disposables.add(
        commerceRepository.apiService.getCommerceSettings(token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { setLoading(liveData, null) }
            .subscribe(
                { response ->
                  if(response.success && !response.rows.isNullOrEmpty())
                    setSuccess(liveData, response.rows!!.first())
                  else {
                    val code = response.status
                    setError(liveData, if (code == "003") code else response.message ?: R.string.error_default.toString())
                  }
                },
                { error ->
                  val message = if (error is HttpException) {
                    when(error.response()?.code()) {
                      401 -> R.string.error_session_expired.toString()
                      500 -> R.string.error_default.toString()
                      else -> R.string.error_no_connection.toString()
                    }
                  } else {
                    R.string.error_default.toString()
                  }
                  setError(liveData, message)
                }
            )
    )
    return liveData
  }

  /**
   * Countries come from generalRepository.getCountries() with no token read here. The rest of the
   * chain matches the other getters.
   */
  fun getCountries(): LiveData<DataWrapper<List<Item>>> {
    val liveData = MutableLiveData<DataWrapper<List<Item>>>()
    disposables.add(
        generalRepository.getCountries()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { setLoading(liveData, null) }
            .subscribe(
                { response ->
                  if (response.success && !response.countryList.isNullOrEmpty())
                    setSuccess(liveData, response.countryList!!)
                  else {
                    val code = response.status
                    setError(liveData, if (code == "003") code else response.message ?: R.string.error_default.toString())
                  }
                },
                { error ->
                  val message = if (error is HttpException) {
                    when(error.response()?.code()) {
                      401 -> R.string.error_session_expired.toString()
                      500 -> R.string.error_default.toString()
                      else -> R.string.error_no_connection.toString()
                    }
                  } else {
                    R.string.error_default.toString()
                  }
                  setError(liveData, message)
                }
            )
    )
    return liveData
  }

  /**
   * Unlike the other list getters, only the success flag is checked and response.rows goes to
   * success as it is. An empty courier list is therefore a success, not an error.
   */
  fun getCouriers(): LiveData<DataWrapper<List<Courier>>> {
    val liveData = MutableLiveData<DataWrapper<List<Courier>>>()

    val token = commerceRepository.preferenceManager.getString("USER_ACCESS_TOKEN")!!
    disposables.add(
        commerceRepository.apiService.getCouriers(token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { setLoading(liveData, null) }
            .subscribe(
                { response ->
                  if(response.success)
                    setSuccess(liveData, response.rows)
                  else {
                    val code = response.status
                    setError(liveData, if (code == "003") code else response.message ?: R.string.error_default.toString())
                  }
                },
                { error ->
                  val message = if (error is HttpException) {
                    when(error.response()?.code()) {
                      401 -> R.string.error_session_expired.toString()
                      500 -> R.string.error_default.toString()
                      else -> R.string.error_no_connection.toString()
                    }
                  } else {
                    R.string.error_default.toString()
                  }
                  setError(liveData, message)
                }
            )
    )
    return liveData
  }

  /**
   * Loads the province list. A successful response with no provinces is still reported as an error
   * through the status and message rules.
   */
  fun getProvinces(): LiveData<DataWrapper<List<Item>>> {
    val liveData = MutableLiveData<DataWrapper<List<Item>>>()

    val token = commerceRepository.preferenceManager.getString("USER_ACCESS_TOKEN")!!
    disposables.add(
        commerceRepository.apiService.getProvinces(token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { setLoading(liveData, null) }
            .subscribe(
                { response ->
                  if(response.success && !response.provinces.isNullOrEmpty())
                    setSuccess(liveData, response.provinces!!)
                  else {
                    val code = response.status
                    setError(liveData, if (code == "003") code else response.message ?: R.string.error_default.toString())
                  }
                },
                { error ->
                  val message = if (error is HttpException) {
                    when(error.response()?.code()) {
                      401 -> R.string.error_session_expired.toString()
                      500 -> R.string.error_default.toString()
                      else -> R.string.error_no_connection.toString()
                    }
                  } else {
                    R.string.error_default.toString()
                  }
                  setError(liveData, message)
                }
            )
    )
    return liveData
  }

  /**
   * General settings use generalRepository for both the token and the API call. settingList is
   * treated as non-null, and only its first entry is delivered.
   */
  fun getSetting(): LiveData<DataWrapper<Setting>> {
    val liveData = MutableLiveData<DataWrapper<Setting>>()

    val token = generalRepository.preferenceManager.getString("USER_ACCESS_TOKEN")!!
    disposables.add(
        generalRepository.apiService.getSettings(token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { setLoading(liveData, null) }
            .subscribe(
                { response ->
                  if(response.success && response.settingList.isNotEmpty())
                    setSuccess(liveData, response.settingList.first())
                  else {
                    val code = response.status
                    setError(liveData, if (code == "003") code else response.message ?: R.string.error_default.toString())
                  }
                },
                { error ->
                  val message = if (error is HttpException) {
                    when(error.response()?.code()) {
                      401 -> R.string.error_session_expired.toString()
                      500 -> R.string.error_default.toString()
                      else -> R.string.error_no_connection.toString()
                    }
                  } else {
                    R.string.error_default.toString()
                  }
                  setError(liveData, message)
                }
            )
    )
    return liveData
  }

  /**
   * Loads the sub-districts of one city, passing the city string to the API as given.
   */
  fun getSubDistricts(city: String): LiveData<DataWrapper<List<Item>>> {
    val liveData = MutableLiveData<DataWrapper<List<Item>>>()

    val token = commerceRepository.preferenceManager.getString("USER_ACCESS_TOKEN")!!
    disposables.add(
        commerceRepository.apiService.getSubDistricts(token, city)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { setLoading(liveData, null) }
            .subscribe(
                { response ->
                  // Only the list is checked here, not the success flag
                  if(!response.subDistricts.isNullOrEmpty())
                    setSuccess(liveData, response.subDistricts!!)
                  else {
                    val code = response.status
                    setError(liveData, if (code == "003") code else response.message ?: R.string.error_default.toString())
                  }
                },
                { error ->
                  val message = if (error is HttpException) {
                    when(error.response()?.code()) {
                      401 -> R.string.error_session_expired.toString()
                      500 -> R.string.error_default.toString()
                      else -> R.string.error_no_connection.toString()
                    }
                  } else {
                    R.string.error_default.toString()
                  }
                  setError(liveData, message)
                }
            )
    )
    return liveData
  }
}
