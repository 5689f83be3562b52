package activity

/**
 * Holds the step an activity runs once it reports itself fully drawn: ActionTask kind 5 runs
 * [runnable] at most once and then drops it.
 */
class ReportFullyDrawnExecutor(@JvmField var runnable: Runnable?)
