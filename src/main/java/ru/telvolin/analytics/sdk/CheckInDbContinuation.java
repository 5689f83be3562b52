/*
 * Keeps the resumable state of a suspended PreferenceRepositoryImpl.checkInDb call: each resume
 * stores the incoming value in result and calls checkInDb again with this same object, so the call
 * carries on from where it stopped.
 */
package ru.telvolin.analytics.sdk;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.Continuation;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "ru.telvolin.analytics.sdk.preferences.repository.PreferenceRepositoryImpl", f = "PreferenceRepositoryImpl.kt", l = {119, 122}, m = "checkInDb")
public final class CheckInDbContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public PreferenceRepositoryImpl L$0;
    public int I$0;
    public int label;
    public Object result;
    public final PreferenceRepositoryImpl this$0;

    // The passed continuation belongs to the caller and is resumed once checkInDb finishes; this$0
    // fixes which repository the call re-enters.
    public CheckInDbContinuation(PreferenceRepositoryImpl preferenceRepositoryImpl, Continuation<? super CheckInDbContinuation> continuation) {
        super(continuation);
        this.this$0 = preferenceRepositoryImpl;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // marks the call as resumed for the state machine
        this.label |= Integer.MIN_VALUE;
        return PreferenceRepositoryImpl.checkInDb(this.this$0, this);
    }
}
