/*
 * Runs a phone-number sign-in as a series of screens inside one layout: a start screen, phone
 * entry, captcha, one-time code, and an embedded web page for tapped links. validatePhone cleans
 * up and checks the number, then calls startAuth, which leads to the captcha step or the code
 * step. submitPhone sends the captcha answer through continueAuth and, depending on the response,
 * shows the captcha again, finishes, shows the code step or returns to phone entry. Each step
 * shows or hides containers and the loading notice, and the back callback is enabled only while
 * phone entry is shown. mtsAuth must be set in onAttach before any request is made, and phoneValue
 * must be set by validatePhone before the code step or a restart reads it.
 */
package auth.fragment

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import app.links.SpanLinkMovementMethod
import app.gamepad3.z_2
import app.modal.h0_2
import app.modal.m0
import kotlinx.coroutines.launch
import nf.MtsAuthBinding
import res.getDrawableCompat
import ui.setOnButtonClick

import java.util.regex.Pattern

import ru.telvolin.design.Input
import ru.telvolin.mivivia.R
import ru.telvolin.remoteplay.authentification.api.RemoteplayMtsAuthImpl
import ru.telvolin.remoteplay.authentification.api.UserInfoApiImpl

abstract class MtsAuthFragment : Fragment() {

    /**
     * Subclasses decide what follows a finished sign-in; within this class it is called only from
     * submitPhone when the response reports direct auth.
     */
    abstract fun onAuthFinished()

    /**
     * Assigned in onCreateView, so reading binding before the view is inflated throws because the
     * property is lateinit.
     */
    lateinit var _binding: MtsAuthBinding

    val binding: MtsAuthBinding
        get() = _binding

    /**
     * Режим ввода номера. Если режим ввода phone, то используется [Input],
     * иначе [EditText].
     */
    val inputMode: String = "phone"

    /**
     * Accepts exactly "+7" followed by ten digits, and the anchors make find() act as a
     * whole-string match: "+79123456789" passes, while "89123456789" and "+7912345678" fail.
     */
    val phonePattern: Pattern = Pattern.compile("^\\+7\\d{10}$")
    /**
     * Written only by validatePhone; showOtpStep and restartAuth read it, so they throw as
     * uninitialised unless a validatePhone call has run first.
     */
    lateinit var phoneValue: String

    /**
     * Created in onAttach; the request methods dereference it with !!, so they need the fragment
     * to be attached.
     */
    var mtsAuth: RemoteplayMtsAuthImpl? = null
    val stateHolder by viewModels<UserInfoViewModel> { ViewModelProvider.NewInstanceFactory() }

    // Включается только на шаге ввода номера
    val backPressedCallback = object : OnBackPressedCallback(false) {
        // Goes from phone entry back to the start screen, then disables itself so the next back
        // press reaches the other handlers.
        override fun handleOnBackPressed() {
            binding.phoneInputContainer.visibility = View.GONE
            binding.startContainer?.visibility = View.VISIBLE
            isEnabled = false
        }
    }

    /**
     * When phone is null the text comes from the captcha field, and both captcha submit paths in
     * onViewCreated call it that way.
     */
    fun submitPhone(phone: String?) {
        val number: String = phone ?: if (inputMode == "phone") {
            val input = binding.captchaInput as Input
            input.getText()
        } else {
            val input = binding.captchaInput as EditText
            input.text.toString()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            val responseAuth = mtsAuth!!.continueAuth(number).`get`()

            // A null response changes no view, so the current step stays on screen.
            if (responseAuth != null) {
                // The checks run in order: a new captcha wins over direct auth, direct auth wins
                // over a code step, and a response with none of these falls back to phone entry.
                if (responseAuth.captchaContent != null) {
                    showCaptcha(responseAuth.captchaContent)
                } else if (responseAuth.directAuth) {
                    onAuthFinished()
                } else {
                    if (responseAuth.otpType != null) {
                        showOtpStep()
                    } else {
                        showPhoneInput()
                    }
                }
            }
        }
    }

    /**
     * Swaps phone entry for the loading notice and empties the field, so a later return to phone
     * entry starts blank.
     */
    fun clearInput() {
        binding.loadingNotice.visibility = View.VISIBLE
        binding.phoneInputContainer.visibility = View.GONE
        if (inputMode == "phone") {
            (binding.phoneInput as Input).setText("")
            hideKeyboard(binding.phoneInput)
        } else {
            (binding.phoneInput as EditText).setText(null)
        }
    }

    /**
     * Spaces and hyphens are removed before the check, so "+7 912 345-67-89" becomes
     * "+79123456789".
     */
    fun validatePhone() {
        phoneValue = if (inputMode == "phone") {
            val input = binding.phoneInput as Input
            val text: String = input.getText()
            text.replace("( )|-".toRegex(), "")
        } else {
            val input = binding.phoneInput as EditText
            input.text.toString()
        }
        // On a mismatch the field is marked as an error and a message is shown, and no request is
        // sent.
        if (!phonePattern.matcher(phoneValue).find()) {
            if (inputMode == "phone") {
                val input = binding.phoneInput as Input
                input.setState(h0_2.ERROR)
            } else {
                binding.phoneInput.background = getDrawableCompat(R.drawable.round_input_error, requireContext())
            }
            binding.phoneInputError.apply {
                text = getString(R.string.the_number_was_not_entered_completely)
                visibility = View.VISIBLE
            }
            return
        }
        // A null result is handled the same way as a result without a captcha, so both lead to the
        // code step.
        viewLifecycleOwner.lifecycleScope.launch {
            clearInput()
            val result = mtsAuth!!.startAuth(phoneValue)
            if (result?.captchaContent != null) {
                showCaptcha(result.captchaContent)
            } else {
                showOtpStep()
            }
        }
    }

    fun showPhoneInput() {
        // Enabling the callback here and disabling it in the captcha and code steps means back
        // returns to the start screen only from phone entry.
        backPressedCallback.isEnabled = true
        hideLoading()
        binding.phoneInputContainer.visibility = View.VISIBLE
        if (inputMode == "phone") {
            val input = binding.phoneInput as Input
            val editText = input.editText
            // Puts the caret after any text already in the field.
            editText.setSelection(editText.text!!.length)
            val entryEditText = binding.phoneInput
            showKeyboard(entryEditText)
        } else {
            binding.phoneKeyboard!!.requestFocus()
            val editText = binding.phoneInput as EditText
            editText.setSelection(editText.text.length)
        }
    }

    /**
     * The image arrives as base64 PNG text. Its data-URI prefix is stripped, and text without that
     * prefix is decoded as is.
     */
    fun showCaptcha(captchaText: String?) {
        backPressedCallback.isEnabled = false
        hideLoading()
        if (captchaText != null) {
            val base64image: String = captchaText.replace("data:image/png;base64,", "")
            val decodedBytes = Base64
                .decode(base64image, Base64.DEFAULT)
            val decodedBitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
            binding.captchaImage.setImageBitmap(decodedBitmap)
        }
        binding.captchaInputContainer.visibility = View.VISIBLE
        // Submit starts disabled; in the EditText mode the captcha watcher in onViewCreated
        // enables it once the field holds text.
        binding.captchaSubmit.isEnabled = false
        if (inputMode == "phone") {
            val enterEditText = binding.captchaInput
            showKeyboard(enterEditText)
        } else {
            binding.captchaKeyboard!!.requestFocus()
        }
    }

    fun showKeyboard(view: View) {
        // The soft keyboard is requested only if the view actually took focus.
        if (view.requestFocus()) {
            val imm = requireContext()
                .getSystemService(InputMethodManager::class.java)
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    fun showOtpStep() {
        backPressedCallback.isEnabled = false
        hideLoading()
        binding.captchaInputContainer.visibility = View.GONE
        binding.otpInputContainer.visibility = View.VISIBLE
        binding.otpKeyboard?.requestFocus()
        // Fills the code description with the number stored by validatePhone.
        binding.otpPhone.text = getString(R.string.otp_description, phoneValue)
        if (inputMode == "phone") {
            val enterEditText = binding.otpInput
            showKeyboard(enterEditText)
        }
    }

    fun hideLoading() {
        binding.loadingNotice.visibility = View.GONE
    }

    /**
     * Shared by resend-code and refresh-captcha. It shows the loading state and reruns startAuth
     * with the stored number, so validatePhone must have run earlier.
     */
    private fun restartAuth() {
        viewLifecycleOwner.lifecycleScope.launch {
            resetOtp()
            val result = mtsAuth!!.startAuth(phoneValue)
            if (result?.captchaContent != null) showCaptcha(result.captchaContent) else showOtpStep()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mtsAuth = RemoteplayMtsAuthImpl(context)
        UserInfoApiImpl(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = useWebView {
        MtsAuthBinding.inflate(
            inflater,
            container,
            false
            ).also {
            _binding = it
        }
        binding.root
    }

    /**
     * Logs whether a WebView provider package is present, and swallows any throwable from that
     * lookup so block always runs and its result is returned.
     */
    private inline fun <T> useWebView(block: () -> T): T {
        try {
            // Запрос получение информации об установленном сервисе webview
            WebView.getCurrentWebViewPackage()
                ?.also {
                    Log.d("MtsAuthFragment", "WebView is installed")
                }
                ?: Log.d("MtsAuthFragment", "WebView is not installed")
        } catch (e: Throwable) {
            Log.d("MtsAuthFragment", "WebView is not installed")
        }
        return block()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // In phone mode the start screen is shown only when no step container or web view is
        // already visible, so a step already on screen is not replaced.
        if (inputMode == "phone") {
            if (
                binding.phoneInputContainer.visibility != View.VISIBLE
                && binding.otpInputContainer.visibility != View.VISIBLE
                && binding.captchaInputContainer.visibility != View.VISIBLE
                && binding.webView.visibility != View.VISIBLE
                && binding.webViewContainer?.visibility != View.VISIBLE
            ) {
                hideLoading()
                binding.header?.visibility = View.GONE
                binding.startContainer?.visibility = View.VISIBLE
            }
        } else {
            showPhoneInput()
        }

        // Registering with the view lifecycle owner ties the callback to the view and removes it
        // when the view is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback)

        val phoneInput = binding.phoneInput
        if (inputMode == "phone") {
            val input = phoneInput as? Input
            input?.e { validatePhone() }
            if (input != null) {
                // Hides the error message, shown by validatePhone, as soon as the field is edited
                // again.
                val action: (String) -> Unit = {
                    if (binding.phoneInputError.visibility == View.VISIBLE) {
                        binding.phoneInputError.visibility = View.GONE
                    }
                }
                // Способ подписки на изменение текста зависит от состояния поля ввода
                when (input.l.ordinal) {
                    2, 4, 5, 6 -> m0.g = action
                    else -> input.binding.editText.addTextChangedListener(z_2(1, action))
                }
            }
        } else {
            (phoneInput as EditText).addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        if (binding.phoneInputError.visibility == View.VISIBLE) {
                            binding.phoneInputError.visibility = View.GONE
                        }
                    }

                    override fun afterTextChanged(s: Editable?) {
                    }
                }
            )
        }
        // Returning true for Enter consumes both its down and up events, so Enter never reaches
        // the field's default handling.
        phoneInput.setOnKeyListener(View.OnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_ENTER
        })
        binding.phoneSubmit?.let {
            it.setOnButtonClick { validatePhone() }
        }
        // Hands the on-screen keyboard an input connection created from the phone field, so its
        // keys edit that field directly.
        binding.phoneKeyboard?.setInputConnection(
            binding.phoneInput.onCreateInputConnection(
                EditorInfo()
            )
        )

        binding.phoneKeyboard?.setMainAction {
            validatePhone()
        }
        binding.otpKeyboard?.setInputConnection(
            binding.otpInput.onCreateInputConnection(
                EditorInfo()
            )
        )
        // Resending the code repeats the whole start-auth request with the number already
        // submitted.
        binding.otpResendCode.setOnClickListener {
            // Resending repeats startAuth and may therefore lead to a captcha instead of the code
            // step.
            restartAuth()
        }
        binding.otpOtherNumber.setOnClickListener {
            // resetOtp turns the loading notice on and showPhoneInput turns it off again. The net
            // result is that the code step is hidden and cleared, and phone entry is shown with
            // back enabled.
            resetOtp()
            showPhoneInput()
        }
        binding.otpInput.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                }
            }
        )
        if (inputMode == "phone") {
            val input = binding.captchaInput as Input
            input.e { submitPhone(null) }
        } else {
            (binding.captchaInput as EditText).addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        // Submit is enabled only while the captcha field is non-empty.
                        binding.captchaSubmit.isEnabled = !s.isNullOrEmpty()
                    }
                }
            )
        }
        binding.captchaKeyboard?.setInputConnection(
            binding.captchaInput
                .onCreateInputConnection(
                    EditorInfo()
                )
        )
        // A new captcha is obtained by restarting auth with the number already submitted.
        binding.refreshCaptcha.setOnClickListener {
            restartAuth()
        }
        binding.captchaSubmit.setOnClickListener {
            submitPhone(null)
        }
        binding.links.movementMethod = SpanLinkMovementMethod().apply {
            // Tapped links open in the embedded web view, which is then made visible over the
            // form.
            onLinkClickedListener = { url ->
                binding.webView.loadUrl(url)
                binding.webView.visibility = View.VISIBLE
            }
        }
        with(binding.webView) {
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    // Every finished page load hides the loading notice.
                    hideLoading()
                }
            }
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && canGoBack()) {
                    goBack()
                    true
                } else {
                    false
                }
            }
            binding.startSubmit?.setOnClickListener {
                // Leaves the start screen for phone entry, which also arms the back callback.
                showPhoneInput()
            }
        }
        binding.arrowButton?.setOnClickListener {
            // Sends the arrow through the same dispatcher as system back, so backPressedCallback
            // handles it while phone entry is active.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * Does for the code step what clearInput does for phone entry. The caller must show the next
     * step, because that step is what hides the loading notice again.
     */
    fun resetOtp() {
        binding.loadingNotice.visibility = View.VISIBLE
        binding.otpInputContainer.visibility = View.GONE
        binding.otpInput.setText(null)
        if (inputMode == "phone") {
            hideKeyboard(binding.otpInput)
        }
    }

    fun hideKeyboard(view: View) {
        // Closes the soft keyboard for the window that holds view, with no extra flags.
        val imm = requireContext()
            .getSystemService(
                InputMethodManager::class.java
            )
        imm.hideSoftInputFromWindow(
            view.windowToken,
            0
        )
    }
}
