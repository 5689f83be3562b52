package org.webrtc;

import android.os.Looper;

/** Stand-in for WebRTC (a renderer and a device, see the README): its thread checks. */
public class ThreadUtils {
    /** Throws IllegalStateException unless called on the main thread. */
    public static void checkIsOnMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not on main thread!");
        }
    }
}
