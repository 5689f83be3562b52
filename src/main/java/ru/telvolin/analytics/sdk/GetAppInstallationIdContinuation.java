package ru.telvolin.analytics.sdk;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds the repository and a mutex across suspension, so the lock is still tracked after resuming.
 */
@m9.e_2(c = "ru.telvolin.analytics.sdk.autodata.AutoDataRepositoryImpl", f = "AutoDataRepositoryImpl.kt", l = {672, 428}, m = "getAppInstallationId")
public final class GetAppInstallationIdContinuation extends m9.c_2 {
    public AutoDataRepositoryImpl repository;
    public na.a_2 mutex;
    public Object result;
    public int label;
    public final AutoDataRepositoryImpl owner;

    public GetAppInstallationIdContinuation(AutoDataRepositoryImpl autoDataRepositoryImpl, k9.a_2<? super GetAppInstallationIdContinuation> continuation) {
        super(continuation);
        this.owner = autoDataRepositoryImpl;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The high bit tells the callee that this frame is being resumed, not created fresh.
        this.label |= Integer.MIN_VALUE;
        return AutoDataRepositoryImpl.getAppInstallationId(this.owner, this);
    }
}
