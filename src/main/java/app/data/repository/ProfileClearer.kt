/*
 * Consumer for ProfileResponse values. Only a non-null response with a non-null, non-empty
 * profiles list reaches p.deleteObjects. Anything else does nothing.
 */
package app.data.repository

import com.wellanix.android.config.network.response.user.ProfileResponse
import d.f.a.b.e.o.p
import io.reactivex.functions.Consumer

object ProfileClearer : Consumer<Any> {
    override fun accept(t: Any?) {
        val response = t as ProfileResponse?
        response?.let {
            it.profiles?.let { data ->
                if (data.isNotEmpty()) {
                    p.deleteObjects(it.profiles)
                }
            }
        }
    }
}
