package app.gamepad3

import androidx.fragment.app.Fragment
import ru.telvolin.mivivia_tv.common.utils.extensions.isTelevisionPref
import ru.telvolin.mivivia_tv.common.utils.extensions.isPhonePref

/** Whether the app runs as the TV app (the stored device-type preference): an order's isTv. */
fun F(fragment: Fragment): Boolean = fragment.isTelevisionPref()

/**
 * Whether the app runs as the phone app (the stored device-type preference): an order from the
 * phone's computers list then carries its network-monitor field.
 */
fun D(fragment: Fragment): Boolean = fragment.isPhonePref()
