/*
 * Message-info factory whose behaviour depends on a: mode 0 supports every class assignable to
 * g0_2 and builds its info from the class's default instance, while other modes support nothing.
 */
package com.google.protobuf;

public final class a0_2 implements i1_2 {
    /**
     * Shared mode-0 instance.
     */
    public static final a0_2 b = new a0_2(0);
    public final int a;

    public a0_2(int i) {
        this.a = i;
    }

    @Override
    public final boolean b(Class cls) {
        switch (this.a) {
            case 0:
                return g0_2.class.isAssignableFrom(cls);
            default:
                return false;
        }
    }

    @Override
    public final v1_2 a(Class cls) {
        switch (this.a) {
            case 0:
                if (!g0_2.class.isAssignableFrom(cls)) {
                    throw new IllegalArgumentException("Unsupported message type: ".concat(cls.getName()));
                }
                try {
                    // Any failure getting the default instance or building its info is rethrown as
                    // a RuntimeException naming the class.
                    return (v1_2) g0_2.getDefaultInstance(cls.asSubclass(g0_2.class)).buildMessageInfo();
                } catch (Exception e) {
                    throw new RuntimeException("Unable to get message info for ".concat(cls.getName()), e);
                }
            default:
                // Other modes answer b with false, and b1_2 checks b before calling a, so it does
                // not reach this branch.
                throw new IllegalStateException("This should never be called.");
        }
    }
}
