/*
 * Closed long interval from first to last with step 1. equals and hashCode treat every empty range
 * as one and the same value.
 */
package app.ranges;

import org.jetbrains.annotations.NotNull;

public final class LongRange extends LongProgression {
    @NotNull
    public static final LongRangeCompanion Companion2 = new LongRangeCompanion(null);

    public final boolean isEmpty() {
        // Empty exactly when first is greater than last, e.g. 5 to 3; a single-element range such
        // as 4 to 4 is not empty.
        return this.first > this.last;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof LongRange) {
            // Two empty ranges are equal whatever their bounds, so 5 to 3 equals 9 to 0; otherwise
            // both bounds must match.
            if (!this.isEmpty() || !((LongRange) other).isEmpty()) {
                LongRange otherRange = (LongRange) other;
                if (this.first != otherRange.first || this.last != otherRange.last) {
                    return false;
                }
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        if (this.isEmpty()) {
            // Every empty range hashes to -1, which agrees with equals treating all empty ranges
            // as equal.
            return -1;
        } else {
            long start = this.first;
            // Each bound is folded to 32 bits by XORing it with its upper half, and the two are
            // combined as 31 times the first plus the last.
            return (int) (31L * (start ^ start >>> 32) + (this.last ^ this.last >>> 32));
        }
    }

    @NotNull
    @Override
    public final String toString() {
        long start = this.first;
        long end = this.last;
        // Empty ranges also print their bounds, e.g. 5..3.
        return start + ".." + end;
    }

    public LongRange(long start, long endInclusive) {
        super(start, endInclusive);
    }
}
