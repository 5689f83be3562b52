package app.gamepad3;

import h9.p_2;

import kotlin.coroutines.wrappers.a_2;

import coroutines.internal.c_2;

import ru.telvolin.mivivia_tv.television.ActiveSessionFragment;

/**
 * Continuation for ActiveSessionFragment.fetchSession; resuming it calls fetchSession again, with
 * null as the second argument.
 */
public final class ActiveSessionLoader extends c_2 {
    public final ActiveSessionFragment fragment;
    public Object result;
    public int label;

    public ActiveSessionLoader(ActiveSessionFragment fragment, c_2 continuationImpl) {
        super(continuationImpl);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this object as a resume, so fetchSession can tell a re-entry from a
        // fresh call.
        this.label |= Integer.MIN_VALUE;
        Object fetchSession = ActiveSessionFragment.fetchSession(this.fragment, null, this);
        // A suspension marker is passed up unchanged. Only a finished result is wrapped in p_2.
        if (fetchSession == a_2.COROUTINE_SUSPENDED) {
            return fetchSession;
        }
        return new p_2(fetchSession);
    }
}
