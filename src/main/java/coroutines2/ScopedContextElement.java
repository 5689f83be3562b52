/*
 * A coroutine bound to a caller's continuation. Completion states are wrapped by CompletionStates
 * and handed to that continuation, either through its interceptor and DispatchSupport or directly.
 */
package coroutines2;

import continuations.Resumable;

import frames.StackFrame;

import interception.Interceptors;

import jobs.BaseCoroutine;
import jobs.CompletionStates;

import kotlin.coroutines.CoroutineContext;

public class ScopedContextElement extends BaseCoroutine implements StackFrame {
    /**
     * Continuation that receives this coroutine's results, and also serves as the caller frame
     * when it implements StackFrame.
     */
    public final Resumable delegate;

    public ScopedContextElement(Resumable continuation, CoroutineContext coroutineContext) {
        super(coroutineContext, true);
        this.delegate = continuation;
    }

    @Override
    public final boolean isScoped() {
        return true;
    }

    @Override
    public final StackFrame getCallerFrame() {
        Resumable continuation = this.delegate;
        if (continuation instanceof StackFrame) {
            return (StackFrame) continuation;
        }
        return null;
    }

    @Override
    public void resumeCancellable(Object state) {
        Resumable intercepted = Interceptors.intercepted(this.delegate);
        DispatchSupport.dispatchResume(CompletionStates.wrap(state), intercepted);
    }

    public void onCancel() {
    }

    @Override
    public void resumeDirect(Object state) {
        // Unlike resumeCancellable, this does not pass through Interceptors or DispatchSupport.
        this.delegate.resumeWith(CompletionStates.wrap(state));
    }
}
