/*
 * One-argument function that takes an AppSetIdInfo, resumes a waiting coroutine with its id string
 * and returns Unit.
 */
package ru.telvolin.analytics.sdk;

import com.google.android.gms.appset.AppSetIdInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import cancellation.CancellableCallback;
import cancellation.CancellableCallbackImpl;
import kotlin.coroutines.Continuation;
import lambdas.LambdaBase;
import results.ResultCompanion;
import results.ResultHolder;

public final class AppSetIdCallback extends LambdaBase implements Function1<AppSetIdInfo, Unit> {

    public final CancellableCallback continuation;

    public AppSetIdCallback(CancellableCallbackImpl continuation) {
        super(1);
        this.continuation = continuation;
    }

    @Override
    public final Unit invoke(AppSetIdInfo appSetIdInfo) {
        Continuation continuation = this.continuation;
        ResultCompanion companion = ResultHolder.companion;
        // The raw id string is passed to resumeWith, so the suspended caller receives the id
        // itself as its result value.
        continuation.resumeWith(appSetIdInfo.getId());
        return Unit.INSTANCE;
    }
}
