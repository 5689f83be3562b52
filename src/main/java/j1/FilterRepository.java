/*
 * Callback object that logs the sent payload at debug level when run; the constructor stores kind,
 * owner, payload and flag as public fields.
 */
package j1;

import android.util.Log;

/** Completion of a signalling frame send (kind 20): logs the payload that went out. */
public final class FilterRepository implements o8.a_2 {
    public final int kind;
    public final Object owner;
    public final String payload;
    public final boolean flag;

    public FilterRepository(int kind, Object owner, String payload, boolean flag) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.flag = flag;
    }

    @Override
    public void run() {
        Log.d("rf.l", "Sent: " + payload);
    }
}
