/*
 * Passes its three int arguments unchanged to an external static helper and returns that helper's
 * result.
 */
package ru.telvolin.analytics.sdk;

final public class IntMixer {
    public static int mix(int seed, int value, int multiplier) {
        return android.support.v4.media.session.a_2.a(seed, value, multiplier);
    }
}
