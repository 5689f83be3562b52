package crashlytics

/** Records non-fatal errors in [controller]'s open session (androidx.room.TaskRunnable, kind 10). */
class CrashRecorder(@JvmField val controller: CrashController)
