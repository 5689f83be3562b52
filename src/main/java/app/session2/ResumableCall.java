/*
 * Continuation frame for NetworkStateMonitor.awaitConnected. When resumed, it stores the result,
 * sets the top bit of state, and calls awaitConnected again with itself.
 */
package app.session2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumableCall extends ContinuationImpl {
    public Object result;
    public int state;
    public final NetworkStateMonitor owner;

    public ResumableCall(NetworkStateMonitor networkStateMonitor, ContinuationImpl continuation) {
        super(continuation);
        this.owner = networkStateMonitor;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.awaitConnected(this);
    }
}
