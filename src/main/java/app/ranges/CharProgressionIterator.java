/*
 * nextChar returns next and adds step until next equals finalElement; returning that value clears
 * hasNextValue, which ends iteration.
 */
package app.ranges;

import java.util.NoSuchElementException;

import kotlin.collections.CharIterator;

/**
 * Iterates a CharProgression from first to last by step (written from CharProgression.iterator()).
 */
public final class CharProgressionIterator extends CharIterator {
    public boolean hasNextValue;
    public int next;
    public final int step;
    public final int finalElement;

    @Override
    public final boolean hasNext() {
        return this.hasNextValue;
    }

    @Override
    public final char nextChar() {
        int value = this.next;
        if (value == this.finalElement) {
            if (!this.hasNextValue) {
                throw new NoSuchElementException();
            }
            this.hasNextValue = false;
        } else {
            this.next = this.step + value;
        }
        return (char) value;
    }

    public CharProgressionIterator(char first, char last, int step) {
        this.step = step;
        this.finalElement = last;
        // The step's sign picks the test: 'a' to 'e' by 2 yields a, c, e, while 'e' to 'a' by 1 is
        // empty.
        this.hasNextValue = step > 0 ? first <= last : first >= last;
        // When the progression is empty, next is parked on finalElement, so nextChar reaches the
        // equal branch and throws NoSuchElementException.
        this.next = this.hasNextValue ? first : this.finalElement;
    }
}
