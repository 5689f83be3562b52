/*
 * Lets a Flowable be subscribed with just an item callback and an error callback. Every Subscriber
 * signal is handed unchanged to an RxJava LambdaSubscriber, which calls the first callback for
 * each item and the second for a failure. Completion runs an empty action. Disposing the wrapper
 * disposes the delegate, and a() reports its state.
 */
package a9;

import io.reactivex.FlowableSubscriber;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;
import io.reactivex.internal.subscribers.LambdaSubscriber;
import org.reactivestreams.Subscription;

/** Subscriber of a stream with next and error callbacks (RxJava's LambdaSubscriber does the work). */
public final class a_2 implements FlowableSubscriber<Object> {
    private final LambdaSubscriber<Object> delegate;

    public a_2(o8.b_2 onNext, o8.b_2 onError) {
        // RequestMax requests Long.MAX_VALUE items as soon as the subscription arrives, so items
        // are never held back by demand.
        delegate = new LambdaSubscriber<>(onNext, onError, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE);
    }

    /** Whether the subscription has ended (cancelled, failed or completed). */
    public boolean a() {
        return delegate.isDisposed();
    }

    public void dispose() {
        delegate.dispose();
    }

    @Override
    public void onSubscribe(Subscription s) {
        delegate.onSubscribe(s);
    }

    @Override
    public void onNext(Object value) {
        delegate.onNext(value);
    }

    @Override
    public void onError(Throwable t) {
        delegate.onError(t);
    }

    @Override
    public void onComplete() {
        delegate.onComplete();
    }
}
