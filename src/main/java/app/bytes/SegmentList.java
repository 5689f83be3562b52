/*
 * Exposes an array of ByteStrings as a read-only Kotlin list with random access, and keeps a
 * parallel int array beside it. Kotlin's AbstractList builds its iteration and searching on get
 * and getSize.
 */
package app.bytes;

import java.util.RandomAccess;
import kotlin.collections.AbstractList;
import okio.ByteString;

public final class SegmentList extends AbstractList implements RandomAccess {
    public static final int ZERO = 0;
    public final ByteString[] segments;
    public final int[] directory;

    public SegmentList(ByteString[] segments, int[] directory) {
        super();
        this.segments = segments;
        this.directory = directory;
    }

    /**
     * An index outside the segments array throws ArrayIndexOutOfBoundsException.
     */
    public Object get(int index) {
        return this.segments[index];
    }

    // Number of elements in the list
    @Override
    public int getSize() {
        // This implements Kotlin's size property, so the list length always equals the number of
        // segments.
        return this.segments.length;
    }

    /**
     * Any non-ByteString argument, null included, gives false without a scan, so only ByteStrings
     * reach AbstractList's equality search.
     */
    public boolean contains(Object element) {
        if (element instanceof ByteString) {
            return super.contains((ByteString) element);
        }
        return false;
    }

    /**
     * A non-ByteString argument gives -1 at once; otherwise the result is the first match found by
     * AbstractList.
     */
    public int indexOf(Object element) {
        if (element instanceof ByteString) {
            return super.indexOf((ByteString) element);
        }
        return -1;
    }

    /**
     * This mirrors indexOf, but the search runs from the end.
     */
    public int lastIndexOf(Object element) {
        if (element instanceof ByteString) {
            return super.lastIndexOf((ByteString) element);
        }
        return -1;
    }
}
