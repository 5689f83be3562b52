package ru.telvolin.mivivia_tv.television

import android.hardware.input.InputManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.core.os.bundleOf
import ru.telvolin.mivivia_tv.common.communication.models.DevicePayload
import android.provider.Settings
import android.view.KeyEvent
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonParser
import java.io.File
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowInputDevice
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowLooper
import ru.telvolin.mivivia_tv.R
import ru.telvolin.mivivia_tv.globalSaveStateHandle
import ru.telvolin.mivivia_tv.phone.data.LocalDataBase
import ru.telvolin.mivivia_tv.phone.data.models.Onboarding
import org.robolectric.Robolectric
import ru.telvolin.mivivia_tv.start.idleUntil
import ru.telvolin.mivivia_tv.start.paidOrder
import ru.telvolin.mivivia_tv.start.signIn
import ru.telvolin.mivivia_tv.start.signedInTv
import ru.telvolin.mivivia_tv.start.plugPad
import ru.telvolin.mivivia_tv.ui.GameModel
import ru.telvolin.remoteplay.on_screen_keyboard.InlineKeyboardView
import ru.telvolin.stubs.backend.Backend
import ru.telvolin.remoteplay.authentification.helpers.SystemVariablesHelper
import ru.telvolin.remoteplay.authentification.api.RemoteplayMtsAuthImpl
import java.util.concurrent.TimeUnit
import devices.DeviceController
import ru.telvolin.communication.InterAppCommunicationTest
import ru.telvolin.communication.message.SessionData
import ru.telvolin.communication.service.InterAppCommunicationService
import kotlinx.coroutines.launch
import servers.FilterType
import servers.LastSelectedServerParams
import servers.ServerKind
import servers.ServerUI
import ru.telvolin.mivivia_tv.common.utils.extensions.writeGamepadPref

/** J6/J7, J8, J9 on the TV: the games grid and search, the servers, the start's best-server pick and the auto pick, the order and its paid session start, through TvActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "television")
class TvGamesTest {
    // The stand-in lists no STUN host (this machine has no ping tool): the start's best-server pick takes its own
    // fallback host, which the servers screen reads. The content API marks SPb-1 as not running the game's version.
    private val backend = Backend.start(catalogueFile = File.createTempFile("catalogue", ".json").apply {
        deleteOnExit()
        writeText(JsonParser.parseString(File("stubs/ru/telvolin/stubs/backend/catalogue.json").readText()).asJsonObject
            .apply { getAsJsonArray("computers").last().asJsonObject.addProperty("is_compatible_version", false) }.toString())
    }).useAsAppBackend()
    private val phone = "+79995556677"
    private lateinit var activity: TvActivity

    @After fun stop() {
        EventBus.getDefault().unregister(activity)
        (RuntimeEnvironment.getApplication() as? ru.telvolin.mivivia_tv.MiviviaTvApplication)?.communicationService?.let { ru.telvolin.mivivia_tv.phone.app.stopCommunication(it) }
        backend.close()
        LocalDataBase.instance = null
    }

    private fun waitFor(check: () -> Boolean) = idleUntil(check)

    private fun at() = activity.navController().currentDestination?.id

    /** Signed in, past the start, on the games grid. */
    private fun startOnGamesGrid() {
        activity = signedInTv(backend, phone).get()
        if (at() != R.id.gamesGridFragment) activity.showMainNavigation(R.id.gamesGridFragment) // the menu's "games" item
        ShadowLooper.idleMainLooper()
    }

    private fun grid(id: Int) = activity.findViewById<RecyclerView>(id).apply { measure(0, 0); layout(0, 0, 1920, 1080) }

    @Test
    fun gamesGridShowsCatalogueAndSearchFilters() {
        RuntimeEnvironment.setQualifiers("+w960dp-h540dp-land-xhdpi") // the README's TV size, for the remote
        startOnGamesGrid()
        val games = grid(R.id.gamesGrid).adapter as PagingDataAdapter<*, *>
        assertTrue(waitFor { games.snapshot().items.isNotEmpty() })
        // The grid lists the games playable with a gamepad.
        assertEquals(listOf("Cyber Racer", "Dungeon Tales", "Puzzle Garden"), games.snapshot().items.map { (it as GameModel).name })

        // The side menu: its items have words, and the remote's way up to "Поиск" opens the search screen.
        assertEquals(listOf("Поиск", "Игры", "Сессии", "Steam", "Обратная связь", "Настройки"),
            listOf(R.id.nav_search, R.id.nav_games, R.id.nav_sessions, R.id.nav_pay_for_steam, R.id.nav_feedback, R.id.nav_settings)
                .map { activity.findViewById<TextView>(it).text.toString() })
        ru.telvolin.mivivia_tv.start.menuTo(activity, R.id.nav_search)
        assertTrue(waitFor { at() == R.id.gamesSearchFragment && activity.findViewById<EditText>(R.id.search2) != null })
        val query = activity.findViewById<EditText>(R.id.search2)
        assertEquals(activity.getString(R.string.search_hint), query.hint.toString()) // the screen says what to type
        fun results() = (activity.findViewById<RecyclerView>(R.id.searchResult).adapter as ru.telvolin.mivivia_tv.ui.GameViewRecyclingAdapter).games.map { it.name }
        query.setText("garden")
        assertTrue(waitFor { results() == listOf("Puzzle Garden") })
        query.setText("zzzz")
        assertTrue(waitFor { results().isEmpty() })
        query.setText("")

        // With the remote: into the on-screen keyboard (Russian first), its EN tab, then "cyber" key by key.
        val keyboard = activity.findViewById<InlineKeyboardView>(R.id.searchKeyboard)
        fun remote(code: Int) = listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach {
            activity.window.decorView.viewRootImpl.dispatchInputEvent(KeyEvent(it, code)); ShadowLooper.idleMainLooper() }
        fun focused() = activity.window.decorView.findFocus()
        fun rowOf(key: android.view.View) = (keyboard.currentRows + keyboard.tabBar!!).indexOfFirst { key in it.buttons }
        fun press(label: String) {
            val target = (keyboard.currentRows + keyboard.tabBar!!).flatMap { it.buttons }.first { it.text == label }
            repeat(30) {
                val at = focused()!!
                if (at == target) return remote(KeyEvent.KEYCODE_DPAD_CENTER)
                remote(when {
                    rowOf(at) < rowOf(target) -> KeyEvent.KEYCODE_DPAD_DOWN
                    rowOf(at) > rowOf(target) -> KeyEvent.KEYCODE_DPAD_UP
                    at.left < target.left -> KeyEvent.KEYCODE_DPAD_RIGHT
                    else -> KeyEvent.KEYCODE_DPAD_LEFT })
            }
            throw AssertionError("the remote does not reach $label")
        }
        // The TV's window has the input focus (keys reach the screen through it).
        org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowViewRootImpl>(activity.window.decorView.viewRootImpl).callWindowFocusChanged(true); ShadowLooper.idleMainLooper()
        remote(KeyEvent.KEYCODE_DPAD_RIGHT) // from the side menu into the screen: its field, and down to the keyboard
        remote(KeyEvent.KEYCODE_DPAD_DOWN)
        assertTrue(waitFor { focused()?.parent?.parent == keyboard })
        assertEquals("й", keyboard.currentRows[1].buttons[0].text.toString())
        press("EN")
        "cyber".forEach { press(it.toString()) }
        assertEquals("cyber", query.text.toString())
        assertTrue(waitFor { results() == listOf("Cyber Racer") })
        // Right along the keys reaches the result beside the keyboard; left goes back to the keys, right to it again.
        val result = { activity.findViewById<RecyclerView>(R.id.searchResult).findFocus() }
        // Each letter from the third on searched: the last answer's card is drawn.
        ru.telvolin.mivivia_tv.start.waitUntil(2) { false }
        assertTrue(waitFor { activity.findViewById<RecyclerView>(R.id.searchResult).childCount == 1 })
        repeat(12) { if (result() == null) remote(KeyEvent.KEYCODE_DPAD_RIGHT) }
        assertEquals(listOf("Cyber Racer"), ru.telvolin.mivivia_tv.start.texts(result()!!).take(1))
        remote(KeyEvent.KEYCODE_DPAD_LEFT)
        assertEquals(keyboard, focused()?.parent?.parent)
        remote(KeyEvent.KEYCODE_DPAD_RIGHT)
        // The result opens the game's servers.
        remote(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(waitFor { at() == R.id.serversFragment && activity.findViewById<TextView>(R.id.title_text) != null })
        assertEquals(activity.getString(R.string.select_server_with, "Cyber Racer"), activity.findViewById<TextView>(R.id.title_text).text.toString())
    }

    /** From the games grid: the first game's servers. */
    private fun openServers() {
        startOnGamesGrid()
        val games = grid(R.id.gamesGrid)
        assertTrue(waitFor { (games.adapter as PagingDataAdapter<*, *>).snapshot().items.isNotEmpty() })
        grid(R.id.gamesGrid).findViewHolderForAdapterPosition(0)!!.itemView.performClick() // Cyber Racer
        assertTrue(waitFor { at() == R.id.serversFragment })
        ShadowLooper.idleMainLooper()

        val computers = grid(R.id.serversGrid).adapter as PagingDataAdapter<*, *>
        assertTrue(waitFor { computers.snapshot().items.any { (it as ServerUI).type != ServerKind.PLACEHOLDER } })
        assertEquals(listOf("Moscow-1 RTX 3060", "Moscow-2 RTX 4070", "SPb-1 RTX 4090"), computers.snapshot().items.map { (it as ServerUI).name })
        val auto = activity.findViewById<RecyclerView>(R.id.autoServersGrid)
        // cheapest, optimal, most powerful, once loaded (the placeholders before have no tariff)
        assertTrue(waitFor { auto.adapter!!.itemCount == 3 && ((auto.adapter as games.ui.GamesAdapter).items as androidx.recyclerview.widget.AsyncListDiffer<*>)
            .currentList.all { (it as servers.ServerAutoUI).tariffId != -1 } })
    }

    /** J8: while the service says a computer frees up only later, the game's servers show the high-demand banner. */
    @Test
    fun serversShowTheHighDemandBanner() {
        backend.highDemand(120f)
        openServers()
        val banner = activity.findViewById<TextView>(R.id.high_demand)
        assertTrue(waitFor { banner.isShown })
        assertEquals(activity.getString(R.string.high_demand), banner.text.toString())
    }

    /** J7: with half off, each server's new price is its price halved and rounded up: 49, 99, 149 ₽ give 25, 50, 75 ₽. */
    @Test
    fun serversShowTheDiscountedPriceRoundedUp() {
        backend.discount(50)
        openServers()
        val computers = grid(R.id.serversGrid).adapter as PagingDataAdapter<*, *>
        assertEquals(listOf(25, 50, 75), computers.snapshot().items.map { (it as ServerUI).newPrice.toInt() })
    }

    /** With the service unreachable as a game's servers open, the auto picks stop loading and show none. */
    @Test
    fun unreachableServiceEndsTheAutoPicksLoading() {
        startOnGamesGrid()
        assertTrue(waitFor { (grid(R.id.gamesGrid).adapter as PagingDataAdapter<*, *>).snapshot().items.isNotEmpty() })
        ru.telvolin.mivivia_tv.start.emptyApiCaches()
        System.setProperty("mivivia.backend", "http://127.0.0.1:9") // no host answers
        grid(R.id.gamesGrid).findViewHolderForAdapterPosition(0)!!.itemView.performClick() // Cyber Racer
        assertTrue(waitFor { at() == R.id.serversFragment })
        val picks = androidx.lifecycle.ViewModelProvider(activity, servers.ServersViewModel.factory)[servers.ServersViewModel::class.java].autoServersStateFlow
        assertTrue(waitFor { picks.replayCache.firstOrNull() is servers.AutoServersLoaded && grid(R.id.autoServersGrid).adapter!!.itemCount == 0 })
    }

    /** J24: started by the launcher's OPEN_GAME intent for a game, the TV goes past its start to that game's servers. */
    @Test
    fun openGameIntentOpensTheGamesServers() {
        signIn(backend, phone)
        kotlin.concurrent.thread { LocalDataBase.getInstance(RuntimeEnvironment.getApplication()).onboardingDao().insert(Onboarding(phone, true)) }.join()
        val intent = android.content.Intent("ru.telvolin.mivivia.action.OPEN_GAME").setPackage(RuntimeEnvironment.getApplication().packageName)
            .putExtra("GAME_ID", 2).putExtra("GAME_TITTLE", "Dungeon Tales")
        val component = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)!!.activityInfo
        activity = Robolectric.buildActivity(TvActivity::class.java, intent.setClassName(component.packageName, component.name)).setup().get()
        assertTrue(waitFor { at() == R.id.serversFragment })
        val computers = grid(R.id.serversGrid).adapter as PagingDataAdapter<*, *>
        assertTrue(waitFor { computers.snapshot().items.any { (it as ServerUI).type != ServerKind.PLACEHOLDER } })
        assertEquals(activity.getString(R.string.select_server_with, "Dungeon Tales"), activity.findViewById<TextView>(R.id.title_text).text.toString())
        assertEquals(2, activity.globalSaveStateHandle().get<GameModel>("global_last_opened_game")!!.id)
    }

    /** The first game's servers, and the auto pick's "optimal" computer. */
    private fun pickOptimalServer() {
        openServers()
        grid(R.id.autoServersGrid).findViewHolderForAdapterPosition(1)!!.itemView.performClick() // optimal
    }

    @Test
    fun gameOpensServersAndTheAutoPickGoesOn() {
        pickOptimalServer()
        // The start's pick, without a host to measure, is the fallback STUN host.
        assertEquals("stun.l.google.com", activity.globalSaveStateHandle().get<String>("global_best_server_ip"))
        // No pad is connected: the controller choice comes next, for the picked server.
        assertTrue(waitFor { at() == R.id.connectionGamepadFragment })
        val args = activity.navController().currentBackStackEntry!!.arguments!!
        assertEquals(12, args.getInt("computerId"))
        assertEquals(102, args.getInt("tariffId"))
        val picked = activity.globalSaveStateHandle().get<LastSelectedServerParams>("global_last_selected_server_filters")!!
        assertEquals(FilterType.AUTO, picked.type)
        // J10: its cards show the QR codes of the phone app (the virtual gamepad) and of the gamepad shop.
        assertTrue(waitFor { listOf(R.id.qr_code_virtual_gamepad, R.id.qr_code_buy_gamepad).all { activity.findViewById<android.widget.ImageView>(it)?.drawable != null } })
        // With no session running, its title asks for the pad.
        val title = activity.findViewById<android.view.View>(R.id.container).findViewById<TextView>(R.id.title)
        assertTrue(waitFor { title.isShown })
        assertEquals("Подключите геймпад или нажмите на нём любую кнопку", title.text.toString())
    }

    /** The platform's TV provider (the launcher's Watch Next row): keeps the programs it is given and answers them. */
    class WatchNextProvider : android.content.ContentProvider() {
        private val rows = mutableListOf<android.content.ContentValues>()
        override fun onCreate() = true
        override fun insert(uri: android.net.Uri, values: android.content.ContentValues?) =
            synchronized(rows) { rows += android.content.ContentValues(values); android.content.ContentUris.withAppendedId(uri, rows.size.toLong()) }
        override fun query(u: android.net.Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) = synchronized(rows) {
            val columns = rows.flatMap { it.keySet() }.distinct().toTypedArray()
            android.database.MatrixCursor(columns).apply { rows.forEach { row -> addRow(columns.map { row.get(it) }) } }
        }
        override fun getType(uri: android.net.Uri) = null
        override fun delete(u: android.net.Uri, s: String?, a: Array<out String>?) = 0
        override fun update(u: android.net.Uri, v: android.content.ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    /** J6: the game whose server was picked goes to the TV's Watch Next row; back on the games grid, "continue playing" shows it. */
    @Test
    fun pickedGameShowsInContinuePlaying() {
        Robolectric.setupContentProvider(WatchNextProvider::class.java, android.media.tv.TvContract.AUTHORITY)
        pickOptimalServer()
        assertTrue(waitFor { at() == R.id.connectionGamepadFragment })
        // Back twice, to the servers and on to the games grid.
        ru.telvolin.mivivia_tv.start.press(activity, KeyEvent.KEYCODE_BACK, scanCode = 158)
        waitFor { at() == R.id.serversFragment }
        ru.telvolin.mivivia_tv.start.press(activity, KeyEvent.KEYCODE_BACK, scanCode = 158)
        assertTrue(waitFor { at() == R.id.gamesGridFragment && "Cyber Racer" in ru.telvolin.mivivia_tv.start.texts(grid(R.id.continuePlayingGrid)) })
    }

    /** A user whose session runs picks a server: the active-session screen opens for that session. */
    @Test
    fun serverPickWithARunningSessionOpensIt() {
        signIn(backend, phone)
        val running = paidOrder(RuntimeEnvironment.getApplication(), backend, gameId = 3)
        pickOptimalServer()
        assertTrue(waitFor { at() == R.id.activeSessionFragment })
        assertEquals(backend.order(running)!!.paidHash,
            ActiveSessionFragmentArgs.fromBundle(activity.navController().currentBackStackEntry!!.arguments!!).pairedDeviceState.sessionPayload?.hash)
        // J9: its end button ends the running session and orders the picked computer, whose payment opens unpaid.
        assertTrue(waitFor { activity.findViewById<android.view.View>(R.id.endBtn)?.isShown == true })
        activity.findViewById<android.view.View>(R.id.endBtn).performClick()
        assertTrue(waitFor { at() == R.id.orderPayFragment && activity.findViewById<TextView>(R.id.amount)?.text?.isNotEmpty() == true })
        assertTrue(backend.order(running)!!.finished != null)
        assertEquals(listOf("12", null), backend.order(running + 1)!!.let { listOf(it.computerId, it.paidHash) })
    }

    /** With the pad already connected, the auto pick orders its computer straight away (PaymentViewModel); one that another user's session holds opens the booked screen. */
    @Test
    fun padAlreadyConnectedFindsThePickBooked() {
        signIn(backend, "+79995550000")
        paidOrder(RuntimeEnvironment.getApplication(), backend) // on Moscow-2, the optimal pick
        plugPad()
        pickOptimalServer()
        assertTrue(waitFor { at() == R.id.bookedErrorFragment })
    }

    /**
     * A computer the content API marks incompatible opens the unsupported-version screen; "Продолжить" goes on to the
     * controller choice. By the remote, at the README's TV size: right from the menu to the first game, down past the
     * auto picks to «Все серверы» and the computers, right along them to SPb-1.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun incompatibleServerAsksThenGoesOn() {
        RuntimeEnvironment.setQualifiers("+w960dp-h540dp-land-xhdpi")
        startOnGamesGrid()
        fun remote(code: Int) = ru.telvolin.mivivia_tv.start.remote(activity, code)
        fun focused() = ru.telvolin.mivivia_tv.start.texts(activity.window.currentFocus!!).firstOrNull()
        assertTrue(waitFor { activity.findViewById<RecyclerView>(R.id.gamesGrid).findViewHolderForAdapterPosition(0) != null })
        remote(KeyEvent.KEYCODE_DPAD_DOWN) // the first key leaves touch mode: the focus comes to the menu's "Игры"
        remote(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertEquals("Cyber Racer", focused())
        remote(KeyEvent.KEYCODE_DPAD_CENTER)
        // The computers have loaded (placeholders before) and are drawn.
        assertTrue(waitFor { at() == R.id.serversFragment &&
            activity.findViewById<RecyclerView>(R.id.serversGrid)?.getChildAt(0)?.let { ru.telvolin.mivivia_tv.start.texts(it).firstOrNull() } == "Moscow-1 RTX 3060" })
        assertEquals(listOf("Все серверы", "Moscow-1 RTX 3060", "Moscow-2 RTX 4070", "SPb-1 RTX 4090"), listOf(KeyEvent.KEYCODE_DPAD_DOWN,
            KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT).map { remote(it); focused() })
        remote(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(waitFor { at() == R.id.unsupportedGameVersionFragment && activity.findViewById<android.view.View>(R.id.continue_button) != null })
        remote(KeyEvent.KEYCODE_DPAD_LEFT) // from "К играм" to "Продолжить"
        remote(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(waitFor { at() == R.id.connectionGamepadFragment })
        assertEquals(13, activity.navController().currentBackStackEntry!!.arguments!!.getInt("computerId"))
    }

    /** On the controller screen, the pad the app remembers is attached while the screen waits for it: the payment opens. */
    private fun orderWithPad(onControllerScreen: () -> Unit = {}) {
        pickOptimalServer()
        assertTrue(waitFor { at() == R.id.connectionGamepadFragment })
        onControllerScreen()
        plugPad()
        assertTrue(waitFor { at() == R.id.orderPayFragment && activity.findViewById<TextView>(R.id.amount)?.text?.isNotEmpty() == true })
    }

    /**
     * A pad plugged in on the controller screen orders the picked computer (q0_2) and opens its payment, which stays
     * unpaid until paid; then the TV, with its pad and no phone, prepares the stream.
     */
    @Test
    fun padOnTheControllerScreenOrdersThePickedServer() {
        orderWithPad()
        val order = backend.order(1001)!! // the user's first
        assertEquals(listOf(1, 102, "12"), listOf(order.gameId, order.tariffId, order.computerId))
        assertEquals(activity.getString(R.string.pay_amount, "99.00"), activity.findViewById<TextView>(R.id.amount).text.toString())
        assertNull(order.paidHash)
        backend.markPaid(1001)
        assertTrue(waitFor { at() == R.id.streamPreloadFragment })
        assertTrue(activity.getString(R.string.preload_title) in ru.telvolin.mivivia_tv.start.texts(activity.findViewById(R.id.container)))
    }

    /**
     * Paying the order starts its session: the payment screen sees the order paid and closes; the controller screen,
     * with the user's phone paired over the device relay, finds the session running and the TV prepares the stream.
     */
    @Test
    fun paidOrderStartsTheSession() {
        // The user's phone signed in too, and accepts each pairing request the TV sends it.
        val context = RuntimeEnvironment.getApplication()
        val tvId = SystemVariablesHelper.getDeviceId(context)
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "phone-1")
        val phoneAuth = RemoteplayMtsAuthImpl(context)
        phoneAuth.submitPhone(phone, false, false)
        phoneAuth.submitOtpCode(backend.otpFor(phone)!!)
        // The phone's communication service (on its device id) hears the TV's session notices.
        val phoneService = InterAppCommunicationService(InterAppCommunicationTest.DeviceContext(context, "phone"))
        val phoneInbox = InterAppCommunicationTest.Inbox().also { EventBus.getDefault().register(it) }
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, tvId)
        // The device channels (the phone's and the app's device repository) go to the stand-in's relay.
        val phoneDevice = DeviceController("phone-1")
        android.support.v4.media.session.b_2.Y(context)
        phoneDevice.scope.launch { phoneDevice.messages.collect { if (it.process == "pairing_process") phoneDevice.sendProcessMessage("ready_process", bundleOf("device_payload" to it.payload("device_payload", DevicePayload::class.java))) } }
        try {
            // The controller screen pairs the phone as it waits for a pad.
            orderWithPad { assertTrue(waitFor { android.support.v4.media.session.b_2.Y(context).pairedDevice?.deviceId == "phone-1" }) }
            repeat(60) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(50) } // unpaid, it stays
            assertEquals(R.id.orderPayFragment, at())

            backend.markPaid(1001)
            assertTrue(waitFor { at() == R.id.streamPreloadFragment })
            assertEquals(backend.order(1001)!!.paidHash, activity.connectionService!!.hash)
            // Once the network reports internet, the preparation screen shows the connection's attempts.
            val network = shadowOf(context.getSystemService(ConnectivityManager::class.java))
            val internet = ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET); shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED)
            }
            assertTrue(waitFor { network.networkCallbacks.isNotEmpty() })
            network.networkCallbacks.toList().forEach { it.onCapabilitiesChanged(ShadowNetwork.newInstance(1), internet) }
            assertTrue(waitFor { activity.findViewById<TextView>(R.id.phase_hint)?.text == activity.getString(R.string.attempt_number, 1, 3) })
            // The stand-in's remote computer answers the signalling: TvActivity opens the stream screen.
            assertTrue(waitFor { shadowOf(activity).peekNextStartedActivityForResult()?.intent?.component?.className == ru.telvolin.mivivia_tv.common.StreamActivity::class.java.name })
            // The TV tells the phone it paired that the session is prepared; the phone's device channel, on the same
            // topic, goes on listening.
            val notice = phoneInbox.events.poll(5, TimeUnit.SECONDS) as SessionData
            assertEquals(listOf(tvId, "prepared", backend.order(1001)!!.paidHash), listOf(notice.sender, notice.status, notice.hash))
            repeat(5) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(50) }
            assertEquals(2, backend.relay.subscriberCount("/topic/device/phone-1/"))
        } finally {
            EventBus.getDefault().unregister(phoneService)
            ru.telvolin.mivivia_tv.phone.app.stopCommunication(phoneService)
            EventBus.getDefault().unregister(phoneInbox)
            phoneDevice.session.disconnect()
        }
    }
}
