/*
 * ClockSource that reports milliseconds since boot, including deep sleep, so its readings are
 * unaffected by changes to the wall clock.
 */
package ru.telvolin.analytics.sdk;

import android.os.SystemClock;

public final class ElapsedRealtimeClock implements ClockSource {
    @Override // ru.telvolin.analytics.sdk.ClockSource
    public final long getTimeMillis() {
        return SystemClock.elapsedRealtime();
    }
}
