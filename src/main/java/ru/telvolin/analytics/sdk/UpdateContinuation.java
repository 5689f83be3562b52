/*
 * A coroutine continuation for ErrorEventsRepositoryImpl's update, keeping the resumed result and
 * the label between suspension and resumption.
 */
package ru.telvolin.analytics.sdk;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "ru.telvolin.analytics.sdk.emitter.repositories.ErrorEventsRepositoryImpl", f = "ErrorEventsRepositoryImpl.kt", l = {145}, m = "update")
public final class UpdateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public int label;
    public Object result;
    public final ErrorEventsRepositoryImpl repository;


    public UpdateContinuation(ErrorEventsRepositoryImpl errorEventsRepositoryImpl, kotlin.coroutines.Continuation<? super UpdateContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.repository = errorEventsRepositoryImpl;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Before re-entering, the sign bit of label is set. updateEvent is then called with null
        // as its first argument and this object as its continuation.
        this.label |= Integer.MIN_VALUE;
        return this.repository.updateEvent(null, this);
    }
}
