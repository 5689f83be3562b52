package app.gamepad3

import androidx.fragment.app.Fragment
import ru.telvolin.mivivia_tv.common.utils.extensions.isTelevisionPref

/** Whether the app runs as the TV app (the stored device-type preference): an order's isTv. */
fun F(fragment: Fragment): Boolean = fragment.isTelevisionPref()
