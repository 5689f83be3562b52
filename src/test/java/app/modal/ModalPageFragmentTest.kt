package app.modal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ru.telvolin.design.BackgroundState
import ru.telvolin.mivivia.R

/** The payment-method screen's modal page opens with its header and content, and its close icon dismisses it. */
@RunWith(RobolectricTestRunner::class)
class ModalPageFragmentTest {
    class Content : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            TextView(inflater.context).apply { text = "Bank card" }
    }

    @Test
    fun opensWithContentAndClosesFromCloseIcon() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val content = Content()
        val page = ModalPageFragment("Payment method", "", true, true, 1f, false, content, BackgroundState.DIM)
        page.show(activity.supportFragmentManager, "modal")
        ShadowLooper.idleMainLooper()

        val root = page.requireView()
        assertEquals("Payment method", root.findViewById<TextView>(R.id.header).text.toString())
        assertTrue(page.childFragmentManager.fragments.contains(content))
        assertEquals("Bank card", (content.requireView() as TextView).text.toString())
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.closeIcon).visibility)

        root.findViewById<View>(R.id.closeIcon).performClick()
        ShadowLooper.idleMainLooper()
        assertNull(activity.supportFragmentManager.findFragmentByTag("modal"))
    }
}
