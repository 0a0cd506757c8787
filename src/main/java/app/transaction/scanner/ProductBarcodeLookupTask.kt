/*
 * Runs on the main thread to check whether a scanned barcode matches a product stored in Realm; a
 * match finishes the activity with the barcode as its result, otherwise a not-found error is
 * shown.
 */
package app.transaction.scanner

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.wellanix.android.R
import com.wellanix.android.data.transaction.Product
import com.wellanix.android.ui.transaction.scanner.BarcodeScannerActivity
import io.realm.Realm
import io.realm.exceptions.RealmException

class ProductBarcodeLookupTask(private val activity: BarcodeScannerActivity, private val barcode: String) : Runnable {

    override fun run() {
        // Resolving the lazy view model creates it if needed
        activity.viewModel
        // The result goes through LiveData so the observer runs only while the activity is at
        // least started; the value is set first and delivered once the observer becomes active.
        val productExists = MutableLiveData<Boolean>()
        val realm = Realm.getDefaultInstance()
        val product: Product? = try {
            // copyFromRealm detaches the match so it stays readable after the realm is closed; a
            // RealmException counts as no match.
            realm.where(Product::class.java).equalTo("b", barcode).findFirst()?.let { realm.copyFromRealm(it) }
        } catch (e: RealmException) {
            null
        }
        realm.close()
        productExists.value = product != null
        productExists.observe(
            activity,
            Observer { exists ->
                if (exists == true) {
                    activity.run {
                        val result = Intent()
                        result.putExtra("barcode", barcode)
                        setResult(Activity.RESULT_OK, result)
                        finish()
                    }
                } else {
                    activity.showErrorResource(R.string.scanner_barcode_product_not_found)
                }
            }
        )
    }
}
