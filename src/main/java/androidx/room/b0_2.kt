/*
 * Keeps three untyped slots and a flag, which each constructor fills for a different role. Each
 * method casts the slots back to the types of its own role, so it works only on an object built
 * for that role. The metadata-store role holds a KeyValueMap whose reference mark records unsaved
 * changes, and it queues at most one disk write at a time. The table-count role tracks observers
 * per table under a lock, and the cache role hands out one entry's files and closes the edit.
 */
package androidx.room

import android.content.SharedPreferences
import cache.CacheEntry
import cache.FileCache
import closeables.Closeables
import dispatch.SharedDispatcher
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantLock
import keys.KeyValueMap
import kotlin.concurrent.withLock
import metadata.MetadataStore
import okio.Path as FilePath
import ru.telvolin.mivivia.api.MiviviaApi
import app.mivivia.coroutines.ActionTask
import workers.BackgroundWorkers

class b0_2 : TripleHolder, KeysSnapshot {

    override val primary: Any

    override val secondary: Any

    override val auxiliary: Any

    /**
     * Its meaning depends on the role: it is set by the API constructors, passed into the metadata
     * constructor, raised by increment and decrement, and read as "editor closed" in the cache
     * role.
     */
    var needsSync = false

    /** [needsSync], [primary] and [auxiliary] under the names the decompiled callers use. */
    var a: Boolean
        get() = needsSync
        set(value) { needsSync = value }
    val c: Any get() = primary
    val d: Any get() = auxiliary

    /** The same values as a [KeysSnapshot] (the metadata-store constructor). */
    override val queuedSerializer: Any get() = secondary
    override val keysReference: Any get() = primary
    override val userMetadata: Any get() = auxiliary
    override val isInternal: Boolean get() = needsSync

    constructor(api: MiviviaApi, mapper: Any) {
        val dispatcher = SharedDispatcher.instance
        primary = api
        secondary = mapper
        auxiliary = dispatcher
        needsSync = true
    }

    constructor(api: MiviviaApi, sharedPreference: SharedPreferences) {
        val dispatcher = SharedDispatcher.instance
        primary = api
        secondary = dispatcher
        auxiliary = sharedPreference
        needsSync = true
    }

    constructor(config: MetadataStore, usesPropertyFunctions: Boolean) {
        auxiliary = config
        secondary = AtomicReference<ActionTask?>(null)
        needsSync = usesPropertyFunctions
        // Example: with property functions the map starts at 8 * 1024 = 8192, otherwise at 1024.
        val initialCapacity = if (usesPropertyFunctions) 8 * 1024 else 1024
        val peer = KeyValueMap(initialCapacity)
        primary = AtomicMarkableReference(peer, false)
    }

    constructor(tableCount: Int) {
        primary = ReentrantLock()
        secondary = LongArray(tableCount)
        // Both arrays are indexed by table id, so every id given to increment or decrement must
        // lie in 0 until tableCount.
        auxiliary = BooleanArray(tableCount)
    }

    constructor(diskCache: FileCache, entry: CacheEntry) {
        secondary = diskCache
        primary = entry
        // One flag per entry file, set by getFile, which fixes the valid file index to 0 or 1.
        auxiliary = BooleanArray(2)
    }

    fun updateValue(key: String, value: String): Boolean {
        synchronized(this) {
            val state = primary as AtomicMarkableReference<KeyValueMap>
            if (!state.reference.update(key, value)) {
                return false
            }
            state.set(state.reference, true)
        }
        sync()
        return true
    }

    fun increment(tableIds: IntArray): Boolean {
        var needsSync = false
        (primary as ReentrantLock).withLock {
            val tableObservers = secondary as LongArray
            for (tableId in tableIds) {
                val previousCount = tableObservers[tableId]
                tableObservers[tableId] = previousCount + 1
                // Only a step from 0 to 1 makes the result true: counts [0, 2] with ids [0, 1]
                // become [1, 3], and the result is true because table 0 gained its first observer.
                if (previousCount == 0L) {
                    needsSync = true
                    this.needsSync = true
                }
            }
        }
        return needsSync
    }

    fun decrement(tableIds: IntArray): Boolean {
        var needsSync = false
        (primary as ReentrantLock).withLock {
            val tableObservers = secondary as LongArray
            for (tableId in tableIds) {
                val previousCount = tableObservers[tableId]
                tableObservers[tableId] = previousCount - 1
                // This mirrors increment: only a count falling from 1 to 0 reports true.
                if (previousCount == 1L) {
                    needsSync = true
                    this.needsSync = true
                }
            }
        }
        return needsSync
    }

    fun getFile(i: Int): FilePath {
        val diskCache = secondary as FileCache
        synchronized(diskCache) {
            // In this role the flag is set by commit, so no file is handed out after the edit is
            // closed.
            if (this.needsSync)
                throw IllegalStateException("editor is closed")
            (auxiliary as BooleanArray)[i] = true
            val file = (primary as CacheEntry).files[i] as FilePath
            val fileSystem = diskCache.fileSystem
            // Makes sure the file exists before handing it out
            if (!fileSystem.exists(file)) {
                Closeables.closeQuietly(fileSystem.sink(file))
            }
            return file
        }
    }

    fun commit(z: Boolean) {
        val diskCache = secondary as FileCache
        synchronized(diskCache) {
            if (this.needsSync)
                throw IllegalStateException("editor is closed")
            val entry = primary as CacheEntry
            // The edit is completed only while this object is still the entry's current editor,
            // but the flag is set in either case, so a second commit throws.
            if (entry.currentEditor == this) {
                FileCache.completeEdit(diskCache, this, z)
            }
            this.needsSync = true
        }
    }

    private fun sync() {
        val change = ActionTask(23, this)
        val completedState = secondary as AtomicReference<ActionTask?>
        // The task is installed only into an empty slot. If another task is already there, the
        // loop exits without submitting, and it retries only if the slot became null in between.
        do {
            val hasChange: Boolean = completedState.compareAndSet(null, change)
            if (hasChange) {
                ((auxiliary as MetadataStore).workers as BackgroundWorkers).diskWriter.submit(change)
                return
            }
        } while (completedState.get() == null)
    }
}
