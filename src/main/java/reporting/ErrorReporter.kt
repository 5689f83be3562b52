/*
 * Each accessor call builds a new wrapper around FirebaseCrashlytics.getInstance(). The wrappers
 * hold nothing of their own, so any of them writes to the same Crashlytics instance. The alias
 * methods forward to setCustomKey and recordException.
 */
package reporting

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * The app's crash-report wrapper over Firebase Crashlytics: custom keys ("Location", "SecondTag")
 * then a recorded non-fatal exception. The callers use it under several spellings (get/getInstance,
 * setCustomKey/setTag/set, recordException/report); each does the same Crashlytics call.
 */
class ErrorReporter private constructor(private val crashlytics: FirebaseCrashlytics) {

    /**
     * Keys are attached to reports recorded after them, so set them before recordException for
     * them to show on that report.
     */
    fun setCustomKey(key: String, value: String) = crashlytics.setCustomKey(key, value)

    fun setTag(key: String, value: String) = setCustomKey(key, value)

    fun set(key: String, value: String) = setCustomKey(key, value)

    fun recordException(throwable: Throwable) = crashlytics.recordException(throwable)

    fun report(throwable: Throwable) = recordException(throwable)

    companion object {
        @JvmStatic
        fun getInstance(): ErrorReporter = ErrorReporter(FirebaseCrashlytics.getInstance())

        @JvmStatic
        fun get(): ErrorReporter = getInstance()
    }
}
