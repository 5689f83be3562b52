/*
 * Stores a growable sequence of bits packed 32 to an int word. Bit i lives in word i/32, at
 * position i&31 counted from the low end. appendBit and appendBits grow the storage through
 * ensureCapacity before writing at index size, and getBit reads bits back. clone, equals and
 * hashCode all work on the word array together with size.
 */
package app.bits;

import java.util.Arrays;

public final class BitArray implements Cloneable {
    /**
     * New words are zero-filled and appends only OR bits in, so any bit at or beyond size reads as
     * clear.
     */
    public int[] bits;
    /**
     * Count of bits appended so far; the capacity is bits.length * 32, which is always at least
     * size.
     */
    public int size;

    public static final int[] EMPTY_BITS = new int[0];

    public BitArray() {
        this.size = 0;
        this.bits = EMPTY_BITS;
    }

    // Leaves the fields at their defaults; clone() fills them in.
    public BitArray(int marker) {
    }

    /**
     * A false bit only advances size, because the target position is already zero in a fresh word.
     */
    public final void appendBit(boolean bit) {
        ensureCapacity(this.size + 1);
        if (bit) {
            int[] words = this.bits;
            int index = this.size;
            int word = index / 32;
            words[word] = (1 << (index & 31)) | words[word];
        }
        this.size++;
    }

    /**
     * Appends the low numBits bits of value, most significant first: value 6 with numBits 3 at
     * size 0 sets bits 0 and 1 and leaves bit 2 clear.
     */
    public final void appendBits(int value, int numBits) {
        if ((numBits < 0) || (numBits > 32)) {
            throw new IllegalArgumentException("Num bits must be between 0 and 32");
        }
        int nextSize = this.size;
        ensureCapacity(nextSize + numBits);
        for (int bit = numBits - 1; bit >= 0; bit--) {
            if (((1 << bit) & value) != 0) {
                int word = nextSize / 32;
                int[] words = this.bits;
                words[word] = (1 << (nextSize & 31)) | words[word];
            }
            nextSize++;
        }
        this.size = nextSize;
    }

    /**
     * Grows to about size/0.75 bits, rounded up to whole words: a request for 33 bits on an empty
     * array gives ceil(44) = 44, and (44+31)/32 = 2 words.
     */
    public final void ensureCapacity(int size) {
        if (size > bits.length * 32) {
            int[] newBits = new int[((int) Math.ceil(size / 0.75f) + 31) / 32];
            System.arraycopy(bits, 0, newBits, 0, bits.length);
            bits = newBits;
        }
    }

    public final boolean getBit(int index) {
        return (bits[index / 32] & (1 << (index & 31))) != 0;
    }

    @Override
    public final Object clone() {
        int[] bitsCopy = bits.clone();
        int size = this.size;
        BitArray copy = new BitArray(0);
        copy.bits = bitsCopy;
        copy.size = size;
        return copy;
    }

    /**
     * Rounds up to whole bytes, so 9 bits report 2 bytes and 0 bits report 0.
     */
    public final int getSizeInBytes() {
        return (size + 7) / 8;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof BitArray)) {
            return false;
        }
        BitArray bitArray = (BitArray) other;
        return size == bitArray.size && Arrays.equals(bits, bitArray.bits);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(bits) + (size * 31);
    }

    @Override
    public final String toString() {
        // Writes a space before each group of eight bits, then 'X' for a set bit and '.' for a
        // clear one, so 10 bits print as " XXXXXXXX XX" with a leading space.
        StringBuilder result = new StringBuilder((size / 8) + size + 1);
        for (int index = 0; index < size; index++) {
            if ((index & 7) == 0) {
                result.append(' ');
            }
            result.append(getBit(index) ? 'X' : '.');
        }
        return result.toString();
    }
}
