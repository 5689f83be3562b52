package decor

import android.view.View

/** A window's decor view, as the status-bar controllers take it. */
class DecorViewWrapper(val view: View)
