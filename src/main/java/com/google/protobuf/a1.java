/*
 * Growable list of primitive longs kept in array b, with c counting the used slots; b.length is
 * the capacity and may exceed c. Boxed Long values arrive through the List methods, while c(long)
 * appends without boxing. Every mutator calls b() before touching state, and d(i) guards
 * index-based access. A full array grows to size*3/2+1 slots.
 */
package com.google.protobuf;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public final class a1 extends d_2 implements p0_2, RandomAccess, s1_2 {
    /**
     * Shared empty instance with zero capacity, created with false passed to the parent.
     */
    public static final a1 d = new a1(new long[0], 0, false);
    public int c;
    public long[] b;

    public a1(long[] values, int size, boolean z) {
        super(z);
        this.b = values;
        this.c = size;
    }

    @Override
    public final void add(int i, Object obj) {
        long longValue = ((Long) obj).longValue();
        b();
        // Index c is allowed here and means append; anything below 0 or above c throws.
        if (i >= 0) {
            int i2 = this.c;
            if (i <= i2) {
                long[] array = this.b;
                if (i2 < array.length) {
                    // Room exists: shift the tail [i, c) one slot right to open index i, e.g.
                    // inserting at 1 into [5,6,7] moves 6 and 7 to slots 2 and 3.
                    System.arraycopy(array, i, array, i + 1, i2 - i);
                } else {
                    // Full: copy head and tail into a larger array leaving a gap at i; a full list
                    // of 4 grows to 7 slots, and the zero-capacity empty list to 1.
                    long[] grown = new long[(((i2 * 3) / 2) + 1)];
                    System.arraycopy(array, 0, grown, 0, i);
                    System.arraycopy(this.b, i, grown, i + 1, this.c - i);
                    this.b = grown;
                }
                this.b[i] = longValue;
                this.c++;
                this.modCount++;
                return;
            }
        }
        throw new IndexOutOfBoundsException(android.support.v4.media.session.a_2.q(i, "Index:", ", Size:")
                .append(this.c).toString());
    }

    @Override
    public final boolean addAll(Collection collection) {
        b();
        Charset charset = r0_2.a;
        // Throws NullPointerException for a null collection before any work.
        collection.getClass();
        if (!(collection instanceof a1)) {
            return super.addAll(collection);
        }
        a1 list = (a1) collection;
        int i = list.c;
        if (i != 0) {
            int i2 = this.c;
            // Rejects a combined size beyond Integer.MAX_VALUE, where i2 + i would overflow.
            if (Integer.MAX_VALUE - i2 >= i) {
                int i3 = i2 + i;
                long[] array = this.b;
                if (i3 > array.length) {
                    // Grows to exactly the combined size, leaving no spare room.
                    this.b = Arrays.copyOf(array, i3);
                }
                System.arraycopy(list.b, 0, this.b, this.c, list.c);
                this.c = i3;
                this.modCount++;
                return true;
            }
            throw new OutOfMemoryError();
        }
        // Adding an empty a1 changes nothing and reports false.
        return false;
    }

    @Override
    public final boolean add(Object obj) {
        long longValue = ((Long) obj).longValue();
        b();
        int i = this.c;
        long[] array = this.b;
        // Same growth rule as insertion; this path and c(long) leave modCount unchanged.
        if (i == array.length) {
            long[] grown = new long[(((i * 3) / 2) + 1)];
            System.arraycopy(array, 0, grown, 0, i);
            this.b = grown;
        }
        this.b[this.c] = longValue;
        this.c = i + 1;
        return true;
    }

    public final void c(long j) {
        b();
        int i = this.c;
        long[] array = this.b;
        if (i == array.length) {
            long[] grown = new long[(((i * 3) / 2) + 1)];
            System.arraycopy(array, 0, grown, 0, i);
            this.b = grown;
        }
        long[] current = this.b;
        int i2 = this.c;
        this.c = i2 + 1;
        current[i2] = j;
    }

    @Override
    public final boolean contains(Object obj) {
        return indexOf(obj) != -1;
    }

    public final void d(int i) {
        // Valid indexes run from 0 to c - 1, so spare capacity beyond c is never reachable through
        // get, set or remove.
        if (i < 0 || i >= this.c) {
            throw new IndexOutOfBoundsException(android.support.v4.media.session.a_2.q(i, "Index:", ", Size:")
                    .append(this.c).toString());
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof a1)) {
            return super.equals(obj);
        }
        a1 list = (a1) obj;
        int i = this.c;
        if (i != list.c) {
            return false;
        }
        long[] other = list.b;
        // Only the first c slots are compared, so lists with equal contents but different capacity
        // are equal.
        for (int i2 = 0; i2 < this.c; i2++) {
            if (this.b[i2] != other[i2]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final q0_2 f(int i) {
        // Returns a copy with capacity i, which must be at least the current size; the copy is
        // built with true as its parent flag.
        if (i >= this.c) {
            return new a1(Arrays.copyOf(this.b, i), this.c, true);
        }
        throw new IllegalArgumentException();
    }

    @Override
    public final Object get(int i) {
        d(i);
        return Long.valueOf(this.b[i]);
    }

    @Override
    public final int hashCode() {
        int i = 1;
        for (int i2 = 0; i2 < this.c; i2++) {
            i = (i * 31) + r0_2.b(this.b[i2]);
        }
        return i;
    }

    @Override
    public final int indexOf(Object obj) {
        // Only Long matches: an Integer 5 is not found even when 5L is stored.
        if (!(obj instanceof Long)) {
            return -1;
        }
        long longValue = ((Long) obj).longValue();
        int i = this.c;
        for (int i2 = 0; i2 < i; i2++) {
            if (this.b[i2] == longValue) {
                return i2;
            }
        }
        return -1;
    }

    @Override
    public final Object remove(int i) {
        b();
        d(i);
        long[] array = this.b;
        long j = array[i];
        int i2 = this.c;
        // Removing the last element needs no shift; only the count drops.
        if (i < i2 - 1) {
            System.arraycopy(array, i + 1, array, i, (i2 - i) - 1);
        }
        this.c--;
        this.modCount++;
        return Long.valueOf(j);
    }

    @Override
    public final void removeRange(int i, int i2) {
        b();
        if (i2 >= i) {
            long[] array = this.b;
            // Moves the tail from i2 down to i: on [1,2,3,4,5] with range 1 to 3, values 4 and 5
            // land in slots 1 and 2, and c becomes 3.
            System.arraycopy(array, i2, array, i, this.c - i2);
            this.c -= i2 - i;
            this.modCount++;
            return;
        }
        throw new IndexOutOfBoundsException("toIndex < fromIndex");
    }

    @Override
    public final Object set(int i, Object obj) {
        long longValue = ((Long) obj).longValue();
        b();
        d(i);
        long[] array = this.b;
        long j = array[i];
        // Replaces the value in place and returns the previous one; modCount stays the same.
        array[i] = longValue;
        return Long.valueOf(j);
    }

    @Override
    public final int size() {
        return this.c;
    }
}
