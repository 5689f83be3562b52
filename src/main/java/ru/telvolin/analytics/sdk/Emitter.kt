package ru.telvolin.analytics.sdk

import android.os.Process
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import ru.telvolin.analytics.sdk.emitter.model.EmitterState
import ru.telvolin.analytics.sdk.emitter.model.EventsOversizeState
import ru.telvolin.analytics.sdk.logger.Logger
import ru.telvolin.analytics.sdk.network.model.BatchSize
import ru.telvolin.analytics.sdk.TimeUtils.calculateDelay
import ru.telvolin.analytics.sdk.TimeUtils.combineToMillis

/** Класс для управления процессом отправки событий на сервер. */
internal class Emitter(
    /** Репозиторий для работы с очередью событий. */
    internal val commonEventsRepo: EventsStorage2,
    /** Репозиторий для работы с ошибочными событиями. */
    internal val errorEventsRepo: EventsStorage,

    configRepository: ConfigProvider,

    /** Источник данных для сопоставления cookie. */
    private val autoDataRepository: AnalyticsApi,

    private val networkRepository: MessageRequestRepository,

    sessionRepository: SessionRepositoryImpl,

    private val dispatchers: DispatcherProvider,

    elapsedTimeSource: ElapsedRealtimeClock,

    timeSource: SystemClockTimeProvider,

    private val buildConfig: AppSettings
) : SettingsStorage {

    internal val configRepository: ConfigProvider = configRepository

    private val sessionRepository: EventDao = sessionRepository

    private val elapsedTimeSource: ClockSource = elapsedTimeSource

    private val timeSource: ClockSource = timeSource

    /** Стейт, показывающий включена работа эмиттера или выключена. */
    private val enabledState = MutableStateFlow(true)

    /** Стейт, показывающий, переполнена ли очередь событий. */
    private val oversizeState = MutableStateFlow<EventsOversizeState>(EventsOversizeState.Normal)

    /** Стейт-флоу работы обычной отправки событий. */
    internal val commonStateFlow = MutableSharedFlow<EmitterState>(
        1,
        0,
        BufferOverflow.SUSPEND
    )
    internal val commonState = commonStateFlow.asSharedFlow()

    /** Стейт-флоу работы отправки ошибочных событий. */
    internal val errorStateFlow = MutableSharedFlow<EmitterState>(
        1,
        0,
        BufferOverflow.SUSPEND
    )
    internal val errorState = errorStateFlow.asSharedFlow()

    internal val cookieEvents = MutableSharedFlow<InternalEvent>()

    /** Флоу, объединяющий условия отправки обычных событий. */
    internal val commonCombined: Flow<List<Any?>>

    /** Флоу, объединяющий условия отправки ошибочных событий. */
    internal val errorCombined: Flow<List<Any?>>

    /** Джоба отправки ошибочных событий пачками. */
    internal var errorSendJob: Job? = null

    /** Джоба бездействия. */
    internal var idleJob: Job? = null

    /** Джоба таймера повтора обычной отправки событий. */
    internal var retryJob: Job? = null

    /** Джоба таймера повтора отправки ошибочных событий. */
    private var errorRetryJob: Job? = null

    /** Текущая задержка повтора отправки обычных событий. */
    private var commonRetryTime: Long? = null

    /** Текущая задержка повтора отправки ошибочных событий. */
    private var errorRetryTime: Long? = null

    private var headers: Map<String, Any>? = null

    /**
     * Each access builds a new scope with no shared parent, so jobs launched through it are
     * cancelled only one by one.
     */
    private val coroutineScope
        get() = CoroutineScope(dispatchers.dispatcher)

    init {
        val commonEvents = commonEventsRepo.observeEvents().distinctUntilChanged()
        val errorEvents = errorEventsRepo.getEventsFlow().distinctUntilChanged()

        // distinctUntilChanged on the whole snapshot keeps an identical combination from
        // triggering another send.
        commonCombined = combine(
            listOf(
                commonEvents,
                enabledState,
                commonState,
                configRepository.observeCommonEvents(),
                networkRepository.observeMessages()
            )
        ) { values -> values.toList() }.distinctUntilChanged()

        errorCombined = combine(
            listOf(
                errorEvents,
                enabledState,
                errorState,
                configRepository.observeCommonEvents(),
                networkRepository.observeMessages()
            )
        ) { values -> values.toList() }.distinctUntilChanged()

        Logger.v("EMITTER", "Init")

        startCommonStateCollector()
        startErrorStateCollector()
        startSendJobs()
        startCommonStateCollector2()
        startErrorStateCollector2()
        coroutineScope.launch { appendEventsFlowCoroutine() } // stores each event that updateSettings hands on

        Logger.v("EMITTER", "Init complete")
    }

    /** Управление таймером повтора обычной отправки по её состоянию. */
    private fun startCommonStateCollector() {
        // A SupervisorJob keeps a failure in this collector from cancelling anything else in the
        // scope.
        CoroutineScope(SupervisorJob() + dispatchers.dispatcher).launch {
            // Every new state cancels the pending timer, so at most one common retry timer is
            // alive.
            commonState.collect { state ->
                retryJob?.cancel()
                if (state is EmitterState.Retrying) {
                    retryJob = launchCommonRetryTimer(state.sendRetryTime)
                }
            }
        }
    }

    /** Управление таймером повтора отправки ошибочных событий по её состоянию. */
    private fun startErrorStateCollector() {
        coroutineScope.launch {
            // Every new state cancels the pending timer, so at most one error retry timer is
            // alive.
            errorState.collect { state ->
                errorRetryJob?.cancel()
                if (state is EmitterState.Retrying) {
                    errorRetryJob = launchErrorRetryTimer(state.sendRetryTime)
                }
            }
        }
    }

    /** Перевод обычной и ошибочной отправки в ожидание при запуске. */
    private fun startSendJobs() {
        CoroutineScope(SupervisorJob() + dispatchers.dispatcher).launch {
            // Both flows start in Awaiting, which lets combine emit and triggers the first send.
            commonStateFlow.emit(EmitterState.Awaiting)
            errorStateFlow.emit(EmitterState.Awaiting)
        }
    }

    /** Отправка обычных событий, когда эмиттер включен и ожидает. */
    private fun startCommonStateCollector2() {
        coroutineScope.launch {
            commonCombined.collect { values ->
                if (values[1] == true && values[2] is EmitterState.Awaiting) {
                    sendEvents()
                    restartIdleJob()
                }
            }
        }
    }

    /** Отправка ошибочных событий, когда эмиттер включен и ожидает. */
    private fun startErrorStateCollector2() {
        CoroutineScope(SupervisorJob() + dispatchers.dispatcher).launch {
            errorCombined.collect { values ->
                if (values[1] == true && values[2] is EmitterState.Awaiting) {
                    // The previous error send is cancelled so only one error request is in flight.
                    errorSendJob?.cancel()
                    errorSendJob = sendErrors()
                }
            }
        }
    }

    /** Перезапуск джобы бездействия. */
    suspend fun restartIdleJob() {
        Logger.v("EMITTER", "Restart idle job")
        // The old idle job is joined, not just cancelled, so it cannot reset oversize after the
        // new one is in place.
        idleJob?.cancelAndJoin()
        val job = coroutineScope.launch {
            // После паузы без отправок сбрасываем состояние переполнения.
            delay(configRepository.query.sendRetryTimeoutMax)
            oversizeState.value = EventsOversizeState.Normal
        }
        idleJob = job
        job.start()
    }

    /** Таймер, возвращающий обычную отправку в ожидание к моменту повтора. */
    internal fun launchCommonRetryTimer(time: Long): Job {
        return coroutineScope.launch {
            // The state carries an absolute time. A moment already in the past gives a
            // non-positive delay, and delay then returns immediately.
            delay(time - timeSource.getTimeMillis())
            commonStateFlow.emit(EmitterState.Awaiting)
        }
    }

    /** Таймер, возвращающий отправку ошибочных событий в ожидание к моменту повтора. */
    internal fun launchErrorRetryTimer(time: Long): Job {
        return coroutineScope.launch {
            // A retry moment already in the past makes delay return at once, so the state goes
            // back to Awaiting without waiting.
            delay(time - timeSource.getTimeMillis())
            errorStateFlow.emit(EmitterState.Awaiting)
        }
    }

    /** Функция отправки пачки событий. */
    private suspend fun sendEvents() {
        Logger.v("EMITTER", "[${Process.myPid()}] Send events start")

        val eventsLeft = commonEventsRepo.countEvents()

        val config = configRepository.query
        val state = oversizeState.value
        // The batch size shrinks as oversize grows: configured size, then forced size above the
        // limit, then BASIC under Medium, then SINGLE under High.
        val batchSize = when (state) {
            is EventsOversizeState.Normal -> {
                // Проверка на лимит по размеру батча
                if (eventsLeft > config.forceBatchSizeEventsLimit) {
                    config.forcedBatchSize.count
                } else {
                    config.batchSize.count
                }
            }
            is EventsOversizeState.Medium -> {
                BatchSize.BASIC.count
            }
            is EventsOversizeState.High -> {
                BatchSize.SINGLE.count
            }
        }

        // Итоговое максимальное значение событий для выборки из БД
        val selected = configRepository.query.countRequest * batchSize

        Logger.v(
            "EMITTER",
            "Events left:$eventsLeft, selected:$selected, oversizeState:${oversizeState.value.javaClass.simpleName}"
        )

        // Запрос пачки событий из БД
        val events = commonEventsRepo.loadEventsPage(selected)

        if (events.isEmpty()) {
            Logger.d("EMITTER", "Send events is empty")
            return
        }

        // Id события, с которым отправлены данные сессии
        var sessionEventId: Long? = null

        // события сессии
        val sessionEvents = sessionRepository.getErrorEvents()

        val deferreds = ArrayList<Deferred<Unit>>()

        // Событие отправлено
        val sentEvents = ArrayList<EmitterEvent>()

        // Событие не отправлено
        val notSentEvents = ArrayList<EmitterEvent>()

        // Признаки переполнения по каждому запросу
        val oversizeResults = ArrayList<Boolean>()

        // Результаты отправки по каждому запросу
        val sendResults = ArrayList<Boolean>()

        withContext(dispatchers.dispatcher) { supervisorScope {
            events.chunked(batchSize).forEach { batch ->
                // Данные сессии прикрепляются к первой пачке
                val withSession = sessionEventId == null && sessionEvents.isNotEmpty()
                if (withSession) {
                    sessionEventId = batch.first().eventId
                }
                // All batches are sent in parallel. The result lists are filled from these
                // coroutines, and deletion and updates wait for awaitAll in the finally block.
                deferreds.add(async<Unit> {
                    val response = networkRepository.sendMessages(
                        batch.toListMessageRequest(),
                        batch.map { it.eventId },
                        autoDataRepository.getSessionId()
                    )
                    val isSuccess = response?.removed == true
                    synchronized(sendResults) {
                        sendResults.add(isSuccess)
                        oversizeResults.add(response?.index == 413) // HTTP 413: the batch was too large
                        if (isSuccess) sentEvents.addAll(batch) else notSentEvents.addAll(batch)
                    }
                })
            }
        } }

        var res = false
        try {
            // awaitAll rethrows the first failure. res then stays false and the common state moves
            // to Retrying.
            deferreds.awaitAll()
            res = sendResults.all { it }
        } catch (e: Throwable) {
            Logger.v("EMITTER", "Send events request error:$e")
        } finally {
            // all on an empty list is true, so when no request recorded a result the oversize
            // level still steps up. Every request reporting oversize moves Normal to Medium to
            // High, and any non-oversize answer drops back to Normal.
            updateOversizeState(oversizeResults.all { it })

            commonEventsRepo.deleteEventsByIds(ArrayList(sentEvents.map { it.eventId }))
            // Events that were not sent go back to waiting, one attempt more, for the retry.
            commonEventsRepo.insertEvents(notSentEvents.map { it.copy(isSending = false, attemptNumber = it.attemptNumber + 1) })

            // Session events are updated only when the batch that carried them was actually sent.
            // Otherwise they go out again with the next first batch.
            if (sentEvents.any { it.eventId == sessionEventId }) {
                sessionRepository.insertAll(sessionEvents)
            }

            // События, не попавшие ни в отправленные, ни в неотправленные
            val lostEvents = events.filter { event ->
                !notSentEvents.map { it.eventId }.toSet().contains(event.eventId) &&
                    !sentEvents.map { it.eventId }.toSet().contains(event.eventId)
            }.map { it.copy(isSending = false) }

            lostEvents.chunked(batchSize).forEach { batch -> commonEventsRepo.insertEvents(batch) }

            Logger.v(
                "EMITTER",
                "Send events sent/not/lost/total:${sentEvents.size}/${notSentEvents.size}/${lostEvents.size}/${events.size}"
            )
            Logger.d("EMITTER", "Send events complete with res:$res")

            // Updating the state last makes the next send start only after the database reflects
            // this page.
            updateCommonState(res)
        }
    }

    /** Функция отправки ошибочных событий. */
    private suspend fun sendErrors(): Job {
        Logger.d("EMITTER", "Send errors start")

        val errorsLeft = errorEventsRepo.countEvents()

        Logger.v("EMITTER", "Errors left:$errorsLeft")

        val errors = errorEventsRepo.getAllEvents()

        // The error list is read before launch, so errors stored after this point go out with the
        // next send.
        return coroutineScope.launch {
            // Отправка пачки ошибочных событий на бекэнд
            val res = networkRepository.sendMessages(errors.toListMessageRequest(), errors.map { it.eventId }, autoDataRepository.getSessionId())?.removed == true
            Logger.d("EMITTER", "Send errors complete with res:$res")
            if (res) errorEventsRepo.deleteEvents(ArrayList(errors))
            updateErrorState(res)
            // Refused errors go back to waiting after the state is Retrying, so they wait for the retry.
            if (!res) errorEventsRepo.saveEventList(errors)
        }
    }

    override suspend fun updateSettings(y: InternalEvent) {
        // A SharedFlow with no replay and no subscribers drops the value, and emit returns at
        // once.
        cookieEvents.emit(y)
    }

    /** Сопоставление cookie. */
    override suspend fun clearSettings() {
        var res = false
        try {
            res = (networkRepository.createMessageRequest(autoDataRepository.getSessionId()) as? SessionState)?.removed == true
        } catch (e: CancellationException) {
            // Отмена не пробрасывается, результат логируется как false.
        } finally {
            Logger.d("EMITTER", "Cookie matching complete with res:$res")
        }
    }

    override fun applySettings(headers: HashMap<String, Any>): Unit? {
        // The stored map is attached to each later events request.
        this.headers = headers
        return Unit
    }

    /**
     * Обновление состояния обычной отправки по результату.
     *
     * @param z - результат отправки.
     */
    private suspend fun updateCommonState(z: Boolean) {

        // При успешной отправке пакета сбрасываем задержку повтора.
        if (z) {
            commonRetryTime = null
            Logger.v("EMITTER", "Update common state:Awaiting")
            commonStateFlow.emit(EmitterState.Awaiting)
        } else {
            val nxt = calculateDelay(
                commonRetryTime,
                configRepository.query.sendRetryTimeout,
                configRepository.query.sendRetryTimeoutMax
            )

            // The retry moment is derived from the computed delay and the current wall-clock time
            // read from timeSource.
            val time = combineToMillis(nxt, timeSource.getTimeMillis())

            // The delay itself is kept as the base for the next calculateDelay call. A success
            // sets it back to null.
            commonRetryTime = nxt
            Logger.v("EMITTER", "Update common state:Retrying, time:$time")
            commonStateFlow.emit(EmitterState.Retrying(time))
        }
    }

    /**
     * Обновление состояния отправки ошибочных событий по результату.
     *
     * @param z - результат отправки.
     */
    private suspend fun updateErrorState(z: Boolean) {
        // При успешной отправке пакета сбрасываем время повтора.
        if (z) {
            errorRetryTime = null
            Logger.v("EMITTER", "Update error state:Awaiting")
            errorStateFlow.emit(EmitterState.Awaiting)
        } else {
            val nxt =
                calculateDelay(
                    errorRetryTime,
                    configRepository.query.sendRetryTimeout,
                    configRepository.query.sendRetryTimeoutMax
                )

            val time = combineToMillis(
                nxt,
                timeSource.getTimeMillis()
            )

            // Сохраняется задержка повтора.
            errorRetryTime = nxt
            Logger.v("EMITTER", "Update error state:Retrying, time:$time")
            errorStateFlow.emit(EmitterState.Retrying(time))
        }
    }

    private fun updateOversizeState(z: Boolean) {
        val state = oversizeState.value
        if (z && state is EventsOversizeState.High) {
            // no op
        } else if (z && state is EventsOversizeState.Medium) {
            oversizeState.value =
                EventsOversizeState.High
        } else if (z && state is EventsOversizeState.Normal) {
            oversizeState.value =
                EventsOversizeState.Medium
        } else if (!z) {
            oversizeState.value =
                EventsOversizeState.Normal
        }
    }
}
