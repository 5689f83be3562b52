/*
 * The test sets a PrimaryTitle's counter type to text in code, sets its counter text and saves its
 * hierarchy state. It then builds a fresh title and restores that state into it. The counter views
 * are looked up by ids from the divider module's R: the text counter must be visible and show 7,
 * and the badge counter must be gone.
 */
package ru.telvolin.design

import android.app.Activity
import android.os.Parcelable
import android.util.SparseArray
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.telvolin.design.divider.R

/** A title whose counter type was changed in code shows its counter in the same view after its saved state is restored. */
@RunWith(RobolectricTestRunner::class)
class PrimaryTitleTest {
    @Test
    fun restoredCounterStaysInTheViewOfItsType() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val context = ContextThemeWrapper(activity, androidx.appcompat.R.style.Theme_AppCompat_Light)
        // Each call builds a new title with the same id, and hierarchy state is matched by view
        // id, so state saved from one title reaches the other.
        fun title() = PrimaryTitle(context).apply { id = 1 }
        val state = SparseArray<Parcelable>()
        title().apply {
            counterType = CounterType.COUNTER_TEXT
            counterText = "7"
        }.saveHierarchyState(state)

        val restored = title()
        restored.restoreHierarchyState(state)

        val textCounter = restored.findViewById<TextView>(R.id.textCounter)
        assertEquals(View.VISIBLE, textCounter.visibility)
        assertEquals("7", textCounter.text.toString())
        assertEquals(View.GONE, restored.findViewById<View>(R.id.badgeCounter).visibility)
    }
}
