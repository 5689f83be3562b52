/*
 * Reports false to the phone callback when the update task fails or is canceled, ignoring the
 * exception details.
 */
package app.update

import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import phone.PhoneCallback

class UpdateCallbackListener(val callback: PhoneCallback) : OnFailureListener, OnCanceledListener {
    override fun onFailure(it: Exception) {
        callback(false)
    }

    override fun onCanceled() {
        callback(false)
    }
}
