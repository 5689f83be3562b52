/*
 * Forwards a lifecycle owner and a key callback to KeyEventObserver, with one method for key-down
 * events and one for key-up.
 */
package dialogs

import android.view.KeyEvent
import androidx.lifecycle.LifecycleOwner
import ru.telvolin.mivivia_tv.common.utils.tools.KeyEventObserver

/**
 * Binds a screen's key callbacks to the activity's key events (KeyEventObserver) while the screen
 * lives: [bindFirst] its key-down callback, [bindSecond] its key-up callback.
 */
object PaymentDialogConfirmListener {
    @JvmStatic
    fun bindFirst(owner: LifecycleOwner, onKeyDown: (Int, KeyEvent) -> Boolean) =
        KeyEventObserver.addKeyDownObserver(owner, onKeyDown)

    @JvmStatic
    fun bindSecond(owner: LifecycleOwner, onKeyUp: (Int, KeyEvent) -> Boolean) =
        KeyEventObserver.addKeyUpObserver(owner, onKeyUp)
}
