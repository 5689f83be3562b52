/*
 * Zero-argument callback that only writes a debug log line under the STARTUP tag and returns Unit;
 * the shared INSTANCE can be reused because the object holds no state.
 */
package ru.telvolin.analytics.sdk;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class CheckCrashFilesAction extends Lambda<Unit> implements Function0<Unit> {
    public static final CheckCrashFilesAction INSTANCE = new CheckCrashFilesAction();

    public CheckCrashFilesAction() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        Log.d("STARTUP", "MtsProvider onNewFileSavedListener checkCrashFiles");
        return Unit.INSTANCE;
    }
}
