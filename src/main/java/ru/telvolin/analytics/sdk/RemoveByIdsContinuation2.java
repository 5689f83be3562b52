/*
 * Continuation object that holds the resume state for CommonEventsRepositoryImpl.removeByIds, as
 * the DebugMetadata annotation names it, and re-enters that method when the suspended work
 * finishes.
 */
package ru.telvolin.analytics.sdk;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "ru.telvolin.analytics.sdk.emitter.repositories.CommonEventsRepositoryImpl", f = "CommonEventsRepositoryImpl.kt", l = {191}, m = "removeByIds")
public final class RemoveByIdsContinuation2 extends ContinuationImpl {

    public Object result;
    public int label;
    public final CommonEventsRepositoryImpl repository;

    public RemoveByIdsContinuation2(CommonEventsRepositoryImpl commonEventsRepositoryImpl, Continuation<? super RemoveByIdsContinuation2> continuation) {
        super(continuation);
        this.repository = commonEventsRepositoryImpl;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        // The result of the finished step is stored here so removeByIds can read it when it
        // resumes.
        this.result = obj;
        // Setting the sign bit marks the label as a resumption, so removeByIds can tell this
        // object apart from a fresh call and keep using it; the low bits still hold the step
        // number.
        this.label |= Integer.MIN_VALUE;
        // The ids argument is null here; on re-entry only this continuation is passed on with the
        // state.
        return this.repository.removeByIds(null, this);
    }
}
