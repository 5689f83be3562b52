package coroutines

/** The coroutine builders stand in logging.CoroutineLauncher; this name points there. */
typealias CoroutineLauncher = logging.CoroutineLauncher
