/*
 * Composite factory that asks each factory in a, in array order, and delegates to the first whose
 * b accepts the class.
 */
package com.google.protobuf;

public final class b1_2 implements i1_2 {
    public i1_2[] a;

    @Override
    public final boolean b(Class cls) {
        for (i1_2 factory : this.a) {
            if (factory.b(cls)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final v1_2 a(Class cls) {
        for (i1_2 factory : this.a) {
            if (factory.b(cls)) {
                return factory.a(cls);
            }
        }
        // Reached when no factory accepts the class, including when a is empty.
        throw new UnsupportedOperationException("No factory is available for message type: ".concat(cls.getName()));
    }
}
