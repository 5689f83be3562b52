package reporting

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Reports handled errors to crash reporting (Crashlytics) with custom tags, as the screens do
 * with FirebaseCrashlytics directly: `ErrorReporter.get().apply { setTag(k, v) }.report(e)`.
 */
class ErrorReporter private constructor(private val crashlytics: FirebaseCrashlytics) {

    fun setTag(key: String, value: String) = crashlytics.setCustomKey(key, value)

    fun report(error: Throwable) = crashlytics.recordException(error)

    companion object {
        fun get() = ErrorReporter(FirebaseCrashlytics.getInstance())
    }
}
