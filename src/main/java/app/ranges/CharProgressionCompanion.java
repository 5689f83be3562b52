/*
 * The only constructor takes a DefaultCtorMarker and keeps no state.
 */
package app.ranges;

/**
 * The companion object of CharProgression (it holds no members the callers use).
 */
public final class CharProgressionCompanion {
    public CharProgressionCompanion(DefaultCtorMarker marker) {
    }
}
