/*
 * Iterates by index over an ArrayMap's keys or values, or over an ObjectArray's elements, with
 * kind choosing the source. The size is captured at construction and lowered on each remove, so
 * changes made outside this iterator go unnoticed.
 */
package collections

import java.util.NoSuchElementException

internal class MapIterator<E>(var size: Int) : MutableIterator<E> {

    var index = 0
    var canRemove = false

    // 0 walks map keys, 1 map values, 2 set elements
    var kind = 0
    var source: Any? = null

    constructor(source: ObjectArray<E>) : this(source.elementCount) {
        kind = 2
        this.source = source
    }

    @Suppress("UNCHECKED_CAST")
    constructor(source: ArrayMap<*, *>, kind: Int) : this(source.entryCount) {
        this.kind = kind
        this.source = source
    }

    override fun hasNext(): Boolean = index < size

    override fun next(): E {
        // Throws once index reaches the captured size.
        if (!hasNext()) throw NoSuchElementException()

        val b = index

        @Suppress("UNCHECKED_CAST")
        val result = when (kind) {
            0 -> (source as ArrayMap<Any?, *>).keyAt(b)
            1 -> (source as ArrayMap<*, Any?>).valueAt(b)
            else -> (source as ObjectArray<E>).array[b]
        } as E

        index++
        canRemove = true
        return result
    }

    override fun remove() {
        if (!canRemove) throw IllegalStateException("Call next() before removing an element.")

        // Steps back to the element just returned; after removeAt shifts the rest down, the next
        // element sits at this same index.
        var i = this.index - 1
        index = i

        when (kind) {
            0, 1 -> (source as ArrayMap<*, *>).removeAt(i)
            else -> (source as ObjectArray<*>).removeAt(i)
        }

        // Keeps hasNext in line with the shorter source; canRemove resets, so a second remove
        // throws.
        size--
        canRemove = false

    }
}
