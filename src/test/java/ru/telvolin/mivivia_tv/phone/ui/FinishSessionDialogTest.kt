package ru.telvolin.mivivia_tv.phone.ui

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.phone.ui.sessions.FinishSessionDialog

/** J16: confirming "finish session" hands the session result to the screen that asked; cancel only closes. */
@RunWith(RobolectricTestRunner::class)
class FinishSessionDialogTest {
    @Test
    fun confirmSendsSessionResult() {
        // The phone dialogs are AppCompat dialogs: the activity gets an AppCompat theme, as the phone app's.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light) }.setup().get()
        var results = 0
        activity.supportFragmentManager.setFragmentResultListener("session_result_key", activity) { _, _ -> results++ }

        val dialog = FinishSessionDialog()
        dialog.show(activity.supportFragmentManager, "finish")
        shadowOf(Looper.getMainLooper()).idle()
        dialog.dialog!!.findViewById<View>(R.id.button_primary).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(results == 1)

        dialog.dialog!!.findViewById<View>(R.id.button_secondary).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.dialog == null || !dialog.dialog!!.isShowing)
        assertTrue(results == 1)
    }
}
