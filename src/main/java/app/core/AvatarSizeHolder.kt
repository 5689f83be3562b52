package app.core

import android.content.Context
import android.os.SystemClock
import androidx.leanback.widget.o_2
import java.time.Month
import ru.telvolin.design.enum_.CellLeftContentType as CellContentType
import callback.ResultCallback
import callback.ResultListener
import clock.TimeProvider
import config.HelperConfiguration
import framework.PlatformOpenHelper
import heap.NodeHeap
import java.io.File
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit
import keyboard.AbcKey
import keyboard.ActionKey
import keyboard.ArrowLeftKey
import keyboard.ArrowRightKey
import keyboard.CharacterKey
import keyboard.EnglishLayout
import keyboard.EnterKey
import keyboard.EscapeKey
import keyboard.EventFactory
import keyboard.KeyAction
import keyboard.KeyLayout
import keyboard.KeyName
import keyboard.LocaleMappedKey
import keyboard.RussianLayout
import keyboard.SymbolName
import keyboard.TabKey
import keys.KeyboardKey
import menu.DeviceActionType
import menu.ResumeHandler
import org.json.JSONObject
import okio.Path.Companion.toPath
import servers.ServerItem
import settings.ErrorCode
import settings.FeatureFlags
import settings.HeaderEntry
import androidx.sqlite.db.SupportSQLiteOpenHelper as OpenHelper
import okio.Path as FilePath
import stream.TimeoutNode
import app.bytes.WatchdogThread
import tasks.Task
import trace.StackTraceTrimmer

/**
 * Shared implementation of several callbacks; [kind] selects the variant reported by [toString].
 */
class AvatarSizeHolder(@JvmField val kind: Int) : DeviceActionType, Task, KeyLayout, ResultCallback,
    ResultListener, StackTraceTrimmer, HeaderEntry, TimeProvider {

    /**
     * All five arguments are ignored; this constructor always produces kind 26.
     */
    constructor(
        class2ContextualFactory: Map<*, *>,
        polyBase2Serializers: Map<*, *>,
        polyBase2DefaultSerializerProvider: Map<*, *>,
        polyBase2NamedSerializers: Map<*, *>,
        polyBase2DefaultDeserializerProvider: Map<*, *>,
    ) : this(26)

    override fun onCloseMenu(resumeHandler: ResumeHandler, flag: Boolean) {
    }

    /**
     * elapsedRealtime counts milliseconds since boot, including deep sleep. It is unaffected by
     * wall-clock changes, so differences are safe to compare but the value is not a date.
     */
    override fun currentTime(): Long {
        return SystemClock.elapsedRealtime()
    }

    /**
     * A new array is built on every call, in four rows of 13, 12, 11 and 5 keys. The space key
     * maps to SPACE in both the Russian and English layouts.
     */
    override fun getRows(): Array<Array<KeyboardKey>> {
        return arrayOf(
            arrayOf<KeyboardKey>(
                ActionKey(EscapeKey.instance, KeyAction.ESC, 1),
                CharacterKey(KeyName.DIGIT_1, 1),
                CharacterKey(KeyName.DIGIT_2, 1),
                CharacterKey(KeyName.DIGIT_3, 1),
                CharacterKey(KeyName.DIGIT_4, 1),
                CharacterKey(KeyName.DIGIT_5, 1),
                CharacterKey(KeyName.DIGIT_6, 1),
                CharacterKey(KeyName.DIGIT_7, 1),
                CharacterKey(KeyName.DIGIT_8, 1),
                CharacterKey(KeyName.DIGIT_9, 1),
                CharacterKey(KeyName.DIGIT_0, 1),
                CharacterKey(SymbolName.LEFT_BRACKET, 1),
                CharacterKey(SymbolName.RIGHT_BRACKET, 1)
            ),
            arrayOf<KeyboardKey>(
                ActionKey(TabKey.instance, KeyAction.TAB, 1),
                CharacterKey(SymbolName.AT, 1),
                CharacterKey(SymbolName.HASH, 1),
                CharacterKey(SymbolName.DOLLAR, 1),
                CharacterKey(SymbolName.UNDERSCORE, 1),
                CharacterKey(SymbolName.AMPERSAND, 1),
                CharacterKey(SymbolName.DASH, 1),
                CharacterKey(SymbolName.PLUS, 1),
                CharacterKey(SymbolName.EQUAL, 1),
                CharacterKey(SymbolName.LEFT_PAREN, 1),
                CharacterKey(SymbolName.RIGHT_PAREN, 1),
                CharacterKey(SymbolName.SLASH, 1)
            ),
            arrayOf<KeyboardKey>(
                CharacterKey(SymbolName.ASTERISK, 10),
                CharacterKey(SymbolName.QUOTE, 10),
                CharacterKey(SymbolName.APOSTROPHE, 10),
                CharacterKey(SymbolName.COLON, 10),
                CharacterKey(SymbolName.SEMICOLON, 10),
                CharacterKey(SymbolName.EXCLAMATION, 10),
                CharacterKey(SymbolName.QUESTION, 10),
                CharacterKey(SymbolName.PERCENT, 10),
                CharacterKey(SymbolName.PERIOD, 10),
                CharacterKey(SymbolName.COMMA, 10),
                ActionKey(EventFactory, KeyAction.DELETE, 25)
            ),
            arrayOf<KeyboardKey>(
                ActionKey(AbcKey.instance, KeyAction.ABC, 10),
                ActionKey(ArrowLeftKey.instance, KeyAction.ARROW_LEFT, 10),
                ActionKey(ArrowRightKey.instance, KeyAction.ARROW_RIGHT, 10),
                LocaleMappedKey(mapOf(RussianLayout() to SymbolName.SPACE, EnglishLayout() to SymbolName.SPACE), 65),
                ActionKey(EnterKey, KeyAction.ENTER, 35)
            )
        )
    }

    override fun trimStackTrace(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // Traces of up to 1024 frames are returned as is. A 3000-frame trace keeps frames 0..511
        // and 2488..2999, and every slot is filled, so the cast back to a non-null array holds.
        if (elements.size <= 1024) {
            return elements
        }
        // Keep the first and the last 512 frames.
        val trimmed = arrayOfNulls<StackTraceElement>(1024)
        System.arraycopy(elements, 0, trimmed, 0, 512)
        System.arraycopy(elements, elements.size - 512, trimmed, 512, 512)
        @Suppress("UNCHECKED_CAST")
        return trimmed as Array<StackTraceElement>
    }

    fun create(configuration: HelperConfiguration): OpenHelper {
        // The configuration fields are passed as nullable casts, so a null context, name or
        // callback reaches the helper as null instead of failing here.
        return PlatformOpenHelper(
            configuration.context as Context?,
            configuration.name as String?,
            configuration.callback
        )
    }

    override fun onOpenSubMenu(resumeHandler: ResumeHandler): Boolean {
        return false
    }

    /**
     * The JSON is never read; the result is always the default settings.
     */
    override fun parseSettings(ex: AvatarSizeHolder, json: JSONObject): ErrorCode {
        return defaultSettings(ex)
    }

    override fun onScrollLimit(x: Int, y: Int, delta: Int, atLimit: Boolean) {
    }

    override fun onScrollProgress(x: Int, y: Int, delta: Int, total: Int) {
    }

    override fun run() {
    }

    override fun test(value: Any?): Boolean {
        return true
    }

    override fun toString(): String {
        // Only kinds 11 and 12 have names; any other kind uses the default object string.
        return when (kind) {
            11 -> "EmptyAction"
            12 -> "IdentityFunction"
            else -> super.toString()
        }
    }

    companion object {
        @JvmField
        var instance: AvatarSizeHolder? = null

        @JvmStatic
        fun scheduleTimeout(node: TimeoutNode) {
            val queue: NodeHeap = TimeoutNode.queue
            // The watchdog thread starts lazily on the first schedule, and a non-null idleSentinel
            // marks it as started. It is a daemon, so it does not keep the process alive.
            if (TimeoutNode.idleSentinel == null) {
                TimeoutNode.idleSentinel = TimeoutNode()
                val thread: Thread = WatchdogThread("Okio Watchdog")
                thread.isDaemon = true
                thread.start()
            }
            val now = System.nanoTime()
            val timeoutNanos = node.timeoutNanos
            val hasDeadline = node.hasDeadline
            // With both a timeout and a deadline, the earlier one wins. A 5 s timeout with a
            // deadline 2 s away gives timeoutAt = now + 2 s. A node with neither is rejected
            // below.
            if (timeoutNanos != 0L && hasDeadline) {
                node.timeoutAt = Math.min(timeoutNanos, node.deadlineNanoTime() - now) + now
            } else if (timeoutNanos != 0L) {
                node.timeoutAt = now + timeoutNanos
            } else {
                if (!hasDeadline) {
                    throw AssertionError()
                }
                node.timeoutAt = node.deadlineNanoTime()
            }
            // Append at the end of the heap, growing its backing array when full.
            val size = queue.size + 1
            queue.size = size
            @Suppress("UNCHECKED_CAST")
            val nodes = queue.nodes as Array<TimeoutNode?>
            if (size == nodes.size) {
                val grown = arrayOfNulls<TimeoutNode>(size * 2)
                nodes.copyInto(grown)
                queue.nodes = grown
            }
            queue.siftUp(size, node)
            // Index 1 means the new node became the earliest deadline. The waiting watchdog is
            // woken so it can shorten its current wait.
            if (node.index == 1) {
                TimeoutNode.condition.signal()
            }
        }

        @JvmStatic
        @Throws(InterruptedException::class)
        @Suppress("UNCHECKED_CAST")
        fun awaitTimeout(): TimeoutNode? {
            val queue: NodeHeap = TimeoutNode.queue
            // The earliest node sits at index 1, and null there means the queue is empty.
            val node = (queue.nodes as Array<TimeoutNode?>)[1]
            if (node == null) {
                val start = System.nanoTime()
                TimeoutNode.condition.await(TimeoutNode.idleTimeoutMillis, TimeUnit.MILLISECONDS)
                // The sentinel is returned only if the queue stayed empty for the whole idle
                // period. A wake-up by signal or a spurious return gives null, and the caller
                // waits again.
                if ((queue.nodes as Array<TimeoutNode?>)[1] == null && System.nanoTime() - start >= TimeoutNode.idleTimeoutNanos) {
                    return TimeoutNode.idleSentinel
                }
                return null
            }
            val now = System.nanoTime()
            val waitNanos = node.timeoutAt - now
            // Null means the head is not due yet; the caller is expected to call again after the
            // wait. A due node is removed from the heap and marked with state 2 before it is
            // returned.
            if (waitNanos > 0L) {
                TimeoutNode.condition.await(waitNanos, TimeUnit.NANOSECONDS)
                return null
            }
            queue.remove(node)
            node.state = 2
            return node
        }

        @JvmStatic
        fun defaultSettings(timeProvider: AvatarSizeHolder): ErrorCode {
            val sessionData = o_2(8)
            val featureFlags = FeatureFlags(true, false, false)
            // Expires one hour from now.
            val expiresAt = System.currentTimeMillis() + 3600000
            return ErrorCode(expiresAt, sessionData, featureFlags, 10.0, 1.2, 60)
        }

        @JvmStatic
        fun pathOf(text: String): FilePath {
            return text.toPath()
        }

        @JvmStatic
        fun pathOfFile(file: File): FilePath {
            val separator: String = FilePath.DIRECTORY_SEPARATOR
            val text = file.toString()
            return pathOf(text)
        }

        /** 128-bit Murmur3 hash of [data], as two concatenated hex longs. */
        @JvmStatic
        fun hashString(data: String): String {
            val bytes = data.toByteArray(Charsets.UTF_8)
            val length = data.length
            val buffer = ByteBuffer.wrap(bytes)
            buffer.order(ByteOrder.LITTLE_ENDIAN)

            fun byteAt(index: Int): Long = buffer.get(index).toLong() and 0xffL

            var h1 = 0L
            var h2 = 0L
            // Each pass reads two little-endian longs with relative gets, consuming 16 bytes. A
            // 20-byte input runs once and leaves 4 bytes for the tail.
            while (buffer.remaining() >= 16) {
                val k1 = buffer.long
                val k2 = buffer.long
                val mixed = java.lang.Long.rotateLeft(
                    java.lang.Long.rotateLeft(k1 * -8663945395140668459L, 31) * 5545529020109919103L xor h1,
                    27
                ) + h2
                h1 = mixed * 5L + 1390208809
                h2 = (java.lang.Long.rotateLeft(
                    h2 xor java.lang.Long.rotateLeft(k2 * 5545529020109919103L, 33) * -8663945395140668459L,
                    31
                ) + h1) * 5L + 944331445
            }
            // compact() moves the unread tail to index 0 and flip() limits the buffer to it, so
            // byteAt(0) is the first tail byte. For cases 9..15, buffer.long reads tail bytes
            // 0..7.
            buffer.compact()
            (buffer as Buffer).flip()
            if (buffer.remaining() > 0) {
                val k1: Long
                val k2: Long
                // The tail here is always 1..15 bytes, because the loop above stops below 16.
                // Bytes 0..7 form k1 and bytes 8..14 form k2, little-endian.
                when (buffer.remaining()) {
                    1 -> {
                        k1 = byteAt(0)
                        k2 = 0L
                    }
                    2 -> {
                        k1 = byteAt(0) xor (byteAt(1) shl 8)
                        k2 = 0L
                    }
                    3 -> {
                        k1 = (byteAt(2) shl 16) xor (byteAt(1) shl 8) xor byteAt(0)
                        k2 = 0L
                    }
                    4 -> {
                        k1 = byteAt(0) xor ((byteAt(3) shl 24) xor (byteAt(2) shl 16) xor (byteAt(1) shl 8))
                        k2 = 0L
                    }
                    5 -> {
                        k1 = byteAt(0) xor ((byteAt(4) shl 32) xor (byteAt(3) shl 24) xor (byteAt(2) shl 16)
                                xor (byteAt(1) shl 8))
                        k2 = 0L
                    }
                    6 -> {
                        k1 = byteAt(0) xor ((byteAt(4) shl 32) xor (byteAt(5) shl 40) xor (byteAt(3) shl 24)
                                xor (byteAt(2) shl 16) xor (byteAt(1) shl 8))
                        k2 = 0L
                    }
                    7 -> {
                        k1 = byteAt(0) xor ((byteAt(4) shl 32) xor ((byteAt(6) shl 48) xor (byteAt(5) shl 40))
                                xor (byteAt(3) shl 24) xor (byteAt(2) shl 16) xor (byteAt(1) shl 8))
                        k2 = 0L
                    }
                    8 -> {
                        k1 = buffer.long
                        k2 = 0L
                    }
                    9 -> {
                        k2 = byteAt(8)
                        k1 = buffer.long
                    }
                    10 -> {
                        k2 = (byteAt(9) shl 8) xor byteAt(8)
                        k1 = buffer.long
                    }
                    11 -> {
                        k2 = (byteAt(10) shl 16) xor (byteAt(9) shl 8) xor byteAt(8)
                        k1 = buffer.long
                    }
                    12 -> {
                        k2 = (byteAt(11) shl 24) xor (byteAt(10) shl 16) xor (byteAt(9) shl 8) xor byteAt(8)
                        k1 = buffer.long
                    }
                    13 -> {
                        k2 = (byteAt(12) shl 32) xor (byteAt(11) shl 24) xor (byteAt(10) shl 16) xor
                                (byteAt(9) shl 8) xor byteAt(8)
                        k1 = buffer.long
                    }
                    14 -> {
                        k2 = (byteAt(13) shl 40) xor (byteAt(12) shl 32) xor (byteAt(11) shl 24) xor
                                (byteAt(10) shl 16) xor (byteAt(9) shl 8) xor byteAt(8)
                        k1 = buffer.long
                    }
                    15 -> {
                        k2 = (byteAt(14) shl 48) xor (byteAt(13) shl 40) xor (byteAt(12) shl 32) xor
                                (byteAt(11) shl 24) xor (byteAt(10) shl 16) xor (byteAt(9) shl 8) xor byteAt(8)
                        k1 = buffer.long
                    }
                    else -> throw AssertionError("Code should not reach here!")
                }
                h1 = h1 xor java.lang.Long.rotateLeft(k1 * -8663945395140668459L, 31) * 5545529020109919103L
                h2 = h2 xor java.lang.Long.rotateLeft(k2 * 5545529020109919103L, 33) * -8663945395140668459L
            }
            // The length mixed in is data.length, the character count of the string, not
            // bytes.size. An empty string skips both blocks and finalizes with h1 = h2 = 0.
            val len = length.toLong()
            val mixedHigh = len xor h2
            val mixedLow = (h1 xor len) + mixedHigh
            val sum = mixedHigh + mixedLow
            val lowStep = (mixedLow xor (mixedLow ushr 33)) * -49064778989728563L
            val lowFinal = (lowStep xor (lowStep ushr 33)) * -4265267296055464877L
            val highStep = (sum xor (sum ushr 33)) * -49064778989728563L
            val highFinal = (highStep xor (highStep ushr 33)) * -4265267296055464877L
            val highMixed = (highFinal ushr 33) xor highFinal
            val first = (lowFinal xor (lowFinal ushr 33)) + highMixed
            val second = highMixed + first
            val parts = longArrayOf(first, second)
            val builder = StringBuilder()
            // toHexString drops leading zeros, so the result is at most 32 characters and can be
            // shorter. For example, a part equal to 0x1F contributes "1f".
            for (index in 0 until 2) {
                builder.append(java.lang.Long.toHexString(parts[index]))
            }
            return builder.toString()
        }

        @JvmStatic
        fun monthOf(index: Int): Month {
            return when (index) {
                1 -> Month.FEBRUARY
                2 -> Month.MARCH
                3 -> Month.APRIL
                4 -> Month.MAY
                5 -> Month.JUNE
                6 -> Month.JULY
                7 -> Month.AUGUST
                8 -> Month.SEPTEMBER
                9 -> Month.OCTOBER
                10 -> Month.NOVEMBER
                11 -> Month.DECEMBER
                else -> Month.JANUARY
            }
        }

        @JvmStatic
        fun contentTypeOf(value: Int): CellContentType {
            // Any value outside 1..5, including 0 and negatives, maps to EMPTY.
            return when (value) {
                1 -> CellContentType.ICON
                2 -> CellContentType.ICON_WITH_BG
                3 -> CellContentType.IMAGE
                4 -> CellContentType.AVATAR
                5 -> CellContentType.APP_ICON
                else -> CellContentType.EMPTY
            }
        }
    }
}
