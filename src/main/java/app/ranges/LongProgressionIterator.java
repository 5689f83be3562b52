/*
 * Walks a long progression from first by step, in either direction, and stops after returning the
 * value equal to last.
 */
package app.ranges;

import java.util.NoSuchElementException;

import kotlin.collections.LongIterator;

public final class LongProgressionIterator extends LongIterator {
    public boolean hasNextValue;
    public long next;
    public final long step;
    public final long finalElement;

    @Override
    public final boolean hasNext() {
        return this.hasNextValue;
    }

    @Override
    public final long nextLong() {
        long next = this.next;
        // Termination depends on reaching finalElement exactly. For example, first 10, last 4,
        // step -3 gives hasNextValue true because 10 is at least 4, and then returns 10, 7 and 4.
        if (next == this.finalElement) {
            if (!this.hasNextValue) {
                throw new NoSuchElementException();
            }

            this.hasNextValue = false;
            return next;
        } else {
            this.next = step + next;
            return next;
        }
    }

    public LongProgressionIterator(long first, long last, long step) {
        super();
        this.step = step;
        this.finalElement = last;
        if (step > 0L) {
            this.hasNextValue = first <= last;
        } else {
            this.hasNextValue = first >= last;
        }

        // When the progression is empty, next is set to finalElement, so the first nextInt call
        // throws NoSuchElementException instead of returning first. An example is first 1, last 9,
        // step -1.
        this.next = this.hasNextValue ? first : this.finalElement;
    }
}
