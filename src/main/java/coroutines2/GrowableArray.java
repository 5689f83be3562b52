/*
 * Index-addressed storage backed by an AtomicReferenceArray, which is swapped for a larger copy
 * when a write lands past its end. Reads past the end return null instead of throwing.
 */
package coroutines2;

import java.util.concurrent.atomic.AtomicReferenceArray;

import org.jetbrains.annotations.NotNull;

import elements.Element;

public final class GrowableArray {
    @NotNull
    private volatile AtomicReferenceArray<Object> array;

    public GrowableArray(int initialSize) {
        this.array = new AtomicReferenceArray<>(initialSize);
    }

    public final int size() {
        AtomicReferenceArray<Object> atomicReferenceArray = this.array;
        return atomicReferenceArray.length();
    }

    public final Object get(int index) {
        AtomicReferenceArray<Object> atomicReferenceArray = this.array;
        if (index < atomicReferenceArray.length()) {
            return atomicReferenceArray.get(index);
        }
        return null;
    }

    public final void set(int index, Element element) {
        AtomicReferenceArray<Object> atomicReferenceArray = this.array;
        int length = atomicReferenceArray.length();
        if (index < length) {
            atomicReferenceArray.set(index, element);
            return;
        }
        // Grow to at least twice the current length
        int required = index + 1;
        int newSize = length * 2;
        // For example, at length 4, index 5 needs 6, which is less than 8, so the size is 8; index
        // 9 needs 10, so the size is 10. At length 0, the size is always index + 1.
        if (required >= newSize) {
            newSize = required;
        }
        AtomicReferenceArray<Object> resized = new AtomicReferenceArray<>(newSize);
        for (int position = 0; position < length; position++) {
            resized.set(position, atomicReferenceArray.get(position));
        }
        resized.set(index, element);
        this.array = resized;
    }
}
