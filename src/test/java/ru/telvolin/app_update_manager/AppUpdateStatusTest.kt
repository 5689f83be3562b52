/*
 * Robolectric tests of the update screens. One drives Play's FakeAppUpdateManager through a
 * flexible install and reads the status screen. One follows the update navigation graph, one
 * checks the update check's answer without a store, and one starts the phone app with an update on
 * offer.
 */
package ru.telvolin.app_update_manager

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ru.telvolin.mivivia.R

/** J25: the update status screen draws Play's install states (progress, completion, installed result). */
@RunWith(RobolectricTestRunner::class)
class AppUpdateStatusTest {
    @Test
    fun installStatesAreShownAndTheInstalledResultIsSent() {
        // The controller is kept so that the activity can be paused and resumed later.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller.get()
        val fragment = UpdateStatusFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        var installed = false
        // Registered before the install, so the result sent on INSTALLED reaches this flag.
        activity.supportFragmentManager.setFragmentResultListener("update_result_key", activity) { _, b ->
            installed = b.getBoolean("result_installed")
        }

        // No store here: the screen's manager is swapped for Play's fake one, registered on resume.
        val fake = FakeAppUpdateManager(activity)
        fragment.appUpdateManager = fake
        // Pausing and resuming makes the screen register its listener with the swapped-in manager.
        controller.pause().resume()
        // Version code 2 is offered, so the info below reports an available update.
        fake.setUpdateAvailable(2)
        val info = fake.appUpdateInfo.result
        assertTrue(fake.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, activity, 1))
        fake.userAcceptsUpdate()
        fake.downloadStarts()
        fake.setTotalBytesToDownload(200)
        // 50 of 200 bytes is 25 %, the percentage the status text shows.
        fake.setBytesDownloaded(50)
        ShadowLooper.idleMainLooper()

        val text = activity.findViewById<TextView>(R.id.textView2).text.toString()
        assertEquals("${activity.getString(R.string.updating)} (25%)", text)
        // At 25 % the progress indicator is laid out 100 px wide.
        assertEquals(100, activity.findViewById<android.view.View>(R.id.indicator).layoutParams.width)

        // DOWNLOADED makes the screen complete the update; INSTALLED reports back to the activity.
        fake.downloadCompletes()
        ShadowLooper.idleMainLooper()
        // The splash flag shows that the screen called completeUpdate after DOWNLOADED.
        assertTrue(fake.isInstallSplashScreenVisible)
        fake.installCompletes()
        ShadowLooper.idleMainLooper()
        assertTrue(installed)
    }

    @Test
    fun updateGraphOpensTheUpdateScreenAndItsButtonShowsTheStatusScreen() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = androidx.navigation.fragment.NavHostFragment.create(R.navigation.app_update_graph)
        // Made the primary navigation fragment so the host handles back navigation; its start
        // destination is the update screen.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        assertEquals(R.id.updateMainFragment, host.navController.currentDestination?.id)
        activity.findViewById<android.view.View>(R.id.update_button).performClick()
        // Lets the navigation started by the click run before the destination is read.
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.updateStatusFragment, host.navController.currentDestination?.id)
    }

    @Test
    fun updateCheckWithoutStoreLetsTheAppGoOn() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var result: Boolean? = null
        // With no Play store on the device, the check ends in false rather than leaving result
        // null.
        CheckAppUpdateUtils.getStatus(activity) { result = it }
        val deadline = System.currentTimeMillis() + 5000
        // Idles the main looper every 20 ms for up to 5 s, so the check's callback can run.
        while (result == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // Also fails if the callback never ran and result is still null.
        assertEquals(false, result)
    }

    /**
     * From the phone's start: the signed-in user's routing asks Play whether the app must be updated; Play (its own
     * fake, standing for the store) offers an immediate update: the update screen opens, and its button the status screen.
     */
    @Test
    fun phoneStartWithAnUpdateShowsTheUpdateScreen() {
        val backend = ru.telvolin.stubs.backend.Backend.start().useAsAppBackend()
        try {
            // Installed before the phone starts, so its update check finds this manager with
            // version code 2 on offer.
            update.AppUpdateHolder.manager = FakeAppUpdateManager(org.robolectric.RuntimeEnvironment.getApplication()).apply { setUpdateAvailable(2) }
            ru.telvolin.mivivia_tv.start.signIn(backend, "+79990000017")
            val activity = ru.telvolin.mivivia_tv.phone.app.startPhone().get()
            assertTrue(ru.telvolin.mivivia_tv.start.idleUntil { activity.findViewById<android.view.View>(R.id.update_button)?.isShown == true })
            assertEquals(R.id.updateMainFragment, activity.navController.currentDestination?.id)
            assertEquals(activity.getString(R.string.update_available_title), activity.findViewById<TextView>(R.id.textView2).text.toString())
            activity.findViewById<android.view.View>(R.id.update_button).performClick()
            val shown = { ru.telvolin.mivivia_tv.start.texts(activity.window.decorView) }
            assertTrue(ru.telvolin.mivivia_tv.start.idleUntil { activity.getString(R.string.updating) in shown() })
            assertEquals(R.id.updateStatusFragment, activity.navController.currentDestination?.id)
        } finally {
            // Runs whether or not an assertion fails, so the phone and the backend are torn down
            // after every run.
            ru.telvolin.mivivia_tv.phone.app.closePhone(backend)
        }
    }
}
