/*
 * Callback contract for analytics events; the bundle may be null.
 */
package analytics

import android.os.Bundle

/** Receives the crash reporter's analytics events (their parameters in [bundle]). */
interface AnalyticsEventSink {
    fun onAnalyticsEvent(bundle: Bundle?)
}
