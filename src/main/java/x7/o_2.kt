/*
 * Keeps three parallel stacks of 32 slots that grow together: pushed elements, their path names
 * and their indices. Only the element stack is written by F0.
 */
package x7

import java.io.Reader

/**
 * Reader over a JSON tree: the caller pushes the element to read with [F0] onto the stack [w_3]
 * ([x] entries, with the path names [y] and indices [z]); [d0_2.Mapper.b] reads the top element
 * with Gson.
 */
class o_2(val input: Reader) {
    var w_3: Array<Any?> = arrayOfNulls(32)
    var x = 0
    var y: Array<String?> = arrayOfNulls(32)
    var z = IntArray(32)

    /** Pushes [element], growing the stacks when full. */
    fun F0(element: Any?) {
        // Doubling when full: the 33rd push grows all three arrays from 32 to 64 slots, so their
        // indices stay aligned.
        if (x == w_3.size) {
            w_3 = w_3.copyOf(x * 2)
            y = y.copyOf(x * 2)
            z = z.copyOf(x * 2)
        }
        w_3[x++] = element
    }

    companion object {
        /** The character input of a tree reader: it has none, so reading it is a fault. */
        @JvmField
        val A: Reader = object : Reader() {
            // Reading or closing this input throws AssertionError, so all reading has to go
            // through the pushed tree.
            override fun read(buffer: CharArray, offset: Int, count: Int): Int = throw AssertionError()
            override fun close() = throw AssertionError()
        }
    }
}
