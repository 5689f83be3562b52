/*
 * Holds a two-dimensional grid of bits, stored row by row in an int array with rowSize words per
 * row. clone copies the word array, and equals and hashCode combine that array with width, height
 * and rowSize. toString renders the grid one text line per row.
 */
package app.bits;

import java.util.Arrays;

public final class BitMatrix implements Cloneable {
    public int[] bits;
    public int height;
    /**
     * Number of int words that each row takes in bits; toString uses it as the stride between
     * rows.
     */
    public int rowSize;
    public int width;

    @Override
    public final Object clone() {
        int width = this.width;
        int height = this.height;
        int rowSize = this.rowSize;
        int[] bitsCopy = (int[]) this.bits.clone();
        BitMatrix copy = new BitMatrix();
        copy.width = width;
        copy.height = height;
        copy.rowSize = rowSize;
        copy.bits = bitsCopy;
        return copy;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof BitMatrix)) {
            return false;
        }
        BitMatrix bitMatrix = (BitMatrix) other;
        return this.width == bitMatrix.width && this.height == bitMatrix.height && this.rowSize == bitMatrix.rowSize && Arrays.equals(this.bits, bitMatrix.bits);
    }

    @Override
    public final int hashCode() {
        int width = this.width;
        // Mixes the array hash with width, height and rowSize, so matrices that are equal under
        // equals hash alike.
        return Arrays.hashCode(this.bits) + (((((((width * 31) + width) * 31) + this.height) * 31) + this.rowSize) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder((this.width + 1) * this.height);
        for (int row = 0; row < this.height; row++) {
            for (int column = 0; column < this.width; column++) {
                int rowOffset = this.rowSize * row;
                // The cell at column x of row y is word rowSize*y + x/32, shifted right by x&31;
                // for example column 40 of row 2 with rowSize 2 is word 5, bit 8.
                if (((this.bits[(column / 32) + rowOffset] >>> (column & 31)) & 1) != 0) {
                    // Each cell prints as two characters, "X " when set and two spaces when clear,
                    // and each row ends with a newline.
                    builder.append("X ");
                } else {
                    builder.append("  ");
                }
            }
            builder.append("\n");
        }
        String result = builder.toString();
        return result;
    }
}
