package ru.telvolin.mivivia_tv.common

import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import ru.telvolin.mivivia.R
import ru.telvolin.remoteplay.ui.CallActivity

/**
 * The stream screen: a CallActivity whose overlay nav graph comes from the launching intent.
 */
class StreamActivity : CallActivity() {

    companion object {
        /** The overlay nav controller of [activity], or null before its nav host is created. */
        @JvmStatic
        fun navControllerOf(activity: StreamActivity): NavController? =
            (activity.supportFragmentManager.findFragmentById(R.id.virtual_input_fragment) as? NavHostFragment)
                ?.navController
    }
}
