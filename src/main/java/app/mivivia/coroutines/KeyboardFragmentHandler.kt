package app.mivivia.coroutines

import android.view.MotionEvent
import extensions.navController
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia.share.keyboard.KeyboardXmlView
import ru.telvolin.mivivia_tv.common.ui.MiviviaKeyboardFragment

/**
 * With [mode] 0 forwards motion events to the keyboard view; with any other
 * value navigates back, either one step or to the stream navigation screen.
 */
class KeyboardFragmentHandler(
    private val fragment: MiviviaKeyboardFragment,
    private val mode: Int,
) : (Any?) -> Boolean {
    override fun invoke(arg: Any?): Boolean {
        return when (mode) {
            0 -> {
                // The cast throws if mode 0 receives anything that is not a MotionEvent, including
                // null.
                val event = arg as MotionEvent
                (fragment.binding?.keyboard as KeyboardXmlView?)?.onGenericMotionEvent(event)
                    ?: false
            }
            else -> {
                // In the non-zero mode the argument must be a non-null Boolean, or the cast
                // throws.
                val isForce = arg as Boolean
                if (isForce) {
                    fragment.navController().popBackStack()
                } else {
                    // Pops back to the stream navigation screen and keeps it, since inclusive is
                    // false.
                    fragment.navController().popBackStack(
                        R.id.miviviaTvStreamNavigationFragment,
                        false,
                    )
                }
                // Navigation always reports the event as handled.
                true
            }
        }
    }
}
