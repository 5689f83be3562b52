/*
 * A single static call ends a subscription by disposing it, and the class cannot be instantiated.
 */
package p8;

/** RxJava's disposable helper under its shrunk name. */
public final class a_2 {
    private a_2() {
    }

    /** Ends the subscription. */
    public static void a(s8.b_2 subscription) {
        subscription.dispose();
    }
}
