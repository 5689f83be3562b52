/*
 * Runs about thirty unrelated suspend bodies through one SuspendLambda class. The constructor
 * picks a body id and fills the slots x, y and z. create copies those slots into a fresh instance
 * and adds the receiver value. invokeSuspend then branches on the id; bodies 19 to 28 live in
 * private helpers. Every body keeps the same protocol: at label 0 it starts work, saves in a slot
 * whatever a later step needs, sets the next label, and starts a suspending call with this object
 * as continuation. If that call returns COROUTINE_SUSPENDED, the body returns it too, and the
 * later resume re-enters at the saved label. The bodies cover Room invalidation, DataStore reads,
 * updates and file watching, Paging event presentation, channel and deferred plumbing, and UI work
 * for several fragments and activities.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")
@file:OptIn(InternalCoroutinesApi::class)

package androidx.room

import accounts.AccountStore
import android.content.Context
import android.graphics.Bitmap
import android.support.v4.media.session.b_2
import android.util.Log
import android.view.InputDevice
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.r_2
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.m0
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.ActionOnlyNavDirections
import androidx.recyclerview.widget.RecyclerView
import ru.telvolin.remoteplay.authentification.MtsAuthFragment as AuthFragment
import auth.fragment.LogErrorLambda
import auth.fragment.SubmitCodeLambda
import common.GameClickLambda
import common.StreamPrefs
import concurrency.AtomicCounter
import datastore.DataState
import datastore.DirectoryWatcher
import datastore.FinalState
import datastore.ReadErrorState
import datastore.StoreCallbackLambda
import datastore.StoreCloseLambda
import datastore.StoreCore
import datastore.StoreFinishLambda
import datastore.StoreMapFlow
import datastore.StoreReadLambda
import datastore.StoreState
import datastore.StoreStepLambda
import datastore.StoreWriteScope
import datastore.UninitializedState
import datastore.UpdateMessage
import datastore.WatchRegistration
import ru.telvolin.mivivia_tv.common.utils.AppConfig.Urls as FeedbackLink
import ru.telvolin.mivivia_tv.common.utils.AppConfig as FeedbackRepository
import ru.telvolin.mivivia_tv.phone.data.models.Filter as LibraryFilters
import flowops.FlowStep
import flowops.FlowWithCompletion
import flowops.ReadonlyFlow
import flowops.SharedSource
import stream.MappingFetcher
import games.GamePagingAdapter
import games.ui.GamesViewModel
import games.ItemsAdapter
import dispatch.SharedDispatcher as ViewFinderHolder
import java.io.File
import java.math.BigDecimal
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import app.games.GamesLoader
import lists.ListAdapterBase
import lists.ListDiffer
import paging.ChannelProducerScope
import paging.CombinedStates
import paging.DropEvent
import paging.EventForwarder
import paging.EventTransformer
import paging.FetcherSnapshot
import paging.InsertEvent
import paging.ListPresenter
import paging.LoadKind
import paging.LoadStateEvent
import paging.LoadStateUpdateLambda
import paging.MappingCollector
import paging.PageController
import paging.PagingEvent
import paging.PagingSnapshot
import paging.StaticListEvent
import paging.TransformedPage
import pagingflow.CachedEventSource
import pagingflow.FlowTaskLambda
import ru.telvolin.mivivia_tv.common.utils.tools.QRCode as QrImageLoader
import queries.LibraryQueryLambda
import ru.telvolin.communication.message.SessionData
import ru.telvolin.design.Input
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia_tv.common.StreamActivity
import ru.telvolin.mivivia_tv.phone.PhoneActivity
import ru.telvolin.mivivia_tv.television.FeedbackFragment
import ru.telvolin.mivivia_tv.television.GamesSearchFragment
import ru.telvolin.mivivia_tv.television.container
import ru.telvolin.mivivia_tv.television.gamesGrid
import ru.telvolin.mivivia_tv.television.loadGames
import ru.telvolin.mivivia_tv.television.searchInput
import ru.telvolin.mivivia_tv.television.titleText
import ru.telvolin.mivivia_tv.television.PayForSteamFragment
import ru.telvolin.mivivia_tv.television.games.GamesFragment
import ru.telvolin.mivivia_tv.television.servers.ServersFragment
import ru.telvolin.mivivia_tv.television.servers.binding
import ru.telvolin.mivivia_tv.television.servers.focusList
import ru.telvolin.mivivia_tv.television.servers.footerText
import ru.telvolin.mivivia_tv.television.servers.headerText
import ru.telvolin.mivivia_tv.television.servers.regionGrid
import ru.telvolin.mivivia_tv.television.servers.serverList
import ru.telvolin.mivivia_tv.television.servers.showNoServers
import ru.telvolin.mivivia_tv.ui.settings.MiviviaTvStreamNavigationFragment
import ru.telvolin.gamepadvizard.DeviceEventMapper
import ru.telvolin.gamepadvizard.Mapping
import ru.telvolin.remoteplay.authentification.api.services.CaptchaSubmitResponse
import ru.telvolin.remoteplay.authentification.api.services.OtpSubmitResponse
import ru.telvolin.remoteplay.authentification.api.services.UserInfo
import search.PopularGamesAdapter
import serverlist.ServerItem
import serverlist.ServerItemType
import serverlist.ServersEmpty
import serverlist.ServersLoaded
import serverlist.ServersLoading
import serverlist.ServersState
import app.mivivia.coroutines.ScopedTaskLambda
import tasks.TaskLambda

/**
 * Several coroutine bodies share this class: [v] selects the body, [w] is its resume label
 * and [x], [y], [z] hold the captured values and the state kept across suspensions.
 * Suspending calls are started with this object as their continuation, so a call that
 * suspends resumes [invokeSuspend] with its result.
 */
class v_2 : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Stays 0 until a body first suspends. A resumed body reads it to skip the steps already done,
     * and a label the body does not expect makes it throw IllegalStateException.
     */
    @JvmField var w: Int = 0
    /**
     * Fixed at construction, and create passes it on to the copy. Ids 0 through 28 pick a branch;
     * any other value falls to the key-mapping body, both in create and in invokeSuspend.
     */
    @JvmField val v: Int
    /**
     * Slots are untyped, and each body casts them to what its constructor stored. A switchId that
     * does not match the stored values therefore fails with ClassCastException when the body runs.
     */
    @JvmField var x: Any? = null
    @JvmField var y: Any? = null
    @JvmField var z: Any? = null

    /**
     * Captures for body 24: the owner whose lifecycle is checked, the dispatcher the fragment task
     * runs on, and the fragment handed to that task.
     */
    constructor(
        owner: LifecycleOwner,
        dispatcher: CoroutineDispatcher,
        completion: Continuation<Any?>?,
        fragment: MiviviaTvStreamNavigationFragment
    ) : super(2, completion) {
        v = 24
        x = owner
        y = dispatcher
        z = fragment
    }

    /**
     * Captures for body 15, which reruns body 14 with this fragment and ItemsAdapter each time the
     * owner reaches RESUMED.
     */
    constructor(owner: LifecycleOwner, completion: Continuation<Any?>?, fragment: GamesFragment, adapter: ItemsAdapter) : super(2, completion) {
        v = 15
        x = owner
        y = fragment
        z = adapter
    }

    /**
     * Captures for body 17, the paging counterpart of body 15, which reruns body 16 with the
     * GamePagingAdapter.
     */
    constructor(owner: LifecycleOwner, completion: Continuation<Any?>?, fragment: GamesFragment, adapter: GamePagingAdapter) : super(2, completion) {
        v = 17
        x = owner
        y = fragment
        z = adapter
    }

    /**
     * Body 2: y is the store and z the update transform. x stays empty here; create fills it with
     * the scope the update is made from, and that scope's context travels inside the update
     * message.
     */
    constructor(store: StoreCore, function: Function2<*, *, *>, completion: Continuation<Any?>?) : super(2, completion) {
        v = 2
        y = store
        z = function as SuspendLambda
    }

    /**
     * Body 20: y is the deferred that will hold the block's outcome, and z is the block. create
     * puts the receiving scope into x.
     */
    constructor(deferred: CompletableDeferred<*>, function: Function2<*, *, *>, completion: Continuation<Any?>?) : super(2, completion) {
        v = 20
        y = deferred
        z = function as SuspendLambda
    }

    /**
     * Body 6: y is the job that gets a completion handler, and z is the block. create puts the
     * producer scope into x.
     */
    constructor(job: Job, function: Function2<*, *, *>, completion: Continuation<Any?>?) : super(2, completion) {
        v = 6
        y = job
        z = function as SuspendLambda
    }

    /**
     * Body 10: y is the channel wrapped into a producer scope, and z is the block run with that
     * scope. create supplies the outer scope in x.
     */
    constructor(channel: Channel<*>, function: Function2<*, *, *>, completion: Continuation<Any?>?) : super(2, completion) {
        v = 10
        y = channel
        z = function as SuspendLambda
    }

    /**
     * Body 4: y is the upstream flow and z the transformer. The downstream collector arrives
     * through create into x.
     */
    constructor(flow: Flow<*>, completion: Continuation<Any?>?, transformer: EventTransformer) : super(2, completion) {
        v = 4
        y = flow
        z = transformer
    }

    /**
     * Three-slot form used by bodies 9, 25, 27 and the key-mapping body. switchId is stored
     * without a check, so it must name a body whose casts fit first, second and third.
     */
    constructor(first: Any?, second: Any?, third: Any?, completion: Continuation<Any?>?, switchId: Int) : super(2, completion) {
        v = switchId
        x = first
        y = second
        z = third
    }

    /**
     * Two-slot form used by bodies 0, 8, 18, 19, 21, 22, 26 and 28. x is left null for create's
     * receiver value or for the body's own use.
     */
    constructor(first: Any?, second: Any?, completion: Continuation<Any?>?, switchId: Int) : super(2, completion) {
        v = switchId
        y = first
        z = second
    }

    /**
     * One-slot form used by bodies 1, 3, 5, 11 and 12. In bodies 1, 3 and 5, create puts its
     * receiver value into y, not x.
     */
    constructor(captured: Any?, completion: Continuation<Any?>?, switchId: Int) : super(2, completion) {
        v = switchId
        z = captured
    }

    /**
     * Body 23: data must be non-null by the time the body runs, because l dereferences it with !!;
     * the session id in x is not read there.
     */
    constructor(sessionId: String?, data: SessionData?, completion: Continuation<Any?>?, activity: PhoneActivity) : super(2, completion) {
        v = 23
        x = sessionId
        y = data
        z = activity
    }

    /**
     * Body 13: only y is set. The body later reuses z to keep the target ImageView across its one
     * suspension.
     */
    constructor(completion: Continuation<Any?>?, fragment: PayForSteamFragment) : super(2, completion) {
        v = 13
        y = fragment
    }

    /**
     * Used for bodies 14 and 16. Bodies 15 and 17 also call it with a null completion to build the
     * template block that repeatOnLifecycle invokes.
     */
    constructor(completion: Continuation<Any?>?, fragment: GamesFragment, adapter: ListAdapterBase, switchId: Int) : super(2, completion) {
        v = switchId
        y = fragment
        z = adapter
    }

    /**
     * Body 7: y is a three-argument block and z its write scope. create puts the value for the
     * block's second argument into x.
     */
    constructor(function: Function3<*, *, *, *>, scope: StoreWriteScope, completion: Continuation<Any?>?) : super(2, completion) {
        v = 7
        y = function as SuspendLambda
        z = scope
    }

    /**
     * Body 19 awaits the supplier's get() and writes the value into the shared ObjectRef. The
     * caller reads the result from that ref, because this function returns only Unit or
     * COROUTINE_SUSPENDED.
     */
    private fun f(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val holder: Ref.ObjectRef<Any?>
        val value: Any?
        if (w != 0) {
            if (w != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            holder = x as Ref.ObjectRef<Any?>
            value = result.getOrThrow()
        } else {
            result.getOrThrow()
            holder = y as Ref.ObjectRef<Any?>
            val provider = z as suppliers.SuspendSupplier
            // On resume the ref is read back from x, not from y, so it must be saved before the
            // call that can suspend.
            x = holder
            w = 1
            value = (suspend { provider.get() }).startCoroutineUninterceptedOrReturn(this)
            if (value === suspended) return suspended
        }
        holder.element = value
        return Unit
    }

    /**
     * Body 20 runs the block with the scope from x as receiver and turns the outcome into
     * completion of the deferred. If the block throws, at once or on resume, the deferred
     * completes exceptionally and the body still returns Unit. The exception therefore reaches
     * whoever awaits the deferred, not this coroutine's caller.
     */
    private fun h(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val deferred: CompletableDeferred<Any?>
        var value: Any? = null
        var error: Throwable? = null
        if (w != 0) {
            if (w != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            deferred = x as CompletableDeferred<Any?>
            try {
                value = result.getOrThrow()
            } catch (e: Throwable) {
                error = e
            }
        } else {
            // At label 0 the incoming result is unwrapped outside the try, so an exception
            // delivered before the block starts propagates instead of completing the deferred.
            result.getOrThrow()
            val scope = x as CoroutineScope
            deferred = y as CompletableDeferred<Any?>
            val block = z as SuspendLambda
            try {
                x = deferred
                w = 1
                // The block is invoked directly with this object as continuation. If it suspends,
                // its later value or exception arrives at label 1 and is caught at that point.
                value = (block as Function2<Any?, Any?, Any?>).invoke(scope, this)
                if (value === suspended) return suspended
            } catch (e: Throwable) {
                error = e
            }
        }
        if (error == null) {
            deferred.complete(value)
        } else {
            deferred.completeExceptionally(error)
        }
        return Unit
    }

    /**
     * Body 21 wraps a suspending send into a ChannelResult: success once the element is delivered,
     * closed carrying the throwable if send fails. Both the immediate and the resumed paths catch
     * Throwable, so a cancellation during send also comes back as a closed result instead of being
     * thrown. Example: sending on a channel closed with cause E yields ChannelResult.closed(E).
     */
    private fun i(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        var error: Throwable? = null
        if (w != 0) {
            if (w != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            try {
                result.getOrThrow()
            } catch (e: Throwable) {
                error = e
            }
        } else {
            result.getOrThrow()
            val channel = y as SendChannel<Any?>
            val element = z
            try {
                w = 1
                if ((suspend { channel.send(element) }).startCoroutineUninterceptedOrReturn(this) === suspended) {
                    return suspended
                }
            } catch (e: Throwable) {
                error = e
            }
        }
        return if (error == null) ChannelResult.success(Unit) else ChannelResult.closed<Unit>(error)
    }

    /**
     * Body 22 turns the ChannelFlow into a producer channel running in scope x, then emits every
     * element into collector y. emitAll on a channel consumes it, so the produced channel serves
     * this one collection only.
     */
    private fun k(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        if (w != 0) {
            if (w != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            result.getOrThrow()
        } else {
            result.getOrThrow()
            val scope = x as CoroutineScope
            val collector = y as FlowCollector<Any?>
            val channel = (z as ChannelFlow<Any?>).produceImpl(scope)
            w = 1
            if ((suspend { collector.emitAll(channel) }).startCoroutineUninterceptedOrReturn(this) === suspended) {
                return suspended
            }
        }
        return Unit
    }

    /**
     * Body 23 forwards the session data to the activity's handleSessionStatus and ends when that
     * call completes.
     */
    private fun l(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        if (w != 0) {
            if (w != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            result.getOrThrow()
        } else {
            result.getOrThrow()
            val data = (y as SessionData?)!!
            val activity = z as PhoneActivity
            w = 1
            if ((suspend { activity.handleSessionStatus(data) }).startCoroutineUninterceptedOrReturn(this) === suspended) {
                return suspended
            }
        }
        return Unit
    }

    /**
     * Body 24 checks the lifecycle once, at the start. Below RESUMED it returns Unit without
     * running the task and does not wait for the state to rise.
     */
    private fun m(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        if (w != 0) {
            if (w != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            result.getOrThrow()
        } else {
            result.getOrThrow()
            if ((x as LifecycleOwner).lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                val dispatcher = y as CoroutineDispatcher
                // The fragment task is built fresh on each run and executed on the captured
                // dispatcher; the body finishes when withContext returns.
                val block = TaskLambda(null, z as MiviviaTvStreamNavigationFragment, 11)
                w = 1
                val done = (suspend { withContext(dispatcher, block as suspend CoroutineScope.() -> Any?) })
                    .startCoroutineUninterceptedOrReturn(this)
                if (done === suspended) return suspended
            }
        }
        return Unit
    }

    /**
     * Body 25 submits the captcha text and routes the user by the response. x holds the fragment,
     * y the entered text, and z decides whether an error toast is shown.
     */
    private fun n(result: Result<Any?>): Any? {
        val fragment = x as AuthFragment
        val suspended = COROUTINE_SUSPENDED
        var list: List<String>? = null
        val value: Any?
        if (w != 0) {
            if (w != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            value = result.getOrThrow()
        } else {
            result.getOrThrow()
            // The screen is reset before the network call, on the thread that started the
            // coroutine: the loading notice becomes visible and the captcha container is hidden.
            fragment.binding.loadingNotice.setVisibility(0)
            fragment.binding.captchaInputContainer.setVisibility(8)
            // The device string selects the input widget type. On "phone" the custom Input is
            // cleared and the soft keyboard hidden; on any other device the EditText is cleared.
            if (fragment.device == "phone") {
                (fragment.binding.captchaInput as Input).text = ""
                val captchaInput: View = fragment.binding.captchaInput
                fragment.hideSoftKeyboard(captchaInput)
            } else {
                (fragment.binding.captchaInput as EditText).setText(null)
            }
            val input = y as String?
            w = 1
            // A null entry is submitted as an empty string, and the submission itself runs on
            // Dispatchers.IO.
            val block = SubmitCodeLambda(fragment, input ?: "", 1)
            value = (suspend { withContext(Dispatchers.IO) { block.invokeSuspend() } })
                .startCoroutineUninterceptedOrReturn(this)
            if (value === suspended) return suspended
        }
        // Routing order: a non-null form wins, then a non-null code list, then the failure path. A
        // null response therefore ends on the failure path.
        val response = value as CaptchaSubmitResponse?
        if (response?.form != null) {
            val form = response.form
            if (form != null) {
                // Only "captcha", "phone" and "otp" navigate. Any other form string leaves the
                // screen as the reset above left it.
                when (form) {
                    "captcha" -> fragment.showCaptchaFragment(response.image)
                    "phone" -> fragment.showPhoneFragment()
                    "otp" -> fragment.showOtpFragment()
                }
            }
        } else if ((response?.code ?: list) != null) {
            // The captcha screen is shown again with the new image. When z is null, the first code
            // entry is toasted with the word "Code" replaced by the localized string; for example,
            // "Code expired" becomes that string followed by " expired".
            fragment.showCaptchaFragment(response!!.image)
            if (z as String? == null) {
                val context = fragment.context
                val s = response.code!![0] as String
                val string = fragment.getString(R.string.code_from_the_picture)
                Toast.makeText(context, s.replace("Code", string), 1).show()
            }
        } else {
            // Reached when the response is null or carries neither a form nor a code list: the
            // user returns to the phone screen with a failure toast.
            fragment.showPhoneFragment()
            Toast.makeText(fragment.context, fragment.getString(R.string.captcha_response_fail), 1).show()
        }
        return Unit
    }

    /**
     * Body 26 submits the one-time code. It returns the response when no Exception occurs, and
     * null after any Exception, once the error handler has run on Main. Label 1 resumes after the
     * account is saved, and label 2 after the error handler.
     */
    private fun o(result: Result<Any?>): Any? {
        val fragment = y as AuthFragment
        val suspended = COROUTINE_SUSPENDED
        val error: Exception
        if (w != 0) {
            if (w != 1) {
                if (w != 2) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result.getOrThrow()
                return null
            }
            val saved = x as OtpSubmitResponse
            try {
                // If saving the account failed, getOrThrow throws here and the error path runs.
                // The token is already in preferences, but the body returns null.
                result.getOrThrow()
                return saved
            } catch (e: Exception) {
                error = e
            }
        } else {
            result.getOrThrow()
            try {
                val authClient = fragment.authClient
                // This call is made directly from a non-suspending function, so it blocks whatever
                // thread resumed the coroutine.
                val response: OtpSubmitResponse = authClient.submitOtpCode(z as String)
                if (response.token != null) {
                    val token = response.token
                    val context = fragment.requireContext()
                    // The token is stored in the preferences file named by the resource string, in
                    // private mode. apply() writes asynchronously, so the save is not finished
                    // when the next line runs.
                    val sharedPreferences = context.getSharedPreferences(context.getString(R.string.pref_file_name), 0)
                    val editor = sharedPreferences.edit()
                    editor.putString("ru.telvolin.remoteplay.accessToken", token)
                    editor.apply()
                    // Only the "aosp" device also saves the phone number and token through
                    // AccountStore; other devices return right after the preferences write.
                    if (fragment.device == "aosp") {
                        val context1 = fragment.requireContext()
                        val accountStore = AccountStore(context1)
                        val phone = fragment.phoneValue
                        val token1 = response.token
                        // The response is kept in x so that label 1 can return it once the
                        // suspending save finishes.
                        x = response
                        w = 1
                        val saved = (suspend { accountStore.saveAccount(phone, token1) })
                            .startCoroutineUninterceptedOrReturn(this)
                        if (saved === suspended) return suspended
                    }
                }
                return response
            } catch (e: Exception) {
                error = e
            }
        }
        // Every caught Exception is logged by its toString under the fragment class name before
        // the error lambda runs on Main.
        Log.e(AuthFragment::class.java.name, error.toString())
        val block = LogErrorLambda(fragment, null, 1)
        // x is cleared and label 2 is set, so a resume after the handler only unwraps its result
        // and returns null.
        x = null
        w = 2
        val shown = (suspend { withContext(Dispatchers.Main, block as suspend CoroutineScope.() -> Any?) })
            .startCoroutineUninterceptedOrReturn(this)
        if (shown !== suspended) return null
        return suspended
    }

    /**
     * Body 27 loads one library page for query y and page z, caps it at 96 items, sets the
     * repository's flag a to whether the response was longer, and returns the result of
     * ScopedTaskLambda run on the repository's dispatcher.
     */
    private fun p(result: Result<Any?>): Any? {
        val repository = x as b0_2
        val suspended = COROUTINE_SUSPENDED
        val loaded: Any?
        if (w != 0) {
            if (w != 1) {
                if (w != 2) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return result.getOrThrow()
            }
            loaded = result.getOrThrow()
        } else {
            result.getOrThrow()
            val api = repository.c as MiviviaApi
            val query = y as String?
            val page = z as Int?
            w = 1
            // The request asks for 97 items, one more than are kept, so the size check below can
            // tell whether the response exceeded the cap.
            loaded = (suspend { api.getLibrary(query, page, 97) }).startCoroutineUninterceptedOrReturn(this)
            if (loaded === suspended) return suspended
        }
        val list = loaded as List<*>
        val size = list.size
        var take = 96
        // Example: 97 items come back, so a becomes true and the first 96 are kept. With 50 items,
        // a is false and all 50 are kept. With 0 items, a is false and the sublist is empty.
        if (size > 96) {
            repository.a = true
        } else {
            take = list.size
            repository.a = false
        }
        val holder = repository.d as ViewFinderHolder
        // toMutableList makes a new list, so the sublist is a view of that copy and not of the
        // list the API returned.
        val sub = list.toMutableList().subList(0, take)
        w = 2
        val block = ScopedTaskLambda(7, sub)
        // Whatever the block returns is the body's result. Label 2 hands it back unchanged through
        // getOrThrow.
        val out = (suspend { withContext(holder.dispatcher) { block.run() } })
            .startCoroutineUninterceptedOrReturn(this)
        if (out !== suspended) return out
        return suspended
    }

    /**
     * Body 28 runs three steps in order: it fetches user info, reads that user's saved filters,
     * and queries the library with them. The list is wrapped in Result.success, and any Exception,
     * including a coroutine CancellationException, which is an Exception, is wrapped in
     * Result.failure.
     */
    private fun q(result: Result<Any?>): Any? {
        val loader = y as GamesLoader
        val filtersStore = loader.filterRepository
        val suspended = COROUTINE_SUSPENDED
        val stage = w
        if (stage != 0 && stage != 1 && stage != 2 && stage != 3) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Only the label-0 result is unwrapped outside the try. Results resumed at labels 1 to 3
        // are unwrapped inside it, so their failures become Result.failure.
        if (stage == 0) {
            result.getOrThrow()
        }
        return try {
            val userInfo: UserInfo
            val games: Any?
            if (stage == 3) {
                userInfo = x as UserInfo
                games = result.getOrThrow()
            } else {
                val loadedFilters: Any?
                if (stage == 2) {
                    userInfo = x as UserInfo
                    loadedFilters = result.getOrThrow()
                } else {
                    val info: Any?
                    if (stage == 1) {
                        info = result.getOrThrow()
                    } else {
                        val userInfoApi = loader.userInfoApi
                        w = 1
                        info = (suspend { userInfoApi.getUserInfo() }).startCoroutineUninterceptedOrReturn(this)
                        if (info === suspended) return suspended
                    }
                    // The user-info call returns a Result. A failed Result or a null name throws
                    // here and lands in the catch.
                    userInfo = (info as Result<Any?>).getOrThrow() as UserInfo
                    val name = userInfo.name!!
                    // userInfo is kept in x across both later suspensions, because the final step
                    // needs its name to store default filters.
                    x = userInfo
                    w = 2
                    loadedFilters = (suspend { filtersStore.get(name) }).startCoroutineUninterceptedOrReturn(this)
                    if (loadedFilters === suspended) return suspended
                }
                val filters = loadedFilters as LibraryFilters
                val repository = loader.gamesRepository
                val query = z as String?
                val page = loader.page
                // The query takes the loader's current page and the saved price range and flags;
                // the last argument is passed as null.
                val block = LibraryQueryLambda(
                    repository, query, page,
                    filters.priceFrom, filters.priceTo, filters.haveSave, filters.haveSteam, null
                )
                x = userInfo
                w = 3
                games = (suspend { withContext((repository.d as ViewFinderHolder).dispatcher, block as suspend CoroutineScope.() -> Any?) })
                    .startCoroutineUninterceptedOrReturn(this)
                if (games === suspended) return suspended
            }
            val list = games as List<*>
            // Default filters are stored only when the first page comes back empty. Example: page
            // 1 with zero games inserts LibraryFilters(name), while page 2 with zero games, or a
            // null page, stores nothing.
            if (list.isEmpty()) {
                val page = loader.page
                if (page != null && page == 1) {
                    val name = userInfo.name!!
                    filtersStore.insert(LibraryFilters(name))
                }
            }
            Result.success<Any?>(list)
        } catch (e: Exception) {
            Result.failure<Any?>(e)
        }
    }

    /**
     * Builds a fresh instance from this template's slots and puts the receiver value where the
     * chosen body reads it: y for bodies 1, 3 and 5, and x for the others that take one. Bodies 0,
     * 9, 11, 12, 15, 17, 19 and 23 to 29 ignore the value.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val cont = completion as Continuation<Any?>
        val created: v_2 = when (v) {
            // Body 0's template was built by the two-slot constructor, so the table names sit in y
            // and the tracker in z.
            0 -> v_2(y as Array<String>, z as x_2, cont, 0)
            1 -> {
                val c = v_2(z as StoreCore, cont, 1)
                c.y = value
                c
            }
            2 -> {
                val c = v_2(y as StoreCore, z as Function2<*, *, *>, cont)
                c.x = value
                c
            }
            3 -> {
                val c = v_2(z as File, cont, 3)
                c.y = value
                c
            }
            4 -> {
                val c = v_2(y as Flow<*>, cont, z as EventTransformer)
                c.x = value
                c
            }
            5 -> {
                val c = v_2(z as CachedEventSource, cont, 5)
                c.y = value
                c
            }
            6 -> {
                val c = v_2(y as Job, z as Function2<*, *, *>, cont)
                c.x = value
                c
            }
            7 -> {
                val c = v_2(y as Function3<*, *, *, *>, z as StoreWriteScope, cont)
                c.x = value
                c
            }
            8 -> {
                val c = v_2(y as Channel<*>, z as FetcherSnapshot, cont, 8)
                c.x = value
                c
            }
            9 -> v_2(x as PagingEvent, y as ListPresenter, z as PagingSnapshot, cont, 9)
            10 -> {
                val c = v_2(y as Channel<*>, z as Function2<*, *, *>, cont)
                c.x = value
                c
            }
            11 -> v_2(z as FeedbackFragment, cont, 11)
            12 -> v_2(z as GamesSearchFragment, cont, 12)
            13 -> {
                val c = v_2(cont, y as PayForSteamFragment)
                c.x = value
                c
            }
            14 -> {
                val c = v_2(cont, y as GamesFragment, z as ItemsAdapter, 14)
                c.x = value
                c
            }
            15 -> v_2(x as LifecycleOwner, cont, y as GamesFragment, z as ItemsAdapter)
            16 -> {
                val c = v_2(cont, y as GamesFragment, z as GamePagingAdapter, 16)
                c.x = value
                c
            }
            17 -> v_2(x as LifecycleOwner, cont, y as GamesFragment, z as GamePagingAdapter)
            18 -> {
                val c = v_2(y as ServersFragment, z as ItemsAdapter, cont, 18)
                c.x = value
                c
            }
            19 -> v_2(y as Ref.ObjectRef<*>, z as suppliers.SuspendSupplier, cont, 19)
            20 -> {
                val c = v_2(y as CompletableDeferred<*>, z as Function2<*, *, *>, cont)
                c.x = value
                c
            }
            21 -> {
                val c = v_2(y as SendChannel<*>, z, cont, 21)
                c.x = value
                c
            }
            22 -> {
                val c = v_2(y as FlowCollector<*>, z as ChannelFlow<*>, cont, 22)
                c.x = value
                c
            }
            23 -> v_2(x as String?, y as SessionData?, cont, z as PhoneActivity)
            24 -> v_2(x as LifecycleOwner, y as CoroutineDispatcher, cont, z as MiviviaTvStreamNavigationFragment)
            25 -> v_2(x as AuthFragment, y as String?, z as String?, cont, 25)
            26 -> v_2(y as AuthFragment, z as String?, cont, 26)
            27 -> v_2(x as b0_2, y as String?, z as Int?, cont, 27)
            28 -> v_2(y as GamesLoader, z as String?, cont, 28)
            else -> v_2(x as KeyEvent, y as StreamActivity, z as String?, cont, 29)
        }
        return created as Continuation<Unit>
    }

    /**
     * Every call runs on a new instance from create, starting at label 0 with a Unit result. The
     * template's own label never moves, so it can be invoked again, as repeatOnLifecycle does in
     * bodies 15 and 17.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as v_2).invokeSuspend(Result.success<Any?>(Unit))
    }

    /**
     * result carries the value or exception of the call that last suspended. Each body unwraps it
     * with getOrThrow on entry, so a failure surfaces at the step that made the call.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (v) {
            0 -> {
                // Body 0 reports table changes: it emits the set of names to the tracker's flow,
                // then notifies the registered observers.
                val tracker = z as x_2
                val suspended = COROUTINE_SUSPENDED
                val tables: Set<String>
                if (w != 0) {
                    if (w != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    tables = x as Set<String>
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val names = y as Array<String>
                    // setOf removes duplicate names. The set is kept in x because the observer
                    // loop after the emit needs it.
                    tables = setOf(*names)
                    val flow = tracker.h
                    x = tables
                    w = 1
                    if ((suspend { flow.emit(tables) }).startCoroutineUninterceptedOrReturn(this) === suspended) {
                        return suspended
                    }
                }
                // The lock is held only while the observers are copied. Callbacks run after it is
                // released and against that copy, so an observer added during the loop is not
                // notified this time.
                val registry = tracker.b
                val lock = registry.e
                lock.lock()
                val observers: List<d0_2>
                try {
                    observers = registry.d.values.toList() as List<d0_2>
                } finally {
                    lock.unlock()
                }
                // Each observer hears of the emitted tables it watches, matched as Room matches
                // them (ignoring case); an observer with none of them is not called.
                for (observer in observers) {
                    // Example: emitted {"USER"} and an observer watching {"user", "post"} give
                    // invalidated {"user"}, in the observer's own spelling. An observer watching
                    // only {"post"} gets no call.
                    val invalidated = observer.d.filterTo(HashSet()) { name -> tables.any { it.equals(name, ignoreCase = true) } }
                    if (invalidated.isNotEmpty()) (observer.a as InvalidationTracker.Observer).onInvalidated(invalidated)
                }
                return Unit
            }
            1 -> {
                // Body 1 serves DataStore data. It reads the current state on the store's context,
                // emits the stored value if there is one, then emits everything from a flow chain
                // built on the cache. Labels 1, 2 and 3 follow the read, the first emit and the
                // final emitAll.
                val store = z as StoreCore
                val suspended = COROUTINE_SUSPENDED
                val collector: FlowCollector<Any?>
                val state: StoreState
                if (w == 2) {
                    state = x as DataState
                    collector = y as FlowCollector<Any?>
                    result.getOrThrow()
                } else {
                    val loaded: Any?
                    if (w == 1) {
                        collector = y as FlowCollector<Any?>
                        loaded = result.getOrThrow()
                    } else if (w == 0) {
                        result.getOrThrow()
                        collector = y as FlowCollector<Any?>
                        y = collector
                        w = 1
                        val block = StoreReadLambda(store, null, 2)
                        loaded = (suspend { withContext(store.coroutineHolder.context, block as suspend CoroutineScope.() -> Any?) })
                            .startCoroutineUninterceptedOrReturn(this)
                        if (loaded === suspended) return suspended
                    } else {
                        if (w != 3) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        result.getOrThrow()
                        return Unit
                    }
                    state = loaded as StoreState
                    // Data state: its value is emitted first. Uninitialized: the body throws. Read
                    // error: its stored error is rethrown. Final: the body ends with nothing
                    // emitted. Any other state goes straight to the chain with no first emit.
                    if (state is DataState) {
                        val current = state.value
                        y = collector
                        x = state
                        w = 2
                        if ((suspend { collector.emit(current) }).startCoroutineUninterceptedOrReturn(this) === suspended) {
                            return suspended
                        }
                    } else {
                        if (state is UninitializedState) {
                            throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                        }
                        if (state is ReadErrorState) {
                            throw state.error
                        }
                        if (state is FinalState) {
                            return Unit
                        }
                    }
                }
                val source = store.cache.flow as SharedSource
                val started = FlowStep(StoreReadLambda(store, null, 0), source)
                val stepped = FlowStep(started, StoreStepLambda(2, null, 0), 3)
                // The state just read is handed to the third step of the chain, so later emissions
                // are set against the value already sent or not sent.
                val filtered = FlowStep(stepped, TaskLambda(state, null, 3), 2)
                val mapped = StoreMapFlow(0, filtered)
                val completed = FlowWithCompletion(mapped, StoreFinishLambda(store, null))
                // Both slots are cleared before the final emitAll, which lasts as long as the
                // collection does; label 3 only unwraps the result.
                y = null
                x = null
                w = 3
                if ((suspend { collector.emitAll(completed) }).startCoroutineUninterceptedOrReturn(this) === suspended) {
                    return suspended
                }
                return Unit
            }
            2 -> {
                // Body 2 queues an update to the store's actor and returns the value the actor
                // completes the acknowledgement with.
                val store = y as StoreCore
                val suspended = COROUTINE_SUSPENDED
                val out: Any?
                if (w != 0) {
                    if (w != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    out = result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val scope = x as CoroutineScope
                    val ack = CompletableDeferred<Any?>()
                    val current = store.cache.currentState()
                    // The message carries the transform, the acknowledgement, the cached state at
                    // send time and the context of the scope the update comes from.
                    val message = UpdateMessage(z as Function2<*, *, *>, ack, current, scope.coroutineContext)
                    val actor = store.actor
                    // trySend never suspends. A closed channel rethrows its cause, or
                    // ClosedSendChannelException if it closed normally, and any other refusal
                    // throws IllegalStateException.
                    val sent = (actor.d as Channel<Any?>).trySend(message)
                    if (sent.isClosed) {
                        throw sent.exceptionOrNull() ?: ClosedSendChannelException("Channel was closed normally")
                    }
                    if (sent.isFailure) {
                        throw IllegalStateException("Check failed.")
                    }
                    // The counter tracks queued messages, and only the increment from 0 launches a
                    // consumer in the actor's scope. Example: three quick updates move it 0 to 1,
                    // which launches, then 1 to 2 and 2 to 3, which rely on the consumer already
                    // running.
                    if (((actor.e as AtomicCounter).count as AtomicInteger).getAndIncrement() == 0) {
                        (actor.b as CoroutineScope).launch(block = FlowTaskLambda(actor, null, 7) as suspend CoroutineScope.() -> Unit)
                    }
                    w = 1
                    // The awaited value, or COROUTINE_SUSPENDED, is returned as is. A failed
                    // acknowledgement is rethrown at label 1 by getOrThrow.
                    out = (suspend { ack.await() }).startCoroutineUninterceptedOrReturn(this)
                }
                return out
            }
            3 -> {
                val suspended = COROUTINE_SUSPENDED
                val scope: ProducerScope<Any?>
                val registration: WatchRegistration
                if (w != 0) {
                    if (w != 1) {
                        if (w != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        result.getOrThrow()
                        return Unit
                    }
                    registration = x as WatchRegistration
                    scope = y as ProducerScope<Any?>
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    scope = y as ProducerScope<Any?>
                    // Body 3 produces a Unit signal whenever the watcher for this file's directory
                    // fires. It sends one signal at once and unregisters when the producer closes.
                    val file = z as File
                    val callback = StoreCallbackLambda(file, scope, 0)
                    // The file must have a parent directory; otherwise !! throws before anything
                    // is registered.
                    val parentFile = file.parentFile!!
                    // Watchers are keyed by canonical directory path, so files reached through
                    // different spellings of one directory share a single watcher.
                    val path = parentFile.canonicalFile.path
                    // The shared lock guards both the path map and each watcher's callback list,
                    // so registration and first start cannot interleave.
                    synchronized(DirectoryWatcher.lock) {
                        val watchers = DirectoryWatcher.watchers
                        var existing = watchers.get(path)
                        if (existing == null) {
                            existing = DirectoryWatcher(path)
                            watchers.put(path, existing)
                        }
                        val watcher = existing as DirectoryWatcher
                        watcher.callbacks.add(callback)
                        // Only the first callback starts watching. Example: a second file in the
                        // same directory adds its callback, the size becomes 2, and startWatching
                        // is not called again.
                        if (watcher.callbacks.size == 1) {
                            watcher.startWatching()
                        }
                    }
                    registration = WatchRegistration(path, 0, callback)
                    y = scope
                    x = registration
                    w = 1
                    // The initial Unit gives a collector one signal before any change happens, so
                    // it reads the file at least once.
                    if ((suspend { scope.send(Unit) }).startCoroutineUninterceptedOrReturn(this) === suspended) {
                        return suspended
                    }
                }
                // awaitClose suspends until the channel is closed or the collector is cancelled,
                // then runs the close lambda with this registration.
                val onClose = StoreCloseLambda(1, registration)
                y = null
                x = null
                w = 2
                if ((suspend { scope.awaitClose(onClose as () -> Unit) }).startCoroutineUninterceptedOrReturn(this) === suspended) {
                    return suspended
                }
                return Unit
            }
            4 -> {
                val suspended = COROUTINE_SUSPENDED
                if (w != 0) {
                    if (w != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val collector = x as FlowCollector<Any?>
                    val flow = y as Flow<Any?>
                    // Body 4 collects the upstream flow through a MappingCollector, so each value
                    // passes through the transformer before it reaches the downstream collector in
                    // x.
                    val wrapped = MappingCollector(collector, z as EventTransformer)
                    w = 1
                    if ((suspend { flow.collect(wrapped as FlowCollector<Any?>) }).startCoroutineUninterceptedOrReturn(this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            5 -> {
                // Body 5 fetches the controller's snapshot events, starts the source's job, then
                // emits each snapshot entry in order to the collector in y.
                val source = z as CachedEventSource
                val suspended = COROUTINE_SUSPENDED
                val collector: FlowCollector<Any?>
                val iterator: Iterator<*>
                if (w != 0) {
                    if (w != 1) {
                        if (w != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        iterator = x as Iterator<*>
                        collector = y as FlowCollector<Any?>
                        result.getOrThrow()
                    } else {
                        collector = y as FlowCollector<Any?>
                        val list = result.getOrThrow() as List<*>
                        (source.job as Job).start()
                        iterator = list.iterator()
                    }
                } else {
                    result.getOrThrow()
                    collector = y as FlowCollector<Any?>
                    val controller = source.controller as PageController
                    y = collector
                    w = 1
                    val loaded = (suspend { controller.snapshotEvents() }).startCoroutineUninterceptedOrReturn(this)
                    if (loaded === suspended) return suspended
                    val list = loaded as List<*>
                    (source.job as Job).start()
                    iterator = list.iterator()
                }
                // The iterator is saved in x before each emit, so a resume at label 2 continues
                // with the next entry. A list of three entries gives three emits, each setting
                // label 2.
                while (iterator.hasNext()) {
                    val value = iterator.next() as IndexedValue<*>
                    y = collector
                    x = iterator
                    w = 2
                    if ((suspend { collector.emit(value) }).startCoroutineUninterceptedOrReturn(this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            6 -> {
                val suspended = COROUTINE_SUSPENDED
                if (w != 0) {
                    if (w != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val producer = x as ChannelProducerScope
                    (y as Job).invokeOnCompletion(r_2(5, producer) as (Throwable?) -> Unit)
                    val block = z as SuspendLambda
                    w = 1
                    if ((block as Function2<Any?, Any?, Any?>).invoke(producer, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            7 -> {
                val suspended = COROUTINE_SUSPENDED
                if (w != 0) {
                    if (w != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val value = x
                    val block = y as SuspendLambda
                    val scope = z as StoreWriteScope
                    w = 1
                    // Body 7 invokes the three-argument block with the write scope as receiver and
                    // the value from x, and ends when that block ends.
                    if ((block as Function3<Any?, Any?, Any?, Any?>).invoke(scope, value, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            8 -> {
                val suspended = COROUTINE_SUSPENDED
                if (w != 0) {
                    if (w != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val scope = x as CoroutineScope
                    // consumeAsFlow can be collected only once. Each element is passed to an
                    // EventForwarder that holds the fetcher snapshot and the scope from x.
                    val flow = (y as Channel<Any?>).consumeAsFlow()
                    val forwarder = EventForwarder(z as FetcherSnapshot, scope)
                    w = 1
                    if ((suspend { flow.collect(forwarder as FlowCollector<Any?>) }).startCoroutineUninterceptedOrReturn(this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            9 -> {
                val suspended = COROUTINE_SUSPENDED
                // 0: notify listeners, 1: apply insert, 2: after insert, 3: apply drop, 4: after drop
                var stage: Int
                // Label to stage: labels 1 and 2 follow a full list presentation and go to the
                // listener step; 3 follows the yield before an insert; 4 the insert's update; 5
                // the yield before a drop; 6 the drop's update.
                when (w) {
                    0 -> {
                        result.getOrThrow()
                        val event = x as PagingEvent
                        stage = 0
                        // A static list is presented as one page at offset 0, with no
                        // placeholders, the refresh flag false and no load states.
                        if (event is StaticListEvent) {
                            val presenter = y as ListPresenter
                            val pages = listOf(TransformedPage(0, (x as StaticListEvent).data))
                            val hint = (z as PagingSnapshot).hintReceiver
                            w = 1
                            val presented = (suspend { presenter.presentNewList(pages, 0, 0, false, null, null, hint) })
                                .startCoroutineUninterceptedOrReturn(this)
                            if (presented === suspended) return suspended
                        } else if (event is InsertEvent && event.loadType == LoadKind.REFRESH) {
                            val presenter = y as ListPresenter
                            val pages = event.pages
                            val placeholdersBefore = event.placeholdersBefore
                            val placeholdersAfter = event.placeholdersAfter
                            val sourceStates = event.sourceStates
                            val mediatorStates = event.mediatorStates
                            val hint = (z as PagingSnapshot).hintReceiver
                            w = 2
                            val presented = (suspend {
                                presenter.presentNewList(pages, placeholdersBefore, placeholdersAfter, true, sourceStates, mediatorStates, hint)
                            }).startCoroutineUninterceptedOrReturn(this)
                            if (presented === suspended) return suspended
                        } else if (event is InsertEvent) {
                            stage = 1
                            // While the presenter's flag is set, the body yields once before
                            // applying the insert so other coroutines can run. Stage 1 follows
                            // either way.
                            if ((y as ListPresenter).processingFlag.current() as Boolean) {
                                w = 3
                                if ((suspend { yield() }).startCoroutineUninterceptedOrReturn(this) === suspended) {
                                    return suspended
                                }
                            }
                        } else if (event is DropEvent) {
                            stage = 3
                            if ((y as ListPresenter).processingFlag.current() as Boolean) {
                                w = 5
                                if ((suspend { yield() }).startCoroutineUninterceptedOrReturn(this) === suspended) {
                                    return suspended
                                }
                            }
                        } else if (event is LoadStateEvent) {
                            // A load-state event only merges its states. Since it is neither an
                            // insert, a drop nor a static list, page listeners are not called.
                            val states = (y as ListPresenter).loadStates
                            states.update(LoadStateUpdateLambda(states, event.source, event.mediator))
                        }
                    }
                    1, 2 -> {
                        result.getOrThrow()
                        stage = 0
                    }
                    3 -> {
                        result.getOrThrow()
                        stage = 1
                    }
                    4 -> {
                        result.getOrThrow()
                        stage = 2
                    }
                    5 -> {
                        result.getOrThrow()
                        stage = 3
                    }
                    6 -> {
                        result.getOrThrow()
                        stage = 4
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                if (stage == 1) {
                    val presenter = y as ListPresenter
                    // The current pages turn the event into an update, and applyUpdate may
                    // suspend. Label 4 resumes in stage 2.
                    val update = presenter.pages.processEvent(x as PagingEvent)
                    w = 4
                    if ((suspend { presenter.applyUpdate(update) }).startCoroutineUninterceptedOrReturn(this) === suspended) {
                        return suspended
                    }
                    stage = 2
                }
                if (stage == 2) {
                    val presenter = y as ListPresenter
                    val states = presenter.loadStates
                    val insert = x as InsertEvent
                    states.update(LoadStateUpdateLambda(states, insert.sourceStates, insert.mediatorStates))
                    val combined = (presenter.loadStates.content as ReadonlyFlow).source.current() as CombinedStates?
                    val sourceStates = combined?.source
                        ?: throw IllegalStateException("PagingDataPresenter.combinedLoadStatesCollection.stateFlow should not hold null CombinedLoadStates after Insert event.")
                    val prependDone = sourceStates.prepend.endOfPaginationReached
                    val appendDone = sourceStates.append.endOfPaginationReached
                    val loadType = insert.loadType
                    // Example: an APPEND insert while the source's append end is reached makes
                    // endReached true. A PREPEND insert checks only the prepend end, so a reached
                    // append end does not count for it.
                    val endReached = loadType == LoadKind.PREPEND && prependDone || loadType == LoadKind.APPEND && appendDone
                    // all() is true for an empty pages list, so an insert without pages counts as
                    // empty.
                    val allEmpty = (insert.pages as Iterable<TransformedPage>).all { it.data.isEmpty() }
                    if (endReached) {
                        presenter.hintPending = false
                    } else if (presenter.hintPending || allEmpty) {
                        var fulfilled = false
                        if (!allEmpty) {
                            val pages = presenter.pages
                            // Example: placeholdersBefore 10 and dataCount 5 accept indexes 10 to
                            // 15 inclusive. Index 12 clears the pending hint and sends nothing;
                            // index 20 sends a hint for 20.
                            if (presenter.lastAccessedIndex >= pages.placeholdersBefore &&
                                presenter.lastAccessedIndex <= pages.placeholdersBefore + pages.dataCount
                            ) {
                                presenter.hintPending = false
                                fulfilled = true
                            }
                        }
                        if (!fulfilled) {
                            // If the inserted pages were all empty, the hint is always resent,
                            // even when the index falls in the loaded range.
                            presenter.hintSink?.accept(presenter.pages.hintFor(presenter.lastAccessedIndex))
                        }
                    }
                    stage = 0
                }
                if (stage == 3) {
                    val presenter = y as ListPresenter
                    val update = presenter.pages.processEvent(x as PagingEvent)
                    w = 6
                    if ((suspend { presenter.applyUpdate(update) }).startCoroutineUninterceptedOrReturn(this) === suspended) {
                        return suspended
                    }
                    stage = 4
                }
                if (stage == 4) {
                    val presenter = y as ListPresenter
                    val states = presenter.loadStates
                    val loadType = (x as DropEvent).loadType
                    // A drop merges the load-state change for its load type and clears any pending
                    // hint without sending one.
                    states.update(StoreCallbackLambda(loadType, states, 2))
                    presenter.hintPending = false
                }
                val event = x as PagingEvent
                // Listeners run after pages and load states are updated, once per insert, drop or
                // static list event, in registration order.
                if (event is InsertEvent || event is DropEvent || event is StaticListEvent) {
                    for (listener in (y as ListPresenter).pagesUpdatedListeners) {
                        (listener as () -> Any?).invoke()
                    }
                }
                return Unit
            }
            10 -> {
                val suspended = COROUTINE_SUSPENDED
                if (w != 0) {
                    if (w != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val scope = x as CoroutineScope
                    // Body 10 wraps the outer scope from x and the channel into a producer scope
                    // and runs the block with it as receiver.
                    val producer = ChannelProducerScope(scope, y as Channel<Any?>)
                    val block = z as SuspendLambda
                    w = 1
                    if ((block as Function2<Any?, Any?, Any?>).invoke(producer, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            11 -> {
                // Body 11 loads the feedback settings. On success it renders a QR image for the
                // chat bot link and shows the content; on failure it navigates to the internet
                // error screen.
                val fragment = z as FeedbackFragment
                val suspended = COROUTINE_SUSPENDED
                val outcome: Result<Any?>
                var target: FeedbackFragment? = null
                var bitmap: Any? = null
                if (w != 0) {
                    if (w != 1) {
                        if (w != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        target = y as FeedbackFragment
                        outcome = x as Result<Any?>
                        bitmap = result.getOrThrow()
                    } else {
                        outcome = result.getOrThrow() as Result<Any?>
                    }
                } else {
                    result.getOrThrow()
                    val repository = FeedbackRepository
                    val context = fragment.requireContext()
                    w = 1
                    // The repository call returns a Result instead of throwing, and the body
                    // branches on it below.
                    val fetched = (suspend { repository(context) }).startCoroutineUninterceptedOrReturn(this)
                    if (fetched === suspended) return suspended
                    outcome = fetched as Result<Any?>
                }
                // target is null only on the first pass through here. A resume at label 2 restores
                // it from y, which skips generating the image a second time.
                if (target == null && outcome.isSuccess) {
                    val link = outcome.getOrThrow() as FeedbackLink
                    val loader = QrImageLoader(link.chatBot)
                    // The outcome and the fragment are kept in x and y across the image
                    // generation, so both checks below still have them after the resume.
                    x = outcome
                    y = fragment
                    w = 2
                    bitmap = (suspend { loader.generate() }).startCoroutineUninterceptedOrReturn(this)
                    if (bitmap === suspended) return suspended
                    target = fragment
                }
                // Only a successful outcome sets target, so the image and content views are
                // updated only then.
                if (target != null) {
                    (target.binding.image as ImageView).setImageBitmap(bitmap as Bitmap?)
                    (target.binding.content as ConstraintLayout).setVisibility(0)
                }
                // Success and failure exclude each other, so the screen either shows the image or
                // navigates away, never both.
                if (outcome.exceptionOrNull() != null) {
                    b_2.Q(fragment, ActionOnlyNavDirections(R.id.action_global_internetErrorFragment), null)
                }
                return Unit
            }
            12 -> {
                // Body 12 prepares the popular-games screen and fills its horizontal grid with the
                // loaded games.
                val fragment = z as GamesSearchFragment
                val suspended = COROUTINE_SUSPENDED
                var gridView: RecyclerView? = null
                var context: Context? = null
                if (w != 0) {
                    if (w != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    context = y as Context
                    gridView = x as HorizontalGridView
                } else {
                    result.getOrThrow()
                    (fragment.binding.searchInput as EditText).setNextFocusDownId(130)
                    (fragment.binding.titleText as TextView).setText(fragment.getString(R.string.popular_games))
                    (fragment.binding.container as LinearLayout).setDescendantFocusability(262144)
                }
                try {
                    val games: Any?
                    if (w == 1) {
                        games = result.getOrThrow()
                    } else {
                        gridView = fragment.binding.gamesGrid as HorizontalGridView
                        context = fragment.requireContext()
                        // The grid and context are saved in x and y, because the adapter is built
                        // from them after the load resumes.
                        x = gridView
                        y = context
                        w = 1
                        games = (suspend { fragment.loadGames(null) }).startCoroutineUninterceptedOrReturn(this)
                        if (games === suspended) return suspended
                    }
                    gridView!!.setAdapter(PopularGamesAdapter(context!!, games as List<*>, GameClickLambda(fragment, 2)))
                } catch (e: CancellationException) {
                    // a cancelled load just ends without showing an error
                } catch (e: Exception) {
                    // Any other failure, including a bad cast of the loaded value, navigates to
                    // the unexpected-error screen.
                    b_2.Q(fragment, ActionOnlyNavDirections(R.id.action_global_unexpectedErrorFragment), null)
                }
                return Unit
            }
            13 -> {
                val suspended = COROUTINE_SUSPENDED
                if (w != 0) {
                    if (w != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    val image = z as ImageView
                    val bitmap = result.getOrThrow()
                    image.setImageBitmap(bitmap as Bitmap?)
                } else {
                    result.getOrThrow()
                    // Body 13 renders a QR image for a fixed link into the fragment's qrImage
                    // view. Without a binding it does nothing.
                    val binding = (y as PayForSteamFragment).binding
                    if (binding != null) {
                        val image = binding.qrImage as ImageView
                        val loader = QrImageLoader("https://payment.example/cyber/steam")
                        x = null
                        // z is reused to hold the ImageView, so label 1 can set the bitmap after
                        // generation resumes.
                        z = image
                        w = 1
                        val bitmap = (suspend { loader.generate() }).startCoroutineUninterceptedOrReturn(this)
                        if (bitmap === suspended) return suspended
                        image.setImageBitmap(bitmap as Bitmap?)
                    }
                }
                return Unit
            }
            14 -> {
                val fragment = y as GamesFragment
                val suspended = COROUTINE_SUSPENDED
                if (w != 0) {
                    if (w != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val flow = fragment.viewModel.continueGames
                    val block = m0(fragment, z as ItemsAdapter, null, 2)
                    x = null
                    w = 1
                    // collectLatest cancels the block still running for an older value when a
                    // newer one arrives, so only the latest continue-games list finishes
                    // processing.
                    if ((suspend { flow.collectLatest(block as suspend (Any?) -> Unit) }).startCoroutineUninterceptedOrReturn(this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            15 -> {
                val suspended = COROUTINE_SUSPENDED
                if (w != 0) {
                    if (w != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val lifecycle = (x as LifecycleOwner).lifecycle
                    // The block is body 14's template with no completion. repeatOnLifecycle
                    // invokes it each time the owner reaches RESUMED and cancels it when the owner
                    // drops below; invoke goes through create, so every run starts with fresh
                    // state.
                    val block = v_2(null, y as GamesFragment, z as ItemsAdapter, 14)
                    w = 1
                    val done = (suspend {
                        lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED, block as suspend CoroutineScope.() -> Unit)
                    }).startCoroutineUninterceptedOrReturn(this)
                    if (done === suspended) return suspended
                }
                return Unit
            }
            16 -> {
                val suspended = COROUTINE_SUSPENDED
                if (w != 0) {
                    if (w != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    // Body 16 collects the view model's paged games with collectLatest and hands
                    // each value to a task bound to the paging adapter.
                    val flow = (y as GamesFragment).viewModel.games
                    val block = FlowTaskLambda(z as GamePagingAdapter, null, 20)
                    x = null
                    w = 1
                    if ((suspend { flow.collectLatest(block as suspend (Any?) -> Unit) }).startCoroutineUninterceptedOrReturn(this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            17 -> {
                val suspended = COROUTINE_SUSPENDED
                if (w != 0) {
                    if (w != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val lifecycle = (x as LifecycleOwner).lifecycle
                    // Like body 15, but it repeats body 16 with the GamePagingAdapter while the
                    // owner is RESUMED.
                    val block = v_2(null, y as GamesFragment, z as GamePagingAdapter, 16)
                    w = 1
                    val done = (suspend {
                        lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED, block as suspend CoroutineScope.() -> Unit)
                    }).startCoroutineUninterceptedOrReturn(this)
                    if (done === suspended) return suspended
                }
                return Unit
            }
            18 -> {
                // Body 18 renders a servers state into the adapter's differ: nothing for empty,
                // three placeholders while loading, and one item per group once loaded. It then
                // moves focus after a short delay.
                val differ = (z as ItemsAdapter).differ as ListDiffer
                val fragment = y as ServersFragment
                val state = x as ServersState
                val suspended = COROUTINE_SUSPENDED
                if (w != 0) {
                    if (w != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    if (state is ServersEmpty) {
                        val layoutManager = fragment.layoutManager
                        if (layoutManager != null) {
                            // Scrolling is turned off before the empty list is submitted and the
                            // no-servers view is shown.
                            layoutManager.scrollEnabled = false
                        }
                        differ.submitList(emptyList<Any?>(), null)
                        fragment.showNoServers()
                        return Unit
                    }
                    if (state is ServersLoading) {
                        // Loading shows three placeholder rows with indexes 0, 1 and 2, each with
                        // -1 and BigDecimal(-1) and the placeholder type.
                        val list = ArrayList<Any?>(3)
                        for (index in 0 until 3) {
                            list.add(ServerItem(index, -1, BigDecimal(-1), ServerItemType.PLACEHOLDER))
                        }
                        differ.submitList(list, null)
                        return Unit
                    }
                    // A state outside the three known kinds throws NoWhenBranchMatchedException.
                    if (state !is ServersLoaded) {
                        throw NoWhenBranchMatchedException()
                    }
                    val primary = state.primary
                    val tertiary = state.tertiary
                    val secondary = state.secondary
                    val list = ArrayList<Any?>()
                    if (primary != null && !primary.isEmpty()) {
                        // Each non-empty group adds only its item with the smallest metric.
                        // Example: primary metrics 40 and 25 add the 25 item. Groups are added in
                        // the order primary, secondary, tertiary.
                        list.add((primary as Iterable<ServerItem>).minBy { it.metric })
                    }
                    if (secondary != null && !secondary.isEmpty()) {
                        list.add((secondary as Iterable<ServerItem>).minBy { it.metric })
                    }
                    if (tertiary != null && !tertiary.isEmpty()) {
                        list.add((tertiary as Iterable<ServerItem>).minBy { it.metric })
                    }
                    differ.submitList(list.toList(), null)
                    // If all groups are null or empty, the empty list has just been submitted, and
                    // the no-servers view is shown with no focus change.
                    if ((primary == null || primary.isEmpty()) &&
                        (secondary == null || secondary.isEmpty()) &&
                        (tertiary == null || tertiary.isEmpty())
                    ) {
                        fragment.showNoServers()
                        return Unit
                    }
                    // Scrolling stays on during the 400 ms delay and is turned off again after
                    // focus moves.
                    val layoutManager = fragment.layoutManager
                    if (layoutManager != null) {
                        layoutManager.scrollEnabled = true
                    }
                    // x is cleared before the delay; fragment and adapter are read again from y
                    // and z at the resume.
                    x = null
                    w = 1
                    if ((suspend { delay(400L) }).startCoroutineUninterceptedOrReturn(this) === suspended) {
                        return suspended
                    }
                }
                // focusList picks the target: false focuses the region grid, true focuses the
                // server list. Each view is touched only when a binding exists.
                if (!fragment.focusList) {
                    val binding = fragment.binding
                    if (binding != null) {
                        (binding.regionGrid as VerticalGridView).requestFocus()
                    }
                } else {
                    val binding = fragment.binding
                    if (binding != null) {
                        (binding.serverList as RecyclerView).requestFocus()
                    }
                }
                val layoutManager = fragment.layoutManager
                if (layoutManager != null) {
                    layoutManager.scrollEnabled = false
                }
                // After focus moves, the header becomes visible and the footer focusable.
                val binding = fragment.binding
                if (binding != null) {
                    (binding.headerText as TextView).setVisibility(0)
                }
                val binding2 = fragment.binding
                if (binding2 != null) {
                    (binding2.footerText as TextView).setFocusable(1)
                }
                return Unit
            }
            // Bodies 19 to 28 run in private helpers, which keep the same label and slot rules as
            // the inline bodies.
            19 -> return f(result)
            20 -> return h(result)
            21 -> return i(result)
            22 -> return k(result)
            23 -> return l(result)
            24 -> return m(result)
            25 -> return n(result)
            26 -> return o(result)
            27 -> return p(result)
            28 -> return q(result)
            else -> {
                // The key-mapping body loads a controller mapping for the event's device when none
                // is known for its product id, then applies it through
                // DeviceEventMapper.readMapping.
                val event = x as KeyEvent
                val activity = y as StreamActivity
                val suspended = COROUTINE_SUSPENDED
                var mapping: Mapping? = null
                if (w != 0) {
                    if (w != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    mapping = result.getOrThrow() as Mapping?
                } else {
                    result.getOrThrow()
                    // The lookup is by product id. Only when it finds nothing is a mapping fetched
                    // on Dispatchers.IO.
                    if (DeviceEventMapper.getMapping(event.device.productId) == null) {
                        val productId = event.device.productId
                        w = 1
                        val block = MappingFetcher(activity, productId)
                        val found = (suspend { withContext(Dispatchers.IO) { block.fetch() } })
                            .startCoroutineUninterceptedOrReturn(this)
                        if (found === suspended) return suspended
                        // When a mapping was already known, this stays null, and null is what
                        // readMapping receives.
                        mapping = found as Mapping?
                    }
                }
                val mapper = DeviceEventMapper
                val applicationContext = activity.applicationContext
                val scope = activity.lifecycleScope
                val device: InputDevice = event.device
                // A null z is passed as an empty string, together with the activity's mapping
                // preference and its lifecycle scope.
                mapper.readMapping(applicationContext, scope, device, z as String? ?: "", StreamPrefs.mappingPreference(activity), mapping)
                return Unit
            }
        }
    }
}
