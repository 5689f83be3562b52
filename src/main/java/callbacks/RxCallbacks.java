/*
 * Both interfaces' methods only log. run logs a completed retry for any kind, and accept logs the
 * error along with its stack trace.
 */
package callbacks;

import android.util.Log;

/**
 * End callbacks of the stream component's chains, by kind: 25 the error report, 26 and 27 the
 * retry's completion and failure. They log the outcome.
 */
public final class RxCallbacks implements o8.a_2, o8.b_2 {
    public final int kind;

    public RxCallbacks(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        Log.i("k", "Retry connect completed");
    }

    @Override
    public void accept(Object error) {
        // Only kind 25 gets the report prefix; every other kind is logged as a retry failure.
        // error must be a Throwable, or the cast throws.
        Log.e("k", (kind == 25 ? "Error report failed: " : "Retry connect failed: ") + ((Throwable) error).getMessage(), (Throwable) error);
    }
}
