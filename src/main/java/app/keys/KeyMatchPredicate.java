/*
 * Tests a sample's age against the newest sample fixed at construction.
 */
package app.keys;

import java.util.function.Predicate;

import quality.QualityMetric;

/**
 * Kind 5: matches the samples at least three seconds older than the given newest one, which fall out
 * of the received bitrate's window.
 */
public final class KeyMatchPredicate implements Predicate<Object> {
    /** The received bitrate's averaging window. */
    static final long WINDOW_MS = 3000L;
    public final int kind;
    public final QualityMetric newest;

    public KeyMatchPredicate(int kind, QualityMetric newest) {
        this.kind = kind;
        this.newest = newest;
    }

    @Override
    public boolean test(Object sample) {
        // With the newest sample at 10000 ms, a sample at 6500 is 3500 ms older and matches, while
        // one at 8000 is 2000 ms older and does not; exactly 3000 ms also matches.
        return newest.date.getTime() - ((QualityMetric) sample).date.getTime() >= WINDOW_MS;
    }
}
