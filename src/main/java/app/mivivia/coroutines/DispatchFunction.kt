/*
 * Bundles many unrelated callbacks into one Function1, where the kind number picks the callback
 * and target holds the object that callback works on. invoke casts target and its argument to the
 * types that kind expects, then returns the callback's result or Unit. The callbacks fill session
 * result bundles, replay key presses, turn joystick motion into gamepad states, and reach into
 * Room, Navigation, DataStore and kotlinx.serialization. They also build the on-screen keyboard
 * and tear down a process after it stops. No state is kept between calls except what target holds,
 * and a kind paired with the wrong target or argument type fails at its first cast with
 * ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.mivivia.coroutines

import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.InputDevice
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.FragmentNavigator
import androidx.room.DatabaseConfiguration
import androidx.room.RoomConnectionManager
import androidx.sqlite.db.SupportSQLiteDatabase
import kotlinx.coroutines.sync.Mutex
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import androidx.room.RoomDatabase

import devices.DeviceController
import stomp.DeviceCommand
import app.device2.ProcessExecutor
import app.device2.ProcessState
import app.gamepad3.FocusChangeListener
import app.review.AnswerCheckListener
import app.session.ReviewAnswerModel
import app.sessions.nav.SessionHistoryLoader
import coroutines.EventLogger
import errors.MissingBranchException
import keyboard.ActionCell
import keyboard.BackspaceAction
import keyboard.CursorEditText
import keyboard.CursorLeftAction
import keyboard.CursorRightAction
import keyboard.ShiftAction as DeleteAction
import keyboard.EnterAction
import keyboard.EscapeAction
import keyboard.KeyCell
import keyboard.KeyItem
import keyboard.LanguageAction
import keyboard.LettersAction
import keyboard.SymbolsAction
import keyboard.TabAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import phone.PhoneCallback
import extensions.sessionDeviceManager
import ru.telvolin.remoteplay.service.RemoteplayConnectionService
import refs.IntHolder

import java.util.Collections
import java.util.concurrent.Callable

import ru.telvolin.communication.message.SessionData
import ru.telvolin.communication.service.DeviceManager
import ru.telvolin.communication.service.InterAppCommunicationService
import ru.telvolin.communication.service.StompMessage
import ua.naiksoftware.stomp.dto.StompMessage as StompFrame
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia.share.keyboard.KeyboardXmlView
import ru.telvolin.mivivia_tv.SessionHistoryFragment
import ru.telvolin.mivivia_tv.common.communication.models.DeviceStatePayload
import ru.telvolin.mivivia_tv.common.ui.EndingGameFragment
import ru.telvolin.mivivia_tv.phone.ui.review.ReviewQrLinkFragment
import ru.telvolin.mivivia_tv.television.ActiveSessionFragment
import ru.telvolin.gamepadvizard.AxisName
import ru.telvolin.remoteplay.input.GamepadInputMapper
import ru.telvolin.remoteplay.input.GamepadState
import ru.telvolin.remoteplay.input.LambdaFunction

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.core.CorruptionException
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.UpdateAvailability
import androidx.datastore.core.Serializer

/**
 * One function object shared by many callbacks; [kind] selects the callback and
 * [target] is the object it captured.
 */
class DispatchFunction(val kind: Int, val target: Any?) : Function1<Any?, Any?> {

    /**
     * Kind 15 unlocks the owner mutex; the handle is not kept.
     */
    constructor(owner: Mutex, @Suppress("UNUSED_PARAMETER") handle: Any?) : this(15, owner)

    /**
     * Kinds 0 to 28 each have their own branch, and every other value, including negatives, goes
     * to the last branch, which treats target as a DeviceStatePayload. Every branch that casts p1
     * casts it to a non-null type, so passing null to those kinds throws. Kinds 4, 7, 8, 15 and 24
     * never read p1.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // requireContext throws IllegalStateException if the fragment is not attached, and
                // this happens before anything is written to the bundle.
                val fragment = target as EndingGameFragment
                val resultSessionBundle = p1 as Bundle
                val context = fragment.requireContext()
                // The double-bang fails with NullPointerException when the lookup from the context
                // returns null, and nothing here catches it.
                val hash = android.support.v4.media.session.b_2.e(context)!!.connectionService.hash
                // This flag goes into the SessionData stored below, together with the hash.
                val isActive = context.sessionDeviceManager().isVirtualGamepadAvailable()
                // Status "paid" is set together with the stream's session hash and whether the
                // virtual gamepad is in use.
                resultSessionBundle.putParcelable(
                    "session_result_bundle",
                    SessionData(hash = hash, status = "paid", isVirtualGamepad = isActive)
                )
                // The bundle is changed in place, and the caller only gets Unit back.
                Unit
            }
            1 -> {
                // For kind 1, target maps key codes to key names, and lookups use the item's Int
                // code as the key.
                val keyNames = target as Map<*, *>
                val item = p1 as KeyItem

                val keyCode = item.code                                  // Код клавиши
                // A code that is missing from the map, or mapped to null, gives null here. A value
                // that is not a String throws ClassCastException.
                val keyName = keyNames[keyCode] as String?   // Имя клавиши

                if (keyName == null) {
                    // Unknown codes are dropped silently, and no key events are logged for them.
                    return Unit
                }

                // Проверка на Shift+клавиша
                if (keyName.startsWith("ShiftLeft#")) {
                    // Обработка "ShiftLeft#l"
                    val regularKey = keyName.removePrefix("ShiftLeft#")
                    // For a name ShiftLeft#l the four events run down ShiftLeft, down l, up l, up
                    // ShiftLeft, so l is released while Shift is still held. Reordering these
                    // calls would change what the receiver sees.
                    EventLogger.keyDown("ShiftLeft")  // Нажатие Shift
                    EventLogger.keyDown(regularKey)   // Нажатие обычной клавиши
                    EventLogger.keyUp(regularKey)     // Отпускание обычной клавиши
                    EventLogger.keyUp("ShiftLeft")    // Отпускание Shift
                } else {
                    // Обработка обычной клавиши
                    EventLogger.keyDown(keyName)
                    // A name without the Shift prefix gives exactly one down event followed by one
                    // up event.
                    EventLogger.keyUp(keyName)
                }
                Unit
            }
            2 -> {
                // This cast and the inputController double-bang sit outside the try block, so a
                // missing controller throws to the caller instead of being logged.
                val device = (target as StreamFragment).inputController!!.manager
                val event = p1 as MotionEvent
                // This flag is the value the branch returns, and it stays false unless one of the
                // dispatchState calls below runs.
                var handled = false
                // Any exception from axis lookup, state update or dispatch is caught and logged,
                // and the branch then returns whatever handled held at that point.
                try {
                    // Events with no input device are skipped, and the branch returns false for
                    // them.
                    if (event.device != null) {
                        // The Android descriptor string stays the same for one physical device, so
                        // it keys the virtual ID map. productId selects the axis mapping in
                        // eventMapper.
                        val deviceId = event.device.descriptor
                        val productId = event.device.productId

                        // Get or create a virtual device ID
                        val virtualDeviceId =
                            device.deviceIds.computeIfAbsent(deviceId, LambdaFunction(0, device)) as Int
                        // A new virtual ID starts with four Double zeros and eighteen Int zeros,
                        // the same sizes as the lists built below.
                        val state = device.pendingStates.computeIfAbsent(virtualDeviceId) {
                            GamepadState(Collections.nCopies(4, 0.0), Collections.nCopies(18, 0))
                        } as GamepadState

                        // Only ACTION_MOVE is mapped. Every other action leaves handled false.
                        if (event.action == MotionEvent.ACTION_MOVE) {
                            // Joystick events carry sticks and triggers; other non-D-pad sources only buttons
                            if ((event.source and InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK) {
                                // There are eighteen slots, and each stays null unless mapHatAxes
                                // writes to it.
                                val axes: ArrayList<Int?> =
                                    ArrayList(
                                        Collections.nCopies(
                                            18,
                                            null as Int?
                                        )
                                    )
                                // The four entries end up as STICK_LEFT code 0, STICK_LEFT code 1,
                                // STICK_RIGHT code 0 and STICK_RIGHT code 1, even though indices 3
                                // and 2 are filled in that order.
                                val leftThumbstick: ArrayList<Double?> =
                                    ArrayList(
                                        Collections.nCopies(
                                            4,
                                            null as Double?
                                        )
                                    )
                                val leftX =
                                    device.eventMapper.getAxis(
                                        productId,
                                        AxisName.STICK_LEFT
                                    )
                                // Without a STICK_LEFT mapping for this product, nothing is read
                                // or sent and the branch returns false. Once STICK_LEFT exists,
                                // the right stick and both triggers are fetched with double-bang,
                                // so a missing mapping throws NullPointerException, which the
                                // catch logs.
                                if (leftX != null) {
                                    leftThumbstick[0] = event.getAxisValue(
                                        leftX.codes[0]
                                    ).toDouble()
                                    leftThumbstick[1] = event.getAxisValue(
                                        device.eventMapper
                                            .getAxis(productId, AxisName.STICK_LEFT)!!
                                            .codes[1]
                                    ).toDouble()
                                    leftThumbstick[3] = event.getAxisValue(
                                        device.eventMapper
                                            .getAxis(productId, AxisName.STICK_RIGHT)!!
                                            .codes[1]
                                    ).toDouble()
                                    leftThumbstick[2] = event.getAxisValue(
                                        device.eventMapper
                                            .getAxis(productId, AxisName.STICK_RIGHT)!!
                                            .codes[0]
                                    ).toDouble()
                                    // Each trigger is read as one value from code 0 of its
                                    // mapping.
                                    val rightTrigger = event.getAxisValue(
                                        device.eventMapper
                                            .getAxis(productId, AxisName.TRIGGER_RIGHT)!!
                                            .codes[0]
                                    ).toDouble()
                                    val leftTrigger = event.getAxisValue(
                                        device.eventMapper
                                            .getAxis(productId, AxisName.TRIGGER_LEFT)!!
                                            .codes[0]
                                    ).toDouble()
                                    // The same event and the axes list are handed over together,
                                    // so hat input lands in the list built here.
                                    GamepadInputMapper.mapHatAxes(event, axes)

                                    // sendPendingState runs before this event's values are stored,
                                    // and before the lock is taken.
                                    device.sendPendingState(virtualDeviceId)

                                    // The shared state object is only changed while stateLock is
                                    // held.
                                    synchronized(device.stateLock) {
                                        state.update(
                                            leftThumbstick,
                                            axes,
                                            leftTrigger,
                                            rightTrigger
                                        )
                                    }

                                    // The Boolean from dispatchState is what the branch returns.
                                    handled = device.dispatchState(state, virtualDeviceId)
                                }
                            } else if ((event.source and InputDevice.SOURCE_DPAD) != InputDevice.SOURCE_DPAD) {
                                // Sources that are neither joystick nor D-pad only fill the
                                // 18-slot list, so sticks and triggers reach update as null.
                                // Events whose source includes the D-pad bit are not handled here
                                // at all.
                                val axes: ArrayList<Int?> = ArrayList(
                                    Collections.nCopies(
                                        18,
                                        null as Int?
                                    )
                                )
                                GamepadInputMapper.mapHatAxes(event, axes)
                                device.sendPendingState(virtualDeviceId)
                                synchronized(device.stateLock) {
                                    state.update(
                                        null,
                                        axes,
                                        null,
                                        null
                                    )
                                }
                                handled = device.dispatchState(state, virtualDeviceId)
                            }
                        }
                    }
                } catch (e: java.lang.Exception) {
                    // Only the exception message is logged under tag m, not the stack trace.
                    Log.e("m", e.message)
                }
                handled
            }
            3 -> {
                // Kind 3 writes the same bundle key as kinds 0, 11 and the default branch, but
                // with status prepared and the service's hash. The virtual gamepad argument is
                // left to the SessionData default.
                val ctx = target as RemoteplayConnectionService
                val resultSessionBundle = p1 as Bundle

                resultSessionBundle.putParcelable(
                    "session_result_bundle", SessionData(hash = ctx.hash, status = "prepared"))
                Unit
            }
            4 -> {
                // Kind 4 returns whatever the Callable returns, and an exception thrown by call
                // propagates to the caller.
                val block = target as Callable<*>
                block.call()
            }
            5 -> {
                // Kind 5 stores an already opened database into the connection manager without
                // opening anything itself.
                val ctx = target as RoomConnectionManager
                val db = p1 as SupportSQLiteDatabase
                // Room keeps the opened support database in a private field.
                RoomConnectionManager::class.java.getDeclaredField("supportDatabase")
                    .apply { isAccessible = true }
                    .set(ctx, db)
                // If the private field is renamed in Room, getDeclaredField throws
                // NoSuchFieldException here.
                Unit
            }
            // createOpenHelper is protected in RoomDatabase, and the file-level INVISIBLE_MEMBER
            // suppression lets it compile. The helper built from the given configuration is
            // returned.
            6 -> {
                (target as RoomDatabase).createOpenHelper(p1 as DatabaseConfiguration)
            }
            7 -> {
                // Kind 7 runs the captured Function0 and returns its result.
                val block = target as Function0<*>
                block()
            }
            8 -> {
                // Sets the captured flag.
                (target as kotlin.jvm.internal.Ref.BooleanRef).element = true
                Unit
            }
            // Kinds 9 and 10 behave the same. The lambda starts on the current thread without a
            // dispatcher, and the result is either its value or COROUTINE_SUSPENDED, which the
            // caller must pass on so the continuation resumes later.
            9, 10 -> {
                // The captured suspend call, run with the continuation handed in.
                @Suppress("UNCHECKED_CAST")
                (target as suspend () -> Any?).startCoroutineUninterceptedOrReturn(p1 as Continuation<Any?>)
            }
            11 -> {
                val ctx = target as ActiveSessionFragment
                val resultSessionBundle = p1 as Bundle

                // The hash comes from the fragment's navigation arguments, and a missing payload
                // or hash throws before the bundle is touched.
                val hash = ctx.args.pairedDeviceState.sessionPayload?.hash
                    ?: throw IllegalStateException("Session hash is null")

                resultSessionBundle.putParcelable("session_result_bundle", SessionData(hash = hash, status = "paid"))
                Unit
            }
            12 -> {
                val callback = target as PhoneCallback
                // Kind 12 reports on a Play Core update check.
                val result = p1 as AppUpdateInfo
                // An available update that the store has counted staleness days for asks for the
                // update; no update available goes on; other states call back with nothing.
                if (result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && result.clientVersionStalenessDays() != null) {
                    callback.invoke(true)
                } else if (result.updateAvailability() == UpdateAvailability.UPDATE_NOT_AVAILABLE) {
                    callback.invoke(false)
                }
                Unit
            }
            13 -> {
                // Kind 13 prunes a preferences edit so that each Set entry keeps only the value
                // ctx.b gives for the current time, and it records how many sets kept it.
                val ctx = target as g7.h_2
                val editor = p1 as MutablePreferences
                // countKey holds a Long, since the sum is stored in it. Because it is not a Set,
                // the loop skips it.
                val countKey = g7.h_2.c

                var sum = 0L

                for ((key, value) in editor.asMap()) {
                    // Non-set values, including the count itself, pass through unchanged.
                    if (value !is Set<*>) continue // Пропускаем, если это не множество
                    val currentDate = ctx.b(System.currentTimeMillis())
                    // A set that holds the current value is cut down to just that value and adds 1
                    // to the count. For example, sets {x, now}, {y} and {now} become {now} and
                    // {now}, {y} is removed, and the count is 2.
                    if (value.contains(currentDate)) {
                        @Suppress("UNCHECKED_CAST")
                        editor[key as Preferences.Key<Set<String>>] = setOf(currentDate)
                        sum++
                    } else {
                        editor.remove(key) // Удаляем запись
                    }
                }

                // When no set held the current value, the count key is removed instead of being
                // stored as 0.
                if (sum == 0L) {
                    editor.remove(countKey)
                } else {
                    editor[countKey] = sum
                }
                // This branch returns null rather than Unit.
                null
            }
            14 -> {
                // Kind 14 renders one element for a collection's text form. The collection itself
                // prints as (this Collection) so it cannot recurse into its own toString, and a
                // null element prints null.
                val collection = target as AbstractCollection<*>
                if (p1 === collection) "(this Collection)" else p1.toString()
            }
            15 -> {
                (target as Mutex).unlock(null)
                Unit
            }
            16 -> {
                // Kind 16 handles unreadable DataStore data. It logs a warning with the exception
                // and returns the serializer's defaultValue as the value to use instead.
                val ctx = target as Serializer<*>
                val t = p1 as CorruptionException
                Log.w(
                    "FirebaseSessions",
                    "CorruptionException in session data DataStore",
                    t
                )
                ctx.defaultValue
            }
            17 -> {
                // Kind 17 rebuilds the keyboard in this order: an optional input row, then one
                // horizontal row per inner list of cells, then a focus request.
                val ctx = target as KeyboardXmlView
                @Suppress("UNCHECKED_CAST")
                val keyCellBlocks = p1 as List<List<KeyCell>>
                // Clearing the children first means that repeated calls replace the layout instead
                // of stacking new rows under the old ones.
                ctx.removeAllViews() // Clear existing views

                // Добавляем строку с полем ввода, если включено
                if (ctx.showInputActionRow) {
                    val actionRow = LinearLayout(ctx.context)
                    actionRow.orientation = LinearLayout.HORIZONTAL
                    actionRow.gravity = Gravity.CENTER

                    // 1. Поле ввода, сохраняющее текущий текст
                    val currentText = ctx.inputTextView?.text ?: ""
                    // A new field is made on every rebuild, and the old field's text is copied
                    // into it so a rebuild keeps typed text. The new view then becomes
                    // inputTextView for the next rebuild.
                    val inputView = CursorEditText(ctx.context).apply {
                        layoutParams = LinearLayout.LayoutParams(
                                0,
                                ctx.dpToPx(ctx.buttonHeight)
                        ).apply {
                            // Both widths are 0, so the row splits by weight 11 to 2. Of 13 parts
                            // the field takes 11, about 85 percent of the space left after
                            // margins.
                            weight = 11f
                            setMargins(
                                    ctx.dpToPx(ctx.margin),
                                    ctx.dpToPx(ctx.margin),
                                    ctx.dpToPx(ctx.margin),
                                    ctx.dpToPx(ctx.margin)
                            )
                        }
                        background = context.getDrawable(R.drawable.keyboard_button_background)
                        gravity = Gravity.CENTER
                        this.setTextColor(
                                t5.getColorCompat(
                                        R.color.keyboard_button_text_color,
                                        this.context
                                )
                        )
                        textSize = 14f
                        insertText(currentText.toString())
                    }
                    ctx.inputTextView = inputView

                    // Добавляем поле первым элементом
                    actionRow.addView(inputView)

                    // 2. Кнопка "Закрыть"
                    val closeButton = TextView(ctx.context).apply {
                        layoutParams = LinearLayout.LayoutParams(
                                0,
                                ctx.dpToPx(ctx.buttonHeight)
                        ).apply {
                            weight = 2f
                            // LayoutParams has no text or resources, so inside this apply these
                            // names resolve to the enclosing TextView.
                            text = resources.getString(R.string.close)
                            setMargins(
                                    ctx.dpToPx(ctx.margin),
                                    ctx.dpToPx(ctx.margin),
                                    ctx.dpToPx(ctx.margin),
                                    ctx.dpToPx(ctx.margin)
                            )
                        }
                        gravity = Gravity.CENTER
                        background = context.getDrawable(R.drawable.keyboard_button_background)
                        this.setTextColor(
                                t5.getColorCompat(
                                        R.color.keyboard_button_text_color,
                                        this.context
                                )
                        )
                        // ActionClickListener of kind 14 with the keyboard view handles the close
                        // click.
                        setOnClickListener(ActionClickListener(14, ctx))
                        textSize = 14f
                    }

                    actionRow.addView(closeButton)
                    // The action row is added before any key rows, so it is the first child.
                    ctx.addView(actionRow)
                }

                // Ряды клавиш
                keyCellBlocks.forEach { block: List<KeyCell> ->
                    val row = LinearLayout(ctx.context)
                    row.orientation = LinearLayout.HORIZONTAL

                    // --- Создаем ключи из блока ---
                    block.forEach { cell: KeyCell ->
                        val keyView = TextView(ctx.context).apply {
                            background = ctx.context.getDrawable(R.drawable.keyboard_button_background)

                            // Стили текста
                            this.gravity = Gravity.CENTER
                            this.setTextColor(t5.getColorCompat(R.color.keyboard_button_text_color, ctx.context))
                            // Every key is built with the same background, colour, elevation and
                            // text size, and only the label, handlers and weight differ per cell.
                            this.elevation = 4f
                            this.textSize = 14f

                            // Определяем тип ключа и текст
                            this.text =
                                    when (cell) {
                                        is KeyItem -> {
                                            // A KeyItem with code 100 is labelled with the
                                            // open-box symbol, and every other item shows its
                                            // symbol.
                                            if (cell.code == 100) "␣" else cell.symbol.toString()
                                        }
                                        is ActionCell -> {
                                            // Each known action gets a fixed label. Any other
                                            // action, or a cell that is neither a KeyItem nor an
                                            // ActionCell, throws MissingBranchException(0) while
                                            // the layout is being built.
                                            when (cell.action) {
                                                LettersAction -> "Abc"
                                                CursorLeftAction -> "◀"
                                                CursorRightAction -> "▶"
                                                LanguageAction -> "🌐"
                                                BackspaceAction -> "⌫"
                                                EnterAction -> "⮕"
                                                SymbolsAction -> "123?"
                                                // DeleteAction is keyboard.ShiftAction under an
                                                // import alias. It shares the toString label with
                                                // EscapeAction.
                                                DeleteAction, EscapeAction -> cell.action.toString()
                                                TabAction -> "Tab" // TAB key uses literal name
                                                else -> throw MissingBranchException(0)
                                            }
                                        }
                                        else -> throw MissingBranchException(0)
                                    }

                            // Обработчики событий
                            setOnClickListener(ActionClickListener2(ctx, 11, cell))
                            // Clicks pass the cell itself through ActionClickListener2 of kind 11,
                            // and focus changes go to FocusChangeListener of kind 4 with the
                            // keyboard view.
                            onFocusChangeListener = FocusChangeListener(4, ctx)
                        }

                        // Параметры размещения
                        val rowParams = LinearLayout.LayoutParams(
                                0, // Нулевая ширина
                                ctx.dpToPx(ctx.buttonHeight) // Стандартная высота
                        ).apply {
                            // Because width is 0, each key's share is its weight over the row
                            // total. For example, weights 1, 1 and 2 give 25, 25 and 50 percent of
                            // the space left after margins.
                            weight = cell.weight  // Вес определяет ширину
                            setMargins(
                                    ctx.dpToPx(ctx.margin),
                                    ctx.dpToPx(ctx.margin),
                                    ctx.dpToPx(ctx.margin),
                                    ctx.dpToPx(ctx.margin)
                            )
                        }

                        row.addView(keyView, rowParams)
                    }

                    ctx.addView(row)
                }

                // Focus the first suitable view, retrying later if none is laid out yet
                val attempts = IntHolder(0)
                // findTextView searches from the keyboard view itself.
                val textView = ctx.findTextView(ctx)
                if (textView != null) {
                    textView.requestFocus()
                } else if (attempts.value < 10) { // Maximum 10 retry attempts
                    attempts.value++
                    ctx.postDelayed(androidx.room.TaskRunnable(ctx, 11, attempts), 100L)
                }
                Unit
            }
            18 -> {
                @Suppress("UNCHECKED_CAST")
                val list = target as ArrayList<String>
                // Kind 18 appends strings in call order and keeps duplicates.
                list.add(p1 as String)
                Unit
            }
            19 -> {
                // Kind 19 formats one element as name, colon, serial name. For example, element id
                // with descriptor kotlin.Int gives id: kotlin.Int, and an index out of range
                // throws.
                val descriptor = target as SerialDescriptor
                val index = p1 as Int
                "${descriptor.getElementName(index)}: ${descriptor.getElementDescriptor(index).serialName}"
            }
            20 -> {
                // Kind 20 forwards the message to the DeviceManager helper and returns its result.
                DeviceManager.onStompMessage(target as DeviceManager, p1 as StompMessage)
            }
            21 -> {
                val stompFrame = p1 as StompFrame
                // Kind 21 forwards the raw STOMP frame to the service helper and returns its
                // result.
                InterAppCommunicationService.dispatchStompFrame(target as InterAppCommunicationService, stompFrame)
            }
            22 -> {
                val serializer = target as KSerializer<*>
                val builder = p1 as ClassSerialDescriptorBuilder
                // Kind 22 copies the annotation list of the serializer's descriptor onto the
                // descriptor being built.
                builder.annotations = serializer.descriptor.annotations
                Unit
            }
            23 -> {
                // Kind 23 builds the same string as kind 19.
                val descriptor = target as SerialDescriptor
                val index = p1 as Int
                "${descriptor.getElementName(index)}: ${descriptor.getElementDescriptor(index).serialName}"
            }
            24 -> {
                val ctx = target as SessionHistoryFragment
                // The load runs in the view lifecycle scope, so it is cancelled when the view is
                // destroyed. viewLifecycleOwner throws when the fragment has no view.
                ctx.viewLifecycleOwner.lifecycleScope.launch { SessionHistoryLoader(ctx).load() }
                Unit
            }
            25 -> {
                // Kind 25 logs every state change, and only disposes the process on the states
                // listed below.
                val executor = target as ProcessExecutor
                val state = p1 as ProcessState
                val process = executor.process
                android.support.v4.media.session.b_2.a("Process (" + process.processId + ") change state to " + state)
                // Ordinals 1, 3 and 4 are the states after which the process is disposed
                when (state.ordinal) {
                    1, 3, 4 -> {
                        // Cancel all children of the process job
                        process.scope.coroutineContext[Job]?.children?.forEach { child ->
                            child.cancel()
                        }
                        // Only the children were cancelled, so the scope's own Job stays active
                        // and the scope can launch again.
                        process.isDisposing.set(false)
                        // Reset reconnection counter
                        process.reconnectAttempts.set(0)
                        // Reset connection and job references
                        process.connection = null
                        process.reconnectJob = null
                        process.activeSession = null
                        process.configProvider = null
                        android.support.v4.media.session.b_2.a("Process " + process.processId + " disposed")
                        // Notify that disposal is complete
                        executor.disposeCallback?.invoke()
                        // The callback is cleared after it runs, so a second terminal state calls
                        // nothing.
                        executor.disposeCallback = null
                    }

                    else -> {}
                }
                Unit
            }
            26 -> {
                // BranchingSuspendLambda's kind 19 hands the command to the device controller.
                val controller = target as DeviceController
                // Kind 26 returns as soon as the coroutine is launched. The command is handled
                // later in controller.scope, so failures surface there and not to this caller.
                val message = p1 as DeviceCommand
                controller.scope.launch(block = BranchingSuspendLambda(controller, message, null, 19) as suspend CoroutineScope.() -> Unit)
                Unit
            }
            27 -> {
                val ctx = target as ReviewQrLinkFragment
                val link = p1 as ReviewAnswerModel

                // Kind 27 only builds and returns a listener for the fragment and the answer
                // model.
                AnswerCheckListener(ctx, link)
            }
            28 -> {
                val navigator = target as FragmentNavigator
                val backStackEntry = p1 as NavBackStackEntry

                // The navigator's own view observer for the entry, which Navigation keeps private.
                @Suppress("UNCHECKED_CAST")
                val viewObserver = FragmentNavigator::class.java.getDeclaredField("fragmentViewObserver")
                    .apply { isAccessible = true }
                    .get(navigator) as (NavBackStackEntry) -> LifecycleEventObserver
                // The observer that the navigator's private function makes for this entry is
                // returned. A renamed field in Navigation makes getDeclaredField throw
                // NoSuchFieldException.
                viewObserver(backStackEntry)
            }
            else -> {
                // Every kind not matched above ends up here, so the target must be a
                // DeviceStatePayload.
                val payload = target as DeviceStatePayload
                val resultSessionBundle = p1 as Bundle

                // A missing payload or hash throws before anything is written to the bundle.
                val hash = payload.sessionPayload?.hash ?: throw IllegalStateException("Session hash is null")

                resultSessionBundle.putParcelable("session_result_bundle", SessionData(hash = hash, status = "paid"))
                Unit
            }
        }
    }
}
