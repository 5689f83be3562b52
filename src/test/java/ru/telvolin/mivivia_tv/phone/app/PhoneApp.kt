/*
 * Shared helpers for the phone tests. They start PhoneActivity with cleared response caches and
 * shape the Backend and the reported network. They wait for the start's session check by reading
 * the activity's hasHandledState field, and navigate from the profile tab or the catalogue grid.
 * Firebase is started as the manifest would start it. closePhone must run after each test: it
 * stops the device-pairing service and the Backend, restores the uncaught-exception handler saved
 * by startFirebase, and nulls the static singletons that would otherwise keep the finished test's
 * application.
 */
package ru.telvolin.mivivia_tv.phone.app

import android.view.View
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import ru.telvolin.mivivia_tv.phone.PhoneActivity
import ru.telvolin.mivivia_tv.start.idleUntil
import ru.telvolin.mivivia_tv.start.signIn
import ru.telvolin.stubs.backend.Backend

/** Starts PhoneActivity as the launcher would, in a new process (empty response caches). */
fun startPhone(): ActivityController<PhoneActivity> {
    // Clearing the API caches first makes each start load from the Backend as a new process would.
    ru.telvolin.mivivia_tv.start.emptyApiCaches()
    return Robolectric.buildActivity(PhoneActivity::class.java).setup()
}

/**
 * The stand-in as the phone's computers screen needs it: with one STUN host listed, which the screen measures before
 * it asks for the computers (its `minBy` has no answer for an empty list). The default lists none, for the TV's start,
 * which measures with a device's ping tool that this machine lacks (README).
 */
fun phoneBackend(): Backend = Backend.start(catalogueFile = java.io.File.createTempFile("catalogue", ".json").apply {
    deleteOnExit()
    writeText(com.google.gson.JsonParser.parseString(java.io.File("stubs/ru/telvolin/stubs/backend/catalogue.json").readText()).asJsonObject
        .apply { add("stunServers", com.google.gson.JsonArray().apply { add("127.0.0.1:3478") }) }.toString())
}).useAsAppBackend()

/** Whether the phone's network reaches the internet (as the app's network checks read it). */
fun online(internet: Boolean) {
    val network = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager::class.java)
    // Replaces the active network's capabilities with a new set that holds NET_CAPABILITY_INTERNET
    // only when internet is true, so false leaves the set empty.
    org.robolectric.Shadows.shadowOf(network).setNetworkCapabilities(network.activeNetwork, org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
        .also { if (internet) org.robolectric.Shadows.shadowOf(it).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET) })
}

/**
 * Signs [phone] in, then starts PhoneActivity and lets its start settle: once the user
 * has loaded, the user state's routing checks for an update and then the session state, which lands too.
 */
fun signedInPhone(backend: Backend, phone: String): PhoneActivity = signedInPhoneApp(backend, phone).get()

/** [signedInPhone], answering its controller (for a stream screen that stops it). */
fun signedInPhoneApp(backend: Backend, phone: String): ActivityController<PhoneActivity> {
    signIn(backend, phone)
    val controller = startPhone()
    val activity = controller.get()
    // Counts destination changes. The listener's first call, made on registration for the current
    // screen, counts as one, so two means a later move.
    val moves = java.util.concurrent.atomic.AtomicInteger()
    activity.navController.addOnDestinationChangedListener { _, _, _ -> moves.incrementAndGet() } // once at once: the screen shown
    // The start's session check (the user state's once the user has loaded) opens its screen; a quick one has done so
    // within setup(), before the listener came.
    idleUntil { moves.get() >= 2 || sessionChecked(activity) }
    return controller
}

/** Ends a test: stops the app's device-pairing service and the stand-in; the screens' bus registrations, the app's database and the view-model factory go with the test's application. */
fun closePhone(backend: Backend) {
    (RuntimeEnvironment.getApplication() as? ru.telvolin.mivivia_tv.MiviviaTvApplication)?.communicationService?.let { stopCommunication(it) }
    backend.close()
    // Crashlytics, once started, handles the JVM's uncaught exceptions: the tests after this one get the handler back they had.
    update.AppUpdateHolder.manager = null // made with the test's application
    // Restores the handler saved by startFirebase; an empty Optional restores null. The field is
    // reset so a later closePhone does nothing here.
    beforeFirebase?.let { Thread.setDefaultUncaughtExceptionHandler(it.orElse(null)); beforeFirebase = null }
    // Clears EventBus's default instance by reflection, so the next test's screens register on a
    // new bus.
    org.greenrobot.eventbus.EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    ru.telvolin.mivivia_tv.phone.data.LocalDataBase.instance = null
    // The default view-model factory keeps the first application it was given (an AndroidViewModel's, e.g. payment methods').
    androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
}

/**
 * Stops a device-pairing service (the app's, which PhoneActivity asks for, or a test's): its STOMP client closes, then
 * its threads end with the reconnection the close scheduled; it retries for the process's life otherwise.
 */
fun stopCommunication(service: ru.telvolin.communication.service.InterAppCommunicationService) {
    // Reads private fields of the service by name; a renamed field makes getDeclaredField throw.
    fun field(name: String) = service.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(service)
    (field("stompClient") as ua.naiksoftware.stomp.StompClient).disconnect()
    // shutdownNow interrupts running tasks and drops queued ones, including the reconnection
    // scheduled by the disconnect above.
    listOf("executor", "scheduledExecutorService").forEach { (field(it) as java.util.concurrent.ExecutorService).shutdownNow() }
}

/** The screen the phone's nav host shows now. */
fun screenOf(activity: ru.telvolin.mivivia_tv.phone.PhoneActivity): androidx.fragment.app.Fragment? =
    activity.supportFragmentManager.findFragmentById(ru.telvolin.mivivia.R.id.main_nav_host)!!.childFragmentManager.primaryNavigationFragment

/** Opens the profile tab of the bottom bar, then clicks the profile's view [cellId]. */
fun openFromProfile(activity: ru.telvolin.mivivia_tv.phone.PhoneActivity, cellId: Int) {
    // The start's session check may still bring the catalogue back (as on every resume): the tab is pressed again then,
    // until it has had its answer (FreeMinutesTest's profile closed under it once in the whole suite).
    idleUntil {
        // Only on the catalogue is the profile tab pressed again, so a screen already opened is
        // not left.
        if (activity.navController.currentDestination?.id == ru.telvolin.mivivia.R.id.gamesFragment)
            activity.binding.bottomNavigation.findViewById<View>(ru.telvolin.mivivia.R.id.page_my).performClick()
        // Both conditions are needed: the cell is shown and the session check has answered, so the
        // catalogue cannot come back after the click.
        activity.findViewById<View>(cellId)?.isShown == true && sessionChecked(activity)
    }
    activity.findViewById<View>(cellId).performClick()
    // Runs the click's queued main-looper work before returning.
    ShadowLooper.idleMainLooper()
}

/** Waits for the catalogue, taps the row of the game [title] and waits for its computers screen. */
fun openGame(activity: ru.telvolin.mivivia_tv.phone.PhoneActivity, title: String): ru.telvolin.mivivia_tv.phone.ui.computers.PhoneComputersFragment {
    // The grid is looked up on each call, because the catalogue fragment may be replaced while the
    // test waits.
    val grid = { (screenOf(activity) as? ru.telvolin.mivivia_tv.phone.ui.games.PhoneGamesFragment)?.binding?.recyclerView }
    // Returns the first laid-out child whose texts contain the title, or null if no such child
    // exists yet.
    val row = { grid()?.let { g -> (0 until g.childCount).map { g.getChildAt(it) }.firstOrNull { title in ru.telvolin.mivivia_tv.start.texts(it) } } }
    idleUntil { sessionChecked(activity) && row() != null }
    idleUntil {
        // Clicking only while the catalogue is shown avoids tapping a stale row after navigation
        // has begun.
        if (screenOf(activity) is ru.telvolin.mivivia_tv.phone.ui.games.PhoneGamesFragment) row()?.performClick()
        screenOf(activity) is ru.telvolin.mivivia_tv.phone.ui.computers.PhoneComputersFragment
    }
    return screenOf(activity) as ru.telvolin.mivivia_tv.phone.ui.computers.PhoneComputersFragment
}

/** The start's session check has had its answer (it brings the catalogue back then): screens opened after it stay. */
fun sessionChecked(activity: ru.telvolin.mivivia_tv.phone.PhoneActivity): Boolean =
    ru.telvolin.mivivia_tv.phone.PhoneActivity::class.java.getDeclaredField("hasHandledState").apply { isAccessible = true }.getBoolean(activity)

/**
 * Starts Firebase as Android does for the manifest: its init provider, and the session service that Crashlytics'
 * sessions bind to (Robolectric binds a declared service only to the binder it is given).
 */
fun startFirebase() {
    val app = RuntimeEnvironment.getApplication()
    // Optional.ofNullable records even a missing handler, so closePhone can tell "saved as none"
    // from "never saved".
    beforeFirebase = java.util.Optional.ofNullable(Thread.getDefaultUncaughtExceptionHandler())
    // Each test has an application of its own; Firebase keeps its apps in statics, so those of earlier tests go.
    com.google.firebase.FirebaseApp.clearInstancesForTest()
    val sessions = android.content.ComponentName(app, "com.google.firebase.sessions.SessionLifecycleService") // the library's internal class
    @Suppress("UNCHECKED_CAST")
    val service = Robolectric.buildService(Class.forName(sessions.className) as Class<android.app.Service>).create().get()
    // Robolectric delivers this binder to any bindService call for the component.
    org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindService(sessions, service.onBind(android.content.Intent().setComponent(sessions)))
    // Creating the init provider with the manifest's authority is what initializes the default
    // Firebase app.
    Robolectric.buildContentProvider(com.google.firebase.provider.FirebaseInitProvider::class.java).create("ru.telvolin.mivivia.firebaseinitprovider")
}

/**
 * Set by startFirebase and read once by closePhone; null means there is nothing to restore.
 */
private var beforeFirebase: java.util.Optional<Thread.UncaughtExceptionHandler>? = null
