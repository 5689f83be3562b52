/*
 * Static setup that fixes MODE at 0 and looks up two class names for coroutine stack trace
 * recovery. Each lookup falls back to a fixed, fully qualified name when it fails.
 */
package coroutines2;

import failures.Failures;

import coroutines.internal.BaseContinuation;

import markers.StackBoundary;

import results.Result;
import results.ResultCompanion;

public abstract class CoroutineDebug {
    public static final int MODE;

    // Resolves the class names used for stack trace recovery, falling back to fixed names on failure
    static {
        Object canonicalName;
        Object canonicalName2;
        MODE = 0;
        Throwable exception = new Exception();
        String simpleName = StackBoundary.class.getSimpleName();
        // Frame 0 of a freshly made exception is this initializer, which supplies the file name
        // and line number for the '_COROUTINE.' frame.
        StackTraceElement stackTraceElement = exception.getStackTrace()[0];
        new StackTraceElement("_COROUTINE.".concat(simpleName), "_", stackTraceElement.getFileName(), stackTraceElement.getLineNumber());
        try {
            ResultCompanion resultCompanion = Result.companion;
            canonicalName = BaseContinuation.class.getCanonicalName();
        } catch (Throwable failure) {
            ResultCompanion resultCompanion2 = Result.companion;
            canonicalName = Failures.createFailure(failure);
        }
        // The lookup yields either the name or a wrapped failure. When Result.exceptionOrNull
        // reports a failure, the fixed name replaces it, and the second lookup below is handled
        // the same way.
        if (Result.exceptionOrNull(canonicalName) != null) {
            canonicalName = "kotlin.coroutines.jvm.internal.BaseContinuationImpl";
        }
        String baseContinuationName = (String) canonicalName;
        try {
            canonicalName2 = CoroutineDebug.class.getCanonicalName();
        } catch (Throwable failure) {
            ResultCompanion resultCompanion3 = Result.companion;
            canonicalName2 = Failures.createFailure(failure);
        }
        if (Result.exceptionOrNull(canonicalName2) != null) {
            canonicalName2 = "kotlinx.coroutines.internal.StackTraceRecoveryKt";
        }
        String stackTraceRecoveryName = (String) canonicalName2;
    }
}
