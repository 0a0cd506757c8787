/*
 * Extension shortcuts that send error, success (showData) and loading updates for any
 * MutableLiveData through LiveDataUtils.
 */
package app.util.livedata

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils

fun MutableLiveData<*>.showError(message: String?) = LiveDataUtils.showError(this, message)
fun MutableLiveData<*>.showData(data: Any?) = LiveDataUtils.setSuccess(this, data)
fun MutableLiveData<*>.showLoading(data: Any?) = LiveDataUtils.showLoading(this, data)
