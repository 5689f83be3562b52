/*
 * Static forwards that Java can call, to the design library's drawable and click extensions,
 * Room's placeholder builder and JSONUtils, plus two small computations of its own: dp to pixels
 * and hex.
 */
package app.mapping

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.room.util.appendPlaceholders
import ru.telvolin.design.extensions.getScaledDrawable
import ru.telvolin.design.extensions.setOnSingleClickListener

/**
 * View helpers shared by the design widgets and dialogs.
 */
object ViewUtils {
    /** The drawable drawn into a square bitmap of [sizePx]. */
    @JvmStatic
    fun scaleDrawable(drawable: Drawable, resources: Resources, sizePx: Int): BitmapDrawable =
        drawable.getScaledDrawable(resources, sizePx) as BitmapDrawable

    /** A click listener that ignores repeated clicks within a second. */
    @JvmStatic
    fun setOnClick(view: View, listener: View.OnClickListener) {
        view.setOnSingleClickListener(listener)
    }

    /** The same single-click listener, under the name the gamepad screens use. */
    @JvmStatic
    fun setClickListener(view: View, listener: View.OnClickListener) = setOnClick(view, listener)

    /** [dp] in pixels at the context's display density. */
    @JvmStatic
    fun dpToPx(dp: Int, context: Context): Int = (dp * context.resources.displayMetrics.density).toInt()

    /** Clicks on [view] run [action]; a null action leaves the view without a click listener. */
    @JvmStatic
    fun setClickAction(view: View, action: (() -> Unit)?) {
        // A null action clears any earlier listener; otherwise the lambda is wrapped so the
        // single-click filter applies to it.
        if (action == null) view.setOnClickListener(null) else view.setOnSingleClickListener(View.OnClickListener { action() })
    }

    /**
     * Writes bytes [startByte] until [endByte] of [value] (most significant first) as two lower
     * case hex digits each into [buffer] from [offset].
     */
    @JvmStatic
    fun writeHex(value: Long, buffer: ByteArray, offset: Int, startByte: Int, endByte: Int) {
        // Needs 2*(endByte-startByte) bytes free from offset or the write fails at the array's
        // end; startByte >= endByte writes nothing.
        var position = offset
        for (i in startByte until endByte) {
            // Byte i sits 56-8i bits up, so i=0 is the top byte; value 0x1234 with startByte 6 and
            // endByte 8 writes "1234".
            val byte = (value shr (56 - 8 * i)).toInt() and 0xff
            // High nibble first, each digit stored as its ASCII code.
            buffer[position++] = HEX_DIGITS[byte shr 4].code.toByte()
            buffer[position++] = HEX_DIGITS[byte and 0xf].code.toByte()
        }
    }

    /** Appends [count] comma separated "?" bind placeholders to [builder]. */
    @JvmStatic
    fun appendPlaceholders(count: Int, builder: StringBuilder) {
        // The (builder, count) argument order resolves to Room's appendPlaceholders, not back to
        // this method.
        appendPlaceholders(builder, count)
    }

    private const val HEX_DIGITS = "0123456789abcdef"

    /** Puts [value] under [key] in a JSON message for the stream host (JSONException as an unchecked error). */
    @JvmStatic
    fun put(json: org.json.JSONObject, key: String, value: Any?) {
        ru.telvolin.remoteplay.util.JSONUtils.jsonPut(json, key, value)
    }

    @JvmStatic
    fun putJson(json: org.json.JSONObject, key: String, value: Any?) = put(json, key, value)
}
