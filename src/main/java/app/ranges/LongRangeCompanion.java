/*
 * Holds no state; its one constructor accepts a DefaultCtorMarker and does nothing.
 */
package app.ranges;

/**
 * The companion object of LongRange (it holds no members the callers use).
 */
public final class LongRangeCompanion {
    public LongRangeCompanion(DefaultCtorMarker marker) {
    }
}
