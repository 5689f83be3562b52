/*
 * Base for char progressions that step by 1 in every case, since the only constructor sets step to
 * 1. iterator passes first, last and step to a new CharProgressionIterator.
 */
package app.ranges;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

public abstract class CharProgression implements Iterable, kotlin.jvm.internal.markers.KMappedMarker {
    @NotNull
    public static final CharProgressionCompanion Companion = new CharProgressionCompanion(null);
    public final char first;
    public final char last;
    public final int step;

    @Override
    public final Iterator iterator() {
        return new CharProgressionIterator(this.first, this.last, this.step);
    }

    public CharProgression(char first, char last) {
        this.first = first;
        // With a step of 1 the progression-last helper returns last unchanged, so 'a' to 'e' keeps
        // 'e'.
        this.last = (char) kotlin.internal.ProgressionUtilKt.getProgressionLastElement(first, last, 1);
        this.step = 1;
    }
}
