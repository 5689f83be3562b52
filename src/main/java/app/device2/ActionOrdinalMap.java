/*
 * Builds a static lookup table sized from BitUtils.createIntArray(4), mapping index 1 to 1, index
 * 2 to 2 and index 0 to 3; any other slot keeps Java's default of 0.
 */
package app.device2;

import app.utils.BitUtils;

public abstract class ActionOrdinalMap {
    public static final int[] ordinalMap;
    static {
        int[] a = new int[BitUtils.createIntArray(4).length];
        try {
            a[1] = 1;
        } catch(java.lang.NoSuchFieldError ignoredException) {
        }
        try {
            a[2] = 2;
        } catch(java.lang.NoSuchFieldError ignoredException0) {
        }
        try {
            a[0] = 3;
        } catch(java.lang.NoSuchFieldError ignoredException1) {
        }
        ordinalMap = a;
    }
}
