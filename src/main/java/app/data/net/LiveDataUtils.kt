/*
 * Gathers one-line delegations in one object. The state helpers put a value into a DataWrapper and
 * store it in a LiveData. Thin wrappers cover Moshi's Types, RxJava's Exceptions, Koin's module
 * and view-model lookup, Kotlin's lazy and compareValues, and RealmHolder creation. Top-level
 * functions forward to the same state helpers. Every public state helper goes through the private
 * set or post, so the helper's name decides only the status and the thread rule.
 */
package app.data.net

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.util.DataWrapper
import app.core.util.ResultStatus
import app.data.realm.RealmHolder
import com.squareup.moshi.Types
import io.reactivex.exceptions.Exceptions
import io.realm.Realm
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ModuleDeclaration
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.reflect.KClass

/**
 * Shared helpers that the screens, view models and generated JSON adapters call by one name.
 *
 * The state helpers wrap a value into the [DataWrapper] that every observer reads and store it in the
 * given LiveData: set* with setValue (callers are on the main thread), post* with postValue. The few
 * names for "loading" (loading, progress, ...) are only called from doOnSubscribe, before a
 * result: all of them store LOADING.
 */
object LiveDataUtils {

    /**
     * Because of erasure, the cast to MutableLiveData<Any?> is not checked at runtime, so a
     * DataWrapper is stored whatever the LiveData's declared type. An observer that expects
     * another type fails only when it reads the value.
     */
    @Suppress("UNCHECKED_CAST")
    private fun set(liveData: MutableLiveData<*>, value: DataWrapper<*>) {
        (liveData as MutableLiveData<Any?>).value = value
    }

    /**
     * If several posts happen before the main thread runs, only the last is delivered, so LOADING
     * followed quickly by SUCCESS may reach observers as SUCCESS alone. A set made while a post is
     * pending is overwritten when that post arrives.
     */
    @Suppress("UNCHECKED_CAST")
    private fun post(liveData: MutableLiveData<*>, value: DataWrapper<*>) {
        (liveData as MutableLiveData<Any?>).postValue(value)
    }

    private fun loading(data: Any?) = DataWrapper(ResultStatus.LOADING, data)

    private fun success(data: Any?) = DataWrapper(ResultStatus.SUCCESS, data)

    /**
     * An error state never carries data. With a null message, the document's observers hide
     * loading and show nothing.
     */
    private fun error(message: String?) = DataWrapper<Any>(ResultStatus.ERROR, null, message)

    /**
     * setError, setErrorMessage, showError and emitMessage use set, while postError, postMessage
     * and postErrorMessage use post. All seven store the same ERROR wrapper.
     */
    fun <T> setError(liveData: MutableLiveData<out T>, message: String?) = set(liveData, error(message))
    fun postError(liveData: MutableLiveData<*>, message: String?) = post(liveData, error(message))
    fun postMessage(liveData: MutableLiveData<*>, message: String?) = post(liveData, error(message))
    fun postErrorMessage(liveData: MutableLiveData<*>, message: String?) = post(liveData, error(message))
    fun setErrorMessage(liveData: MutableLiveData<*>, message: String?) = set(liveData, error(message))
    fun showError(liveData: MutableLiveData<*>, message: String?) = set(liveData, error(message))
    fun emitMessage(liveData: MutableLiveData<*>, message: String?) = set(liveData, error(message))

    /**
     * Of these five, only setLoading and postLoading let data default to null. showLoading only
     * stores a state; it draws nothing.
     */
    fun <T> setLoading(liveData: MutableLiveData<out T>, data: Any? = null) = set(liveData, loading(data))
    fun postLoading(liveData: MutableLiveData<*>, data: Any? = null) = post(liveData, loading(data))
    fun postProgress(liveData: MutableLiveData<*>, data: Any?) = post(liveData, loading(data))
    fun showLoading(liveData: MutableLiveData<*>, data: Any?) = set(liveData, loading(data))
    fun postLoadingState(liveData: MutableLiveData<*>, data: Any?) = post(liveData, loading(data))

    /**
     * Seven of these fourteen names use set and seven use post. Each stores SUCCESS with data
     * unchanged.
     */
    fun <T> setSuccess(liveData: MutableLiveData<out T>, data: Any?) = set(liveData, success(data))
    fun postSuccess(liveData: MutableLiveData<*>, data: Any?) = post(liveData, success(data))
    /**
     * Unlike LiveData.postValue, this wraps data in a SUCCESS DataWrapper before posting it.
     */
    fun postValue(liveData: MutableLiveData<*>, data: Any?) = post(liveData, success(data))
    fun setData(liveData: MutableLiveData<*>, data: Any?) = set(liveData, success(data))
    fun postData(liveData: MutableLiveData<*>, data: Any?) = post(liveData, success(data))
    fun postList(liveData: MutableLiveData<*>, data: Any?) = post(liveData, success(data))
    fun postResult(liveData: MutableLiveData<*>, data: Any?) = post(liveData, success(data))
    fun postResults(liveData: MutableLiveData<*>, data: Any?) = post(liveData, success(data))
    fun postRows(liveData: MutableLiveData<*>, data: Any?) = post(liveData, success(data))
    fun emitList(liveData: MutableLiveData<*>, data: Any?) = set(liveData, success(data))
    fun setHistory(liveData: MutableLiveData<*>, data: Any?) = set(liveData, success(data))
    fun setResult(liveData: MutableLiveData<*>, data: Any?) = set(liveData, success(data))
    fun showVouchers(liveData: MutableLiveData<*>, data: Any?) = set(liveData, success(data))
    fun showBalance(liveData: MutableLiveData<*>, data: Any?) = set(liveData, success(data))

    /** The generic type that Moshi needs for a list (or other generic) property. */
    fun newParameterizedType(rawType: Type, vararg typeArguments: Type): ParameterizedType =
        Types.newParameterizedType(rawType, *typeArguments)

    /** Rethrows the errors that must never be swallowed (VirtualMachineError and the like). */
    @JvmStatic
    fun throwIfFatal(t: Throwable) = Exceptions.throwIfFatal(t)

    /**
     * Behaves exactly like throwIfFatal: a non-fatal throwable returns with no effect, so the
     * caller still has to deal with it.
     */
    @JvmStatic
    fun handleError(t: Throwable) = Exceptions.throwIfFatal(t)

    /**
     * Passes every argument unchanged to Koin's module builder.
     */
    fun module(createdAtStart: Boolean = false, override: Boolean = false, moduleDeclaration: ModuleDeclaration): Module =
        org.koin.dsl.module(createdAtStart, override, moduleDeclaration)

    fun getContext(scope: Scope): Context = scope.androidContext()

    fun <T : ViewModel> getViewModel(owner: LifecycleOwner, clazz: KClass<T>, qualifier: Qualifier? = null,
                                     parameters: ParametersDefinition? = null): T =
        owner.getViewModel(clazz, qualifier, parameters)

    /**
     * Both resolve and injectViewModel are getViewModel under another name, so they resolve at
     * once rather than lazily.
     */
    fun <T : ViewModel> resolve(owner: LifecycleOwner, clazz: KClass<T>, qualifier: Qualifier? = null,
                                parameters: ParametersDefinition? = null): T = getViewModel(owner, clazz, qualifier, parameters)

    fun <T : ViewModel> injectViewModel(owner: LifecycleOwner, clazz: KClass<T>, qualifier: Qualifier? = null,
                                        parameters: ParametersDefinition? = null): T = getViewModel(owner, clazz, qualifier, parameters)

    /**
     * All three give kotlin.lazy with its default synchronized mode, so the initializer runs once,
     * on first access.
     */
    fun <T> lazyViewModel(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)
    fun <T> lazy(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)
    fun <T> lazyResolve(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

    /**
     * Each call of either name creates a new RealmHolder around the given realm.
     */
    fun openSession(realm: Realm) = RealmHolder(realm)
    fun getRealmHolder(realm: Realm) = RealmHolder(realm)

    /**
     * A null sorts before any value, so compareValues(null, 3) is negative.
     */
    fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int = kotlin.comparisons.compareValues(a, b)
    fun <T : Comparable<*>> compareNullable(a: T?, b: T?): Int = kotlin.comparisons.compareValues(a, b)
    /**
     * Returns a negative, zero or positive result without the overflow that a - b can hit, as when
     * comparing Int.MIN_VALUE with 1.
     */
    fun compareInts(a: Int, b: Int): Int = Integer.compare(a, b)
}

// The same state helpers as top-level functions, in the two forms that callers use.
fun MutableLiveData<*>.setError(message: String?) = LiveDataUtils.setError(this, message)
fun MutableLiveData<*>.postError(message: String?) = LiveDataUtils.postError(this, message)
/**
 * The extension postError above compiles to a static postError with the same JVM signature, so
 * this plain form needs another JVM name.
 */
@JvmName("postErrorTo")
fun postError(liveData: MutableLiveData<*>, message: String?) = LiveDataUtils.postError(liveData, message)
fun MutableLiveData<*>.setLoading(data: Any? = null) = LiveDataUtils.setLoading(this, data)
fun MutableLiveData<*>.postLoading(data: Any? = null) = LiveDataUtils.postLoading(this, data)
@JvmName("postLoadingTo")
fun postLoading(liveData: MutableLiveData<*>, data: Any?) = LiveDataUtils.postLoading(liveData, data)
fun MutableLiveData<*>.setSuccess(data: Any?) = LiveDataUtils.setSuccess(this, data)
fun MutableLiveData<*>.postSuccess(data: Any?) = LiveDataUtils.postSuccess(this, data)
@JvmName("postSuccessTo")
fun postSuccess(liveData: MutableLiveData<*>, data: Any?) = LiveDataUtils.postSuccess(liveData, data)
/**
 * Stores SUCCESS exactly as postSuccess does.
 */
fun postCustomer(liveData: MutableLiveData<*>, data: Any?) = LiveDataUtils.postSuccess(liveData, data)
