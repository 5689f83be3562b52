package app.gamepad3

import androidx.fragment.app.Fragment
import ru.telvolin.mivivia_tv.common.utils.extensions.isPhonePref

/** Whether the app runs as the phone app (the stored device-type preference). */
fun Fragment.isPhone(): Boolean = isPhonePref()
