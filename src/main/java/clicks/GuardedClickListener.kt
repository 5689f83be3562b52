package clicks

/** The click listener that app.gamepad3.ClickListener lets through at most once in two seconds. */
typealias GuardedClickListener = android.view.View.OnClickListener
