package app.bytes;

import java.util.RandomAccess;

/**
 * Marked RandomAccess because get is a direct array lookup.
 */
public final class SegmentList extends kotlin.collections.f_2 implements RandomAccess {
    public static final int ZERO = 0;
    public final Bytes[] segments;
    public final int[] directory;

    /**
     * Both arrays are stored as given, without copying or checks.
     */
    public SegmentList(Bytes[] segments, int[] directory) {
        super(0);
        this.segments = segments;
        this.directory = directory;
    }

    public Object get(int index) {
        // An index outside the segments array throws ArrayIndexOutOfBoundsException.
        return this.segments[index];
    }

    // Number of elements in the list
    @Override
    public int b() {
        return this.segments.length;
    }

    /**
     * Non-Bytes arguments return false or -1 without reaching the superclass search.
     */
    public boolean contains(Object element) {
        if (element instanceof Bytes) {
            return super.contains((Bytes) element);
        }
        return false;
    }

    public int indexOf(Object element) {
        if (element instanceof Bytes) {
            return super.indexOf((Bytes) element);
        }
        return -1;
    }

    public int lastIndexOf(Object element) {
        if (element instanceof Bytes) {
            return super.lastIndexOf((Bytes) element);
        }
        return -1;
    }
}
