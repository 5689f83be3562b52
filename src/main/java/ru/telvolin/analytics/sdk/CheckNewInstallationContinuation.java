/*
 * A coroutine continuation that holds the suspended state of
 * TrackerController.checkNewInstallation: the resumed result, the label, and the owner and
 * controller references kept across a suspension.
 */
package ru.telvolin.analytics.sdk;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "ru.telvolin.analytics.sdk.tracker.TrackerControllerImpl", f = "TrackerControllerImpl.kt", l = {250, 252}, m = "checkNewInstallation")
public final class CheckNewInstallationContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final TrackerController owner;
    public TrackerController controller;

    public CheckNewInstallationContinuation(TrackerController trackerControllerImpl, kotlin.coroutines.Continuation<? super CheckNewInstallationContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.owner = trackerControllerImpl;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // On resumption the value is stored and the sign bit of label is set. Then
        // checkNewInstallation is called again, with this object passed as its continuation.
        this.label |= Integer.MIN_VALUE;
        return TrackerController.checkNewInstallation(this.owner, this);
    }
}
