package auth.fragment

import android.util.Log
import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.telvolin.remoteplay.authentification.api.services.OtpSubmitResponse
import ru.telvolin.mivivia.R as MiviviaR

class SubmitCodeLambda(private val fragment: MtsAuthFragment, private val input: String, private val caseIndex: Int) {

    // 0 — отправка OTP-кода, 1 — отправка капчи, иначе — отправка номера телефона
    suspend fun invokeSuspend(): Any? {
        // Every branch returns Unit or the call result; captcha and phone failures return null.
        return when (caseIndex) {
            0 -> {
                fragment.hideKeyboard()

                // The code is sent off the main thread; the result is handled back on the calling
                // context.
                val response: OtpSubmitResponse? = withContext(Dispatchers.IO) {
                    fragment.authClient.submitOTPCode(input)
                }

                when {
                    // Reloading the session is the only step taken on success; the view model then
                    // fetches the user.
                    response?.success == true -> {

                    (fragment.viewModelLazy.value as UserInfoViewModel
                        ).resetSession(null)

                    }

                    else -> {
                        // The form field tells which screen the server wants next; an unknown form
                        // leaves the screen unchanged.
                        when (response?.form) {
                            "otp" -> {
                                fragment.showOtpInput()
                            }

                            "login" -> {
                                fragment.showPhoneInput()
                            }

                            "captcha" -> {
                                fragment.showCaptcha(response!!.image)
                            }

                            null -> {
                                // Without an attempt count the submit failed outright, so the flow
                                // goes back to the phone screen.
                                when (response?.invalidCount) {
                                    null -> {
                                        fragment.showPhoneInput()
                                        Toast.makeText(
                                            fragment.context,
                                            fragment.getString(MiviviaR.string.otp_response_fail),
                                            Toast.LENGTH_LONG
                                        ).show()
                                    }

                                    else -> {
                                        fragment.showOtpInput()
                                        // Shows the attempts left out of three, e.g. an
                                        // invalidCount of 1 shows "2".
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
                try {
                    // On failure the error is logged, then the error handler runs on the main
                    // thread with code 0.
                    fragment.authClient.submitCaptchaCode(input)
                } catch (e: Exception) {
                    Log.e(MtsAuthFragment::class.java.name, e.toString())
                    withContext(Dispatchers.Main) {
                        LogErrorLambda(fragment, 0).invokeSuspend()
                    }
                    null
                }
            }

            else -> {
                try {
                    // Failures here are handled the same way, using error code 2.
                    fragment.authClient.submitPhone(input,true,true)
                } catch (e: Exception) {
                    Log.e(MtsAuthFragment::class.java.name, e.toString())
                    withContext(Dispatchers.Main) {
                        LogErrorLambda(fragment, 2).invokeSuspend()
                    }
                    null
                }
            }
        }
    }
}
