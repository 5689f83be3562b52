/*
 * An alias for byte strings, plus a range check for slices of an array.
 */
package binary

/** An immutable sequence of bytes: Okio's ByteString. */
typealias ByteSequence = okio.ByteString

/** Throws when [offset] and [byteCount] do not lie within an array of [size] bytes. */
fun checkBounds(size: Int, offset: Int, byteCount: Int) {
    // OR-ing offset and byteCount gives a negative value when either is negative. Comparing size -
    // offset avoids overflowing offset + byteCount. Example: size 10, offset 4, byteCount 7 throws
    // because 10 - 4 = 6 < 7.
    if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
        throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
    }
}
