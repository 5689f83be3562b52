/*
 * Holds an immutable 128-bit identifier as two longs, with value equality, unsigned ordering and a
 * hyphenated hexadecimal string form; NIL has both halves zero.
 */
package app.uuid

import app.mapping.ViewUtils
import java.io.Serializable

class Uuid(val mostSignificantBits: Long, val leastSignificantBits: Long) : Comparable<Uuid>, Serializable {
    companion object {
        val NIL: Uuid = Uuid(0, 0)
    }

    // both halves are compared as unsigned values
    override fun compareTo(other: Uuid): Int {
        // The high half decides the order, and the low half is compared only when the high halves
        // are equal.
        return if (mostSignificantBits != other.mostSignificantBits) java.lang.Long.compareUnsigned(mostSignificantBits, other.mostSignificantBits) else java.lang.Long.compareUnsigned(leastSignificantBits, other.leastSignificantBits)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Uuid) {
            return false
        }
        return mostSignificantBits == other.mostSignificantBits && leastSignificantBits == other.leastSignificantBits
    }

    override fun hashCode(): Int {
        // XOR folds both halves into one long, so any Uuid whose halves are equal, such as Uuid(5,
        // 5), hashes like NIL.
        return (mostSignificantBits xor leastSignificantBits).hashCode()
    }

    // 8-4-4-4-12 hex digit groups
    override fun toString(): String {
        // 36 bytes hold 32 hex digits plus hyphens at positions 8, 13, 18 and 23; the first three
        // groups come from the high half and the last two from the low half.
        val buffer = ByteArray(36)
        ViewUtils.writeHex(mostSignificantBits, buffer, 0, 0, 4)
        buffer[8] = '-'.code.toByte()
        ViewUtils.writeHex(mostSignificantBits, buffer, 9, 4, 6)
        buffer[13] = '-'.code.toByte()
        ViewUtils.writeHex(mostSignificantBits, buffer, 14, 6, 8)
        buffer[18] = '-'.code.toByte()
        ViewUtils.writeHex(leastSignificantBits, buffer, 19, 0, 2)
        buffer[23] = '-'.code.toByte()
        ViewUtils.writeHex(leastSignificantBits, buffer, 24, 2, 8)
        return String(buffer)
    }
}
