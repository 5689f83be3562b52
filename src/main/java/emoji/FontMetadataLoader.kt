/*
 * Fetches the font for one request synchronously and keeps the metadata callback until cleanUp
 * clears it under the lock.
 */
package emoji

import android.content.Context
import androidx.core.provider.FontRequest
import androidx.core.provider.FontsContractCompat
import androidx.emoji2.text.EmojiCompat

/**
 * Loads the emoji font named by a font request from its font provider (ActionTask kind 14 builds
 * the emoji metadata from it and tells [callback]). [callback] is read and cleared under [lock].
 */
class FontMetadataLoader(
    @JvmField val context: Context,
    private val request: FontRequest,
    @JvmField var callback: EmojiCompat.MetadataRepoLoaderCallback? = null
) {
    @JvmField
    val lock = Any()

    /** The first font the provider returns for the request; a failed or empty fetch throws. */
    fun retrieveFontInfo(): FontsContractCompat.FontInfo {
        // No cancellation signal is passed, so the fetch cannot be cancelled from here.
        val result = FontsContractCompat.fetchFonts(context, null, request)
        // Any status other than STATUS_OK throws, with the numeric status in the message.
        if (result.statusCode != FontsContractCompat.FontFamilyResult.STATUS_OK) {
            throw RuntimeException("fetchFonts failed (" + result.statusCode + ")")
        }
        val fonts = result.fonts
        if (fonts == null || fonts.isEmpty()) {
            throw RuntimeException("fetchFonts failed (empty result)")
        }
        // Only the first font is used; later entries are ignored.
        return fonts[0]
    }

    /** Forgets the callback once the load has ended. */
    fun cleanUp() {
        // Readers that hold the same lock see either the callback or null, never a change in the
        // middle.
        synchronized(lock) { callback = null }
    }
}
