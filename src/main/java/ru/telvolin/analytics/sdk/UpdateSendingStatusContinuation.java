/*
 * A coroutine continuation for ErrorEventsRepositoryImpl.updateSendingStatusForEvents. Across a
 * suspension it keeps the resumed result and label, the events and sentEvents collections, an
 * iterator, the isSending flag, and the outer and repository references.
 */
package ru.telvolin.analytics.sdk;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "ru.telvolin.analytics.sdk.emitter.repositories.ErrorEventsRepositoryImpl", f = "ErrorEventsRepositoryImpl.kt", l = {162}, m = "updateSendingStatusForEvents")
public final class UpdateSendingStatusContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public Collection sentEvents;
    public Iterator iterator;
    public Collection<InternalEvent> events;
    public boolean isSending;
    public final ErrorEventsRepositoryImpl outer;
    public ErrorEventsRepositoryImpl repository;

    public UpdateSendingStatusContinuation(ErrorEventsRepositoryImpl errorEventsRepositoryImpl, kotlin.coroutines.Continuation<? super UpdateSendingStatusContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.outer = errorEventsRepositoryImpl;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // On resumption it stores the value and sets the sign bit of label. It then calls
        // updateSendingStatusForEvents again with a null list, false and this object, so this
        // frame's saved fields go back into that call.
        return this.outer.updateSendingStatusForEvents((List) null, false, this);
    }
}
