/*
 * Routes many unrelated click targets through one View.OnClickListener, picking the behavior by
 * the integer kind and casting target and arg to the types that kind expects. A caller must pair
 * each kind with matching objects, because a mismatch shows up only as a ClassCastException when
 * the view is clicked. Most branches either show a loader and start a coroutine in a lifecycle
 * scope, or pass the clicked model to a callback stored on an adapter. Kind 11 drives an on-screen
 * keyboard, sending each key to a list of input connections and to an optional text view.
 */
package app.mivivia.coroutines

import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import coroutines.launchNamed
import ru.telvolin.app_update_manager.UpdateMainFragment
import ru.telvolin.design.Button
import ru.telvolin.design.Search
import ru.telvolin.mivivia.share.keyboard.KeyboardXmlView
import ru.telvolin.mivivia_tv.common.ui.UnsupportedGameVersionFragment
import ru.telvolin.mivivia_tv.phone.ui.auth.LogoutDialog
import ru.telvolin.mivivia_tv.phone.ui.sessions.FinishSessionDialog
import ru.telvolin.mivivia_tv.phone.ui.sessions.PActiveSessionFragment
import ru.telvolin.mivivia_tv.phone.ui.stream.VirtualGamepadFragment
import ru.telvolin.mivivia_tv.television.ActiveSessionFragment
import ru.telvolin.mivivia_tv.television.sessionStateCoroutine
import ru.telvolin.mivivia_tv.ui.GameModel
import app.select.ModalSelectFragment
import app.device2.DeviceSessionCoroutine
import servers.AutoServerType
import servers.ServerAutoUI
import servers.ServerSelectListener as ServerClickHandler
import servers.ServerUI
import games.ui.GamesAdapter
import games.ui.GameClickHandler
import games.ui.CardAdapter
import app.datastore.FragmentCoroutine
import ui.item.ListItem
import ru.telvolin.mivivia_tv.ui.ComputerModel
import ru.telvolin.mivivia_tv.ui.ComputerAutoUI as ComputerAutoUi
import app.session.ItemAdapter as GameListAdapter
import actions.OpenGamesGridAction
import computers.ui.ComputersFragmentCallback as ComputerClickHandler
import views.MenuViews
import app.ui.binding.OverlayBinding
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import update.UpdateInfoHandler
import tasks.TaskListener
import selection.SelectableAdapter
import model.SelectableItem
import mappers.LetterMapper
import labels.SymbolMapper
import keyboard.keys.KeyboardKey
import keyboard.keys.CharKey
import keyboard.keys.ActionKey
import keyboard.keys.Shift
import keyboard.keys.Done
import keyboard.keys.Backspace
import keyboard.keys.SwitchLocale
import keyboard.keys.ShowLetters
import keyboard.keys.Tab
import keyboard.keys.NoAction
import keyboard.keys.CursorLeft
import keyboard.keys.CursorRight
import keyboard.keys.ShowSymbols
import keyboard.keys.DefaultLocale
import keyboard.keys.AlternateLocale

/**
 * Nothing is checked at construction. Kind 17, set by the secondary constructor, and any other
 * value not matched below go to the last branch.
 */
class ActionClickListener2(
    private val target: Any,
    private val kind: Int,
    private val arg: Any
) : View.OnClickListener {

    /**
     * Covers the casts to function types in kind 10 and the last branch, which erasure keeps from
     * being checked at run time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) {
        when (kind) {
            // The loader shows before the launch. VersionCheckCoroutine calls checkDeviceStatus,
            // and running it in the fragment's lifecycleScope cancels it when the fragment is
            // destroyed.
            0 -> {
                val button = target as Button
                val fragment = arg as UnsupportedGameVersionFragment
                button.showLoader()
                fragment.lifecycleScope.launch(
                    block = VersionCheckCoroutine(fragment, 1)
                )
            }
            1 -> {
                val fragment = target as ModalSelectFragment
                val views = arg as MenuViews
                val vm = fragment.viewModel
                // Builds a new list in which each ListItem is copied with its last argument set to
                // false and other entries are kept as they are; for example, [ListItem(a, b, m,
                // true), header] becomes [ListItem(a, b, m, false), header].
                vm.items = vm.items.map { if (it is ListItem) ListItem(it.title, it.subtitle, it.titlesInvertedMode, false) else it }
                (views.search as Search).setText("")
            }
            2 -> {
                val binding = target as OverlayBinding
                val fragment = arg as VirtualGamepadFragment
                // The overlay is always hidden. The bottom view is shown only when both the
                // fragment binding and its eighth binding are non-null; otherwise the click just
                // hides the overlay.
                binding.root.visibility = View.GONE
                val main = fragment.binding
                if (main != null) {
                    val bottom = main.eighth as androidx.viewbinding.ViewBinding?
                    if (bottom != null) {
                        val id = bottom.root
                        id?.visibility = View.VISIBLE
                    }
                }
            }
            3 -> {
                val binding = target as OverlayBinding
                val fragment = arg as VirtualGamepadFragment
                binding.root.visibility = View.GONE
                // Mode 0 is Context.MODE_PRIVATE. apply() writes the true flag asynchronously, so
                // the click does not wait on disk.
                fragment.requireContext()
                    .getSharedPreferences("ru.telvolin.mivivia.virtualgamepad.pref", 0)
                    ?.edit()
                    ?.putBoolean("ru.telvolin.mivivia.virtualgamepad.main.onboarding.values.show", true)
                    ?.apply()
            }
            4 -> {
                val fragment = target as ActiveSessionFragment
                val state = arg as String
                // Uses the view lifecycle scope, so the coroutine is cancelled when the fragment's
                // view is destroyed even if the fragment itself lives on.
                fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.sessionStateCoroutine(state) }
            }

            5 -> {
                val button = target as Button
                val fragment = arg as UpdateMainFragment
                // Clicks are disabled before the loader shows, so a second tap cannot create
                // another update manager while the first request is pending.
                button.isClickable = false
                button.showLoader()
                val updateManager = AppUpdateManagerFactory.create(fragment.requireContext())
                // The manager is stored on the fragment so that code run after the task completes
                // can reach the same instance.
                fragment.appUpdateManager = updateManager
                updateManager.appUpdateInfo.addOnSuccessListener(TaskListener(4, UpdateInfoHandler(fragment, 1)))
            }

            6 -> {
                val game = target as GameModel?
                val adapter = arg as GamesAdapter
                // A null game is ignored. Otherwise the adapter's source is cast to the game
                // handler and called with the game.
                if (game != null) {
                    (adapter.source as GameClickHandler).invoke(game)
                }
            }

            // Works like kind 6, but here the card adapter's clickListener is the handler and the
            // game is not nullable.
            7 -> {
                val adapter = target as CardAdapter
                val game = arg as GameModel
                (adapter.clickListener as GameClickHandler).invoke(game)
            }

            8 -> {
                val server = target as ServerAutoUI
                val adapter = arg as GamesAdapter
                // Placeholder auto-server entries do nothing on click. Every other type goes to
                // the adapter source as a server handler.
                if (server.type != AutoServerType.PLACEHOLDER) {
                    (adapter.source as ServerClickHandler).invoke(server)
                }
            }

            9 -> {
                val adapter = target as CardAdapter
                val server = arg as ServerUI
                (adapter.clickListener as ServerClickHandler).invoke(server)
            }

            10 -> {
                val adapter = target as GameListAdapter
                val item = arg as GameModel
                (adapter.action as (GameModel) -> Unit).invoke(item)
            }


            11 -> {
                val keyboard = target as KeyboardXmlView
                val key = arg as KeyboardKey
                // Every key goes to each connection in keyRows and, when present, to
                // inputTextView, so both stay in step. With an empty list, only the text view is
                // updated.
                val inputConnections: List<InputConnection> = keyboard.keyRows
                when (key) {
                    is CharKey -> {
                        // A newCursorPosition of 1 puts the cursor right after the committed
                        // character.
                        inputConnections.forEach { ic ->
                            ic.commitText(key.symbol.toString(), 1)
                        }
                        keyboard.inputTextView?.insertText(key.symbol.toString())
                        // The key listener is told about the key only after the text has been
                        // committed.
                        keyboard.keysClickListener?.invoke(key)
                    }
                    is ActionKey -> {
                        // Action listeners are told before the action runs, so they see the
                        // keyboard state from before the change.
                        keyboard.actionsClickListener?.invoke(key)
                        when (key.action) {
                            Shift -> {
                                val controller = keyboard.globalLogicController
                                if (controller != null) {
                                    // Without a controller, Shift does nothing. applyState runs
                                    // after the flag flips so the keys reflect the new state.
                                    controller.shiftEnabled = !controller.shiftEnabled
                                    controller.applyState()
                                }
                            }
                            Done -> {
                                // Done reaches only the input connections; the text view is left
                                // as it is.
                                inputConnections.forEach { ic ->
                                    ic.performEditorAction(EditorInfo.IME_ACTION_DONE)
                                }
                            }
                            Backspace -> {
                                // deleteSurroundingText(1, 0) removes one character before each
                                // connection's cursor and none after it.
                                inputConnections.forEach { ic ->
                                    ic.deleteSurroundingText(1, 0)
                                }
                                val tv = keyboard.inputTextView
                                if (tv != null) {
                                    val editable = tv.editable()
                                    if (editable != null) {
                                        val cursor = tv.cursorIndex
                                        // At cursor 0 nothing is deleted. Otherwise the cursor
                                        // steps back and the character now after it is removed:
                                        // with text abc and cursor 3, the cursor moves to 2 and
                                        // delete(2, 3) leaves ab.
                                        if (cursor > 0) {
                                            tv.setCursorPosition(cursor - 1)
                                            tv.cursorIndex.coerceIn(0, editable.length)
                                            val start = tv.cursorIndex
                                            editable.delete(start, start + 1)
                                        }
                                    }
                                }
                            }
                            SwitchLocale -> {
                                val controller = keyboard.globalLogicController
                                if (controller != null) {
                                    // Flips between the two locales, and any other locale type
                                    // throws NoWhenBranchMatchedException. Shift is reset, and the
                                    // listener gets the locale read back from the controller after
                                    // applyState.
                                    val updated = when (controller.locale) {
                                        is DefaultLocale -> AlternateLocale()
                                        is AlternateLocale -> DefaultLocale()
                                        else -> throw NoWhenBranchMatchedException()
                                    }
                                    controller.locale = updated
                                    controller.shiftEnabled = false
                                    controller.applyState()
                                    val current = controller.locale
                                    keyboard.localeChangeListener?.invoke(current)
                                }
                            }
                            ShowLetters -> {
                                val controller = keyboard.globalLogicController
                                if (controller != null) {
                                    controller.shiftEnabled = false
                                    // Goes back to letters with shift off, then forces the default
                                    // locale below.
                                    controller.keyMapper = LetterMapper(9)
                                    controller.applyState()
                                }
                                val localeController = keyboard.globalLogicController
                                if (localeController != null) {
                                    val locale = DefaultLocale()
                                    var change: DefaultLocale? = null
                                    // The listener fires only when this != check reports a
                                    // difference, which depends on DefaultLocale's equals. For
                                    // example, coming from AlternateLocale, the locale changes,
                                    // state is applied again and the listener gets the new
                                    // DefaultLocale.
                                    if (localeController.locale != locale) {
                                        localeController.locale = locale
                                        localeController.shiftEnabled = false
                                        localeController.applyState()
                                        change = locale
                                    }
                                    if (change != null) {
                                        keyboard.localeChangeListener?.invoke(change)
                                    }
                                }
                            }
                            Tab -> {
                                // A tab is inserted like a typed character, in every connection
                                // and in the text view.
                                inputConnections.forEach { ic ->
                                    ic.commitText("\t", 1)
                                }
                                keyboard.inputTextView?.insertText("\t")
                            }
                            // Keys with NoAction have already reached actionsClickListener above;
                            // nothing else happens.
                            NoAction -> {
                            }
                            CursorLeft -> {
                                inputConnections.forEach { ic ->
                                    KeyboardXmlView.moveCursor(ic, -1)
                                }
                                val tv = keyboard.inputTextView
                                if (tv != null) {
                                    // The new position is clamped to 0..length, with a null text
                                    // counting as length 0, so a cursor at 0 stays at 0.
                                    tv.setCursorPosition((tv.cursorIndex - 1).coerceIn(0, tv.text?.length ?: 0))
                                }
                            }
                            CursorRight -> {
                                inputConnections.forEach { ic ->
                                    KeyboardXmlView.moveCursor(ic, 1)
                                }
                                val tv = keyboard.inputTextView
                                if (tv != null) {
                                    // Clamped the same way: with text ab and cursor 2, the value 3
                                    // is brought back to 2.
                                    tv.setCursorPosition((tv.cursorIndex + 1).coerceIn(0, tv.text?.length ?: 0))
                                }
                            }
                            ShowSymbols -> {
                                val controller = keyboard.globalLogicController
                                if (controller != null) {
                                    controller.shiftEnabled = false
                                    // Shift is reset when switching to symbols, but unlike
                                    // ShowLetters the locale is left unchanged.
                                    controller.keyMapper = SymbolMapper(8)
                                    controller.applyState()
                                }
                            }
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }

            12 -> {
                val button = target as Button
                val dialog = arg as LogoutDialog
                button.showLoader()
                // The launched job is kept in logoutJob, so the dialog holds a handle to it.
                dialog.logoutJob = dialog.lifecycleScope.launch(
                    block = OpenGamesGridAction(dialog, button,
                        null, 13)
                )
            }

            // Kinds 13 and 14 call the same computer handler and differ only in the second
            // argument: 2 for a ComputerModel, 1 for an auto entry.
            13 -> {
                val adapter = target as GamesAdapter
                val computer = arg as ComputerModel
                (adapter.source as ComputerClickHandler).invoke(computer, 2)
            }

            14 -> {
                val adapter = target as GamesAdapter
                val computer = arg as ComputerAutoUi
                (adapter.source as ComputerClickHandler).invoke(computer, 1)
            }
            15 ->{
                val adapter = target as SelectableAdapter
                val uiState = arg as SelectableItem
                // The handler receives the item's value, not the SelectableItem wrapper.
                adapter.onItemClick.invoke(uiState.value)
            }
            16 -> {
                val button = target as Button
                val dialog = arg as FinishSessionDialog
                button.showLoader()
                // The launched job is stored in presenter, so the dialog keeps a reference to it.
                dialog.presenter = dialog.lifecycleScope.launch(
                    block = DeviceSessionCoroutine(dialog, button, null, 5)
                )
            }

            else -> {
                val fragment = arg as PActiveSessionFragment
                val button = target as Button
                // Only the click that flips busy from false to true shows the loader and launches
                // the job. Clicks while busy is true do nothing.
                if (fragment.busy.compareAndSet(false, true)) {
                    button.showLoader()
                    fragment.viewLifecycleOwner.lifecycleScope.launchNamed(
                        "FinishSessionJob",
                        FragmentCoroutine(fragment, null, 2) as suspend CoroutineScope.() -> Unit
                    )
                }
            }
        }
    }

    /**
     * The button becomes target and the fragment becomes arg, the reverse of the parameter order.
     * Kind 17 matches no numbered branch, so the last branch handles it.
     */
    constructor(fragment: PActiveSessionFragment, button: Button) : this(button, 17, fragment)
}
