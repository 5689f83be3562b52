/*
 * A cache over an Okio file system. Edit completion runs under the cache's own monitor, so
 * completions for entries of one cache never interleave.
 */
package cache

import androidx.room.TripleHolder
import okio.FileSystem

/** A cache of files kept on [fileSystem]; entries are written through editors (androidx.room.b0_2). */
class FileCache(val fileSystem: FileSystem) {
    companion object {
        /**
         * Ends the edit of [editor]: a successful edit makes the entry readable, a failed one
         * deletes the files the editor wrote. Either way the entry has no editor afterwards.
         */
        @JvmStatic
        fun completeEdit(cache: FileCache, editor: TripleHolder, success: Boolean) {
            synchronized(cache) {
                val entry = editor.primary as CacheEntry
                // An editor that is no longer the entry's current one is ignored, so a stale or
                // repeated completion changes nothing, not even currentEditor.
                if (entry.currentEditor !== editor) return
                // written[i] marks the value files this editor wrote, and the array must be at
                // least as long as files. On failure only those files are deleted, and readable
                // keeps its earlier value.
                val written = editor.auxiliary as BooleanArray
                if (success) {
                    entry.readable = true
                } else {
                    entry.files.forEachIndexed { index, file ->
                        if (written[index]) cache.fileSystem.delete(file)
                    }
                }
                entry.currentEditor = null
            }
        }
    }
}
