/*
 * Serves several unrelated roles, each chosen by a constructor and recorded in variant: a handler
 * for messages from remote devices (variant 0), a dependency container that serves only what one
 * component declared (variant 4), a reader of a suffix-list asset (variant 5), a table of drawable
 * ids for tint lookup (variant 6), and a view binding over supplied views. All roles share the
 * same untyped fields, so each method casts them to what its own constructor stored, and it only
 * works on instances built that way. In the message role, handleIncomingMessage reads the headers,
 * creates, registers and starts a named process in the service's registry, and publishes an
 * ActionState carrying that name to actionFlow. Later response and error messages look the process
 * up by name and complete it or fail it.
 */
package app.device2

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatDrawableManager
import androidx.appcompat.widget.ResourceManagerInternal
import androidx.appcompat.widget.AppCompatThemes as ThemeUtils
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.CodedException
import androidx.viewbinding.ViewBinding
import bundles.Bundles
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.Dependency
import com.google.firebase.components.Qualified
import com.google.firebase.components.RestrictedPublisher
import com.google.firebase.events.Publisher
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import app.nav.CompositeLambda
import errors.MissingBranchException
import java.io.IOException
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import messaging.CommunicationMessage
import messaging.getHeader
import observers.MessageObserver
import okhttp3.internal.platform.ContextAwarePlatform
import okhttp3.internal.platform.Platform
import okio.ByteString
import okio.Source
import okio.buffer
import okio.source
import network.isNetworkAvailable
import device.UnpairingAction
import remotedevice.ConnectingAction
import remotedevice.StateAction as CheckDeviceStateAction
import processes.ProcessFactory
import resources.ColorStateLists
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.common.communication.models.DeviceActionPayload
import ru.telvolin.mivivia_tv.common.communication.models.DevicePayload
import ru.telvolin.mivivia_tv.common.communication.models.DeviceStatePayload
import ru.telvolin.mivivia_tv.common.communication.models.ErrorPayload
import ru.telvolin.mivivia_tv.common.communication.models.PayloadFactory
import ru.telvolin.mivivia_tv.common.communication.models.SessionResultPayload
import scope.ServiceCoroutineScope
import app.sessions.nav.CallbackFunction
import util.FlowExtensions

/**
 * Класс, обрабатывающий входные сообщения-действия и делегирующий ответы на них/действия в ответ.
 */
class DeviceActionHandler : ViewBinding, ComponentContainer {

    /**
     * Вариант поведения, выбранный конструктором.
     */
    @JvmField
    var variant: Int

    /**
     * Every field is an untyped slot whose content depends on the constructor. context holds the
     * Context in variant 0, the set of declared direct dependencies in variant 4, an AtomicBoolean
     * in variant 5, a drawable id array in variant 6, and the root view in the view-binding
     * constructor.
     */
    @JvmField
    val context: Any?

    @JvmField
    val payloadFactory: Any?

    /**
     *  Канал сообщений от удаленных устройств.
     */
    @JvmField
    val actionChannel: Any?

    @JvmField
    var sessionService: Any? = null

    /**
     * Holds the ServiceCoroutineScope in variant 0. In variant 4 it holds the declared Set
     * dependencies checked by setOf, and in variant 5 it receives the exception-list bytes from
     * readTheList.
     */
    @JvmField
    var coroutineScope: Any? = null

    /**
     * Holds the MutableStateFlow<ActionState> in variant 0, which handleIncomingMessage updates.
     * In variant 4 it holds the declared Provider<Set> dependencies, and in variant 6 the ids that
     * tint with abc_tint_default.
     */
    @JvmField
    var actionFlow: Any? = null

    /** The events the component of a restricted container (variant 4) may publish. */
    @JvmField
    var publishedEvents: Set<Class<*>>? = null

    /** The device channel the answers go out on: [sessionService] of the device-message handler. */
    val communicator: DeviceCommunicator get() = sessionService as DeviceCommunicator

    /** The scope the handler's work runs in: [coroutineScope] of the device-message handler. */
    val scope: Any? get() = coroutineScope

    /**
     * Only 6 is kept as given. Any other value is overwritten with 5, so constructor(0) yields a
     * suffix-list reader, not a message handler.
     */
    constructor(variant: Int) {
        this.variant = variant
        when (variant) {
            // Наборы drawable-ресурсов для подбора оттенков
            6 -> {
                context = intArrayOf(
                    R.drawable.abc_textfield_search_default_mtrl_alpha,
                    R.drawable.abc_textfield_default_mtrl_alpha, R.drawable.abc_ab_share_pack_mtrl_alpha
                )
                // getTintListForDrawableRes tints any id in this array with the theme's
                // colorControlNormal.
                payloadFactory = intArrayOf(
                    R.drawable.abc_ic_commit_search_api_mtrl_alpha, R.drawable.abc_seekbar_tick_mark_material,
                    R.drawable.abc_ic_menu_share_mtrl_alpha, R.drawable.abc_ic_menu_copy_mtrl_am_alpha,
                    R.drawable.abc_ic_menu_cut_mtrl_alpha, R.drawable.abc_ic_menu_selectall_mtrl_alpha,
                    R.drawable.abc_ic_menu_paste_mtrl_am_alpha
                )
                sessionService = intArrayOf(
                    R.drawable.abc_textfield_activated_mtrl_alpha,
                    R.drawable.abc_textfield_search_activated_mtrl_alpha,
                    R.drawable.abc_cab_background_top_mtrl_alpha, R.drawable.abc_text_cursor_material,
                    R.drawable.abc_text_select_handle_left_mtrl, R.drawable.abc_text_select_handle_middle_mtrl,
                    R.drawable.abc_text_select_handle_right_mtrl
                )
                coroutineScope = intArrayOf(
                    R.drawable.abc_popup_background_mtrl_mult, R.drawable.abc_cab_background_internal_bg,
                    R.drawable.abc_menu_hardkey_panel_mtrl_mult
                )
                // getTintListForDrawableRes maps ids in this array to the abc_tint_default color
                // list.
                actionFlow = intArrayOf(R.drawable.abc_tab_indicator_material, R.drawable.abc_textfield_search_material)
                // getTintListForDrawableRes maps ids in this array to the abc_tint_btn_checkable
                // color list.
                actionChannel = intArrayOf(
                    R.drawable.abc_btn_check_material, R.drawable.abc_btn_radio_material,
                    R.drawable.abc_btn_check_material_anim, R.drawable.abc_btn_radio_material_anim
                )
            }

            // Чтение списка публичных суффиксов из ассетов
            else -> {
                this.variant = 5
                // A flag that starts false.
                context = AtomicBoolean(false)
                // The count of one is released by readTheList's finally block, whether or not the
                // read succeeds, so any thread awaiting this latch wakes either way.
                payloadFactory = CountDownLatch(1)
                // listSource opens the asset named by this string.
                actionChannel = "PublicSuffixDatabase.list"
            }
        }
    }

    /**
     * Stores the six supplied views and values in the shared fields. getRoot returns the first
     * one, cast by variant.
     */
    constructor(
        root: ViewGroup,
        firstView: View,
        secondView: View,
        value: Any?,
        innerGroup: ViewGroup,
        thirdView: View,
        variant: Int
    ) {
        this.variant = variant
        context = root
        payloadFactory = firstView
        sessionService = secondView
        coroutineScope = value
        actionFlow = innerGroup
        actionChannel = thirdView
    }

    /**
     * Контейнер, выдающий только зависимости, объявленные компонентом.
     */
    constructor(component: Component<*>, delegate: ComponentContainer) {
        // The sets built below become the allow-lists that every lookup method checks before it
        // asks the delegate.
        this.variant = 4
        val directDependencies = HashSet<Any?>()
        val providerDependencies = HashSet<Any?>()
        val deferredDependencies = HashSet<Any?>()
        val directSetDependencies = HashSet<Any?>()
        val providerSetDependencies = HashSet<Any?>()
        val dependencies = component.dependencies
        val publishedEvents = component.publishedEvents
        // Each dependency goes into exactly one set. Deferred is tested before set-ness, so a
        // deferred Set dependency lands in the deferred set. Direct and set goes to
        // directSetDependencies, direct only to directDependencies, set but neither direct nor
        // deferred to providerSetDependencies, and all others to providerDependencies.
        for (dependency in dependencies as Set<Dependency>) {
            // Encodes the injection kind as 0 for direct, 2 for deferred and 1 for provider. The
            // checks below branch on these codes.
            val injection = if (dependency.isDirectInjection) 0 else if (dependency.isDeferred) 2 else 1
            val type = if (dependency.isSet) 2 else 0
            val isDirect = if (injection == 0) 1 else 0
            val anInterface = dependency.getInterface()
            if (isDirect != 0) {
                if (type == 2) {
                    directSetDependencies.add(anInterface)
                    continue
                }
                directDependencies.add(anInterface)
                continue
            }
            if (injection == 2) {
                deferredDependencies.add(anInterface)
                continue
            }
            if (type == 2) {
                providerSetDependencies.add(anInterface)
                continue
            }
            providerDependencies.add(anInterface)
        }
        // A component that publishes any event gets Publisher added to its direct dependencies.
        // This lets get(Publisher::class.java) pass the declaration check, and get then wraps the
        // result.
        if (!publishedEvents.isEmpty()) {
            directDependencies.add(Qualified.unqualified(Publisher::class.java))
        }
        this.context = Collections.unmodifiableSet(directDependencies)
        payloadFactory = Collections.unmodifiableSet(providerDependencies)
        sessionService = Collections.unmodifiableSet(deferredDependencies)
        coroutineScope = Collections.unmodifiableSet(directSetDependencies)
        actionFlow = Collections.unmodifiableSet(providerSetDependencies)
        this.publishedEvents = publishedEvents
        // The delegate answers every request that passes the declaration checks.
        actionChannel = delegate
    }

    /**
     * Builds the message-handler role (variant 0). It sets up the state flow and its shared view,
     * then installs itself on the service.
     */
    constructor(
        context: Context,
        payloadFactory: PayloadFactory,
        sessionService: SessionDeviceCommunicationService,
        coroutineScope: ServiceCoroutineScope
    ) {
        variant = 0
        this.context = context
        this.payloadFactory = payloadFactory
        this.sessionService = sessionService
        this.coroutineScope = coroutineScope
        // The flow starts at ActionState.INITIAL. Each handled request replaces its value with the
        // state for the process it started.
        val stateFlow = MutableStateFlow(ActionState.INITIAL)
        actionFlow = stateFlow
        // SharingStarted.Eagerly starts collecting the tagged flow at once in the given scope. A
        // replay of 0 means new subscribers see only values emitted after they subscribe, not the
        // current one.
        actionChannel = FlowExtensions.tagged(stateFlow, "RemoteDeviceActionChannel")
            .shareIn(coroutineScope, SharingStarted.Eagerly, 0)
        // Конфигурация и установка обработчика входящих сообщений.
        val observer = MessageObserver(26, this)
        // The observer is installed only after actionFlow and actionChannel are assigned, so those
        // fields are set before this handler is handed to the service.
        sessionService.messageObserver = observer
    }

    /**
     * Checks the unqualified form of the class against the declared direct dependencies and throws
     * CodedException for anything undeclared.
     */
    override fun <T> get(anInterface: Class<T>): T {
        if (!(context as Set<*>).contains(Qualified.unqualified(anInterface))) {
            val message = "Attempting to request an undeclared dependency $anInterface."
            throw CodedException(message, 4)
        }
        val value = (actionChannel as ComponentContainer).get(anInterface)
        // Every type other than Publisher is returned from the delegate as is. A Publisher request
        // gets a RestrictedPublisher over the delegate's instance, passing on only the component's
        // published events.
        if (anInterface != Publisher::class.java) {
            return value
        }
        value as Publisher
        // publishedEvents is set by the restricted-container constructor. The wrapper passes on
        // only those event types to the delegate's publisher.
        return RestrictedPublisher(publishedEvents!!, value) as T
    }

    override fun <T> setOf(anInterface: Qualified<T>): Set<T> {
        // The Qualified key must match one declared as a direct Set dependency exactly.
        if (!(coroutineScope as Set<*>).contains(anInterface)) {
            throw CodedException("Attempting to request an undeclared dependency Set<$anInterface>.", 4)
        }
        return (actionChannel as ComponentContainer).setOf(anInterface)
    }

    /**
     * Delegates to the Qualified overload, so the declaration check lives in one place.
     */
    override fun <T> getProvider(anInterface: Class<T>): Provider<T> {
        return getProvider(Qualified.unqualified(anInterface))
    }

    /**
     * Looks the key up in the provider allow-list built by the restricted-container constructor.
     */
    override fun <T> getProvider(anInterface: Qualified<T>): Provider<T> {
        if (!(payloadFactory as Set<*>).contains(anInterface)) {
            throw CodedException("Attempting to request an undeclared dependency Provider<$anInterface>.", 4)
        }
        return (actionChannel as ComponentContainer).getProvider(anInterface)
    }

    override fun <T> getDeferred(anInterface: Qualified<T>): Deferred<T> {
        // Deferred requests are checked against their own set. A dependency declared only as
        // direct or provider is refused here.
        if (!(sessionService as Set<*>).contains(anInterface)) {
            throw CodedException("Attempting to request an undeclared dependency Deferred<$anInterface>.", 4)
        }
        return (actionChannel as ComponentContainer).getDeferred(anInterface)
    }

    /**
     * Same check as the Class overload, but this overload returns the delegate's value as is, with
     * no Publisher wrapping.
     */
    override fun <T> get(anInterface: Qualified<T>): T {
        if (!(context as Set<*>).contains(anInterface)) {
            throw CodedException("Attempting to request an undeclared dependency $anInterface.", 4)
        }
        return (actionChannel as ComponentContainer).get(anInterface)
    }

    override fun <T> setOfProvider(anInterface: Qualified<T>): Provider<Set<T>> {
        // Provider<Set> requests are checked against the set of declared provider-set
        // dependencies.
        if (!(actionFlow as Set<*>).contains(anInterface)) {
            throw CodedException("Attempting to request an undeclared dependency Provider<Set<$anInterface>>.", 4)
        }
        return (actionChannel as ComponentContainer).setOfProvider(anInterface)
    }

    /**
     * Returns the root passed to the view-binding constructor. Variant 2 casts it as a CardView,
     * and every other variant as a ConstraintLayout.
     */
    override fun getRoot(): View {
        return when (variant) {
            1 -> context as ConstraintLayout
            2 -> context as CardView
            else -> context as ConstraintLayout
        }
    }

    /**
     * Finds a registered process by the name that handleIncomingMessage also put in the
     * ActionState, and completes it with the bundle. An unknown name does nothing.
     */
    fun completeProcess(processName: String, bundle: Bundle) {
        val process = ((sessionService as SessionDeviceCommunicationService).processRegistry as ProcessRegistry)
            .find(processName)
        if (process != null) {
            process.complete(bundle)
        }
    }

    /**
     * Converts to an unqualified key and reuses the Qualified overload's check.
     */
    override fun <T> getDeferred(anInterface: Class<T>): Deferred<T> {
        return getDeferred(Qualified.unqualified(anInterface))
    }

    /**
     * Picks a tint list for an AppCompat drawable id. A few ids get fixed or theme-built lists,
     * ids in the variant-6 arrays get shared lists, and unknown ids return null. It reads
     * payloadFactory, actionFlow and actionChannel as IntArrays, so it needs the variant-6
     * instance.
     */
    fun getTintListForDrawableRes(resId: Int, context: Context): ColorStateList? {
        if (resId == R.drawable.abc_edit_text_material) {
            return ColorStateLists.load(R.color.abc_tint_edittext, context)
        }
        if (resId == R.drawable.abc_switch_track_mtrl_alpha) {
            return ColorStateLists.load(R.color.abc_tint_switch_track, context)
        }
        if (resId == R.drawable.abc_switch_thumb_material) {
            // ColorStateList takes the first entry whose state set matches. Disabled comes before
            // checked, and EMPTY_STATE_SET, which matches anything, must come last as the
            // fallback.
            val states = arrayOfNulls<IntArray>(3)
            val colors = IntArray(3)
            val thumbColors = ThemeUtils.getThemeAttrColorStateList(R.attr.colorSwitchThumbNormal, context)
            // When the theme's thumb list is stateful, its own disabled color is used (0 if it has
            // none) and its default color is the fallback. Otherwise the disabled color is derived
            // from the plain theme attribute.
            if (thumbColors != null && thumbColors.isStateful) {
                states[0] = ThemeUtils.DISABLED_STATE_SET
                colors[0] = thumbColors.getColorForState(states[0], 0)
                states[1] = ThemeUtils.CHECKED_STATE_SET
                colors[1] = ThemeUtils.getThemeAttrColor(R.attr.colorControlActivated, context)
                states[2] = ThemeUtils.EMPTY_STATE_SET
                colors[2] = thumbColors.defaultColor
            } else {
                states[0] = ThemeUtils.DISABLED_STATE_SET
                colors[0] = ThemeUtils.getDisabledThemeAttrColor(R.attr.colorSwitchThumbNormal, context)
                states[1] = ThemeUtils.CHECKED_STATE_SET
                colors[1] = ThemeUtils.getThemeAttrColor(R.attr.colorControlActivated, context)
                states[2] = ThemeUtils.EMPTY_STATE_SET
                colors[2] = ThemeUtils.getThemeAttrColor(R.attr.colorSwitchThumbNormal, context)
            }
            return ColorStateList(states, colors)
        }
        // The three button drawables share createButtonColorStateList and differ only in base
        // color. The borderless one uses 0, which is fully transparent.
        if (resId == R.drawable.abc_btn_default_mtrl_shape) {
            return createButtonColorStateList(ThemeUtils.getThemeAttrColor(R.attr.colorButtonNormal, context), context)
        }
        if (resId == R.drawable.abc_btn_borderless_material) {
            return createButtonColorStateList(0, context)
        }
        if (resId == R.drawable.abc_btn_colored_material) {
            return createButtonColorStateList(ThemeUtils.getThemeAttrColor(R.attr.colorAccent, context), context)
        }
        // The condition is inverted. The two spinner ids skip this block and fall through to
        // abc_tint_spinner, while every other id is tried against the arrays and the seekbar
        // thumb.
        if (resId != R.drawable.abc_spinner_mtrl_am_alpha && resId != R.drawable.abc_spinner_textfield_background_material) {
            if (arrayContains(payloadFactory as IntArray, resId)) {
                return ThemeUtils.getThemeAttrColorStateList(R.attr.colorControlNormal, context)
            }
            if (arrayContains(actionFlow as IntArray, resId)) {
                return ColorStateLists.load(R.color.abc_tint_default, context)
            }
            if (arrayContains(actionChannel as IntArray, resId)) {
                return ColorStateLists.load(R.color.abc_tint_btn_checkable, context)
            }
            if (resId == R.drawable.abc_seekbar_thumb_material) {
                return ColorStateLists.load(R.color.abc_tint_seek_thumb, context)
            }
            // null means no tint is defined for this id.
            return null
        }
        return ColorStateLists.load(R.color.abc_tint_spinner, context)
    }

    /**
     * Источник данных списка публичных суффиксов из ассетов приложения.
     */
    @Throws(IOException::class)
    fun listSource(): Source {
        // The asset manager is reachable only through a ContextAwarePlatform with an application
        // context. Any missing link in that chain leaves assets null.
        val platform = Platform.get()
        val contextAwarePlatform = platform as? ContextAwarePlatform
        val appContext = contextAwarePlatform?.applicationContext
        val assets = appContext?.assets
        if (assets == null) {
            // Both branches throw. A null Build.FINGERPRINT selects the message about running unit
            // tests without Robolectric.
            if (Build.FINGERPRINT == null) {
                throw IOException("Platform applicationContext not initialized. Possibly running Android unit test without Robolectric. Android tests should run with Robolectric and call OkHttp.initialize before test")
            }
            throw IOException("Platform applicationContext not initialized. Startup Initializer possibly disabled, call OkHttp.initialize before test.")
        }
        // Opens the asset named in actionChannel, which is set only by the variant-5 constructor.
        // The caller owns the returned Source and must close it.
        val stream = assets.open(actionChannel as String)
        return stream.source()
    }

    /**
     * Starts DeviceTask for the given device in the handler's scope without waiting for it. The
     * returned Job allows cancelling or joining it.
     */
    fun launchDeviceTask(deviceId: String): Job {
        return (coroutineScope as CoroutineScope).launch(block = DeviceTask(this, deviceId, null, 0))
    }

    /**
     * Runs DeviceListTask under the scope's coroutine context and suspends until it finishes,
     * returning its result.
     */
    suspend fun runForDevices(list: List<*>): Any? {
        return withContext(
            (coroutineScope as CoroutineScope).coroutineContext,
            DeviceListTask(list, this, null, 2)
        )
    }

    /**
     * Читает оба списка суффиксов; ожидающие чтения освобождаются в любом случае.
     */
    @Throws(IOException::class)
    fun readTheList() {
        // Both values stay null until the whole stream has been read, so a failed read stores
        // nothing.
        var publicSuffixListBytes: ByteString? = null
        var publicSuffixExceptionListBytes: ByteString? = null
        try {
            listSource().buffer().use { bufferedSource ->
                publicSuffixListBytes = bufferedSource.readByteString(bufferedSource.readInt().toLong())
                publicSuffixExceptionListBytes = bufferedSource.readByteString(bufferedSource.readInt().toLong())
            }
            // Both lists are stored under the instance lock, so a reader that takes the same lock
            // sees both or neither.
            synchronized(this) {
                sessionService = publicSuffixListBytes!!
                coroutineScope = publicSuffixExceptionListBytes!!
            }
        } finally {
            (payloadFactory as CountDownLatch).countDown()
        }
    }

    companion object {
        private const val AppHandler = "APP#NORTHWIND#GAMESTREAM#LOGS"

        /**
         * Обработчик входящих сообщений и установка их в Flow
         * @param message CommunicationMessage
         */
        @JvmStatic
        fun handleIncomingMessage(handler: DeviceActionHandler, message: CommunicationMessage) {
            // These casts assume a handler built by the variant-0 constructor.
            val payloadFactory = handler.payloadFactory as PayloadFactory
            val sessionService = handler.sessionService as SessionDeviceCommunicationService
            val processRegistry = sessionService.processRegistry as ProcessRegistry
            val type = message.getHeader("type")
            val payload = message.payload
            // A message without a type header is only logged by its message-id and dropped.
            if (type == null) {
                val text = "Ignore parse: " + message.getHeader("message-id")
                Log.d(AppHandler, DeviceActionHandler::class.java.simpleName + "# -> " + text)
                return
            }
            // valueOf throws IllegalArgumentException for an unknown type string. An ordinal
            // outside 0 to 2 throws MissingBranchException.
            when (MessageType.valueOf(type).ordinal) {
                // Запрос от удаленного устройства
                0 -> {
                    val context = handler.context as Context
                    val actionFlow = handler.actionFlow as MutableStateFlow<ActionState>
                    val content = message.getHeader("content")
                        ?: error(IllegalArgumentException("Header content is null"))
                    // A missing content header throws through error. A content value that is not a
                    // DeviceAction name throws from valueOf.
                    when (DeviceAction.valueOf(content).ordinal) {
                        0 -> {
                            val messageId = message.getHeader("message-id") ?: error("Header message-id is null")
                            val devicePayload = payloadFactory.parse(payload, DevicePayload::class.java)
                            if (devicePayload.isTv() && ("phone".equals("aosp", false)
                                        || "phone".equals("television", false))
                            ) {
                                val text = "Reject pairing request for " + devicePayload.deviceName +
                                        " from this device, because not available connection tv <-> tv: "
                                Log.d(AppHandler, DeviceActionHandler::class.java.simpleName + "# -> " + text)
                                return
                            }
                            val process = ProcessFactory.createProcess(
                                ProcessDefaults.shared,
                                message,
                                DevicePayloadCallback(handler, devicePayload, messageId, 0),
                                DevicePayloadCallback(handler, devicePayload, messageId, 1),
                                5000L,
                                1,
                                17
                            )
                            // The process is registered before it starts. Its name is the one
                            // placed in the ActionState below, which completeProcess and the
                            // response branch use to look it up.
                            processRegistry.register("pairing_process", process, DefaultRegistrationMode)
                            process.start(null)
                            // update reapplies the lambda if another writer changes the value in
                            // between, so the lambda builds a fresh state and has no side effects.
                            actionFlow.update {
                                ActionState(
                                    "pairing_process",
                                    PairingAction(
                                        devicePayload.deviceId,
                                        devicePayload.deviceName,
                                        devicePayload.deviceType
                                    )
                                )
                            }
                        }

                        1 -> {}

                        // The registration mode depends on connectivity. With no network
                        // available, the connecting process is registered with
                        // AlternativeRegistrationMode instead of the default.
                        2 -> {
                            val messageId = message.getHeader("message-id") ?: error("Header message-id is null")
                            val actionPayload = payloadFactory.parse(payload, DeviceActionPayload::class.java)
                            val process = ProcessFactory.createProcess(
                                ProcessDefaults.shared,
                                null,
                                DeviceActionCallback(handler, actionPayload, messageId, 5),
                                DeviceActionCallback(handler, actionPayload, messageId, 0),
                                5000L,
                                1,
                                19
                            )
                            processRegistry.register(
                                "connecting_process",
                                process,
                                if (!isNetworkAvailable(context)) AlternativeRegistrationMode else DefaultRegistrationMode
                            )
                            process.start(null)
                            actionFlow.update { ActionState("connecting_process", ConnectingAction) }
                        }

                        // A state payload without a session payload throws before any process is
                        // created.
                        3 -> {
                            val messageId = message.getHeader("message-id") ?: error("Header message-id is null")
                            val statePayload = payloadFactory.parse(payload, DeviceStatePayload::class.java)
                            val sessionPayload = statePayload.sessionPayload ?: error("SessionPayload is null")
                            val process = ProcessFactory.createProcess(
                                ProcessDefaults.shared,
                                message,
                                CompositeLambda(handler, statePayload, messageId, sessionPayload, 2),
                                CallbackFunction(handler, statePayload, messageId, 1),
                                0L,
                                1,
                                49
                            )
                            processRegistry.register("connected_process", process, DefaultRegistrationMode)
                            process.start(null)
                            actionFlow.update {
                                // These checks run inside update, after the process is already
                                // registered and started. A null hash or computer name therefore
                                // throws with the process running and the state flow unchanged.
                                val hash = sessionPayload.hash ?: error("Session hash is null")
                                val computerName = sessionPayload.computerName
                                    ?: error("Session computer name is null")
                                ActionState("connected_process", ConnectedAction(hash, computerName))
                            }
                        }

                        // Mirrors the connecting branch, with the same connectivity-dependent
                        // registration mode, and publishes the peer's id and name from the nested
                        // device payload.
                        4 -> {
                            val messageId = message.getHeader("message-id") ?: error("Header message-id is null")
                            val actionPayload = payloadFactory.parse(payload, DeviceActionPayload::class.java)
                            val process = ProcessFactory.createProcess(
                                ProcessDefaults.shared,
                                null,
                                DeviceActionCallback(handler, actionPayload, messageId, 1),
                                DeviceActionCallback(handler, actionPayload, messageId, 2),
                                5000L,
                                1,
                                19
                            )
                            processRegistry.register(
                                "disconnected_process",
                                process,
                                if (!isNetworkAvailable(context)) AlternativeRegistrationMode else DefaultRegistrationMode
                            )
                            process.start(null)
                            actionFlow.update {
                                ActionState(
                                    "disconnected_process",
                                    DisconnectedAction(
                                        actionPayload.devicePayload.deviceId,
                                        actionPayload.devicePayload.deviceName
                                    )
                                )
                            }
                        }

                        // The session result fields go unchanged into SessionFinishedAction for
                        // collectors of the state flow.
                        5 -> {
                            val messageId = message.getHeader("message-id") ?: error("Header message-id is null")
                            val resultPayload = payloadFactory.parse(payload, SessionResultPayload::class.java)
                            val process = ProcessFactory.createProcess(
                                ProcessDefaults.shared,
                                null,
                                SessionResultCallback(handler, resultPayload, messageId, 0),
                                SessionResultCallback(handler, resultPayload, messageId, 1),
                                5000L,
                                1,
                                19
                            )
                            processRegistry.register("session_finished_process", process, DefaultRegistrationMode)
                            process.start(null)
                            actionFlow.update {
                                ActionState(
                                    "session_finished_process",
                                    SessionFinishedAction(
                                        resultPayload.reviewUrl,
                                        resultPayload.computerName,
                                        resultPayload.sessionStart,
                                        resultPayload.duration,
                                        resultPayload.sessionId
                                    )
                                )
                            }
                        }

                        6 -> {
                            val messageId = message.getHeader("message-id") ?: error("Header message-id is null")
                            val actionPayload = payloadFactory.parse(payload, DeviceActionPayload::class.java)
                            // The message-id is part of the name, so concurrent checks do not
                            // overwrite each other. For message-id 42, the name is
                            // check_device_state_process=42, which is the key the response and
                            // error branches look up.
                            val processName = "check_device_state_process=$messageId"
                            val process = ProcessFactory.createProcess(
                                ProcessDefaults.shared,
                                null,
                                DeviceActionCallback(handler, actionPayload, messageId, 3),
                                DeviceActionCallback(handler, actionPayload, messageId, 4),
                                5000L,
                                1,
                                19
                            )
                            // This branch starts the process before registering it and uses the
                            // two-argument register, unlike the other branches.
                            process.start(null)
                            processRegistry.register(processName, process)
                            actionFlow.update { ActionState(processName, CheckDeviceStateAction) }
                        }

                        // Ответ на пинг данными этого устройства
                        7 -> {
                            // Answers at once with this device's payload, addressed to the
                            // sender's deviceId and reusing its message-id. No process is created
                            // and the state flow is not touched.
                            val messageId = message.getHeader("message-id") ?: error("Header message-id is null")
                            sessionService.sendMessage(
                                payloadFactory.parse(payload, DevicePayload::class.java).deviceId,
                                messageId,
                                DeviceAction.Ping,
                                payloadFactory.devicePayload()
                            )
                            return
                        }

                        // Same shape as the pairing request, using callback modes 2 and 3, and
                        // publishes a bare UnpairingAction.
                        8 -> {
                            val messageId = message.getHeader("message-id") ?: error("Header message-id is null")
                            val devicePayload = payloadFactory.parse(payload, DevicePayload::class.java)
                            val process = ProcessFactory.createProcess(
                                ProcessDefaults.shared,
                                message,
                                DevicePayloadCallback(handler, devicePayload, messageId, 2),
                                DevicePayloadCallback(handler, devicePayload, messageId, 3),
                                5000L,
                                1,
                                17
                            )
                            processRegistry.register("unpairing_process", process, DefaultRegistrationMode)
                            process.start(null)
                            actionFlow.update { ActionState("unpairing_process", UnpairingAction) }
                        }

                        else -> throw MissingBranchException(0)
                    }
                }

                // Ответ на ранее отправленный запрос
                1 -> {
                    // A response without a message-id or content header is dropped silently.
                    val messageId = message.getHeader("message-id")
                    if (messageId != null) {
                        val content = message.getHeader("content")
                        if (content != null) {
                            // Three actions carry a payload, parsed into a bundle under a fixed
                            // key. The rest complete their process with an empty bundle. If find
                            // returns null, because no process is registered under that name, the
                            // response is ignored.
                            when (DeviceAction.valueOf(content).ordinal) {
                                0 -> {
                                    val devicePayload = payloadFactory.parse(payload, DevicePayload::class.java)
                                    processRegistry.find("pairing_process=$messageId")
                                        ?.complete(Bundles.of(Pair("device_payload", devicePayload)))
                                }

                                1 -> processRegistry.find("paid_process")?.complete(Bundles.empty())
                                2 -> processRegistry.find("connecting_process")?.complete(Bundles.empty())
                                3 -> processRegistry.find("connected_process")?.complete(Bundles.empty())
                                4 -> processRegistry.find("disconnected_process")?.complete(Bundles.empty())
                                5 -> processRegistry.find("session_finished_process")?.complete(Bundles.empty())

                                6 -> {
                                    val statePayload = payloadFactory.parse(payload, DeviceStatePayload::class.java)
                                    processRegistry.find("check_device_state_process=$messageId")
                                        ?.complete(Bundles.of(Pair("device_state", statePayload)))
                                }

                                7 -> {
                                    val devicePayload = payloadFactory.parse(payload, DevicePayload::class.java)
                                    processRegistry.find("ping_process=$messageId")
                                        ?.complete(Bundles.of(Pair("device_payload", devicePayload)))
                                }

                                8 -> processRegistry.find("unpairing_process")?.complete(Bundles.empty())
                                else -> throw MissingBranchException(0)
                            }
                        }
                    }
                }

                // Ошибка в ответ на ранее отправленный запрос
                2 -> {
                    // With a null message-id, the per-message names below become the literal text
                    // null after the equals sign.
                    val messageId = message.getHeader("message-id")
                    message.getHeader("timestamp")
                    val content = message.getHeader("content")
                    if (content != null) {
                        // The error payload is parsed before dispatch on the action. Its message
                        // becomes the text of the Exception that the matching process fails with.
                        val errorPayload = payloadFactory.parse(payload, ErrorPayload::class.java)
                        when (DeviceAction.valueOf(content).ordinal) {
                            0 -> processRegistry.find("pairing_process=$messageId")
                                ?.fail(Exception(errorPayload.message))

                            // Errors for these two actions are accepted and ignored.
                            1, 8 -> {}
                            2 -> processRegistry.find("connecting_process")?.fail(Exception(errorPayload.message))
                            3 -> processRegistry.find("connected_process")?.fail(Exception(errorPayload.message))
                            4 -> processRegistry.find("disconnected_process")?.fail(Exception(errorPayload.message))
                            5 -> processRegistry.find("session_finished_process")
                                ?.fail(Exception(errorPayload.message))

                            6 -> processRegistry.find("check_device_state_process=$messageId")
                                ?.fail(Exception(errorPayload.message))

                            7 -> processRegistry.find("ping_process=$messageId")
                                ?.fail(Exception(errorPayload.message))

                            else -> throw MissingBranchException(0)
                        }
                    }
                }

                else -> throw MissingBranchException(0)
            }
        }

        /**
         * Linear scan, so an empty array always gives false. Used with the small variant-6 id
         * arrays.
         */
        @JvmStatic
        fun arrayContains(array: IntArray, value: Int): Boolean {
            for (item in array) {
                if (item == value) {
                    return true
                }
            }
            return false
        }

        /**
         * Builds a four-state button list: disabled, pressed, focused, then the base color as the
         * fallback. Pressed and focused both lay colorControlHighlight over the base.
         */
        @JvmStatic
        fun createButtonColorStateList(baseColor: Int, context: Context): ColorStateList {
            val colors = IntArray(4)
            val colorControlHighlight = ThemeUtils.getThemeAttrColor(R.attr.colorControlHighlight, context)
            colors[0] = ThemeUtils.getDisabledThemeAttrColor(R.attr.colorButtonNormal, context)
            val states = arrayOfNulls<IntArray>(4)
            states[0] = ThemeUtils.DISABLED_STATE_SET
            states[1] = ThemeUtils.PRESSED_STATE_SET
            // compositeColors draws the highlight over the base. With base 0 (borderless), the
            // background is fully transparent, so the result is the highlight color itself.
            val pressedColor = ColorUtils.compositeColors(colorControlHighlight, baseColor)
            states[2] = ThemeUtils.FOCUSED_STATE_SET
            val focusedColor = ColorUtils.compositeColors(colorControlHighlight, baseColor)
            states[3] = ThemeUtils.EMPTY_STATE_SET
            colors[1] = pressedColor
            colors[2] = focusedColor
            colors[3] = baseColor
            return ColorStateList(states, colors)
        }

        /**
         * Builds a three-layer star drawable for a rating bar, sized to a square of the given
         * dimension resource.
         */
        @JvmStatic
        fun getRatingBarLayerDrawable(
            resourceManager: ResourceManagerInternal,
            context: Context,
            dimenRes: Int
        ): LayerDrawable {
            val dimensionPixelSize = context.resources.getDimensionPixelSize(dimenRes)
            val star = resourceManager.getDrawable(context, R.drawable.abc_star_black_48dp)
            val halfStar = resourceManager.getDrawable(context, R.drawable.abc_star_half_black_48dp)
            val background: BitmapDrawable
            val progress: BitmapDrawable
            // The star bitmap is reused only when it is already a BitmapDrawable of exactly the
            // target size. Otherwise the star is drawn into a new ARGB_8888 square of that size.
            if (star is BitmapDrawable && star.intrinsicWidth == dimensionPixelSize
                && star.intrinsicHeight == dimensionPixelSize
            ) {
                background = star
                // Background and progress share one bitmap but are separate drawables, so tiling
                // progress does not change the background.
                progress = BitmapDrawable(background.bitmap)
            } else {
                val bitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                star.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize)
                star.draw(canvas)
                background = BitmapDrawable(bitmap)
                progress = BitmapDrawable(bitmap)
            }
            // Repeating on the x axis makes the progress layer show one star per square of width,
            // so wider bounds show more stars.
            progress.setTileModeX(Shader.TileMode.REPEAT)
            val secondaryProgress: BitmapDrawable
            // The half-star gets the same reuse-or-redraw treatment but no tile mode.
            if (halfStar is BitmapDrawable && halfStar.intrinsicWidth == dimensionPixelSize
                && halfStar.intrinsicHeight == dimensionPixelSize
            ) {
                secondaryProgress = halfStar
            } else {
                val bitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                halfStar.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize)
                halfStar.draw(canvas)
                secondaryProgress = BitmapDrawable(bitmap)
            }
            // The layer order and the android ids below are what progress-style views use to find
            // the background, secondary-progress and progress layers.
            val layerDrawable = LayerDrawable(arrayOf<Drawable>(background, secondaryProgress, progress))
            layerDrawable.setId(0, android.R.id.background)
            layerDrawable.setId(1, android.R.id.secondaryProgress)
            layerDrawable.setId(2, android.R.id.progress)
            return layerDrawable
        }

        /**
         * Applies a color filter for the given color, with SRC_IN used when mode is null.
         */
        @JvmStatic
        fun setPorterDuffColorFilter(drawable: Drawable, color: Int, mode: PorterDuff.Mode?) {
            // mutate() gives this drawable its own state, so the filter does not reach other
            // drawables loaded from the same resource.
            drawable.mutate().setColorFilter(
                AppCompatDrawableManager.getPorterDuffColorFilter(
                    color,
                    if (mode == null) PorterDuff.Mode.SRC_IN else mode
                )
            )
        }
    }
}
