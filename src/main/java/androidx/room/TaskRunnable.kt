/*
 * Runs one deferred action picked by taskKind, casting firstArg and secondArg to the types that
 * action expects, so a kind paired with the wrong arguments fails with ClassCastException at run
 * time. Kinds 0 to 21 each have their own branch, and every other value runs the last one.
 * SerialExecutor builds kind-0 wrappers that call back into it when done, kind 11 posts fresh
 * copies of itself to retry, and the two secondary constructors fix the kind to 5 or 10. The
 * WebRTC kinds read and write shared MessageSender flags, so their effect depends on the order
 * they run in.
 */
@file:OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)

package androidx.room

import android.app.job.JobParameters
import android.content.Context
import android.graphics.Typeface
import android.os.Environment
import android.os.Process
import android.os.StrictMode
import android.util.Base64
import android.util.Log
import bus.DecorViewWrapper
import org.greenrobot.eventbus.EventBus
import com.appsflyer.AppsFlyerLib
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import components.LazySet
import components.OptionalProvider
import concurrent.PriorityThreadFactory
import concurrent.TaskFuture
import kotlinx.coroutines.CancellableContinuation as ResumableContinuation
import crashlytics.CrashController
import crashlytics.CrashRecorder
import kotlinx.coroutines.android.HandlerDispatcher
import events.EventMetadata
import androidx.core.content.res.ResourcesCompat.FontCallback
import futures.BaseFuture
import inject.DeferredHandler
import inject.DeferredProvider
import java.io.File
import java.nio.charset.StandardCharsets
import java.util.Collections
import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.stream.Collectors
import app.mapping.ViewUtils
import org.json.JSONObject
import org.webrtc.DefaultVideoDecoderFactory
import org.webrtc.IceCandidate
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.SessionDescription
import priority.UploadPriority
import app.quality.QualityTask
import events.GamepadEventHolder
import refs.IntHolder
import app.remoteplay.ConnectedEvent
import app.remoteplay.ConnectionState
import app.remoteplay.DisconnectEvent
import reporting.UploadQueue
import ru.telvolin.mivivia.share.keyboard.KeyboardXmlView
import ru.telvolin.remoteplay.input.LambdaFunction
import runtime.UploadContext
import runtime.UploadRuntime
import app.sessions.nav.SwitchRunnable
import androidx.fragment.app.strictmode.Violation as PolicyViolation
import tasks.ResultSupplier
import app.webrtc.MessageSender
import app.webrtc.PeerConnectionObserver
import app.webrtc.WebRtcStompClient

/**
 * Runnable that performs one of several deferred actions, chosen by [taskKind],
 * on the objects held in [firstArg] and [secondArg].
 */
internal class TaskRunnable :
    Runnable {
    /**
     * What each field holds depends on taskKind; for kind 0 firstArg is the SerialExecutor and
     * secondArg the command, for kind 5 the thread factory and the runnable.
     */
    val firstArg: Any?
    val secondArg: Any?
    val taskKind: Int
    /**
     * Parameters come as secondArg, kind, firstArg, not in field order: TaskRunnable(command, 0,
     * executor) stores the command as secondArg and the executor as firstArg.
     */
    constructor (secondArg: Any?, task: Int, firstArg: Any?) {
   this.taskKind = task
  this.secondArg = secondArg
  this.firstArg = firstArg

    }

    /**
     * Kind 5: the factory becomes firstArg and the runnable secondArg, matching the casts in that
     * branch.
     */
    constructor(threadFactory: PriorityThreadFactory, runnable: Runnable) : this(runnable, 5, threadFactory)

    /**
     * Kind 10: the exception becomes firstArg and the recorder secondArg.
     */
    constructor(recorder: CrashRecorder, exception: Throwable) : this(recorder, 10, exception)

    public override fun run()
    {
        when (taskKind) {
            0 -> {
                val serialExecutor: SerialExecutor = firstArg as SerialExecutor
                val command: Runnable = secondArg as Runnable


                // scheduleNext sits in finally so the next queued task starts even when this
                // command throws; without it active would stay set and later execute calls would
                // never start anything. The exception still propagates after scheduleNext returns.
                try {
                    command.run()
                } finally {
                    serialExecutor.scheduleNext()
                }
            }
            1 ->
            {
                val repository = firstArg as HandlerDispatcher
                val continuation = secondArg as ResumableContinuation<Unit>
                // resumeUndispatched is a member extension of CancellableContinuation, so
                // with(continuation) brings it into scope; it resumes with Unit on the current
                // thread instead of dispatching again through the HandlerDispatcher.
                with(continuation) { repository.resumeUndispatched(Unit) }
            }
            2 ->

            {
                val typeface = firstArg as Typeface
                val callback = secondArg as FontCallback
                // Hands the typeface to the callback on whatever thread runs this task.
                callback.onFontRetrieved(typeface)
            }
            3 ->
            {
                val optionalProvider = secondArg as OptionalProvider

                val provider = firstArg as DeferredProvider
                var listener : DeferredHandler?
                if (optionalProvider.delegate === OptionalProvider.EMPTY) {

                    // Kind 3 installs provider only while delegate is still EMPTY; under the lock
                    // the pending handler is taken and cleared and the delegate replaced, so a
                    // later run sees a non-EMPTY delegate and takes the throwing branch.
                    synchronized(optionalProvider) {

                        listener = optionalProvider.handler
                        optionalProvider.handler = null
                        optionalProvider.delegate = provider
                    }
                    // The handler is called outside the lock with the new provider; it must have
                    // been set beforehand, as the !! throws NullPointerException on null.
                    listener!!.handle(provider)
                } else {
                    throw IllegalStateException("provide() can be called only once.")
                }
            }
            4 ->
            {
                val lazySet = secondArg as LazySet
                val provider = firstArg as DeferredProvider
                // Checking actualSet and adding under the set's lock keeps the two steps together:
                // before actualSet exists the provider is kept in providers for later, afterwards
                // its value is fetched at once with get() and added.
                synchronized(lazySet) {
                    if (lazySet.actualSet == null) {
                        lazySet.providers.add(provider)
                    } else {
                        lazySet.actualSet!!.add(provider.get())
                    }
                }
            }
            5 ->
            {
                val threadFactory = firstArg as PriorityThreadFactory
                val runnable = secondArg as Runnable
                // Priority and StrictMode policy are applied to the thread running this task
                // before the runnable starts, so the runnable runs under them; a null policy
                // leaves the thread's current policy unchanged.
                Process.setThreadPriority(threadFactory.priority)
                val threadPolicy: StrictMode.ThreadPolicy? = threadFactory.threadPolicy
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy)
                }
                runnable.run()
            }
            6 ->
            {
                val callable = secondArg as Callable<*>
             val task = firstArg as DecorViewWrapper
                try {
                    val result = callable.call()
                    val future = task.future as TaskFuture
                    // A null result is stored as NULL_VALUE because the compare-and-set below
                    // treats null as not yet completed.
                    val value = if (result == null) BaseFuture.NULL_VALUE else result
                    // The swap only succeeds while the future still holds null, so if it already
                    // holds a value, complete is skipped.
                    if (BaseFuture.ATOMIC_HELPER.casValue(future, null, value)) {
                        BaseFuture.complete(future)
                    }
                } catch (e: Exception) {
                    // Any Exception from call is stored on the task instead of being thrown.
                    task.setException(e)
                }
            }
            7 ->
            {
               val jobScheduler = secondArg as JobInfoSchedulerService
                val jobParameters = firstArg as JobParameters
                // Passing false to jobFinished tells the job scheduler not to reschedule this job.
                jobScheduler.jobFinished(jobParameters, false)
            }
            8 ->
            {
                val fragmentName = secondArg as String
                val violation = firstArg as PolicyViolation
                Log.e(
                    "FragmentStrictMode",
                    "Policy violation with PENALTY_DEATH in $fragmentName",
                    violation
                )
                // The violation is logged and then rethrown, so the thread running this task ends
                // with it.
                throw violation
            }
            9 ->
            {
                val task = firstArg as String
                val command = secondArg as CrashController
                command.markSession(task, false)
            }
            10 ->
            {
                 val exception = firstArg as Throwable

                val handler = secondArg as CrashRecorder
                // Kind 10 persists a non-fatal exception with no custom keys, attributed to the
                // current thread.
                val condition = Collections.emptyMap<String, String>()
                val logger = handler.controller
                val thread = Thread.currentThread()

                val time = System.currentTimeMillis()
                val sessionRecorder = logger.crashHandler
                // Nothing is written while the crash handler reports that it is handling a crash;
                // with no crash handler the write goes ahead.
                if (sessionRecorder == null || !sessionRecorder.handlingCrash.get()) {

                    // Milliseconds become whole seconds by integer division, so 5,999 ms becomes
                    // 5.
                    val temp = time / 1000

                    val sessionId = logger.currentSessionId()
                    // Without an open session the exception is dropped after a warning.
                    if (sessionId == null) {
                        Log.w(
                            "FirebaseCrashlytics",
                            "Tried to write a non-fatal exception while no session was open.",
                            null
                        )
                    } else {
                        val event = EventMetadata(sessionId, temp, condition)

                        val coordinator = logger.reportCoordinator

                        // Level 2 is Log.VERBOSE, so this line is only emitted when the tag allows
                        // verbose logging.
                        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                            Log.v(
                                "FirebaseCrashlytics",
                                "Persisting non-fatal event for session " + sessionId,
                                null
                            )
                        }
                        coordinator.persistEvent(
                            exception,
                            thread,
                            "error",
                            event,
                            false
                        )
                    }
                }
            }
            11 -> {
              val label = secondArg as KeyboardXmlView
                val fragment = firstArg as IntHolder

                val findTextView = label.findTextView(label)
                if (findTextView != null) {
                    findTextView.requestFocus()
                } else {
                    // Retry a limited number of times until the view is available.
                    val i = fragment.value
                    // The IntHolder counts attempts across reposts: starting from 0, the view gets
                    // up to 10 more tries 100 ms apart, about one second, after which the task
                    // stops without focusing anything.
                    if (i < 10) {
                        fragment.value = i + 1
                        // A fresh kind-11 task with the same view and counter is posted to the
                        // view's own message queue.
                        label.postDelayed(
                            TaskRunnable(
                                label,
                                11,
                                fragment
                            ), 100L
                        )
                    }
                }
            }
                12 -> {
                    val messageSender = secondArg as MessageSender

                    val options = firstArg as PeerConnectionFactory.Options
                    // Kind 12 clears hasError so kinds 14 to 16 act again, and resets preferIsac
                    // so kind 14 only prefers VP8.
                    messageSender.hasError = false

                    // Starts WebRTC internal tracing into a file in external storage.
                    PeerConnectionFactory.startInternalTracingCapture(
                        Environment.getExternalStorageDirectory()
                            .getAbsolutePath() + File.separator + "webrtc-trace.txt"
                    )

                    messageSender.preferIsac = false

                    Log.d(
                        "PCRTCClient",
                        "Factory networkIgnoreMask option: " + options.networkIgnoreMask
                    )


                    // The video decoder factory is built on rootEglBase's EGL context; the
                    // finished factory replaces messageSender.factory.
                    val companion =
                        DefaultVideoDecoderFactory(messageSender.rootEglBase.eglBaseContext)
                    messageSender.factory = PeerConnectionFactory.builder()
                        .setOptions(options)
                        .setVideoDecoderFactory(companion)
                        .createPeerConnectionFactory()

                    Log.d("PCRTCClient", "Peer connection factory created.")
                }

                13 -> {

                    val context = firstArg as Context
                    val fieldTrials = secondArg as String
                    Log.d("PCRTCClient", "Initialize WebRTC. Field trials: " + fieldTrials)

                    // PeerConnectionFactory.initialize has to run before any factory is built, so
                    // this kind is expected to run before kind 12.
                    PeerConnectionFactory.initialize(
                        PeerConnectionFactory.InitializationOptions.builder(context)
                            .setFieldTrials(fieldTrials)
                            .createInitializationOptions()
                    )
                }

                14 -> {
                    val messageSender = secondArg as MessageSender

                    val sessionDescription = firstArg as SessionDescription

                    // The remote SDP is only applied while a peer connection exists and no error
                    // was reported; otherwise it is dropped.
                    if (messageSender.peerConnection != null && !messageSender.hasError) {
                        var str = sessionDescription.description
                        // The description is rewritten in two passes, ISAC preferred only when
                        // preferIsac is set and then VP8 always; the rewritten text goes into a
                        // new SessionDescription with the original type.
                        if (messageSender.preferIsac) {
                            str = MessageSender.preferCodec(str, "ISAC", true)
                        }

                        val str2 = MessageSender.preferCodec(str, "VP8", false)

                        Log.d("PCRTCClient", "Set remote SDP.")
                        val sessionDescription2 =
                            SessionDescription(
                                sessionDescription.type, str2
                            )
                        messageSender.peerConnection!!.setRemoteDescription(messageSender.sdpObserver, sessionDescription2)
                    }
                }

                15 -> {

                    val messageSender = secondArg as MessageSender

                    val candidate = firstArg as IceCandidate

                    if (messageSender.peerConnection != null && !messageSender.hasError) {
                        // While queuedRemoteCandidates exists, candidates are held there in
                        // arrival order instead of being added to the connection.
                        if (messageSender.queuedRemoteCandidates != null) {
                            messageSender.queuedRemoteCandidates!!.add(candidate)
                        } else {
                            messageSender.peerConnection!!.addIceCandidate(candidate)
                        }
                    }
                }

                16 -> {
                    val label = firstArg as String
                    val messageSender = secondArg as MessageSender
                    // Only the first error is passed to streamController; hasError then blocks
                    // later reports until kind 12 clears it.
                    if (!messageSender.hasError) {
                        messageSender.streamController.onError(label)
                        messageSender.hasError = true
                    }
                }

                17 -> {
                    val observer = secondArg as PeerConnectionObserver
                    val iceConnectionState = firstArg as PeerConnection.IceConnectionState
                    val client = observer.owner
                    Log.d(
                        "PCRTCClient",
                        "IceConnectionState: " + iceConnectionState
                    )
                    // Only FAILED reports an error; CONNECTED and DISCONNECTED are just logged.
                    if (iceConnectionState == PeerConnection.IceConnectionState.CONNECTED) {
                        // No action for this state.
                    } else if (iceConnectionState == PeerConnection.IceConnectionState.DISCONNECTED) {
                        // No action for this state.
                    } else if (iceConnectionState == PeerConnection.IceConnectionState.FAILED) {
                        client.reportError("ICE connection failed.")
                    }
                }

                18 -> {
                    val observer = secondArg as PeerConnectionObserver

                    val connectionState = firstArg as PeerConnection.PeerConnectionState

                    val client = observer.owner
                    val stream = client.streamController
                    Log.d("PCRTCClient", "PeerConnectionState: " + connectionState)
                    if (connectionState == PeerConnection.PeerConnectionState.CONNECTED) {
                        val peerClient = stream.peerConnectionClient

                        // Call setup runs only with a peer client and no error reported yet;
                        // otherwise a warning is logged, but the quality monitor below still
                        // starts.
                        if (peerClient != null && !stream.errorReported) {
  peerClient.enableStats(1000, true)
  AppsFlyerLib.getInstance().logEvent(stream.appContext, "af_connection", null)
  // Audio-only calls are marked connected at once: state set, pending retry disposed and
  // ConnectedEvent posted; other calls post SwitchRunnable(1, stream) on the main handler 5
  // seconds later.
  if (stream.audioOnly) {
    stream.callEstablished = true

    stream.changeConnectionState(ConnectionState.CONNECTED)

    val retry = stream.retryDisposable
    if (retry != null) {
      retry.dispose()
    }
    EventBus.getDefault().post(ConnectedEvent(stream.roomId))
  } else {
    stream.mainHandler!!.postDelayed(SwitchRunnable(1,stream), 5000L)
  }

                            val loadCharFunction =
                                LambdaFunction(2, stream)

                            // This replaces itemList with the queued periodic tasks scheduled
                            // through LambdaFunction.
                            stream.itemList = stream.queuedItems.stream().map(loadCharFunction).collect(
                               Collectors.toList<Any?>()
                            ) as List<*>
                        } else {
          Log.w("k", "k# -> Call is connected in closed or error state")
                        }
                        // With a quality controller, QualityTask 0 runs at once and then 2000 ms
                        // after each run ends, its future kept in autoQualityTask; tasks 1 and 2
                        // each run once after 3 seconds.
                        val monitor = client.qualityController
                        if (monitor != null) {
                            monitor.testStart = Date()
                            monitor.autoQualityTask =
                                monitor.scheduler.scheduleWithFixedDelay(QualityTask(monitor,(0)), 0L, 2000L, TimeUnit.MILLISECONDS)
                            val scheduler = monitor.scheduler
                            val qualityTask = QualityTask(monitor,1)
                            val unit: TimeUnit = TimeUnit.SECONDS
                            scheduler.schedule(qualityTask, 3L, unit)
                            scheduler.schedule(QualityTask(monitor,2), 3L, unit)
                        }
                    } else if (connectionState == PeerConnection.PeerConnectionState.DISCONNECTED) {
                        // A disconnect is broadcast as a DisconnectEvent wrapping a new
                        // StreamConnectionException; FAILED is reported as an error and CLOSED is
                        // ignored.
                        Log.d("k", "onDisconnected()")
                        val i = androidx.fragment.app.StreamConnectionException()
                        EventBus.getDefault().post(DisconnectEvent(i))
                    } else if (connectionState == PeerConnection.PeerConnectionState.FAILED) {
                        client.reportError("DTLS connection failed.")
            } else if (connectionState == PeerConnection.PeerConnectionState.CLOSED) {
                        // No action for this state.
                    }
                }

                19 ->{
  val observer = secondArg as PeerConnectionObserver
  val iceCandidate = firstArg as IceCandidate
  val stream = observer.owner.streamController

  Log.d("k", "k# -> Got ice candidate: $iceCandidate")
  val signalingClient = stream.signalingClient
  // Sends a JSON message with id ice_candidate and data set to the Base64 of a JSON object holding
  // the candidate's sdp under candidate, encoded as US-ASCII; flag 2 is Base64.NO_WRAP, so the
  // text has no line breaks.
  if (signalingClient != null) {
    val message = JSONObject()
    ViewUtils.put(message, "id", "ice_candidate")
    val candidateJson = JSONObject()
    ViewUtils.put(candidateJson, "candidate", iceCandidate.sdp)
    val charset = StandardCharsets.US_ASCII
    val encodeToString =
      String(Base64.encode(candidateJson.toString().toByteArray(charset), 2), charset)
    ViewUtils.put(message, "data", encodeToString)
    signalingClient.sendMessage(signalingClient.serverDestination, message.toString())
  } else {
    Log.e("k", "signalingServerClient is null")
  }
                }

                20 -> {
                    val label2 = firstArg as String
                    val stompClient = secondArg as WebRtcStompClient
                    // Forwards the error text to the stomp client's listener.
                    stompClient.listener.onError(label2)
                }

                21 -> {
                    val pThread = firstArg as CountDownLatch
                    val thread = secondArg as UploadQueue
                    try {
                        // Kind 21 re-wraps the transport's context at HIGHEST priority and uploads
                        // it through the shared UploadRuntime uploader.
                        val clsInfo =
                            thread.transport
                        val priority = UploadPriority.HIGHEST
                        val crashlyticsReportWithSessionId =
                            (clsInfo.context as UploadContext).withPriority(priority)

                        val instance = UploadRuntime.getInstance()
                        val backgroundWorker = instance.uploader

                    backgroundWorker.upload(crashlyticsReportWithSessionId, 1)
                    } catch (e: Exception) {

                    }
                    // Any exception from the upload is swallowed, so the latch is counted down in
                    // every case and the waiting thread is released.
                    pThread.countDown()
                }

                else ->
                {
                    val gamepadEventHolder = secondArg as GamepadEventHolder
                    val label = firstArg as CountDownLatch
                    // The value is stored before countDown, so a thread returning from await on
                    // the latch sees it.
                    gamepadEventHolder.value = ResultSupplier.INSTANCE.invoke()
                    label.countDown()
                }
            }
        }
    }
