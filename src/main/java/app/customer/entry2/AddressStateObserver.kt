package app.customer.entry2

import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import com.wellanix.android.data.Item
import com.wellanix.android.ui.customer.entry.AddressProfessionFragment

/**
 * Applies list states to the fragment's cities. On error, the retry re-registers the device
 * with a login redirect.
 */
class AddressStateObserver<T>(private val fragment: AddressProfessionFragment) : Observer<T> {
    override fun onChanged(value: T) {
        @Suppress("UNCHECKED_CAST")
        val response: DataWrapper<MutableList<Item>> = value as DataWrapper<MutableList<Item>>

        // Status ordinals: 0 loading, 1 data received, 2 error
        when (response.status.ordinal) {
            0 -> fragment.showLoading()
            1 -> {
                fragment.dismissLoading()

                // Null data leaves the fragment's cities as they were.
                response.data?.let { cities ->
                    fragment.cities = cities
                }
            }
            2 -> {
                fragment.dismissLoading()

                response.errorMessage?.let { message: String ->
                    fragment.showError(message) {
                        fragment.viewModel.registerDevice(fragment.createRedirect())
                    }
                }
            }
        }
    }
}
