/*
 * Continuation object for a suspending call to ActiveSessionFragment.fetchSession, which this
 * class re-enters when the coroutine resumes.
 */
package app.gamepad3;

import h9.p_2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import coroutines.internal.ContinuationImpl;

import ru.telvolin.mivivia_tv.television.ActiveSessionFragment;

public final class ActiveSessionLoader extends ContinuationImpl {
    public final ActiveSessionFragment fragment;
    public Object result;
    public int label;

    public ActiveSessionLoader(ActiveSessionFragment fragment, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, which under the Kotlin coroutine convention tells the callee
        // that it is being resumed with its own continuation rather than called afresh.
        this.label |= Integer.MIN_VALUE;
        Object fetchSession = this.fragment.fetchSession(null, this);
        // A suspension marker is passed up unchanged. Only a finished result is boxed in a Result.
        if (fetchSession == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return fetchSession;
        }
        return p_2.box(fetchSession);
    }
}
