/*
 * Continuation object that holds the resume state for SessionControllerImpl2.saveIsForeground, as
 * the DebugMetadata annotation names it. Its fields keep the controller, the mutex value, the flag
 * and the step label alive while the call is suspended, and invokeSuspend re-enters the static
 * method with itself.
 */
package ru.telvolin.analytics.sdk;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "ru.telvolin.analytics.sdk.session.SessionControllerImpl", f = "SessionControllerImpl.kt", l = {329}, m = "saveIsForeground")
public final class SaveIsForegroundContinuation extends ContinuationImpl {

    public Object result;
    public SessionControllerImpl2 savedController;
    public kotlin.coroutines.Continuation mutex;
    public boolean isForeground;
    public int label;
    public final SessionControllerImpl2 controller;

    public SaveIsForegroundContinuation(SessionControllerImpl2 sessionControllerImpl2, Continuation<? super SaveIsForegroundContinuation> continuation) {
        super(continuation);
        this.controller = sessionControllerImpl2;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        // The result of the finished step is stored here so saveIsForeground can read it when it
        // resumes.
        this.result = obj;
        // Setting the sign bit marks this as a resumption, so saveIsForeground keeps using this
        // object instead of treating the call as new.
        this.label |= Integer.MIN_VALUE;
        // The false passed here is not the saved value; the flag saveIsForeground works with on
        // resumption is the isForeground field held in this object.
        return SessionControllerImpl2.saveIsForeground(this.controller, false, this);
    }
}
