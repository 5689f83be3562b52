/*
 * Stores the state of a suspended AutoDataRepositoryImpl.getFingerprint call so it can resume:
 * each resume saves the incoming value in result and calls getFingerprint again with this object.
 */
package ru.telvolin.analytics.sdk;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.Continuation;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "ru.telvolin.analytics.sdk.autodata.AutoDataRepositoryImpl", f = "AutoDataRepositoryImpl.kt", l = {672, 675}, m = "getFingerprint")
public final class FingerprintContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public AutoDataRepositoryImpl L$0;
    // Slots typed for a FingerprintSource and a CacheLock sit beside the repository in L$0 so
    // these values can be held while the call is suspended.
    public fingerprinting.FingerprintSource L$1;
    public sync.CacheLock L$2;
    public int label;
    public Object result;
    public final AutoDataRepositoryImpl this$0;

    public FingerprintContinuation(AutoDataRepositoryImpl autoDataRepositoryImpl, Continuation<? super FingerprintContinuation> continuation) {
        super(continuation);
        this.this$0 = autoDataRepositoryImpl;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // marks the call as resumed for the state machine
        this.label |= Integer.MIN_VALUE;
        // null is passed as the second argument on every resume.
        return AutoDataRepositoryImpl.getFingerprint(this.this$0, null, this);
    }
}
