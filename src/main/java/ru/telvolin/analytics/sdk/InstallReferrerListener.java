/*
 * Receives the install referrer client's setup callbacks and completes one suspended coroutine
 * with the result. When setup succeeds and the client is ready, it reads the referrer details,
 * converts them with the provider's toReferrerInfo, and on that response ends the connection. Any
 * other response code, a client that is not ready, or a lost connection is logged through the
 * provider, and the coroutine resumes with null. The listener keeps no state beyond the client,
 * provider and continuation passed to it.
 */
package ru.telvolin.analytics.sdk;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuation;
import kotlin.Unit;
import kotlin.Result;

public final class InstallReferrerListener implements InstallReferrerStateListener {
    public final InstallReferrerClient client;
    public final InstallReferrerProviderImpl provider;
    public final CancellableContinuation continuation;

    public InstallReferrerListener(InstallReferrerClient installReferrerClient, InstallReferrerProviderImpl installReferrerProviderImpl, CancellableContinuation cancellableContinuation) {
        this.client = installReferrerClient;
        this.provider = installReferrerProviderImpl;
        this.continuation = cancellableContinuation;
    }

    @Override
    public final void onInstallReferrerServiceDisconnected() {
        Continuation continuation = this.continuation;
        Result.Companion companion = Result.Companion;
        this.provider.logError("connection lost");
        // A plain value passed to resumeWith counts as a successful Result, so the waiting
        // coroutine receives null rather than an exception.
        continuation.resumeWith(null);
    }

    @Override
    public final void onInstallReferrerSetupFinished(int i) {
        // Stays null on every path except the ready-client branch below, so the coroutine resumes
        // with null on any error.
        Object obj = null;
        // Each response code maps to its own log message. Only 0 goes on to read the referrer.
        if (i != -1) {
            if (i != 0) {
                if (i != 1) {
                    if (i != 2) {
                        if (i != 3) {
                            this.provider.logError("unknown response:" + i);
                        } else {
                            this.provider.logError("error:DEVELOPER_ERROR");
                        }
                    } else {
                        this.provider.logError("error:NOT_SUPPORTED");
                    }
                } else {
                    this.provider.logError("error:UNAVAILABLE");
                }
            } else {
                if (this.client.isReady()) {
                    InstallReferrerProviderImpl installReferrerProviderImpl = this.provider;
                    InstallReferrerClient installReferrerClient = this.client;
                    Object installReferrer;
                    try {
                        Result.Companion companion = Result.Companion;
                        // Any exception from the read is captured as a Result failure instead of
                        // escaping the callback.
                        installReferrer = installReferrerClient.getInstallReferrer();
                    } catch (Throwable th) {
                        Result.Companion companion = Result.Companion;
                        installReferrer = kotlin.ResultKt.createFailure(th);
                    }
                    if (!(installReferrer instanceof Result.Failure)) {
                        obj = installReferrer;
                    }
                    // After a failed read, details is null, and toReferrerInfo is still called
                    // with that null.
                    ReferrerDetails details = (ReferrerDetails) obj;
                    installReferrerProviderImpl.getClass();
                    obj = installReferrerProviderImpl.toReferrerInfo(details);
                } else {
                    this.provider.logError("is not ready");
                }
                // For response 0 the connection is ended whether or not the client was ready. An
                // error from endConnection is captured and dropped.
                InstallReferrerClient installReferrerClient = this.client;
                try {
                    Result.Companion companion = Result.Companion;
                    installReferrerClient.endConnection();
                    Unit unit = Unit.INSTANCE;
                } catch (Throwable th) {
                    Result.Companion companion = Result.Companion;
                    kotlin.ResultKt.createFailure(th);
                }
            }
        } else {
            this.provider.logError("error:DISCONNECTED");
        }
        Continuation continuation = this.continuation;
        Result.Companion companion = Result.Companion;
        // Resumes the coroutine once per setup callback, with the converted referrer or with null.
        continuation.resumeWith(obj);
    }
}
