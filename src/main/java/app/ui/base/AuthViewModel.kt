/*
 * Gives screen view models shared access to stored preferences through the auth repository, with
 * defaults for currency and language, plus device registration and bitmap saving. registerDevice
 * puts the stored device id and token into a request map and runs the submit call on an io thread.
 * It marks its LiveData as loading on subscribe and logs out through the listener whether the call
 * succeeds or fails. Each subscription goes into disposables, which onCleared clears.
 */
package app.ui.base

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils
import app.data.repository.AuthFacade
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.HashMap

abstract class AuthViewModel constructor(open val authRepository: AuthFacade) : ViewModel() {

    fun getPreference(key: String): String? {
        return authRepository.getPreference(key)
    }

    fun getCurrency(): String {
        val currency = authRepository.getPreference("CURRENCY_LOCALE")
        print("Currency $currency")
        return when {
            // A null or empty stored value falls back to "IDR", so an empty string never comes
            // back as the currency.
            currency == null || currency.isEmpty() -> "IDR"
            else -> currency
        }
    }

    fun getLanguage(): String {
        val language = authRepository.getPreference("LANGUAGE_LOCALE")
        return when {
            // Same fallback rule as currency: a missing or empty value gives "id".
            language == null || language.isEmpty() -> "id"
            else -> language
        }
    }

    fun getAccessToken() = getPreference("USER_ACCESS_TOKEN")

    /**
     * used to register device for receiving notifications
     */
    fun registerDevice(listener: AuthFacade.LogoutListener): LiveData<DataWrapper<Boolean>> {
        val subject = MutableLiveData<DataWrapper<Boolean>>()

        val map = HashMap<String, String>()

        // Keys whose preference is missing are left out, so with no stored token the map holds
        // only dev_imei, and with neither it is empty.
        getPreference("device_id")?.apply {
            map["dev_imei"] = this
        }

        getPreference("fcm_token")?.apply {
            map["dev_reg_id"] = this
        }

        val d = authRepository.submitData(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(ResponseCallback(subject))
            .subscribe({
                // Both outcomes end in logout, so the listener fires even when the call fails.
                authRepository.logout(listener)
            }, {
                authRepository.logout(listener)
            })
        disposables.add(d)

        return subject
    }

    /**
     * save preference
     * @param key preference key
     * @param value preference value
     */
    fun savePreference(key: String, value: String) {
        authRepository.savePreference(key, value)
    }

    /**
     * Runs when the chain is subscribed, putting the LiveData into its loading state before any
     * result arrives.
     */
    class ResponseCallback<T>(private val liveData: MutableLiveData<T>) : Consumer<Disposable> {
        override fun accept(t: Disposable) {
            LiveDataUtils.setLoading(liveData, null)
        }
    }

    /**
     * Saves [bitmap] as JPEG named [fileName] inside [file]
     */
    fun saveBitmap(bitmap: Bitmap, file: File?, fileName: String) {
        val bytes = ByteArrayOutputStream()
        // The whole image is compressed into memory at quality 100 before the file is opened.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        // A null directory makes fileName a path on its own, as File(null, child) acts like
        // File(child).
        val f = File(file, fileName)
        var fo: FileOutputStream? = null
        try {
            fo = FileOutputStream(f)
            fo.write(bytes.toByteArray())
        } catch (e: FileNotFoundException) {
            println(e.message)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                // fo stays null if opening failed, so the safe calls skip flush and close then.
                fo?.flush()
                fo?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    val disposables = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()

        // Disposes every stored subscription, such as registerDevice's, so no callback runs after
        // the view model is gone.
        disposables.clear()
    }

}
