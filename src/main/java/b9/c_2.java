/*
 * A static holder whose a method disposes the given subscriber; the class cannot be instantiated.
 */
package b9;

/** RxJava's subscription helper under its shrunk name. */
public final class c_2 {
    private c_2() {
    }

    /** Cancels the subscriber's subscription. */
    public static void a(a9.a_2 subscriber) {
        subscriber.dispose();
    }
}
