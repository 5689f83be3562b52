/*
 * Maps an action code, fixed at construction, to what a tap does on the sign-in fragment: submit
 * or validate the phone, go from the OTP or captcha panels back to phone input, or send an OTP
 * request in the fragment's view lifecycle scope.
 */
package auth.fragment

import android.util.Log
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class ClickListener(private val fragment: MtsAuthFragment, private val action: Int):
    View.OnClickListener {
    override fun onClick(view: View?) {
        // Codes below 0 or above 5 fall to the else branch, which submits the phone with
        // "refresh".
        when(action){
            0 -> fragment.submitPhone(null)
            1 -> {
                fragment.binding.phoneContainer.isVisible = true
                fragment.binding.phoneHeader?.isVisible = true
                fragment.binding.otpContainer?.isVisible = false
                fragment.showPhoneInput()
            }
            2 -> {
                fragment.binding.captchaHeader?.isVisible = false
                fragment.binding.captchaContainer.isVisible = false
                fragment.showPhoneInput()
            }
            3 -> fragment.validatePhone()
            4 ->{
                fragment.hideKeyboard()
                // The request is tied to the view lifecycle scope, so it is cancelled when the
                // view is destroyed; failures are only logged.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    try {
                        fragment.authClient.submitOTPCode(null)
                    }
                    catch (e: Exception) {
                        Log.e(MtsAuthFragment::class.java.name, e.toString())
                    }
                }
            }
            5 -> {
                fragment.hideKeyboard()
                fragment.showPhoneInput()
            }
            else -> fragment.submitPhone("refresh")
        }

    }
}
