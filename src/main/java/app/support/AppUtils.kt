/*
 * Gathers many small callback, listener and helper implementations into one class whose
 * constructor value kind switches a few of them. With kind 11, accept swallows its argument and
 * toString returns a fixed name. With kind 14, the two logging methods print to standard output
 * instead of the Android log. Many interface methods are no-ops or return fixed values. The rest
 * build a two-alphabet keyboard layout, parse settings JSON, collapse repeated stack frames, turn
 * window insets into relative padding, create the shared Room database once, and resync a card's
 * rounded background and padding. The companion holds stateless converters and builders that need
 * no instance.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.support

import analytics.AnalyticsEventSink
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.cardview.widget.CardView
import androidx.leanback.widget.o_2
import androidx.room.Room
import binary.ByteSequence
import okio.Path as CertManager
import binary.checkBounds
import byteutil.decodeHexDigit
import cards.FilterRepository
import ru.telvolin.design.enum_.CellHorizontalPadding as CellPaddingSize
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.components.ComponentRegistrar
import stomp.DeviceCommand
import compat.ViewInsets
import com.google.firebase.components.Component as ComponentDefinition
import app.device2.CommunicationProcess
import app.device2.ProcessExecutor
import dialog.PaymentDialogBinding
import drawables.RoundedDrawable
import drawables.ShadowDrawable
import io.reactivex.exceptions.OnErrorNotImplementedException as UnhandledErrorException
import functions.ValueReceiver
import insets.ActionTypes
import insets.DeviceInfo
import keyboard.AbcAction
import keyboard.ActionKey
import keyboard.ActionType
import keyboard.ArrowLeftAction
import keyboard.ArrowRightAction
import keyboard.DeleteAction
import keyboard.DeviceActionType
import keyboard.EnterAction
import keyboard.EscapeAction
import keyboard.InvalidationCallback
import keyboard.KeyCode
import keyboard.KeyboardLayoutProvider
import keyboard.LatinLocale
import keyboard.LocaleMappedKey
import keyboard.MultiInstanceClient
import keyboard.NumAction
import keyboard.ShiftAction
import keyboard.SymbolKey
import keys.KeyboardKey
import labels.LabelSource
import logging.CoroutineLauncher
import db.migrations.Migrations
import org.json.JSONObject
import org.webrtc.RendererStatsObserver
import org.webrtc.RendererStatsReport
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.Dispatchers
import helpers.ApiHelpers
import providers.AvatarSizeHolder
import ru.telvolin.mivivia_tv.phone.data.LocalDataBase
import settings.FeatureFlags
import settings.SettingsData
import settings.SettingsParser
import stacktrace.StackTraceTrimmer
import time.TimeSource
import wrappers.ComponentFactoryWrapper
import java.util.UUID
import java.util.logging.Level

/**
 * The only instance state is kind, which is fixed at construction, so one object can be shared by
 * every interface it serves. Its behavior under each interface depends only on the arguments and,
 * for the database, on the static LocalDataBase.instance.
 */
class AppUtils(val kind: Int) : Configurable, TimeSource, LabelSource, SuccessContinuation<Void, Boolean>,
    KeyboardLayoutProvider, AnalyticsEventSink, ValueReceiver, AppsFlyerRequestListener, ActionTypes,
    SettingsParser, StackTraceTrimmer, RendererStatsObserver {

    /**
     * Read fresh on each access, so two reads can differ; the value is wall-clock milliseconds,
     * not a monotonic clock.
     */
    override val timestamp: Long
        get() = System.currentTimeMillis()

    override fun reset() {}

    /**
     * Ignores the incoming result and returns an already-completed task, so whatever is chained
     * after this continuation always succeeds with true.
     */
    override fun then(v: Void?): Task<Boolean> = Tasks.forResult(true)

    /**
     * The argument must be a Throwable unless kind is 11; a null or any other value fails the cast
     * before anything is reported.
     */
    override fun accept(o: Any?) {
        when (kind) {
            11 -> { }
            else -> ApiHelpers.reportError(UnhandledErrorException(o as Throwable))
        }
    }

    override fun flush() {}

    /**
     * Builds four rows of keys. The first three rows pair each Cyrillic letter under ActionType()
     * with a Latin letter or symbol under LatinLocale(). For example, the key after Escape yields
     * Й in one locale and Q in the other. The last row has only action keys and a space key that
     * gives a space in both locales. The trailing number on each key is passed through unchanged.
     */
    override fun buildKeyboardLayouts(): Array<Array<KeyboardKey>> {
        // A new set of arrays and key objects is built on every call, so callers may keep or
        // change the result without affecting later layouts.
        return arrayOf(
            arrayOf<KeyboardKey>(
                ActionKey(
                    EscapeAction,
                    KeyCode.ESC,
                    1
                ),
                LocaleMappedKey(
                    mapOf(
                        Pair(
                            ActionType(),
                            MultiInstanceClient.Й
                        ),
                        Pair(LatinLocale(), DeviceActionType.Q)
                    ),
                    1
                ),
                LocaleMappedKey(
                    mapOf(
                        Pair(
                            ActionType(),
                            MultiInstanceClient.Ц
                        ),
                        Pair(LatinLocale(), DeviceActionType.W)
                    ),
                    1
                ),
                LocaleMappedKey(
                    mapOf(
                        Pair(
                            ActionType(),
                            MultiInstanceClient.У
                        ),
                        Pair(LatinLocale(), DeviceActionType.E)
                    ),
                    1
                ),
                LocaleMappedKey(
                    mapOf(
                        Pair(
                            ActionType(),
                            MultiInstanceClient.К
                        ),
                        Pair(LatinLocale(), DeviceActionType.R)
                    ),
                    1
                ),
                LocaleMappedKey(
                    mapOf(
                        Pair(
                            ActionType(),
                            MultiInstanceClient.Е
                        ),
                        Pair(LatinLocale(), DeviceActionType.T)
                    ),
                    1
                ),
                LocaleMappedKey(
                    mapOf(
                        Pair(
                            ActionType(),
                            MultiInstanceClient.Н
                        ),
                        Pair(LatinLocale(), DeviceActionType.Y)
                    ),
                    1
                ),
                LocaleMappedKey(
                    mapOf(
                        Pair(
                            ActionType(),
                            MultiInstanceClient.Г
                        ),
                        Pair(LatinLocale(), DeviceActionType.U)
                    ),
                    1
                ),
                LocaleMappedKey(
                    mapOf(
                        Pair(
                            ActionType(),
                            MultiInstanceClient.Ш
                        ),
                        Pair(LatinLocale(), DeviceActionType.I)
                    ),
                    1
                ),
                LocaleMappedKey(
                    mapOf(
                        Pair(
                            ActionType(),
                            MultiInstanceClient.Щ
                        ),
                        Pair(LatinLocale(), DeviceActionType.O)
                    ),
                    1
                ),
                LocaleMappedKey(
                    mapOf(
                        Pair(
                            ActionType(),
                            MultiInstanceClient.З
                        ),
                        Pair(LatinLocale(), DeviceActionType.P)
                    ),
                    1
                ),
                LocaleMappedKey(
                    mapOf(
                        Pair(
                            ActionType(),
                            MultiInstanceClient.Х
                        ),
                        Pair(LatinLocale(), SymbolKey.EXCLAMATION)
                    ),
                    1
                ),
                LocaleMappedKey(
                    mapOf(
                        Pair(
                            ActionType(),
                            MultiInstanceClient.Ъ
                        ),
                        Pair(LatinLocale(), SymbolKey.DASH)
                    ),
                    1
                )
            ),
            arrayOf<KeyboardKey>(
                ActionKey(
                    InvalidationCallback,
                    KeyCode.TAB,
                    15
                ),
                LocaleMappedKey(
                    mapOf(
                        Pair(
                            ActionType(),
                            MultiInstanceClient.Ф
                        ),
                        Pair(LatinLocale(), DeviceActionType.A)
                    ),
                    10
                ),
                LocaleMappedKey(
                    mapOf(
                        Pair(
                            ActionType(),
                            MultiInstanceClient.Ы
                        ),
                        Pair(LatinLocale(), DeviceActionType.S)
                    ),
                    10
                ),
                LocaleMappedKey(
                    mapOf(
                        Pair(
                            ActionType(),
                            MultiInstanceClient.В
                        ),
                        Pair(LatinLocale(), DeviceActionType.D)
                    ),
                    10
                ),
                LocaleMappedKey(
                    mapOf(
                        Pair(
                            ActionType(),
                            MultiInstanceClient.А
                        ),
                        Pair(LatinLocale(), DeviceActionType.F)
                    ),
                    10
                ),
                LocaleMappedKey(
                    mapOf(
                        Pair(
                            ActionType(),
                            MultiInstanceClient.П
                        ),
                        Pair(LatinLocale(), DeviceActionType.G)
                    ),
                    10
                ),
                LocaleMappedKey(
                    mapOf(
                        Pair(
                            ActionType(),
                            MultiInstanceClient.Р
                        ),
                        Pair(LatinLocale(), DeviceActionType.H)
                    ),
                    10
                ),
                LocaleMappedKey(
                    mapOf(
                        Pair(
                            ActionType(),
                            MultiInstanceClient.О
                        ),
                        Pair(LatinLocale(), DeviceActionType.J)
                    ),
                    10
                ),
                LocaleMappedKey(
                    mapOf(
                        Pair(
                            ActionType(),
                            MultiInstanceClient.Л
                        ),
                        Pair(LatinLocale(), DeviceActionType.K)
                    ),
                    10
                ),
                LocaleMappedKey(
                    mapOf(
                        Pair(
                            ActionType(),
                            MultiInstanceClient.Д
                        ),
                        Pair(LatinLocale(), DeviceActionType.L)
                    ),
                    10
                ),
                LocaleMappedKey(
                    mapOf(
                        Pair(
                            ActionType(),
                            MultiInstanceClient.Ж
                        ),
                        Pair(LatinLocale(), SymbolKey.AT)
                    ),
                    10
                ),
                LocaleMappedKey(
                    mapOf(
                        Pair(
                            ActionType(),
                            MultiInstanceClient.Э
                        ),
                        Pair(LatinLocale(), SymbolKey.SLASH)
                    ),
                    15
                )
            ),
            arrayOf<KeyboardKey>(
                ActionKey(
                    ShiftAction,
                    KeyCode.SHIFT,
                    2
                ),
                LocaleMappedKey(
                    mapOf(
                        Pair(
                            ActionType(),
                            MultiInstanceClient.Я
                        ),
                        Pair(LatinLocale(), DeviceActionType.Z)
                    ),
                    1
                ),
                LocaleMappedKey(
                    mapOf(
                        Pair(
                            ActionType(),
                            MultiInstanceClient.Ч
                        ),
                        Pair(LatinLocale(), DeviceActionType.X)
                    ),
                    1
                ),
                LocaleMappedKey(
                    mapOf(
                        Pair(
                            ActionType(),
                            MultiInstanceClient.С
                        ),
                        Pair(LatinLocale(), DeviceActionType.C)
                    ),
                    1
                ),
                LocaleMappedKey(
                    mapOf(
                        Pair(
                            ActionType(),
                            MultiInstanceClient.М
                        ),
                        Pair(LatinLocale(), DeviceActionType.V)
                    ),
                    1
                ),
                LocaleMappedKey(
                    mapOf(
                        Pair(
                            ActionType(),
                            MultiInstanceClient.И
                        ),
                        Pair(LatinLocale(), DeviceActionType.B)
                    ),
                    1
                ),
                LocaleMappedKey(
                    mapOf(
                        Pair(
                            ActionType(),
                            MultiInstanceClient.Т
                        ),
                        Pair(LatinLocale(), DeviceActionType.N)
                    ),
                    1
                ),
                LocaleMappedKey(
                    mapOf(
                        Pair(
                            ActionType(),
                            MultiInstanceClient.Ь
                        ),
                        Pair(LatinLocale(), DeviceActionType.M)
                    ),
                    1
                ),
                LocaleMappedKey(
                    mapOf(
                        Pair(
                            ActionType(),
                            MultiInstanceClient.Б
                        ),
                        Pair(LatinLocale(), SymbolKey.PERIOD)
                    ),
                    1
                ),
                LocaleMappedKey(
                    mapOf(
                        Pair(
                            ActionType(),
                            MultiInstanceClient.Ю
                        ),
                        Pair(LatinLocale(), SymbolKey.UNDERSCORE)
                    ),
                    1
                ),
                ActionKey(
                    DeleteAction,
                    KeyCode.DELETE,
                    2
                )
            ),
            arrayOf<KeyboardKey>(
                ActionKey(
                    NumAction,
                    KeyCode.NUM,
                    1
                ),
                ActionKey(
                    AbcAction,
                    KeyCode.ABC,
                    1
                ),
                ActionKey(
                    ArrowLeftAction,
                    KeyCode.ARROW_LEFT,
                    1
                ),
                ActionKey(
                    ArrowRightAction,
                    KeyCode.ARROW_RIGHT,
                    1
                ),
                LocaleMappedKey(
                    mapOf(
                        Pair(ActionType(), SymbolKey.SPACE),
                        Pair(LatinLocale(), SymbolKey.SPACE)
                    ),
                    6
                ),
                ActionKey(
                    EnterAction,
                    KeyCode.ENTER,
                    3
                )
            )
        )
    }

    companion object {

        /**
         * Only positions 0 to 3 map to distinct sizes. Every other value, including negatives,
         * falls back to DP_20, the same as 0. For example, 3 gives EMPTY and 7 gives DP_20.
         */
        @JvmStatic
        fun toIconSize(position: Int): CellPaddingSize = when (position) {
            0 -> CellPaddingSize.DP_20
            1 -> CellPaddingSize.DP_12
            2 -> CellPaddingSize.DP_16
            3 -> CellPaddingSize.EMPTY
            else -> CellPaddingSize.DP_20
        }

        /**
         * Looks only at the path's name, never at the file system, so a directory named "x.class"
         * counts as a class file, and "Foo.kt" or a name with no extension returns true.
         */
        @JvmStatic
        fun isNotClassFile(file: CertManager): Boolean {
            // The name is the part after the last separator (none for a bare drive letter); the
            // comparison ignores case, so "A.CLASS" is also treated as a class file.
            return !file.name.endsWith(".class", ignoreCase = true)
        }

        @JvmStatic
        fun hexToBytes(hexString: String): ByteSequence {
            // Each byte needs exactly two digits, so an odd length fails with
            // IllegalArgumentException. An empty string passes and yields an empty sequence.
            require(hexString.length % 2 == 0) { "Unexpected hex string: $hexString" }
            val result = ByteArray(hexString.length / 2)
            for (i in result.indices) {
                // The first digit of each pair is the high nibble. For "1f", 1 shl 4 = 16 plus 15
                // gives 31. For "a0", 160 becomes -96 after toByte, because Byte is signed.
                val d1 = decodeHexDigit(hexString[i * 2]) shl 4
                val d2 = decodeHexDigit(hexString[i * 2 + 1])
                result[i] = (d1 + d2).toByte()
            }
            return ByteSequence(result)
        }

        @JvmStatic
        fun utf8Bytes(utf8: String): ByteSequence {
            // A non-ASCII character takes several bytes; for example, "é" encodes to two bytes, so
            // the byte count can exceed the string length.
            val k = ByteSequence(utf8.toByteArray(Charsets.UTF_8))
            // Keeps the source string on the sequence next to its encoded bytes.
            k.utf8 = utf8
            return k
        }

        /**
         * Returns a new Path holding one straight segment from the start point to the end point.
         */
        @JvmStatic
        fun createLinePath(startX: Float, startY: Float, endX: Float, endY: Float): Path =
            Path().apply {
                moveTo(startX, startY)
                lineTo(endX, endY)
            }

        /**
         * The dialog reads its button labels from its arguments bundle, so the bundle is attached
         * before the dialog is shown.
         */
        @JvmStatic
        fun newConfirmDialog(confirmButtonText: String): PaymentDialogBinding =
            PaymentDialogBinding().apply {
                arguments = Bundle().apply {
                    putString("confirm_button_text", confirmButtonText)
                    // The cancel-text key is stored explicitly with a null value, so the key is
                    // present in the bundle but holds no text.
                    putString("cansel_button_text", null)
                }
            }

        /**
         * The utils parameter is not read. Bits 4, 8 and 0x10 of defaults change nothing, and
         * onSuccess, onError and timeoutMillis-independent fields are always taken as given. For
         * example, defaults = 0x61 (0x40 + 0x20 + 1) gives a random UUID id, keeps the command,
         * and uses a 2000 ms delay and 3 retries.
         */
        @JvmStatic
        fun createTimedTask(
            utils: AppUtils,
            command: DeviceCommand?,
            onSuccess: (Any?) -> Unit,
            onError: (Any?) -> Unit,
            timeoutMillis: Long,
            maxRetries: Int,
            defaults: Int
        ): ProcessExecutor {
            // Each set bit of defaults replaces the matching argument with its default value
            val id = if ((defaults and 1) != 0) UUID.randomUUID().toString() else "empty_process"
            // With bit 2 set, the executor gets no command even if one was passed.
            val actualCommand = if ((defaults and 2) != 0) null else command
            // Each call creates its own IO-dispatched scope with a fresh job, so cancelling one
            // process's scope does not touch any other.
            val scope = CoroutineLauncher.createScope(Dispatchers.IO + CoroutineLauncher.newJob())
            val delay = if ((defaults and 0x20) != 0) 2000L else timeoutMillis
            val retries = if ((defaults and 0x40) != 0) 3 else maxRetries
            val process = CommunicationProcess<Any?, Any?>(
                coroutineScope = scope,
                delay = delay,
                maxRetries = retries,
                taskId = id
            )
            process.onTimeout = onSuccess
            process.onError = onError
            return ProcessExecutor(process, actualCommand)
        }

        /**
         * Maps java.util.logging levels onto Android Log priorities 2 (VERBOSE) through 6 (ERROR)
         * by numeric level value. FINEST and FINER go to 2. FINE and CONFIG (700) go to 3. INFO
         * goes to 4, WARNING to 5, and SEVERE and anything above, including OFF, go to 6.
         */
        @JvmStatic
        fun toAndroidLogPriority(level: Level): Int = when {
            level.intValue() < Level.INFO.intValue() -> if (level.intValue() < Level.FINE.intValue()) 2 else 3
            level.intValue() < Level.WARNING.intValue() -> 4
            level.intValue() < Level.SEVERE.intValue() -> 5
            else -> 6
        }

        @JvmStatic
        fun wrapBytes(bytes: ByteArray): ByteSequence {
            // The bounds check covers the whole array from offset 0, so it can only pass for these
            // arguments.
            checkBounds(bytes.size, 0, bytes.size)
            // The sequence gets its own copy, so later writes to the caller's array do not show
            // through.
            return ByteSequence(bytes.copyOfRange(0, bytes.size))
        }
    }

    /**
     * Like setVerbose and withTracing below, this ignores its argument and returns the same
     * instance, so chained configuration calls change nothing.
     */
    override fun withCount(count: Int): Configurable {
        return this
    }

    override fun setVerbose(verbose: Boolean): Configurable {
        return this
    }

    override fun destroy() {}

    override fun withTracing(enabled: Boolean): Configurable {
        return this
    }

    private fun discard(value: Any?) {}

    // Collapses repeated sequences of frames, keeping at most ten occurrences of each
    override fun trimStackTrace(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // Maps each frame to the index where it was most recently seen as the start of a step;
        // frames skipped inside a collapsed repeat are not recorded.
        val lastSeen = HashMap<StackTraceElement, Int>()
        val trimmed = arrayOfNulls<StackTraceElement>(elements.size)
        var trimmedSize = 0
        var repetitions = 1
        var index = 0
        while (index < elements.size) {
            val element = elements[index]
            val previousIndex = lastSeen[element]
            var lastIndex = index
            var length = 0
            var repeated = false
            // A frame seen before at previousIndex suggests a cycle whose length is the distance
            // between the two indexes. The cycle only counts if the next length frames match the
            // previous length frames exactly.
            if (previousIndex != null) {
                length = index - previousIndex
                // The candidate repeat must fit inside the array; a cycle cut off by the end of
                // the trace is treated as ordinary frames.
                if (index + length <= elements.size) {
                    repeated = true
                    for (offset in 0 until length) {
                        if (elements[previousIndex + offset] != elements[index + offset]) {
                            repeated = false
                            break
                        }
                    }
                }
            }
            if (repeated) {
                // The first pass through a cycle goes through the else branch with repetitions at
                // 1. Each repeat is copied while repetitions is below 10, so at most ten passes
                // survive. For example, a two-frame cycle repeated 15 times (30 frames) keeps 20.
                if (repetitions < 10) {
                    System.arraycopy(elements, index, trimmed, trimmedSize, length)
                    trimmedSize += length
                    repetitions++
                }
                // Jumps past the whole matched block, whether it was copied or dropped, so the
                // loop resumes at the first frame after it.
                lastIndex = length - 1 + index
            } else {
                // Any frame that does not start a repeat is kept and resets the repetition count,
                // so a later recurrence of the same cycle may again keep up to ten passes.
                trimmed[trimmedSize] = elements[index]
                trimmedSize++
                repetitions = 1
            }
            lastSeen[element] = index
            index = lastIndex + 1
        }
        val result = arrayOfNulls<StackTraceElement>(trimmedSize)
        System.arraycopy(trimmed, 0, result, 0, trimmedSize)
        // Returns the input array itself when nothing was dropped. For example, A,B,A,B,A,B,C
        // keeps all seven frames, so the caller gets the original array back.
        if (trimmedSize < elements.size) {
            @Suppress("UNCHECKED_CAST")
            return result as Array<StackTraceElement>
        }
        return elements
    }

    /**
     * Every top-level field has a default except features: featureFlagData uses getJSONObject,
     * which throws JSONException when that key is missing. The avatar argument is not read.
     */
    override fun parseSettings(
        avatar: AvatarSizeHolder,
        json: JSONObject
    ): SettingsData {
        val settingsVersion = json.optInt("settings_version", 0)
        val cacheDuration = json.optInt("cache_duration", 3600)
        val onDemandUploadRatePerMinute =
            json.optDouble("on_demand_upload_rate_per_minute", 10.0)
        val onDemandBackoffBase = json.optDouble("on_demand_backoff_base", 1.2)
        val onDemandBackoffStepDuration =
            json.optInt("on_demand_backoff_step_duration_seconds", 60)

        // The session object is optional; an empty one makes max_custom_exception_events fall back
        // to 8, which is passed to o_2.
        val sessionDataJson =
            if (json.has("session")) json.getJSONObject("session") else JSONObject()
        val sessionData = o_2(
            sessionDataJson.optInt("max_custom_exception_events", 8)
        )

        val featureFlagData = featureFlagData(json)
        val expiresAt = expiresAt(settingsVersion, cacheDuration, json)
        return SettingsData(
            expiresAt,
            sessionData,
            featureFlagData,
            onDemandUploadRatePerMinute,
            onDemandBackoffBase,
            onDemandBackoffStepDuration
        )
    }

    /**
     * An explicit expires_at wins. Otherwise the expiry is now plus cacheDuration seconds; the
     * default 3600 gives 3,600,000 ms from the current time. settingsVersion does not affect the
     * result.
     */
    private fun expiresAt(
        settingsVersion: Int,
        cacheDuration: Int,
        json: JSONObject
    ): Long {
        return if (json.has("expires_at")) {
            json.optLong("expires_at")
        } else cacheDuration * 1000L + System.currentTimeMillis()
    }

    /**
     * Reports are collected unless collect_reports is false, while ANR and build-id collection
     * stay off unless set to true.
     */
    private fun featureFlagData(json: JSONObject): FeatureFlags {
        val features = json.getJSONObject("features")
        val collectReports = features.optBoolean("collect_reports", true)
        val collectAnrs = features.optBoolean("collect_anrs", false)
        val collectBuildIds = features.optBoolean("collect_build_ids", false)
        return FeatureFlags(
            collectReports,
            collectAnrs,
            collectBuildIds
        )
    }

    override fun shouldDraw(canvas: Canvas): Boolean = true


    /**
     * Failure and success are only logged at debug level under the "AppsFlyerLib" tag; nothing is
     * retried.
     */
    override fun onError(code: Int, errorDesc: String) {
        Log.d(
            "AppsFlyerLib",
            "Launch failed to be sent:\nError code: $code\nError description: $errorDesc"
        )
    }

    override fun onSuccess() {
        Log.d("AppsFlyerLib", "Launch sent successfully")
    }

    /**
     * Hands the report to the default EventBus, so every subscriber registered there for
     * RendererStatsReport receives it.
     */
    override fun onComplete(report: RendererStatsReport) {
        EventBus.getDefault().post(report)
    }
    /**
     * Adds the insets on top of the values already in padding and writes the sums back into it.
     * The padding object must hold the view's base padding on each call, or repeated calls stack
     * the insets again. Top padding is never changed, and the insets are returned unconsumed.
     */
    override fun applyWindowInsets(
        view: View,
        insets: ViewInsets,
        padding: DeviceInfo
    ): ViewInsets {
        padding.bottom += insets.bottom()
        // A layout direction of 1 is right-to-left. For example, in LTR with left inset 10 and
        // right inset 0, start grows by 10; in RTL the same insets grow end by 10.
        val isRtl : Boolean = if (view.layoutDirection == 1) {
            true
        } else {
            false
        }
        val systemWindowInsetLeft: Int = insets.left()
        val systemWindowInsetRight: Int = insets.right()
        padding.start += if (isRtl) systemWindowInsetRight else systemWindowInsetLeft
        val paddingStart: Int = padding.start
        padding.end += if (isRtl) systemWindowInsetLeft else systemWindowInsetRight
        val paddingEnd = padding.end
        view.setPaddingRelative(paddingStart, padding.top, paddingEnd, padding.bottom)
        return insets
    }

    override fun getDefaultLabel(): String? = null

    /**
     * The bundle is ignored. The method only writes a debug line, and only when debug logging
     * (priority 3) is enabled for the "FirebaseCrashlytics" tag.
     */
    override fun onAnalyticsEvent(bundle: Bundle?) {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d(
                "FirebaseCrashlytics",
                "Skipping logging Crashlytics event to Firebase, no Firebase Analytics",
                null
            )
        }
    }

    /**
     * With kind 14, the message and stack trace always go to standard output, even for Level.OFF.
     * With any other kind, Level.OFF suppresses output, and other levels go to the Android log
     * under "EventBus" at the priority from toAndroidLogPriority.
     */
    fun logError(level: Level, message: String, throwable: Throwable) {
        if (kind != 14) {
            if (level != Level.OFF) {
                Log.println(
                    toAndroidLogPriority(level),
                    "EventBus",
                    "$message\n${Log.getStackTraceString(throwable)}"
                )
            }
        } else {
            println("[$level] $message")
            throwable.printStackTrace(System.out)
        }
    }

    /**
     * Follows the same routing as logError, without a stack trace.
     */
    fun logMessage(level: Level, message: String) {
        if (kind != 14) {
            if (level != Level.OFF) {
                Log.println(
                    toAndroidLogPriority(level),
                    "EventBus",
                    message
                )
            }
        } else {
            println("[$level] $message")
        }
    }

    /**
     * Keeps the registrar's order. Each named component is replaced by the result of withFactory
     * with its factory wrapped together with its name, while unnamed components pass through as
     * they are.
     */
    @Suppress("UNCHECKED_CAST")
    fun collectComponents(registrar: ComponentRegistrar): List<ComponentDefinition<*>> =
        (registrar.components as List<ComponentDefinition<*>>).map {
            val name = it.name
            if (name != null) {
                val wrapper = ComponentFactoryWrapper(name, 6, it)
                (it as ComponentDefinition<Any?>).withFactory(wrapper)
            } else {
                it
            }
        }

    override fun toString(): String {
        return when (kind) {
            11 -> "EmptyConsumer"
            else -> super.toString()
        }
    }
    /**
     * Checks the instance without locking first, so calls after creation take no lock. The
     * re-check inside the lock stops two threads that both saw null from building two databases.
     * The builder gets the application context rather than the passed one, and upgrades from
     * versions 1 and 2 run through the two listed migrations.
     */
    fun getDatabase(context: Context): LocalDataBase {
        val instance = LocalDataBase.instance
        if (instance != null) {
            return instance
        }
        synchronized(LocalDataBase::class.java) {
            LocalDataBase.instance?.let { return it }
            val newInstance = Room.databaseBuilder(
                context.applicationContext,
                LocalDataBase::class.java,
                "local-db"
            )
                .addMigrations(Migrations.MIGRATION_1_2, Migrations.MIGRATION_2_3)
                .build()
            LocalDataBase.instance = newInstance
            return newInstance
        }
    }

    /**
     * view.background must be a RoundedDrawable and view.card a CardView, or the casts throw. The
     * drawable is updated only when its padding, or either inset flag, differs from the radius
     * argument or the card's settings. A change recomputes its bounds and redraws it.
     */
    fun updateCardPadding(
        view: FilterRepository,
        radius: Float
    ) {
        val backgroundDrawable = view.background as Drawable
        val drawable = backgroundDrawable as RoundedDrawable
        val cardView: CardView = view.card as CardView
        val useCompatPadding: Boolean = cardView.useCompatPadding
        val preventCornerOverlap: Boolean = cardView.preventCornerOverlap
        if (radius != drawable.padding || drawable.insetForPadding != useCompatPadding || drawable.insetForRadius != preventCornerOverlap) {
            drawable.padding = radius
            drawable.insetForPadding = useCompatPadding
            drawable.insetForRadius = preventCornerOverlap
            drawable.updateBounds(null)
            drawable.invalidateSelf()
        }
        // Without compat padding, the view gets no padding at all. Otherwise it gets shadow
        // padding derived from the drawable's updated padding and corner radius.
        if (!cardView.useCompatPadding) {
            view.applyPadding(0, 0, 0, 0)
        } else {
            val shadowBackground = view.background as Drawable
            val radius = (shadowBackground as RoundedDrawable).padding
            val borderWidth: Float = shadowBackground.cornerRadius
            val preventCornerOverlap: Boolean = cardView.preventCornerOverlap
            // Fractional paddings round up so the shadow is never clipped; for example, 4.2
            // becomes 5. The same horizontal value goes on the left and right, and the same
            // vertical value on the top and bottom.
            val ceil = Math.ceil(ShadowDrawable.horizontalPadding(radius, borderWidth, preventCornerOverlap).toDouble()).toInt()
            val ceil2 = Math.ceil(ShadowDrawable.verticalPadding(radius, borderWidth, preventCornerOverlap).toDouble()).toInt()
            view.applyPadding(ceil, ceil2, ceil, ceil2)
        }
    }

}
