/*
 * A coroutine continuation for AutoDataRepositoryImpl.getAppSetId. It keeps the resumed result,
 * the label, and the repository and mutex references that must outlive a suspension.
 */
package ru.telvolin.analytics.sdk;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "ru.telvolin.analytics.sdk.autodata.AutoDataRepositoryImpl", f = "AutoDataRepositoryImpl.kt", l = {672, 206, 207}, m = "getAppSetId")
public final class GetAppSetIdContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public AutoDataRepositoryImpl repository;
    public kotlin.coroutines.Continuation mutex;
    public Object result;
    public final AutoDataRepositoryImpl owner;
    public int label;

    public GetAppSetIdContinuation(AutoDataRepositoryImpl autoDataRepositoryImpl, kotlin.coroutines.Continuation<? super GetAppSetIdContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.owner = autoDataRepositoryImpl;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit of label is set after the result is saved. getAppSetId is then re-entered
        // with this object as its continuation.
        this.label |= Integer.MIN_VALUE;
        return AutoDataRepositoryImpl.getAppSetId(this.owner, this);
    }
}
