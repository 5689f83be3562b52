/*
 * A mutable map that keeps its entries in the hash and interleaved key/value arrays inherited from
 * BaseMap and adds bulk key operations on top. The entry, key and value views are each built on
 * first access and cached in a field, so later calls return the same object. Copying from another
 * BaseMap copies its arrays directly when this map is empty, and otherwise falls back to one put
 * per entry. The bulk methods report a change by comparing entryCount before and after.
 */
package collections

import androidx.datastore.preferences.protobuf.g1_2

@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
public class ArrayMap<K : Any?, V : Any?> : BaseMap<K, V>, MutableMap<K, V> {

    /**
     * Cached views; each stays null until its getter first runs.
     */
    var entrySetView: MutableSet<MutableMap.MutableEntry<K, V>>? = null
    var keySetView: MutableSet<K>? = null
    var valuesView: MutableCollection<V>? = null

    public constructor(capacity: Int) : super(capacity)

    public constructor(other: BaseMap<K, V>) : super(0) {
        val s = other.entryCount
        ensureCapacity(entryCount + s)
        if (entryCount == 0) {
            if (s > 0) {
                other.hashes.copyInto(hashes, 0, 0, s)
                // Keys and values share one array at twice the entry count, so for s = 3 the copy
                // covers 3 hashes and 6 key/value slots.
                other.keysAndValues.copyInto(keysAndValues, 0, 0, s shl 1)
                entryCount = s
            }
        } else {
            // With existing entries, put handles merging, so duplicate keys overwrite rather than
            // add.
            for (i in 0 until s) put(other.keyAt(i), other.valueAt(i))
        }
    }

    public fun containsAllKeys(elements: Collection<K>): Boolean {
        for (element in elements) {
            if (!super.containsKey(element)) return false
        }
        return true
    }

    public fun removeAllKeys(elements: Collection<K>): Boolean {
        val oc = entryCount
        for (element in elements) {
            super.remove(element)
        }
        // True only if something was removed; absent or repeated keys leave the count unchanged.
        return oc != entryCount
    }

    public fun retainAllKeys(elements: Collection<K>): Boolean {
        val oc = entryCount
        // Walking from the end means removeAt shifting later entries down never skips an unchecked
        // index.
        for (i in oc - 1 downTo 0) {
            if (!elements.contains(keyAt(i))) removeAt(i)
        }
        return oc != entryCount
    }

    @Suppress("UNCHECKED_CAST")
    override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() {
            var set = entrySetView
            if (set == null) {
                set = g1_2(this, 2) as MutableSet<MutableMap.MutableEntry<K, V>>
                entrySetView = set
            }
            return set
        }

    override val keys: MutableSet<K>
        get() {
            var set = keySetView
            if (set == null) {
                set = KeySet(this)
                keySetView = set
            }
            return set
        }

    override val values: MutableCollection<V>
        get() {
            var collection = valuesView
            if (collection == null) {
                collection = ValueCollection(this)
                valuesView = collection
            }
            return collection
        }

    override fun putAll(from: Map<out K, V>) {
        val s = entryCount
        // Reserves room as if no incoming key already exists.
        ensureCapacity(s + from.size)
        for ((k, v) in from.entries) {
            put(k, v)
        }
    }
}
