/*
 * Opens an MTSModalPage built with its Builder around a Content fragment and checks that the
 * page's title and the content's view are both shown. It then closes the page from inside the
 * content and checks that the fragment manager no longer holds it under MTSModalPage.TAG.
 */
package ru.telvolin.design

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ru.telvolin.mivivia.R

/** A modal page built with MTSModalPage.Builder opens with its title and content, and closes from the content. */
@RunWith(RobolectricTestRunner::class)
class MTSModalPageTest {
    /**
     * A content fragment whose whole view is one TextView, so its text can be read back directly.
     */
    class Content : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            TextView(inflater.context).apply { text = "Sort by price" }
    }

    @Test
    fun pageOpensWithTitleAndContentAndDismissesFromContent() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val content = Content()
        val page = MTSModalPage.Builder().title("Sort").forceTitle(true).fragment(content).build()
        page.show(activity.supportFragmentManager, MTSModalPage.TAG)
        ShadowLooper.idleMainLooper()

        assertNotNull(activity.supportFragmentManager.findFragmentByTag(MTSModalPage.TAG))
        // page is only non-null once the page has been shown and the looper idled.
        val inner = page.page!!
        assertEquals("Sort", inner.requireView().findViewById<TextView>(R.id.title).text.toString())
        assertEquals("Sort by price", (content.requireView() as TextView).text.toString())

        // Closes the page by passing the content fragment instead of the page.
        dismissMTSModalPage(content)
        ShadowLooper.idleMainLooper()
        assertNull(activity.supportFragmentManager.findFragmentByTag(MTSModalPage.TAG))
    }
}
