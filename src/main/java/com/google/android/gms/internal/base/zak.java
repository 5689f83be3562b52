/*
 * Subclass of collections.i that always passes 10 to its parent constructor.
 */
package com.google.android.gms.internal.base;

import collections.i;

public final class zak extends i {
    public zak() {
        super(10);
    }
}
