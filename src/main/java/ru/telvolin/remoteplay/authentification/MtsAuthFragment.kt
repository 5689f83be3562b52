/*
 * Drives a sign-in flow of phone number, one-time code and optional picture captcha over a single
 * inflated layout whose form containers are shown and hidden in turn. Each submit hides the
 * current form, which shows the preloader, runs the request on Dispatchers.IO, and then shows
 * whichever form the response names in its form field; every show function hides the preloader
 * again. The device string chooses the layout, the input widget types (the design Input on
 * "phone", plain EditText otherwise) and whether the system soft keyboard or inline on-screen
 * keyboards are used. Subclasses receive onSuccessAuth when a code is accepted or onResume finds
 * the user already authorized, and onTechnicalError when a request throws.
 */
package ru.telvolin.remoteplay.authentification

import android.content.Context
import android.graphics.Bitmap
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
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.core.widget.doOnTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import java.util.regex.Pattern

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.telvolin.design.Input
import ru.telvolin.design.InputState
import ru.telvolin.mivivia.share.token.MiviviaTokenDao
import ru.telvolin.remoteplay.authentification.api.services.CaptchaSubmitResponse
import ru.telvolin.remoteplay.authentification.api.services.OtpSubmitResponse
import ru.telvolin.remoteplay.authentification.api.services.PhoneSubmitResponse
import ru.telvolin.remoteplay.authentification.api.services.RemoteplayMtsAuth
import ru.telvolin.remoteplay.authentification.api.RemoteplayMtsAuthImpl
import ru.telvolin.remoteplay.authentification.api.services.UserInfo
import ru.telvolin.remoteplay.authentification.api.services.UserInfoApi
import ru.telvolin.remoteplay.authentification.api.UserInfoApiImpl
import ru.telvolin.remoteplay.authentification.api.UnauthorizedException
import ru.telvolin.remoteplay.authentification.data.TokenRepo
import ru.telvolin.remoteplay.authentification.databinding.FragmentMtsAuthBinding
import ru.telvolin.remoteplay.authentification.helpers.CustomLinkMovementMethod
import ru.telvolin.remoteplay.on_screen_keyboard.InlineKeyboardView

/**
 * Abstract base for the sign-in screen. The device value is compared with "phone" and "aosp"
 * throughout, and any other value takes the non-phone branches, which cast the inputs to EditText
 * and expect the inline keyboard views to exist.
 */
abstract class MtsAuthFragment(
    internal val device: String
) :
    Fragment() {

    /**
     * Accepts +7 followed by exactly ten digits, for example "+79991234567" (12 characters); the
     * anchors make find() behave as a full match.
     */
    private val phonePattern: Pattern = Pattern.compile("^\\+7\\d{10}$")

    /**
     * Assigned in onCreateView, so binding must not be read before that or after the view is gone.
     */
    private lateinit var _binding: FragmentMtsAuthBinding
    internal val binding get() = _binding

    /**
     * Created in onAttach with the attached context, which runs before onCreateView, so both
     * clients are ready for every handler set up in onViewCreated.
     */
    internal lateinit var authClient: RemoteplayMtsAuth
    private lateinit var userInfoApi: UserInfoApi

    /**
     * Set only by handlePhoneSendButtonClick; handleClickPhone, showOtpFragment and the "aosp"
     * branch of sendOtp all read it, so a phone submit must come first.
     */
    internal lateinit var phoneValue: String

    /**
     * Вызывается при успешной авторизации.
     */
    abstract fun onSuccessAuth()

    /**
     * Вызывается при технической ошибке во время запроса.
     */
    abstract fun onTechnicalError()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        authClient = RemoteplayMtsAuthImpl(context)
        userInfoApi = UserInfoApiImpl(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The device, not the UI mode, picks the layout: a TV box need not report television mode.
        _binding = FragmentMtsAuthBinding.bind(inflater.inflate(if (device == "phone") R.layout.fragment_mts_auth else R.layout.fragment_mts_auth_tv, container, false))
        return binding.root
    }

    /**
     * Wires every listener once per view; form visibility afterwards changes only through the show
     * and hide functions below.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Phone devices open on the start screen with its own submit button, while other devices
        // go straight to the number form.
        if (device == "phone") showStartFragment() else showPhoneFragment()

        // Used only on non-phone devices, where phoneInput is a plain EditText.
        val phoneWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.phoneInput.background =
                    AppCompatResources.getDrawable(requireContext(), R.drawable.round_input)
                binding.phoneInputError.isVisible = false
                // phoneSubmit is nullable in the binding, so the safe call skips layouts without
                // that button.
                binding.phoneSubmit?.isEnabled = checkPhone(s.toString())
            }

            override fun afterTextChanged(editable: Editable) {
                // Once fewer than two characters remain, the field is refilled with the phone_hint
                // string and the cursor is moved to its end, so the prefix cannot be erased.
                if (editable.length < 2) {
                    val editText = binding.phoneInput as EditText
                    editText.setText(getString(R.string.phone_hint))
                    editText.setSelection(editText.length())
                }
            }
        }

        // блокирует перемещение стрелками вверх, влево и вправо в поле телефона
        val phoneSelectionListener = View.OnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_DPAD_UP ||
                    keyCode == KeyEvent.KEYCODE_DPAD_LEFT ||
                    keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
        }

        // Submits the code as soon as it has at least four characters, with no separate submit
        // button.
        val otpWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val otpValue = s.toString()
                // This guard also stops a resubmit when hideOtpFragment clears the field, since
                // that change fires onTextChanged with an empty value.
                if (otpValue.length < 4) return
                viewLifecycleOwner.lifecycleScope.launch {
                    // Hiding first clears the field and shows the preloader before the request
                    // starts.
                    hideOtpFragment()
                    val result = sendOtp(otpValue)
                    if (result?.success == true)
                        onSuccessAuth()
                    else when {
                        result?.form != null -> {
                            when (result.form) {
                                "otp" -> showOtpFragment()
                                "login", "phone" -> showPhoneFragment()
                                "captcha" -> showCaptchaFragment(result.image)
                            }
                        }
                        // Reached only when the response has no form field. The number passed to
                        // the message is 3 minus invalidCount, for example 1 wrong attempt gives
                        // "2".
                        result?.invalidCount != null -> {
                            showOtpFragment()
                            Toast.makeText(
                                context,
                                getString(
                                    R.string.otp_respose_error,
                                    (3 - result.invalidCount!!).toString()
                                ),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                        else -> {
                            // A null result (request threw) or a response with neither form nor
                            // invalidCount sends the user back to the number form.
                            showPhoneFragment()
                            Toast.makeText(
                                context,
                                getString(R.string.otp_response_fail),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
            }

            override fun afterTextChanged(editable: Editable) = Unit
        }

        val captchaWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The button stays disabled only while the text is non-null and empty, so any
                // typed character enables it.
                binding.captchaSubmit.isEnabled = !(s != null && s.isEmpty())
            }

            override fun afterTextChanged(editable: Editable) = Unit
        }

        // Bound to the view lifecycle, so the callback is removed when the view is destroyed. It
        // starts disabled and only showPhoneFragment enables it.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, onBackPressedCallback)

        with(binding.phoneInput) {
            if (device == "phone") {
                (this as Input).editText.doOnTextChanged { text, _, _, _ ->
                    (this as Input).state = InputState.NONE
                    this@MtsAuthFragment.binding.phoneInputError.isVisible = false
                    // Spaces and hyphens are stripped before matching, so "+7 999 123-45-67"
                    // becomes "+79991234567" and enables the button.
                    this@MtsAuthFragment.binding.phoneSubmit?.isEnabled = checkPhone(text.toString().replace("( )|-".toRegex(), ""))
                }

                (this as Input).editText.doAfterTextChanged { editable ->
                    if (editable!!.length < 2) {
                        val editText = (this as Input).editText
                        editText.setText(getString(R.string.phone_hint))
                        editText.setSelection(editText.length())
                    }
                }

            } else (this as EditText).addTextChangedListener(phoneWatcher)
            // Applied on both device types; returning true consumes the key, so only down (and
            // other keys) still move focus out of the field.
            setOnKeyListener(phoneSelectionListener)
        }

        binding.phoneSubmit?.setOnClickListener {
            handlePhoneSendButtonClick()
        }

        binding.phoneKeyboard?.apply {
            // The inline keyboard writes into phoneInput through this connection, and its main
            // action submits the number just like the button.
            inputConnection = binding.phoneInput.onCreateInputConnection(EditorInfo())
            mainAction = Runnable {
                handlePhoneSendButtonClick()
            }
        }

        // otpKeyboard is nullable in the binding, so this connection is made only where the layout
        // provides it.
        binding.otpKeyboard?.inputConnection = binding.otpInput.onCreateInputConnection(EditorInfo())

        // Resending reuses the stored phoneValue and submits it again without returning to the
        // number form.
        binding.otpResendCode.setOnClickListener {
            hideOtpFragment()
            handleClickPhone()
        }

        // Lets the user leave the code form and type a different number.
        binding.otpOtherNumber.setOnClickListener {
            hideOtpFragment()
            showPhoneFragment()
        }

        binding.otpInput.addTextChangedListener(otpWatcher)

        with(binding.captchaInput) {
            if (device == "phone") {
                (this as Input).editText.doOnTextChanged { text, _, _, _ ->
                    this@MtsAuthFragment.binding.captchaSubmit.isEnabled = !(text != null && text.isEmpty())
                }
            } else (this as EditText).addTextChangedListener(captchaWatcher)
        }

        // captchaKeyboard is nullable in the binding, so this connection is made only where the
        // layout provides it.
        binding.captchaKeyboard?.inputConnection = binding.captchaInput.onCreateInputConnection(EditorInfo())

        // Sends "refresh" in place of a typed code to ask for a new picture.
        binding.refreshCaptcha.setOnClickListener {
            handleClickCaptcha("refresh")
        }

        binding.captchaSubmit.setOnClickListener {
            handleClickCaptcha(null)
        }

        // A clicked link is opened as a file from the app's assets folder; returning false for a
        // null url leaves the click unhandled.
        binding.links.movementMethod = CustomLinkMovementMethod(object : CustomLinkMovementMethod.OnLinkClickedListener {
            override fun onLinkClicked(url: String?): Boolean {
                url?.let {
                    binding.webView.loadUrl("file:///android_asset/$url")
                    return true
                }
                return false
            }
        })

        binding.webView.webViewClient = CustomWebViewClient()
        // Reacting only on ACTION_UP handles each back press once and returns the user from the
        // page to the number form.
        binding.webView.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                binding.webViewContainer?.isVisible = false
                binding.webView.isVisible = false
                showPhoneFragment()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }

        // Leaves the start screen; hideStartFragment shows the preloader and header, and
        // showPhoneFragment then hides the preloader again.
        binding.startSubmit?.setOnClickListener {
            hideStartFragment()
            showPhoneFragment()
        }

        // Returns to the number form from any other state by closing the web page, code form and
        // captcha form first.
        binding.arrowButton?.setOnClickListener {
            binding.webViewContainer?.isVisible = false
            binding.webView.isVisible = false
            hideOtpFragment()
            hideCaptchaFragment()
            showPhoneFragment()
        }
    }

    /**
     * Reads the number in the device's widget, validates it, and either marks the field with an
     * error or sends it.
     */
    internal fun handlePhoneSendButtonClick() {
        phoneValue = if (device == "phone")
            ((binding.phoneInput as Input).text).toString().replace("( )|-".toRegex(), "")
        else
            (binding.phoneInput as EditText).text.toString()
        // On failure the error look depends on the widget: an ERROR state for Input, or the
        // round_input_error background for EditText.
        if (!checkPhone(phoneValue)) {
            if (device == "phone")
                (binding.phoneInput as Input).state = InputState.ERROR
            else
                binding.phoneInput.background =
                    AppCompatResources.getDrawable(requireContext(), R.drawable.round_input_error)
            binding.phoneInputError.text = getString(R.string.the_number_was_not_entered_completely)
            binding.phoneInputError.isVisible = true
        } else {
            handleClickPhone()
        }
    }

    /**
     * Sends phoneValue and routes by the response: a form field picks the next form, a phone field
     * carries field errors, and anything else counts as a failure.
     */
    private fun handleClickPhone() {
        viewLifecycleOwner.lifecycleScope.launch {
            hidePhoneFragment()
            // sendPhone returns null when the request throws, which reaches the final else branch
            // below.
            val result = sendPhone(phoneValue)
            when {
                // A form value other than "otp", "phone" or "captcha" matches no branch, so no
                // form is shown and the preloader stays visible.
                result?.form != null -> {
                    when (result.form) {
                        "otp" -> showOtpFragment()
                        "phone" -> showPhoneFragment()
                        "captcha" -> showCaptchaFragment(result.image)
                    }
                }
                result?.phone != null -> {
                    showPhoneFragment()
                    if (device == "phone")
                        (binding.phoneInput as Input).state = InputState.ERROR
                    else
                        binding.phoneInput.background =
                            AppCompatResources.getDrawable(requireContext(), R.drawable.round_input_error)
                    // Only the first message in the phone error list is shown under the field.
                    binding.phoneInputError.text = result.phone!![0]
                    binding.phoneInputError.isVisible = true
                }
                else -> {
                    showPhoneFragment()
                    Toast.makeText(
                        context,
                        getString(R.string.error_sending_phone_number),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    /**
     * A null action sends the text typed into the captcha field; a non-null action is sent in its
     * place.
     */
    private fun handleClickCaptcha(action: String?) {
        // On "phone" devices Input.text is used directly as the code; elsewhere the EditText text
        // is converted to a string.
        val codeValue = action
                ?: if (device == "phone")
                    (binding.captchaInput as Input).text
                else
                    (binding.captchaInput as EditText).text.toString()
        viewLifecycleOwner.lifecycleScope.launch {
            hideCaptchaFragment()
            val result = sendCaptcha(codeValue)
            when {
                result?.form != null -> {
                    when (result.form) {
                        "otp" -> showOtpFragment()
                        "phone" -> showPhoneFragment()
                        "captcha" -> showCaptchaFragment(result.image)
                    }
                }
                // Field errors reshow the captcha with any new image from the response. The toast
                // is skipped for a refresh, and the word "Code" in the first message is replaced
                // with the code_from_the_picture string.
                result?.code != null -> {
                    showCaptchaFragment(result.image)
                    if (action == null) {
                        Toast.makeText(
                            context,
                            result.code!![0].replace("Code", getString(R.string.code_from_the_picture)),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
                else -> {
                    showPhoneFragment()
                    Toast.makeText(
                        context,
                        getString(R.string.captcha_response_fail),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    /**
     * Checks sign-in on every resume, so a user who is already authorized skips the forms; a null
     * result leaves the screen unchanged.
     */
    override fun onResume() {
        super.onResume()
        viewLifecycleOwner.lifecycleScope.launch {
            val userInfo = getUserInfo() ?: return@launch
            if (userInfo.authorized) onSuccessAuth()
        }
    }

    /**
     * Declared as a property, so it exists before onViewCreated registers it. While it is enabled,
     * back closes an open web page back to the number form, or otherwise finishes the activity.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            // On "phone" devices webViewContainer is checked as well, since both it and webView
            // are hidden together.
            if (device == "phone") {
                if (binding.webViewContainer?.isVisible == true) {
                    binding.webViewContainer?.isVisible = false
                    binding.webView.isVisible = false
                    showPhoneFragment()
                } else {
                    requireActivity().finish()
                }
            } else {
                if (binding.webView.isVisible) {
                    binding.webView.isVisible = false
                    showPhoneFragment()
                } else {
                    requireActivity().finish()
                }
            }
        }
    }

    /**
     * Отправляет телефон на авторизацию.
     * @param phone Номер телефона для авторизации.
     * @return
     * Ответ или null при ошибке. Используемые поля:
     * - (опционально) phone: список текстовых описаний ошибки
     * - (опционально) form: следующая форма операции
     * - (опционально) image: картинка капчи в base64
     */
    private suspend fun sendPhone(phone: String): PhoneSubmitResponse? = withContext(
        Dispatchers.IO
    ) {
        // Errors are logged and reported through onTechnicalError, called on the IO dispatcher,
        // and the caller then receives null.
        try {
            return@withContext authClient.submitPhone(phone, true, true)
        } catch (e: Exception) {
            Log.e(MtsAuthFragment::class.java.name, e.toString())
            onTechnicalError()
            return@withContext null
        }
    }

    /**
     * Отправляет проверочный код и сохраняет полученный токен.
     * @param otp Проверочный код.
     * @return
     * Ответ или null при ошибке. Используемые поля:
     * - success: Boolean - признак успешности операции
     * - (опционально) invalidCount: Int - текущее количество неверных попыток ввода кода
     * - (опционально) form: следующая форма операции
     * - (опционально) token: токен авторизации
     */
    private suspend fun sendOtp(otp: String): OtpSubmitResponse? = withContext(
        Dispatchers.IO
    ) {
        try {
            // The token is saved before the response is returned, so it is already stored when
            // onSuccessAuth runs. On "aosp" it is also stored with phoneValue in MiviviaTokenDao.
            return@withContext authClient.submitOtpCode(otp).also { response ->
                response.token?.let {
                    TokenRepo.setToken(it, requireContext())
                    if (device == "aosp")
                        MiviviaTokenDao(requireContext()).set(phoneValue, it, "")
                }
            }
        } catch (e: Exception) {
            Log.e(MtsAuthFragment::class.java.name, e.toString())
            onTechnicalError()
            return@withContext null
        }
    }

    /**
     * Отправляет код с картинки.
     * @param code Проверочный код с картинки.
     * @return
     * Ответ или null при ошибке. Используемые поля:
     * - (опционально) code: список текстовых описаний ошибки
     * - (опционально) form: следующая форма операции
     * - (опционально) image: картинка капчи в base64
     */
    private suspend fun sendCaptcha(code: String): CaptchaSubmitResponse? = withContext(
        Dispatchers.IO
    ) {
        try {
            return@withContext authClient.submitCaptchaCode(code)
        } catch (e: Exception) {
            Log.e(MtsAuthFragment::class.java.name, e.toString())
            onTechnicalError()
            return@withContext null
        }
    }

    /**
     * Запрашивает данные о залогиненном пользователе.
     * @return
     * Ответ или null при ошибке. Используемые поля:
     * - authorized: Boolean - признак авторизации
     */
    protected suspend fun getUserInfo(): UserInfo? = withContext(Dispatchers.IO) {
        try {
            return@withContext userInfoApi.getUserInfo().getOrThrow()
        } catch (e: UnauthorizedException) {
            // A user who is not signed in is an answer, not a technical error: the forms stay.
            return@withContext null
        } catch (e: Exception) {
            // Any other failure counts as a technical error, and the caller receives null as it
            // does for an unauthorized user.
            onTechnicalError()
            return@withContext null
        }
    }

    private fun showPreloader() {
        binding.loadingNotice.isVisible = true
    }

    private fun hidePreloader() {
        binding.loadingNotice.isVisible = false
    }

    private fun showHeader() {
        binding.header?.visibility = View.VISIBLE
    }

    private fun hideHeader() {
        binding.header?.visibility = View.GONE
    }

    /**
     * Returns early if any form, the web view or its container is already visible, so the start
     * screen never covers a form that is already open.
     */
    private fun showStartFragment() {
        if (binding.phoneInputContainer.isVisible) return
        if (binding.otpInputContainer.isVisible) return
        if (binding.captchaInputContainer.isVisible) return
        if (binding.webView.isVisible) return
        if (binding.webViewContainer?.isVisible == true) return
        hidePreloader()
        hideHeader()
        binding.startContainer?.isVisible = true
    }

    /**
     * The preloader appears here and stays until the next show function hides it.
     */
    private fun hideStartFragment() {
        showPreloader()
        showHeader()
        binding.startContainer?.isVisible = false
    }

    /**
     * Enables the back callback, so back on the number form finishes the activity; the code and
     * captcha forms disable it again.
     */
    fun showPhoneFragment() {
        onBackPressedCallback.isEnabled = true
        hidePreloader()
        binding.phoneInputContainer.isVisible = true
        if (device == "phone") {
            (binding.phoneInput as Input).editText
                .apply { setSelection(text!!.length) }
            showSoftKeyboard(binding.phoneInput)
        } else {
            // On non-phone devices focus goes to the inline keyboard, and phoneKeyboard must exist
            // in that layout.
            binding.phoneKeyboard!!.requestFocus()
            (binding.phoneInput as EditText).apply { setSelection(text.length) }
        }
    }

    /**
     * Clears the entered number as well as hiding the form, so the next showPhoneFragment starts
     * from an empty field and the prefix refill applies.
     */
    private fun hidePhoneFragment() {
        showPreloader()
        binding.phoneInputContainer.isVisible = false
        if (device == "phone") {
            (binding.phoneInput as Input).text = ""
            hideSoftKeyboard(binding.phoneInput)
        }
        else (binding.phoneInput as EditText).setText(null)
    }

    /**
     * Disables the back callback, so back on this form falls through to the next handler in the
     * dispatcher.
     */
    internal fun showOtpFragment() {
        onBackPressedCallback.isEnabled = false
        hidePreloader()
        binding.otpInputContainer.isVisible = true
        binding.otpKeyboard?.requestFocus()
        // Fills the description with phoneValue, which must already be set.
        binding.otpPhone.text = getString(R.string.otp_description, phoneValue)
        if (device == "phone")
            showSoftKeyboard(binding.otpInput)
    }

    internal fun hideOtpFragment() {
        showPreloader()
        binding.otpInputContainer.isVisible = false
        binding.otpInput.text = null
        if (device == "phone")
            hideSoftKeyboard(binding.otpInput)
    }

    /**
     * A null captcha keeps the previous image; otherwise the Base64 text from the response is
     * decoded and shown.
     */
    internal fun showCaptchaFragment(captcha: String?) {
        onBackPressedCallback.isEnabled = false
        hidePreloader()
        captcha?.let {
            binding.captchaImage.setImageBitmap(base64ToBipmap(it))
        }
        binding.captchaInputContainer.isVisible = true
        // Starts disabled until the user types, since the field was cleared when the form was
        // hidden.
        binding.captchaSubmit.isEnabled = false
        if (device == "phone") {
            showSoftKeyboard(binding.captchaInput)
        } else {
            binding.captchaKeyboard!!.requestFocus()
        }
    }

    private fun hideCaptchaFragment() {
        showPreloader()
        binding.captchaInputContainer.isVisible = false
        if (device == "phone") {
            (binding.captchaInput as Input).text = ""
            hideSoftKeyboard(binding.captchaInput)
        } else {
            (binding.captchaInput as EditText).setText(null)
        }
    }

    /**
     * Removes the PNG data-URI prefix when present, then decodes the rest as Base64 into image
     * bytes.
     */
    private fun base64ToBipmap(encodedString: String): Bitmap {
        val base64 = encodedString.replace("data:image/png;base64,", "")
        val bytes = Base64.decode(base64, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    /**
     * Uses phonePattern, so the input must be exactly +7 and ten digits with nothing else.
     */
    private fun checkPhone(phone: String): Boolean {
        return phonePattern.matcher(phone).find()
    }

    /**
     * The keyboard is requested only if the view actually took focus; SHOW_IMPLICIT marks it as an
     * implicit request.
     */
    private fun showSoftKeyboard(view: View) {
        if (view.requestFocus()) {
            val imm = requireContext().getSystemService(InputMethodManager::class.java)
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * Uses the view's window token, so the view must be attached for the keyboard to close.
     */
    internal fun hideSoftKeyboard(view: View) {
        val imm = requireContext().getSystemService(InputMethodManager::class.java)
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Keeps the page hidden while it loads and shows it once loading finishes.
     */
    inner class CustomWebViewClient : WebViewClient() {
        /**
         * Hiding the number form here shows the preloader while the page loads.
         */
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            binding.webViewContainer?.isVisible = false
            binding.webView.isVisible = false
            hidePhoneFragment()
        }

        /**
         * Clears the preloader and reveals the loaded page; back then returns to the number form.
         */
        override fun onPageFinished(view: WebView, url: String) {
            hidePreloader()
            binding.webViewContainer?.isVisible = true
            binding.webView.isVisible = true
        }
    }
}
