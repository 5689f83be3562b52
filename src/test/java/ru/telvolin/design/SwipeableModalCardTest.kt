/*
 * Shows a SwipeableMTSModalCard, lays it out at a fixed width, and drives its thumb with raw touch
 * events from left to right. The card must stay unchecked while dragging and become checked after
 * release. The swipe-to-end listener must fire exactly once.
 */
package ru.telvolin.design

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ru.telvolin.mivivia.R
import java.time.Duration

/** A swipeable modal card shows its texts; swiping its button to the end fires the action once. */
@RunWith(RobolectricTestRunner::class)
class SwipeableModalCardTest {
    @Test
    fun swipeToEndFiresActionAndChecksButton() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val card = SwipeableMTSModalCard(titleText = "Start the session?", swipeableButtonText = "Swipe to start")
        card.show(activity.supportFragmentManager, MTSModalCard.TAG)
        ShadowLooper.idleMainLooper()

        val root = card.requireView()
        // An exact width of 1000 gives the thumb a known track to slide along; the height is left
        // unspecified and measured.
        root.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        root.layout(0, 0, 1000, root.measuredHeight)
        assertEquals("Start the session?", root.findViewById<TextView>(R.id.mtsModalCardTitle).text.toString())
        val button = card.swipeableButton!!
        assertEquals("Swipe to start", button.findViewById<TextView>(R.id.swipeableButtonText).text.toString())
        var swiped = 0
        button.onSwipeToEndListener = { swiped++ }

        val thumb = button.findViewById<View>(R.id.swipeableButton)
        // Sends one event to the thumb at the given x and y 10, with the down time and event time
        // both set to now.
        fun touch(action: Int, x: Float) {
            val now = SystemClock.uptimeMillis()
            thumb.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 10f, 0))
        }
        touch(MotionEvent.ACTION_DOWN, 10f)
        touch(MotionEvent.ACTION_MOVE, 500f)
        // After the first move the thumb has shifted, so its current x is subtracted and the event
        // lands near x 940 on the 1000-wide track.
        touch(MotionEvent.ACTION_MOVE, 940f - thumb.x)
        // Still unchecked before ACTION_UP: the swipe only counts on release.
        assertFalse(button.checked)
        touch(MotionEvent.ACTION_UP, 0f)
        // Runs the main looper forward one second, so work posted after release finishes first.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)

        assertEquals(1, swiped)
        assertTrue(button.checked)
    }
}
