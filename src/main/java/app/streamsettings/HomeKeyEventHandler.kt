/*
 * Forwards each key event to the fragment's combo detector, as a key-down when type is 0 and as a
 * key-up for any other type, and returns the detector's Boolean result unchanged.
 */
package app.streamsettings

import android.view.KeyEvent
import ru.telvolin.mivivia_tv.ui.settings.StreamSettingsHomeFragment

/**
 * The stream settings home's key callback: [type] 0 hands a key-down, 1 a key-up to the screen's
 * combo detector (Start, Back and B leave the screen).
 */
class HomeKeyEventHandler(private val fragment: StreamSettingsHomeFragment, private val type: Int) : (Int, KeyEvent) -> Boolean {
    override fun invoke(keyCode: Int, event: KeyEvent): Boolean =
        if (type == 0) fragment.comboDetector.onKeyDown(keyCode, event) else fragment.comboDetector.onKeyUp(keyCode, event)
}
