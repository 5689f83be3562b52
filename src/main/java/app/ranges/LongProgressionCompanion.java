/*
 * A marker-taking constructor with an empty body is all this class has.
 */
package app.ranges;

/**
 * The companion object of LongProgression (it holds no members the callers use).
 */
public final class LongProgressionCompanion {
    public LongProgressionCompanion(DefaultCtorMarker marker) {
    }
}
