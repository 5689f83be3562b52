/*
 * Runs observeState for the given tab each time the owner reaches RESUMED and cancels it once the
 * owner drops below RESUMED. As a result, collection starts again on every resume.
 */
package computers.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import ru.telvolin.mivivia_tv.phone.ui.computers.PhoneComputersFragment

internal suspend fun LifecycleOwner.lifecycleCollect(
        currentTab: Int,
        fragment: PhoneComputersFragment
    ) {
        lifecycle.repeatOnLifecycle(
            Lifecycle.State.RESUMED
        ) {
            observeState(currentTab, fragment)
        }
    }
