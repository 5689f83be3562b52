// Stand-in for the WebRTC library (org.webrtc), which no registry serves for the JVM: a plain
// replacement with only the members this app calls. No media is decoded or sent.
package org.webrtc;

import android.util.Log;

public class Logging {
    public enum Severity {
        LS_VERBOSE, LS_INFO, LS_WARNING, LS_ERROR, LS_NONE
    }

    private static Severity minSeverity = Severity.LS_NONE;

    /**
     * Does nothing here; the real ones set native log-line options.
     */
    public static void enableLogThreads() {
    }

    public static void enableLogTimeStamps() {
    }

    public static synchronized void enableLogToDebugOutput(Severity severity) {
        minSeverity = severity;
    }

    public static void d(String tag, String message) {
        if (minSeverity.ordinal() <= Severity.LS_INFO.ordinal()) Log.d(tag, message);
    }
}
