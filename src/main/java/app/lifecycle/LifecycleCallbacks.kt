/*
 * Releases target in t. The cast there relies on kind, so a target of the other type throws
 * ClassCastException.
 */
package app.lifecycle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.f_2
import androidx.room.m0
import ru.telvolin.mivivia.share.keyboard.KeyboardXmlView

/**
 * Наблюдатель жизненного цикла. Поведение выбирается по [kind]: 0 — для [m0], иначе — для [KeyboardXmlView].
 */
class LifecycleCallbacks(
    val kind: Int,
    val target: Any
) : f_2 {
    override fun l(owner: LifecycleOwner) {
        when (kind) {
            0 -> {}
            else -> {}
        }
    }

    override fun r(owner: LifecycleOwner) {
        when (kind) {
            0 -> {}
            else -> {}
        }
    }

    override fun t(owner: LifecycleOwner) {
        when (kind) {
            0 -> {
                val supervisor = target as m0
                supervisor.a.remove(owner)
            }
            else -> {
                val keyboardView = target as KeyboardXmlView
                // Each row's connection is closed before the list is cleared, because after clear
                // the rows can no longer be reached here to close.
                keyboardView.keyRows.forEach { it.closeConnection() }
                keyboardView.keyRows.clear()
                with(keyboardView) {
                    // Nulling the listeners and the layout drops the view's references to them, so
                    // the view no longer holds them after teardown.
                    keysClickListener = null
                    localeChangeListener = null
                    backKeyHandler = null
                    keyboardLayout = null
                }
                // Наблюдатель снимает себя с жизненного цикла владельца
                owner.lifecycle.c(this)
            }
        }
    }
}
