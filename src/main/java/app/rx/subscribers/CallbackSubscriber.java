package app.rx.subscribers;

import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Subscription;

/**
 * Subscriber that passes each item to the onNext callback and a terminal error to the onError
 * callback. It keeps its upstream Subscription in the AtomicReference it extends. Once the
 * reference holds b9.c_2.CANCELLED, isDisposed is true, b skips items and onComplete does nothing,
 * while onError passes its throwable to a.a_2.t instead of the callback. Both terminal methods
 * lazySet that value before running their callback, so a later terminal call finds it already set.
 */
public final class CallbackSubscriber extends AtomicReference implements j8.d_2, Subscription, l8.b_2 {
    public final o8.b_2 onNext;
    public final o8.b_2 onError;
    public final jg.a_2 onComplete;
    public final u8.g_2 onSubscribe;

    public CallbackSubscriber(o8.b_2 onNext, o8.b_2 onError) {
        this.onNext = onNext;
        this.onError = onError;
        // The completion action and the subscribe hook are not constructor parameters; both come
        // from the fixed values named here.
        jg.a_2 action = q8.b_2.c;
        this.onComplete = action;
        u8.g_2 internalFullObserverOnSubscribe = u8.g_2.INSTANCE;
        this.onSubscribe = internalFullObserverOnSubscribe;
    }

    public final boolean isDisposed() {
        return get() == b9.c_2.CANCELLED;
    }

    @Override
    public final void b(Object t) {
        if (!this.isDisposed()) {
            try {
                this.onNext.accept(t);
            } catch (Throwable e) {
                a.a_2.B(e);
                ((Subscription) this.get()).cancel();
                this.onError(e);
            }

        }
    }

    @Override
    public final void c(Subscription s) {
        // onSubscribe runs only when b9.c_2.b returns true. If that hook throws, the incoming
        // subscription is cancelled and the error goes to onError.
        if (b9.c_2.b(this, s)) {
            try {
                this.onSubscribe.accept(this);
            } catch (Throwable e) {
                a.a_2.B(e);
                s.cancel();
                this.onError(e);
            }

        }
    }

    @Override
    public final void cancel() {
        b9.c_2.a(this);
    }

    /**
     * The request is forwarded to whatever the reference currently holds, cast to Subscription.
     */
    @Override
    public final void request(long n) {
        ((Subscription) this.get()).request(n);
    }

    @Override
    public final void dispose() {
        b9.c_2.a(this);
    }

    @Override
    public final void onComplete() {
        Object s = this.get();
        if (s != b9.c_2.CANCELLED) {
            this.lazySet(b9.c_2.CANCELLED);

            try {
                // only a null check of the completion action is left here
                this.onComplete.getClass();
            } catch (Throwable e) {
                a.a_2.B(e);
                a.a_2.t(e);
            }

        }
    }

    @Override
    public final void onError(Throwable t) {
        Object s = this.get();
        if (s != b9.c_2.CANCELLED) {
            this.lazySet(b9.c_2.CANCELLED);

            try {
                this.onError.accept(t);
            } catch (Throwable e) {
                a.a_2.B(e);
                a.a_2.t(new m8.b_2(t, e));
            }

        } else {
            a.a_2.t(t);
        }
    }
}
