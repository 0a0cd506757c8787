/*
 * Stores the Firebase instance token in the fragment; a failed task leaves pushToken unchanged,
 * and a null result sets it to null.
 */
package app.account

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.InstanceIdResult

class PushTokenListener (private val fragment: AccountFragment): OnCompleteListener<InstanceIdResult> {
    override fun onComplete(instance: Task<InstanceIdResult>) {
        if (!instance.isSuccessful) return
        fragment.pushToken = instance.result?.token
    }

}
