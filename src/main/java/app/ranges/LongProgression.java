/*
 * Base for long progressions with a fixed step of 1. The constructor fixes first and last, and
 * iterator passes all three values to a new LongProgressionIterator.
 */
package app.ranges;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

public abstract class LongProgression implements Iterable, kotlin.jvm.internal.markers.KMappedMarker {
    @NotNull
    public static final LongProgressionCompanion Companion = new LongProgressionCompanion(null);
    public final long first;
    public final long last;
    public final long step;

    @Override
    public final Iterator iterator() {
        return new LongProgressionIterator(this.first, this.last, this.step);
    }

    public LongProgression(long first, long last) {
        this.first = first;
        if (first < last) {
            // align the last element to a step of 1
            long lastMod = last % 1L;
            long lastRem = lastMod < 0L ? lastMod + 1L : lastMod;
            long firstMod = first % 1L;
            // Any long % 1L is 0, so diff is 0 and last stays as given, e.g. 3 to 9 keeps 9. When
            // first is not below last, this block is skipped.
            long diff = (lastRem - (firstMod < 0L ? firstMod + 1L : firstMod)) % 1L;
            last -= diff < 0L ? diff + 1L : diff;
        }
        this.last = last;
        this.step = 1L;
    }
}
