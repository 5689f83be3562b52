/*
 * Pairs an abstract action base that stores a kind with two static helpers: one hides a frame, and
 * one memory-maps a font file through TypefaceCompatUtil.mmap without a cancellation signal.
 */
package app.gamepad3

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import androidx.core.graphics.TypefaceCompatUtil
import java.nio.ByteBuffer

/**
 * Base of the actions a games list sends its view model (load, filter, next page, search);
 * [kind] tells the list the action belongs to.
 */
abstract class FragmentExtensionsKt(val kind: Int) {
    /** View and file helpers that app.mivivia.coroutines.ActionTask's branches call by this name. */
    companion object {
        /** Hides the virtual gamepad's frame of buttons. */
        fun hideFrame(frame: FrameLayout) {
            // GONE, unlike INVISIBLE, also frees the frame's space in layout.
            frame.visibility = View.GONE
        }

        /** The font file at [uri] mapped into memory, or null when it can't be opened. */
        fun openFontBuffer(context: Context, uri: Uri): ByteBuffer? =
            TypefaceCompatUtil.mmap(context, null, uri)
    }
}
