/*
 * Adds the preloader fragment with a text argument to a bare FragmentActivity, then checks the
 * label it shows and whether it takes back presses.
 */
package app.ui.binding

import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.common.ui.PreloaderFragment

/**
 * The TV preloader screen: CancelDialogBinding binds fragment_preloader, the screen shows the text
 * it was opened with, and back presses are swallowed while it is shown (b_2.h).
 */
@RunWith(RobolectricTestRunner::class)
class PreloaderScreenTest {
    @Test
    fun showsItsTextAndHoldsBack() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = PreloaderFragment().apply { arguments = bundleOf("text" to "Connecting") }
        // commitNow creates the fragment's view at once, so the view can be read without idling
        // the looper.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        assertEquals("Connecting", fragment.requireView().findViewById<TextView>(R.id.textView).text.toString())
        // An enabled callback means the dispatcher gives back presses to that callback instead of
        // finishing the activity.
        assertTrue(activity.onBackPressedDispatcher.hasEnabledCallbacks())
    }
}
