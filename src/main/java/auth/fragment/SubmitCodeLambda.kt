/*
 * Runs one sign-in submission, picked by a case index, inside a coroutine that the caller starts.
 * The OTP case routes the fragment to its next screen by the response and returns Unit. The
 * captcha and phone cases return the client's result, or log the failure, report it through
 * LogErrorLambda on the main dispatcher and return null.
 */
package auth.fragment

import android.util.Log
import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.telvolin.remoteplay.authentification.MtsAuthFragment
import ru.telvolin.remoteplay.authentification.api.services.OtpSubmitResponse
import ru.telvolin.mivivia.R as MiviviaR

class SubmitCodeLambda(private val fragment: MtsAuthFragment, private val input: String, private val caseIndex: Int) {

    // 0 — отправка OTP-кода, 1 — отправка капчи, иначе — отправка номера телефона
    suspend fun invokeSuspend(): Any? {
        return when (caseIndex) {
            0 -> {
                fragment.hideSoftKeyboard(fragment.binding.otpInput)

                // Only the OTP request runs on the IO dispatcher; the screen changes that follow
                // run back on the caller's context.
                val response: OtpSubmitResponse? = withContext(Dispatchers.IO) {
                    fragment.authClient.submitOtpCode(input)
                }

                when {
                    // Success is the sign-in screen's own: it fetches the user and moves on.
                    response?.success == true -> fragment.onSuccessAuth()

                    else -> {
                        // Without success, the form field picks the next screen and an unknown
                        // form does nothing. A null response also reaches the null branch, because
                        // response?.form is then null.
                        when (response?.form) {
                            "otp" -> {
                                fragment.showOtpFragment()
                            }

                            "login" -> {
                                fragment.showPhoneFragment()
                            }

                            "captcha" -> {
                                fragment.showCaptchaFragment(response!!.image)
                            }

                            null -> {
                                // A null count means a plain failure and returns to phone entry.
                                // Otherwise the toast shows the remaining attempts as 3 minus the
                                // count, so an invalidCount of 1 reads 2.
                                when (response?.invalidCount) {
                                    null -> {
                                        fragment.showPhoneFragment()
                                        Toast.makeText(
                                            fragment.context,
                                            fragment.getString(MiviviaR.string.otp_response_fail),
                                            Toast.LENGTH_LONG
                                        ).show()
                                    }

                                    else -> {
                                        fragment.showOtpFragment()
                                        Toast.makeText(
                                            fragment.context,
                                            fragment.getString(
                                                MiviviaR.string.otp_respose_error,
                                                (3 - response!!.invalidCount!!).toString()
                                            ),
                                            Toast.LENGTH_LONG
                                        ).show()
                                    }
                                }
                            }

                            else -> {}
                        }
                    }
                }


                Unit
            }


            1 -> {
                // Unlike the OTP case, this call runs on the caller's dispatcher; any exception is
                // logged and reported with LogErrorLambda index 0.
                try {
                    fragment.authClient.submitCaptchaCode(input)
                } catch (e: Exception) {
                    Log.e(MtsAuthFragment::class.java.name, e.toString())
                    withContext(Dispatchers.Main) {
                        LogErrorLambda(fragment, null, 0).invoke(null)
                    }
                    null
                }
            }

            else -> {
                // Both flags are passed as true; failures are logged and reported with
                // LogErrorLambda index 2.
                try {
                    fragment.authClient.submitPhone(input,true,true)
                } catch (e: Exception) {
                    Log.e(MtsAuthFragment::class.java.name, e.toString())
                    withContext(Dispatchers.Main) {
                        LogErrorLambda(fragment, null, 2).invoke(null)
                    }
                    null
                }
            }
        }
    }
}
