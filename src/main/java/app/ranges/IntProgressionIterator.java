/*
 * Walks an int progression from first by step and stops after returning the value equal to last.
 */
package app.ranges;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntProgressionIterator extends IntIterator {
    public boolean hasNextValue;
    public int next;
    public final int step;
    public final int finalElement;

    @Override
    public final boolean hasNext() {
        return this.hasNextValue;
    }

    @Override
    public final int nextInt() {
        int next = this.next;
        // Stopping depends on next landing exactly on finalElement. For example, first 1, last 5,
        // step 2 returns 1, then 3, then 5, and returning 5 clears hasNextValue.
        if (next == this.finalElement) {
            if (!this.hasNextValue) {
                throw new NoSuchElementException();
            }

            this.hasNextValue = false;
            return next;
        } else {
            this.next = this.step + next;
            return next;
        }
    }

    public IntProgressionIterator(int first, int last, int step) {
        super();
        this.step = step;
        this.finalElement = last;
        if (step > 0) {
            this.hasNextValue = first <= last;
        } else {
            this.hasNextValue = first >= last;
        }

        // For an empty progression next is set to finalElement, so nextInt goes straight to the
        // equality branch and throws NoSuchElementException. An example is first 5, last 1, step
        // 1.
        this.next = this.hasNextValue ? first : this.finalElement;
    }
}
