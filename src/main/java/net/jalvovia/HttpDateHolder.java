/*
 * Gives each thread its own initial value, chosen by kind: kind 0 gets a strict RFC 1123 date
 * format in the US locale and UTC, and any other kind gets a new ThreadState.
 */
package net.jalvovia;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import state.ThreadState;

import util.DurationsKt;

public final class HttpDateHolder extends ThreadLocal {
    public final int kind;

    public HttpDateHolder(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final Object initialValue() {
        switch (kind) {
            case 0: {
                // Each thread gets its own instance because SimpleDateFormat is not thread-safe.
                DateFormat rfc1123 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                rfc1123.setLenient(false);
                rfc1123.setTimeZone(DurationsKt.UTC);
                return rfc1123;
            }
            default:
                return new ThreadState();
        }
    }
}
