/*
 * Runs an on-screen keyboard that forwards key presses to the remote side instead of editing local
 * text. Input arrives two ways. The InlineKeyboardView calls this fragment as its InputConnection,
 * where commitText and deleteSurroundingText become KeyMappingLoader presses. Gamepad states reach
 * sendState, which compares each one with lastKey to find button edges. Locale changes only in
 * onLocaleResponse, since switchLanguage just asks ViewFinder to switch. Both layouts are loaded
 * in onAttach, which must run before onResume calls updateLayout.
 */
package ru.telvolin.remoteplay.ui

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.CompletionInfo
import android.view.inputmethod.CorrectionInfo
import android.view.inputmethod.ExtractedText
import android.view.inputmethod.ExtractedTextRequest
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputContentInfo

import androidx.fragment.app.Fragment

import app.mivivia.coroutines.ActionClickListener

import androidx.navigation.fragment.findNavController

import app.mapping.ViewUtils

import app.webrtc.MessageSender

import callbacks.InvalidationCallback

import app.devices.ViewFinder

import ru.telvolin.remoteplay.input.event.KeyboardLocaleResponse as LocaleEvent

import locales.KeyboardLocales

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.HashMap
import java.util.Locale
import java.util.stream.Collectors

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import keyboard2.BackspaceKey
import keyboard2.LangKey
import keyboard2.SpaceKey
import keyboard2.TabKey
import keyboard2.TextKey

import ru.telvolin.mivivia.R
import ru.telvolin.remoteplay.input.GamepadConsumer
import ru.telvolin.remoteplay.input.GamepadState
import ru.telvolin.remoteplay.input.HardwareGamepadConsumer
import ru.telvolin.remoteplay.input.HardwareGamepadHandler
import ru.telvolin.remoteplay.input.KeyMappingLoader
import ru.telvolin.remoteplay.on_screen_keyboard.InlineKeyboardView
import ru.telvolin.remoteplay.on_screen_keyboard.model.Layout

/**
 * Виртуальная клавиатура на Android. Виртуальная клавиатура передаёт клавиатурный ввод на удалённую сторону.
 *
 * Поддержаны только американская и русская раскладки.
 */
class VirtualKeyboardFragment : Fragment(), GamepadConsumer, HardwareGamepadConsumer, InputConnection {

    companion object {
        /**
         * Reverses LOCALE_NAMES so a locale name from the remote side finds its Locale;
         * Collectors.toMap throws IllegalStateException if two locales share a name.
         */
        val localeByName: Map<String, Locale> = (KeyboardLocales.LOCALE_NAMES.entries).stream().collect(
            Collectors.toMap<Map.Entry<Locale, String>, String, Locale>(
                { it.value },
                { it.key })
        )

        /**
         * Turns the focused key view into the action string sendState forwards: a TextKey gives
         * its own input, other key types give a blank or a named action, and any other view gives
         * null, which sendState ignores.
         */
        fun getKeyInput(focus: View): String? {
            return when (focus) {
                is TextKey -> focus.input
                is SpaceKey -> " "
                is BackspaceKey -> "Backspace"
                is LangKey -> "Lang"
                else -> null
            }
        }
    }

    /**
     * Null until onHardwareGamepad receives the service, so onPause and onResume reach it through
     * safe calls.
     */
    var hardwareInput: HardwareGamepadHandler? = null
    lateinit var keyboardView: InlineKeyboardView
    /**
     * Filled for EN_US and RU_RU in onAttach; updateLayout throws for a locale missing here.
     */
    val layouts: HashMap<Locale, Layout> = HashMap()
    lateinit var keyMapper: KeyMappingLoader
    /**
     * Previous gamepad state; every pressed or released test compares it with the new state, and
     * sendState replaces it after each call.
     */
    var lastKey: GamepadState = GamepadState.createDefault()
    var locale: Locale = KeyboardLocales.EN_US

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_virtual_keyboard, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        keyboardView = requireView().findViewById(R.id.searchKeyboard)
        requireView().findViewById<View>(R.id.close_btn)
            .setOnClickListener(ActionClickListener(24, this))
        // The keyboard is drawn at 70 percent opacity only when the IS_PHONE argument is true; a
        // missing bundle or key leaves it opaque.
        if (arguments?.getBoolean("IS_PHONE") == true) keyboardView.alpha = 0.7f
    }

    /**
     * Toggles by identity: EN_US goes to RU_RU and any other locale goes to EN_US. The locale
     * field stays as it is until onLocaleResponse accepts a new name.
     */
    fun switchLanguage() {
        val other = if (locale === KeyboardLocales.EN_US) KeyboardLocales.RU_RU else KeyboardLocales.EN_US
        val localeName = KeyboardLocales.LOCALE_NAMES[other]
        ViewFinder.switchLocale(localeName)
    }

    fun updateLayout() {
        // Throws unless onAttach has filled layouts; focus is then requested on the keyboard view.
        keyboardView.logicalStructure = layouts[locale] ?: throw IllegalStateException("uninitialized locale: $locale")
        keyboardView.requestFocus()
    }

    /**
     * Parses both raw JSON layouts; lines are joined with no separator, so line breaks are dropped
     * before Layout.fromJson, and use closes each stream.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        keyMapper = KeyMappingLoader(context)
        try {
            layouts[KeyboardLocales.EN_US] = resources.openRawResource(R.raw.physical_en_us).use { stream ->
                Layout.fromJson(BufferedReader(InputStreamReader(stream)).lines().collect(Collectors.joining()))
            }
        } catch (e: IOException) {
            // A read failure is rethrown unchecked, so attaching fails instead of leaving a locale
            // without a layout.
            throw RuntimeException(e)
        }
        try {
            layouts[KeyboardLocales.RU_RU] = resources.openRawResource(R.raw.physical_ru_ru).use { stream ->
                Layout.fromJson(BufferedReader(InputStreamReader(stream)).lines().collect(Collectors.joining()))
            }
        } catch (e: IOException) {
            throw RuntimeException(e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FocusFinder.getInstance() // init correctly
        // Registration comes before the post so that a GetServiceResponse posted in reply, even
        // synchronously, reaches onHardwareGamepad.
        EventBus.getDefault().register(this)
        EventBus.getDefault().post(HardwareGamepadHandler.GetServiceRequest())
    }

    /**
     * POSTING runs this on whichever thread posts the response; the fragment becomes the service's
     * frontend consumer at once, even before onResume.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onHardwareGamepad(r: HardwareGamepadHandler.GetServiceResponse) {
        val service = r.service
        hardwareInput = service
        service.setFrontendConsumer(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * MAIN delivery is needed because updateLayout touches the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLocaleResponse(r: LocaleEvent) {
        val l = localeByName[r.localeCode]
        // An unknown locale code makes the remote side switch back to the current locale's name; a
        // known code equal to the current locale changes nothing.
        if (l == null) {
            ViewFinder.switchLocale(KeyboardLocales.LOCALE_NAMES[locale])
        } else if (locale != l) {
            locale = l
            updateLayout()
        }
    }

    override fun onPause() {
        super.onPause()
        // Detaching both input paths while paused stops gamepad states and committed text from
        // being forwarded until onResume reattaches them.
        hardwareInput?.setFrontendConsumer(null)
        keyboardView.inputConnection = null
    }

    override fun onResume() {
        super.onResume()
        hardwareInput?.setFrontendConsumer(this)
        keyboardView.requestFocus()
        keyboardView.inputConnection = this
        updateLayout()
        // Asks the remote side for its current keyboard locale through MessageSender.
        val m = JSONObject()
        ViewUtils.put(m, "id", "keyboard_locale_info_request")
        MessageSender.send(m)
    }

    /**
     * Handles one gamepad state. Button 0 edges act on the focused key and button 1 edges send
     * Backspace. For example, button 0 going down on a TextKey with input a yields buttonKey 1 and
     * action a; pressShiftedKey is tried first, and if it returns false, mapping["A"] goes to
     * ViewFinder.pressShifted. Always returns true.
     */
    override fun sendState(s: GamepadState, n: Int): Boolean {
        // Any exception, such as requireActivity on a detached fragment, is swallowed. Each
        // return@runCatching also skips the checks for buttons 9 and 2.
        runCatching {
            val focusedView = requireActivity().currentFocus
            if (focusedView != null) {
                // buttonKey: 1 when the button went down, 0 when it went up
                var buttonKey: Int? = null
                var buttonAction: String? = null
                if (GamepadState.isButtonPressed(lastKey, s, 0)) {
                    buttonKey = 1
                    buttonAction = getKeyInput(focusedView)
                } else if (GamepadState.isButtonReleased(lastKey, s, 0)) {
                    // Releasing button 0 on a TabKey sends nothing and only posts an
                    // InvalidationCallback for it to the view's queue.
                    if (focusedView is TabKey) {
                        requireView().post(
                            InvalidationCallback(
                                focusedView,
                                1
                            )
                        )
                        return@runCatching
                    }
                    buttonKey = 0
                    buttonAction = getKeyInput(focusedView)
                }
                // button 1 always acts as Backspace
                if (GamepadState.isButtonPressed(lastKey, s, 1)) {
                    buttonKey = 1
                    buttonAction = "Backspace"
                } else if (GamepadState.isButtonReleased(lastKey, s, 1)) {
                    buttonKey = 0
                    buttonAction = "Backspace"
                }
                if (buttonKey != null) {
                    // The language switch fires on release only; a Lang press falls through to the
                    // key mapping like any other action.
                    if (buttonKey == 0 && "Lang" == buttonAction) {
                        switchLanguage()
                        return@runCatching
                    }
                    if (buttonAction == null) return@runCatching
                    // A true result from pressShiftedKey means the key is handled and the mapping
                    // table is skipped.
                    if (keyMapper.pressShiftedKey(buttonAction, locale, buttonKey)) return@runCatching
                    val mapping: Map<String, String?> = keyMapper.mappingsByLocale[locale] ?: return@runCatching
                    // Mappings are keyed by the uppercased action; an action absent from the table
                    // sends nothing.
                    mapping[buttonAction.uppercase(Locale.getDefault())]?.let {
                        when (buttonKey) {
                            1 -> ViewFinder.pressShifted(it)
                            0 -> ViewFinder.press(it)
                            else -> throw IllegalArgumentException()
                        }
                    }
                    return@runCatching
                } else {
                    // Focus moves only when neither button 0 nor 1 changed. An unset neighbour id
                    // is View.NO_ID, for which findViewById returns null, so focus stays.
                    var nextFocus: Int? = null
                    if (GamepadState.isButtonReleased(
                            lastKey,
                            s,
                            12
                        )
                    ) {
                        nextFocus = focusedView.nextFocusUpId
                    } else if (GamepadState.isButtonReleased(
                            lastKey,
                            s,
                            14
                        )
                    ) {
                        nextFocus = focusedView.nextFocusLeftId
                    } else if (GamepadState.isButtonReleased(
                            lastKey,
                            s,
                            13
                        )
                    ) {
                        nextFocus = focusedView.nextFocusDownId
                    } else if (GamepadState.isButtonReleased(
                            lastKey,
                            s,
                            15
                        )
                    ) {
                        nextFocus = focusedView.nextFocusRightId
                    }
                    if (nextFocus != null) {
                        val m = requireView().findViewById<View>(nextFocus)
                        if (m != null) requireView().post(
                            InvalidationCallback(
                                m,
                                2
                            )
                        )
                    }
                }
            }
            // Runs whether or not a view has focus: releasing button 9 leaves via the nav
            // controller, and releasing button 2 asks for the other language.
            if (GamepadState.isButtonReleased(lastKey, s, 9)) {
                findNavController().navigateUp()
            } else if (GamepadState.isButtonReleased(lastKey, s, 2)) {
                switchLanguage()
            }
        }
        // Updated outside runCatching so the next state is compared with this one even after a
        // failure.
        lastKey = s
        return true
    }

    /**
     * Of the InputConnection methods, only commitText and deleteSurroundingText forward input; the
     * others do nothing or return false, null or zero.
     */
    override fun beginBatchEdit(): Boolean {
        return false
    }

    override fun clearMetaKeyStates(states: Int): Boolean {
        return false
    }

    override fun closeConnection() {
        // Intentionally left blank.
    }

    override fun commitCompletion(text: CompletionInfo?): Boolean {
        return false
    }

    override fun commitContent(inputContentInfo: InputContentInfo, flags: Int, opts: Bundle?): Boolean {
        return false
    }

    override fun commitCorrection(correctionInfo: CorrectionInfo?): Boolean {
        return false
    }

    /**
     * The Lang key asks for the other language; any other text is pressed as one key in the
     * current locale, and newCursorPosition is ignored.
     */
    override fun commitText(text: CharSequence, newCursorPosition: Int): Boolean {
        if ("Lang" == text.toString()) {
            switchLanguage()
            return true
        }
        return keyMapper.pressKey(text.toString(), locale)
    }

    /**
     * Any delete request sends one Backspace, whatever the lengths.
     */
    override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
        return keyMapper.pressKey("Backspace", locale)
    }

    override fun deleteSurroundingTextInCodePoints(beforeLength: Int, afterLength: Int): Boolean {
        return false
    }

    override fun endBatchEdit(): Boolean {
        return false
    }

    override fun finishComposingText(): Boolean {
        return false
    }

    override fun getCursorCapsMode(reqModes: Int): Int {
        return 0
    }

    override fun getExtractedText(request: ExtractedTextRequest?, flags: Int): ExtractedText? {
        return null
    }

    override fun getHandler(): Handler? {
        return null
    }

    override fun getSelectedText(flags: Int): CharSequence? {
        return null
    }

    override fun getTextAfterCursor(n: Int, flags: Int): CharSequence? {
        return null
    }

    override fun getTextBeforeCursor(n: Int, flags: Int): CharSequence? {
        return null
    }

    override fun isBlocked(): Boolean {
        return false
    }

    /**
     * Always false, because isBlocked always returns false.
     */
    override fun needPeriodicState() = isBlocked()

    /**
     * The width is passed to sendState as n, which sendState does not read.
     */
    override fun consumeState(state: GamepadState, width: Int) = sendState(state, width)

    override fun performContextMenuAction(id: Int): Boolean {
        return false
    }

    override fun performEditorAction(editorAction: Int): Boolean {
        return false
    }

    override fun performPrivateCommand(action: String?, data: Bundle?): Boolean {
        return false
    }

    override fun reportFullscreenMode(enabled: Boolean): Boolean {
        return false
    }

    override fun requestCursorUpdates(cursorUpdateMode: Int): Boolean {
        return false
    }

    override fun sendKeyEvent(event: KeyEvent?): Boolean {
        return false
    }

    override fun setComposingRegion(start: Int, end: Int): Boolean {
        return false
    }

    override fun setComposingText(text: CharSequence?, newCursorPosition: Int): Boolean {
        return false
    }

    override fun setSelection(start: Int, end: Int): Boolean {
        return false
    }

}
