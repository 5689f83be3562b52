/*
 * Keeps the suspended state of AutoDataRepositoryImpl.getGaidCached: on each resume it records the
 * delivered value in result and re-enters getGaidCached with itself as the continuation.
 */
package ru.telvolin.analytics.sdk;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.Continuation;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "ru.telvolin.analytics.sdk.autodata.AutoDataRepositoryImpl", f = "AutoDataRepositoryImpl.kt", l = {672, 307}, m = "getGaidCached")
public final class GaidCachedContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public AutoDataRepositoryImpl L$0;
    // Typed to carry a CacheLock across a suspension, next to the repository held in L$0.
    public sync.CacheLock L$1;
    public int label;
    public Object result;
    public final AutoDataRepositoryImpl this$0;

    // The given continuation belongs to the caller and is resumed with the final result.
    public GaidCachedContinuation(AutoDataRepositoryImpl autoDataRepositoryImpl, Continuation<? super GaidCachedContinuation> continuation) {
        super(continuation);
        this.this$0 = autoDataRepositoryImpl;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // marks the call as resumed for the state machine
        this.label |= Integer.MIN_VALUE;
        return AutoDataRepositoryImpl.getGaidCached(this.this$0, this);
    }
}
