/*
 * Pairs an optional buffered source with a factory and a media-session value, and guards the
 * source behind a closed flag. Both close and getSource lock the instance, so once close has run,
 * getSource fails its check rather than returning a closed source.
 */
package app.connection

import android.support.v4.media.session.b_2
import app.bytes.BufferedSource2
import app.io.SourceProviders
import app.support.Closeables
import kotlin.jvm.functions.Function0

class ClosableSource(
    @JvmField val source: BufferedSource2?,
    @JvmField val factory: Function0<*>,
    @JvmField val mediaSession: b_2,
) : InvalidationCallback() {

    override fun getMediaSession(): b_2 = mediaSession

    @JvmField
    var closed = false

    @Synchronized
    override fun close() {
        // The flag is set before the source is closed, and a closed source is never handed out
        // again.
        closed = true
        val source = this.source
        if (source != null) {
            Closeables.closeQuietly(source)
        }
    }

    @Synchronized
    override fun getSource(): BufferedSource2 {
        check(!closed) { "closed" }
        val source = this.source
        if (source == null) {
            // Without a backing source this fails with a NullPointerException before anything is opened.
            val provider = SourceProviders.DEFAULT
            provider.open(null!!)
        }
        return source
    }
}
