/*
 * Helpers that drive the TV and phone apps under Robolectric as a user would: signing in at the
 * backend, starting activities, sending remote and pad key events, finding views and texts, and
 * following a paid order through to the stream screen. The two waits use different clocks:
 * idleUntil advances the main looper's clock in 100 ms steps, while waitUntil idles without moving
 * it, for answers that come from real threads. The stream flows keep a fixed order: sign in, empty
 * the API caches, start the activity, pay at the backend, report the network, then build the
 * stream activity from the recorded intent, which returnFromStream later takes back.
 */
package ru.telvolin.mivivia_tv.start

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import ru.telvolin.mivivia_tv.R
import ru.telvolin.mivivia_tv.common.utils.extensions.writeGamepadPref
import ru.telvolin.mivivia_tv.phone.data.LocalDataBase
import ru.telvolin.mivivia_tv.phone.data.models.Onboarding
import ru.telvolin.mivivia_tv.television.TvActivity
import ru.telvolin.remoteplay.authentification.api.RemoteplayMtsAuthImpl
import ru.telvolin.remoteplay.authentification.data.TokenRepo
import ru.telvolin.stubs.backend.Backend
import java.util.concurrent.TimeUnit

/** Signs [phone] in at the stand-in (its code read from the stand-in), so the app starts with that user's token. */
fun signIn(backend: Backend, phone: String) {
    val context = RuntimeEnvironment.getApplication()
    val auth = RemoteplayMtsAuthImpl(context)
    // submitPhone comes first so that the backend holds a code for the number; a null code or
    // token then fails with NullPointerException through !!.
    auth.submitPhone(phone, false, false)
    // The token is stored through TokenRepo, before any activity is built.
    TokenRepo.setToken(auth.submitOtpCode(backend.otpFor(phone)!!).token!!, context)
}

/**
 * Signs [phone] in and orders a session that the bank (a test's own call) pays: the stand-in's remote
 * computer joins the relay for it. Answers the session's hash.
 */
fun paidSession(backend: Backend, phone: String): String = kotlinx.coroutines.runBlocking {
    signIn(backend, phone)
    // The caches are emptied after the sign-in, so getGameBestServers asks this backend on this
    // user's behalf.
    emptyApiCaches()
    val api = ru.telvolin.mivivia.api.MiviviaApi(RuntimeEnvironment.getApplication())
    val order = api.createOrder(gameId = 1, tariffId = api.getGameBestServers(gameId = 1).optimum.first().tariffId!!, payByBalance = false)
    backend.markPaid(order.orderId!!)
    // The hash comes from the backend's copy of the order after payment, not from the app.
    backend.order(order.orderId!!)!!.paidHash!!
}

/**
 * Starts TvActivity for [phone], signed in with the onboarding seen, and lets its start settle: on the
 * games grid (or its error screen).
 */
fun signedInTv(backend: Backend, phone: String): ActivityController<TvActivity> {
    val context = RuntimeEnvironment.getApplication()
    signIn(backend, phone)
    emptyApiCaches() // as a new process starts with (an earlier test's phone cached its stand-in's computers)
    kotlin.concurrent.thread { LocalDataBase.getInstance(context).onboardingDao().insert(Onboarding(phone, true)) }.join() // Room refuses the main thread
    // setup() takes the activity through create, start and resume before the wait below begins.
    val tv = Robolectric.buildActivity(TvActivity::class.java).setup()
    // The wait stops on either the grid or the error screen, and its answer is dropped, so callers
    // must check which one came.
    idleUntil { tv.get().navController().currentDestination?.id in setOf(R.id.gamesGridFragment, R.id.unexpectedErrorFragment) }
    return tv
}

/**
 * Lets the main looper run until [done], counted in real sleeps (idling moves the clock that
 * System.currentTimeMillis reads); answers whether it came.
 */
fun idleUntil(done: () -> Boolean): Boolean {
    // Each round checks first, then runs 100 ms of looper clock and sleeps 50 ms; after 200 rounds
    // that is 20 s of looper clock and at least 10 s of wall time.
    repeat(200) { if (done()) return true; ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(50) }
    // One final check after the last round decides the answer.
    return done()
}

/**
 * Lets the main looper run, its clock standing, until [done] or [seconds] of wall time have passed:
 * for work that answers on real threads (the relay, the stand-in, Room).
 */
fun waitUntil(seconds: Int = 5, done: () -> Boolean) {
    // With the default of 5 seconds, the deadline is 5000 ms of wall time from now; idle() runs
    // only what is already due.
    val deadline = System.currentTimeMillis() + seconds * 1000
    // done() is checked before the deadline, so a condition that is already true returns at once,
    // without any idling.
    while (!done() && System.currentTimeMillis() < deadline) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
}

/** Presses and releases the remote control's key [code], which comes with the input driver's [scanCode] (Back: 158). */
fun press(tv: TvActivity, code: Int, scanCode: Int) {
    // Device id -1 stands for no device, and dispatchKeyEvent bypasses the window's input stage,
    // so unlike remote() this moves no focus.
    for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) tv.dispatchKeyEvent(KeyEvent(0, 0, action, code, 0, 0, -1, scanCode))
    ShadowLooper.idleMainLooper()
}

/** The TV's remote control (keys and D-pad), attached as the input manager lists it. */
private fun remoteControl(): android.view.InputDevice = android.view.InputDevice.Builder().setId(3).setName("Remote")
    .setSources(android.view.InputDevice.SOURCE_KEYBOARD or android.view.InputDevice.SOURCE_DPAD).build()
    .also { shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.hardware.input.InputManager::class.java)).addInputDevice(it) }

/**
 * Presses and releases the key [code] of [device] (the remote, whose Back comes with the input driver's scan code
 * 158; or a pad, with its [scanCode]) as Android hands it to the TV's window, whose input stage moves the focus on
 * the arrows (an activity's dispatchKeyEvent alone does not); the TV's, or its stream's. The window has the input focus, as the top window
 * has (Robolectric gives it none).
 */
fun remote(tv: android.app.Activity, code: Int, device: android.view.InputDevice = remoteControl(), scanCode: Int = if (code == KeyEvent.KEYCODE_BACK) 158 else 0) {
    val root = tv.window.decorView.viewRootImpl
    // Focus is given only if the window lacks it, so a focused window gets no second focus-change
    // callback.
    if (!tv.window.decorView.hasWindowFocus()) org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowViewRootImpl>(root).callWindowFocusChanged(true)
    // Robolectric answers an event's device from its shadow.
    for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP))
        // The event carries the device's own id and sources, so code that reads either one agrees
        // with the device set on the shadow.
        root.dispatchInputEvent(KeyEvent(0, 0, action, code, 0, 0, device.id, scanCode, 0, device.sources).also { shadowOf(it).setDevice(device) })
    ShadowLooper.idleMainLooper()
}

/** The side menu's items, top to bottom (the menu wraps round). */
val menuItems = listOf(R.id.nav_search, R.id.nav_games, R.id.nav_sessions, R.id.nav_pay_for_steam, R.id.nav_feedback, R.id.nav_settings)

/** From the focused item of the side menu, goes the shorter way up or down with the remote to [item], whose screen opens. */
fun menuTo(tv: TvActivity, item: Int) {
    // floorMod keeps steps in 0..5. From nav_settings (5) to nav_games (1): 1 - 5 = -4, which
    // floorMod turns into 2, so two presses down, wrapping past search. A focus outside the menu
    // has index -1.
    val steps = Math.floorMod(menuItems.indexOf(item) - menuItems.indexOf(tv.window.currentFocus?.id), menuItems.size)
    // A tie of 3 goes down; otherwise the shorter way wins. From search (0) to settings (5), steps
    // is 5 and min(5, 1) is 1, so one press up.
    repeat(minOf(steps, menuItems.size - steps)) { remote(tv, if (steps <= menuItems.size / 2) KeyEvent.KEYCODE_DPAD_DOWN else KeyEvent.KEYCODE_DPAD_UP) }
}

/** On the TV's sign-in screen, types [phone], sends it, then types the code the stand-in sent. */
fun signInOnScreen(tv: TvActivity, backend: Backend, phone: String) {
    tv.findViewById<EditText>(R.id.phoneInput).setText(phone)
    tv.findViewById<View>(R.id.phoneSubmit).performClick()
    // The code input appears only after the number is sent and the backend has answered, and only
    // then is the code read.
    idleUntil { tv.findViewById<View>(R.id.otpInputContainer)?.isShown == true }
    tv.findViewById<EditText>(R.id.otpInput).setText(backend.otpFor(phone))
}

/** The texts shown under [view]. */
fun texts(view: View): List<String> = when {
    // A hidden view hides its whole subtree. Unlike AppStart's collectTexts, blank texts are kept
    // here, and EditTexts count as TextViews.
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The first view of [type] under [root]. */
fun <T : View> find(root: View, type: Class<T>): T? = when {
    // Checks the root itself first, then its children depth-first in order; the first match on any
    // branch wins, and null means there is none.
    type.isInstance(root) -> type.cast(root)
    root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), type) }
    else -> null
}

/**
 * TvActivity for [phone] (as [signedInTv]), going as the user goes: the grid's first game, its servers' "optimal"
 * pick, the controller screen, where attaching the pad the app remembers orders the computer and opens its payment;
 * the bank (a test's own call) pays it; the preparation screen connects to the stand-in's remote computer once the
 * network reports internet, and TvActivity opens the stream screen. Answers TvActivity and the stream screen, built
 * from the intent TvActivity recorded.
 */
fun tvStream(backend: Backend, phone: String): Pair<ActivityController<TvActivity>, ActivityController<ru.telvolin.mivivia_tv.common.StreamActivity>> {
    val controller = signedInTv(backend, phone)
    val tv = controller.get()
    // Measuring and laying out the list at 1920x1080 on every lookup creates its view holders,
    // which findViewHolderForAdapterPosition needs.
    fun grid(id: Int) = tv.findViewById<androidx.recyclerview.widget.RecyclerView>(id)?.apply { measure(0, 0); layout(0, 0, 1920, 1080) }
    idleUntil { grid(R.id.gamesGrid)?.findViewHolderForAdapterPosition(0) != null }
    grid(R.id.gamesGrid)!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    // The auto picks (cheapest, optimal, most powerful) once the computers have loaded: before, the row holds
    // placeholders with no tariff.
    idleUntil { grid(R.id.autoServersGrid)?.adapter?.itemCount == 3 && (grid(R.id.serversGrid)!!.adapter as androidx.paging.PagingDataAdapter<*, *>)
        .snapshot().items.any { (it as servers.ServerUI).type != servers.ServerKind.PLACEHOLDER } &&
        ((grid(R.id.autoServersGrid)!!.adapter as games.ui.GamesAdapter).items as androidx.recyclerview.widget.AsyncListDiffer<*>)
            .currentList.all { (it as servers.ServerAutoUI).tariffId != -1 } }
    // Position 1 is the middle of the three picks: cheapest, optimal, most powerful.
    grid(R.id.autoServersGrid)!!.findViewHolderForAdapterPosition(1)!!.itemView.performClick() // optimal
    // The controller choice waits for a pad: the pad the app remembers is attached, so the screen orders the computer
    // and opens its payment once its two QR codes are drawn (a while on a busy machine).
    idleUntil { tv.navController().currentDestination?.id == R.id.connectionGamepadFragment }
    plugPad()
    // The payment fragment is looked up anew on each call, since the nav host's primary fragment
    // changes as screens open.
    val payment = { tv.supportFragmentManager.findFragmentById(R.id.container)?.childFragmentManager?.primaryNavigationFragment as? ru.telvolin.mivivia_tv.common.ui.order.OrderPayFragment }
    // Up to three full idleUntil waits, which is 60 s of looper clock at most, for the slow
    // drawing of the QR codes.
    repeat(3) { if (payment() == null) idleUntil { payment() != null } }
    // The order id comes from the payment screen's arguments, and marking it paid at the backend
    // plays the bank's part.
    backend.markPaid(payment()!!.args.orderId)
    idleUntil { tv.navController().currentDestination?.id == R.id.streamPreloadFragment }
    // The preparation screen waits for internet, so the network is reported before the started
    // stream activity is looked for.
    networkReported(tv)
    return controller to nextStream(controller)
}

/**
 * PhoneActivity for [phone], signed in, going as the user goes: the catalogue's game, its computers' first row, the
 * payment page, which the bank (a test's own call) pays; the computers' session check then shows the paid session,
 * whose "paid" comes as a paired TV tells it (the phone's own screens hand none on: the active session's buttons
 * finish). The phone connects to the stand-in's remote computer as it prepares, and opens the stream screen once the
 * network reports internet. Answers PhoneActivity and the stream screen, built from the intent PhoneActivity recorded.
 */
fun phoneStream(backend: Backend, phone: String): Pair<ActivityController<ru.telvolin.mivivia_tv.phone.PhoneActivity>, ActivityController<ru.telvolin.mivivia_tv.common.StreamActivity>> {
    signIn(backend, phone)
    val controller = ru.telvolin.mivivia_tv.phone.app.startPhone()
    val activity = controller.get()
    // openGame searches the catalogue; the first result row is clicked only once its texts have
    // been bound.
    val list = ru.telvolin.mivivia_tv.phone.app.openGame(activity, "Cyber Racer").binding.searchResult
    idleUntil { list.childCount > 0 && texts(list.getChildAt(0)).isNotEmpty() }
    list.getChildAt(0).performClick()
    val payment = { ru.telvolin.mivivia_tv.phone.app.screenOf(activity) as? ru.telvolin.mivivia_tv.common.ui.order.OrderPayFragment }
    idleUntil { payment() != null }
    val orderId = payment()!!.args.orderId
    backend.markPaid(orderId)
    idleUntil { activity.findViewById<View>(R.id.computerNameTextView)?.isShown == true }
    // There is no paired TV here, so the notification it would send is posted on the default
    // EventBus, carrying the paid hash and the "paid" status.
    org.greenrobot.eventbus.EventBus.getDefault().post(ru.telvolin.communication.event.NotificationReceived(
        ru.telvolin.communication.message.SessionData(hash = backend.order(orderId)!!.paidHash!!, status = "paid")))
    idleUntil { activity.navController.currentDestination?.id == R.id.streamPreloadFragment }
    networkReported(activity)
    return controller to nextStream(controller)
}

/** Attaches the pad the app remembers (an Xbox pad). */
fun plugPad() {
    attachPad()
    // The pad's vendor and product ids are also written to the app's gamepad preference, so the
    // app takes it as the pad it remembers.
    RuntimeEnvironment.getApplication().writeGamepadPref(0x45e, 0x2e0)
}

/** Attaches an Xbox pad, which the app knows of once one of its keys is pressed. */
fun attachPad(): android.view.InputDevice {
    val pad = org.robolectric.shadows.ShadowInputDevice.makeInputDeviceNamed("Gamepad").also { shadowOf(it).setVendorId(0x45e); shadowOf(it).setProductId(0x2e0) }
    shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.hardware.input.InputManager::class.java)).addInputDevice(pad)
    return pad
}

/** The stream screen [tv] (or PhoneActivity) opens next, built from the intent it records; it stops under it until it comes back. */
fun nextStream(tv: ActivityController<out android.app.Activity>): ActivityController<ru.telvolin.mivivia_tv.common.StreamActivity> {
    // Peeking leaves the recorded start in place, so returnFromStream can consume it later.
    idleUntil { shadowOf(tv.get()).peekNextStartedActivityForResult() != null }
    val started = shadowOf(tv.get()).peekNextStartedActivityForResult()!!
    // The calling activity is paused and stopped, as happens when the stream screen covers it.
    tv.pause().stop()
    // The stream activity is built with the exact intent the app started, extras included.
    return Robolectric.buildActivity(ru.telvolin.mivivia_tv.common.StreamActivity::class.java, started.intent).setup()
}

/** The network reports internet to those listening (the app's network monitor), as a connected device's does. */
fun networkUp(context: android.content.Context) {
    val network = shadowOf(context.getSystemService(android.net.ConnectivityManager::class.java))
    val internet = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance().also {
        shadowOf(it).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(it).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED)
    }
    // Listeners register as screens start; a report sent before any of them listens would reach
    // nobody.
    idleUntil { network.networkCallbacks.isNotEmpty() }
    // toList() iterates over a copy, so callbacks that register or unregister while handling the
    // change cannot disturb the loop.
    network.networkCallbacks.toList().forEach { it.onCapabilitiesChanged(org.robolectric.shadows.ShadowNetwork.newInstance(1), internet) }
}

/** Brings [tv] (or PhoneActivity) back once the stream screen [stream] closed, with the result it set, as Android does. */
fun returnFromStream(tv: ActivityController<out android.app.Activity>, stream: android.app.Activity) {
    // This consumes the recorded start, unlike the peek in nextStream.
    val started = shadowOf(tv.get()).nextStartedActivityForResult
    tv.restart()
    // The result is delivered between restart() and resume(), so it arrives before onResume.
    shadowOf(tv.get()).receiveResult(started.intent, shadowOf(stream).resultCode, shadowOf(stream).resultIntent)
    tv.resume()
    // The resumed screens listen to the network again and need internet reported once more.
    networkReported(tv.get())
}

/** The screens of [context] wait for the network as they start: internet is reported once they listen. */
private fun networkReported(context: android.content.Context) =
    repeat(3) { ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); Thread.sleep(100); networkUp(context) }
