/*
 * call reads the wall clock once, logs the value at debug level under tag k and returns that same
 * millisecond value.
 */
package report;

import android.util.Log;

import java.util.concurrent.Callable;

/** Background step before a stream error is acted on: notes when the error was reported. */
public final class ReportCallable implements Callable<Long> {
    @Override
    public Long call() {
        long now = System.currentTimeMillis();
        Log.d("k", "Error reported at " + now);
        return now;
    }
}
