/*
 * Holds a Flowable of any element type and lets callers attach an Object-typed subscriber.
 */
package j8;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;

/** A stream (RxJava's Flowable) under its shrunk name, as the STOMP client's lifecycle and topics give it. */
public final class c_2 {
    private final Flowable<?> source;

    public c_2(Flowable<?> source) {
        this.source = source;
    }

    /** Subscribes subscriber to the stream. */
    @SuppressWarnings("unchecked")
    public void a(FlowableSubscriber<Object> subscriber) {
        ((Flowable<Object>) source).subscribe(subscriber);
    }
}
