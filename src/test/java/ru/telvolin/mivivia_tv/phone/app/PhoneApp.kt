package ru.telvolin.mivivia_tv.phone.app

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import ru.telvolin.mivivia_tv.phone.PhoneActivity
import ru.telvolin.remoteplay.authentification.api.RemoteplayMtsAuthImpl
import ru.telvolin.remoteplay.authentification.data.TokenRepo
import ru.telvolin.stubs.backend.Backend
import java.util.concurrent.TimeUnit

/** Signs [phone] in at the stand-in (its code read from the stand-in), so the app starts with that user's token. */
fun signIn(backend: Backend, phone: String) {
    val context = RuntimeEnvironment.getApplication()
    val auth = RemoteplayMtsAuthImpl(context)
    auth.submitPhone(phone, false, false)
    TokenRepo.setToken(auth.submitOtpCode(backend.otpFor(phone)!!).token!!, context)
}

/** Starts PhoneActivity as the launcher would, in a new process (empty response caches). */
fun startPhone(): ActivityController<PhoneActivity> {
    ru.telvolin.mivivia_tv.start.emptyApiCaches()
    return Robolectric.buildActivity(PhoneActivity::class.java).setup()
}

/** The texts shown under [view]. */
fun texts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Ends a test: stops the stand-in; the screens' bus registrations and the app's database go with the test's application. */
fun closePhone(backend: Backend) {
    backend.close()
    org.greenrobot.eventbus.EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    ru.telvolin.mivivia_tv.phone.data.LocalDataBase.instance = null
}

/** Lets the main looper run until [done], counted in real sleeps (idling moves the clock that System.currentTimeMillis reads). */
fun idleUntil(done: () -> Boolean) {
    repeat(200) { if (done()) return; ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(50) }
}

/** The screen the phone's nav host shows now. */
fun screenOf(activity: ru.telvolin.mivivia_tv.phone.PhoneActivity): androidx.fragment.app.Fragment? =
    activity.supportFragmentManager.findFragmentById(ru.telvolin.mivivia.R.id.main_nav_host)!!.childFragmentManager.primaryNavigationFragment

/** Opens the profile tab of the bottom bar, then clicks the profile's view [cellId]. */
fun openFromProfile(activity: ru.telvolin.mivivia_tv.phone.PhoneActivity, cellId: Int) {
    // The start's session check may still bring the catalogue back (as on every resume): the tab is pressed again then.
    idleUntil {
        if (activity.navController.currentDestination?.id == ru.telvolin.mivivia.R.id.gamesFragment)
            activity.binding.bottomNavigation.findViewById<View>(ru.telvolin.mivivia.R.id.page_my).performClick()
        activity.findViewById<View>(cellId)?.isShown == true
    }
    activity.findViewById<View>(cellId).performClick()
    ShadowLooper.idleMainLooper()
}
