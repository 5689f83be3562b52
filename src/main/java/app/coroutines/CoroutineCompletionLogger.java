/*
 * Logs how long a named coroutine ran once it ends. invoke receives the completion cause and logs,
 * at verbose level, the milliseconds elapsed since startTimeMillis, with a separate message for
 * cancellation.
 */
package app.coroutines;

import android.util.Log;

import kotlinx.coroutines.CoroutineName;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CoroutineCompletionLogger implements Function1 {
    public final CoroutineName coroutine;
    public final long startTimeMillis;

    /**
     * j must be a System.currentTimeMillis() reading, because invoke subtracts it from the current
     * wall-clock time.
     */
    public CoroutineCompletionLogger(CoroutineName coroutine, long j) {
        this.coroutine = coroutine;
        this.startTimeMillis = j;
    }

    @Override
    public final Object invoke(Object th) {
        String str2 = this.coroutine.getName();
        // A null cause, or any exception that is not a CancellationException, falls through to the
        // "finished" message.
        if (th instanceof CancellationException) {
            Log.v("Skyline#Coroutine", "Coroutine " + str2 + " canceled. Worked " + (System.currentTimeMillis() - this.startTimeMillis) + " ms");
            return Unit.INSTANCE;
        }
        Log.v("Skyline#Coroutine", "Coroutine " + str2 + " finished with " + (System.currentTimeMillis() - this.startTimeMillis) + " ms");
        return Unit.INSTANCE;
    }
}
