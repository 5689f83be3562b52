/*
 * Iterable that hands out the same shared iterator b2_2.a on every call.
 */
package com.google.protobuf;

import java.util.Iterator;

public final class a2_2 implements Iterable {
    @Override
    public final Iterator iterator() {
        return b2_2.a;
    }
}
