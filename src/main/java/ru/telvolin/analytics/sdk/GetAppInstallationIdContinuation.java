/*
 * A coroutine continuation that carries the suspended state of
 * AutoDataRepositoryImpl.getAppInstallationId between suspension points. It holds the resumed
 * result, the label, and the repository and mutex fields that keep values alive across a
 * suspension.
 */
package ru.telvolin.analytics.sdk;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "ru.telvolin.analytics.sdk.autodata.AutoDataRepositoryImpl", f = "AutoDataRepositoryImpl.kt", l = {672, 428}, m = "getAppInstallationId")
public final class GetAppInstallationIdContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public AutoDataRepositoryImpl repository;
    public kotlin.coroutines.Continuation mutex;
    public Object result;
    public int label;
    public final AutoDataRepositoryImpl owner;

    public GetAppInstallationIdContinuation(AutoDataRepositoryImpl autoDataRepositoryImpl, kotlin.coroutines.Continuation<? super GetAppInstallationIdContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.owner = autoDataRepositoryImpl;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // When resumed, it stores the incoming value and sets the sign bit of label. It then calls
        // getAppInstallationId again with the owner and this object, so the same frame carries
        // result and label into that call.
        this.label |= Integer.MIN_VALUE;
        return AutoDataRepositoryImpl.getAppInstallationId(this.owner, this);
    }
}
