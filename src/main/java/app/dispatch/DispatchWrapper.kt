/*
 * Lets one class stand in for many unrelated callback and helper interfaces, with the integer kind
 * and the object held in target deciding which role an instance plays. Each constructor fixes kind
 * and builds or stores target, and each method casts target to the single type it needs, so a
 * method works only on an instance built with a matching target. Three methods form an in-memory
 * image cache path: buildMemoryCacheKey derives a key from the loader's keyers, parameters and
 * transformations, getCacheValue looks that key up and checks the bitmap still fits the request,
 * and createSuccessResult turns a hit into a result. onApplyWindowInsets is the only method that
 * branches on kind, choosing between dialog action-mode layout and plain padding updates.
 */
package app.dispatch

import access.NodeInfo
import access.NodeProvider
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.leanback.widget.l1_2
import androidx.recyclerview.widget.RecyclerView
import androidx.room.b0_2
import app.dialog.DialogDelegate
import app.dialog.ResultSink
import app.gamepad.GamepadSetupCoroutine
import app.gamepad.GamepadState
import app.gamepad.OwnerCancellationException
import app.nav.CoreApp
import binding.StreamFragmentBinding
import biometrics.FingerprintAuth
import callback.HeadersCallback
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import component.ComponentHolder
import crash.ResumeHandler
import db.ConnectionPool
import db.PoolConfig
import db.PooledConnection
import devices.DeviceDao
import di.Singletons
import graphics.InsetValues
import host.ComponentRoot
import http.HttpResponse
import image.decode.DataSource
import image.engine.InterceptorChain
import image.key.Keyer
import image.loader.EventListener
import image.loader.ImageLoaderImpl
import image.memory.MemoryCacheImpl
import image.memory.MemoryCacheKey
import image.memory.MemoryCacheValue
import image.memory.WeakCacheValue
import image.request.ImageRequest
import image.request.Options
import image.request.Parameters
import image.request.SuccessResult
import image.size.PixelDimension
import image.size.Scale
import image.size.Size
import image.transform.Transformation
import image.util.BitmapUtils
import image.util.RequestUtils
import inject.ComponentProvider
import insets.ConfigRepository
import insets.InsetsApi21
import insets.InsetsBuilderApi30
import insets.InsetsBuilderApi34
import insets.InsetsBuilderImpl
import insets.OnInsetsListener
import insets.RootInsetsApi23
import insets.SessionConfig
import insets.ViewCompatHelper
import insets.WindowInsetsWrapper
import json.JsonEncoderConfig
import json.JsonEncoderContext
import layout.InsetsPaddingView
import logging.CoroutineLauncher
import logging.ResumableTask
import modules.ModuleProvider
import picker.WheelItem
import providers.MappedProvider
import provision.ProviderGroup
import query.BoundQuery
import recycler.BoundsCallback
import recycler.ItemLayoutParams
import recycler.ListLayoutManager
import repository.FilterRepository
import ru.telvolin.design.wheel.picker.time.TimePicker
import ru.telvolin.mivivia.R
import ru.telvolin.remoteplay.authentification.api.UserInfoApiImpl
import sessions.SessionsProvider
import settings.AppSettings
import signals.Signal
import sql.SqlProgram
import sql.SqlQuery
import tasks.ResumeRunnable
import text.HashHelper
import ui.wheel.WheelCallback
import helpers.ApiHelpers
import widget.FitWindowsApi29
import widget.FitWindowsUtils
import widget.ViewCallback
import java.io.IOException
import java.io.StringWriter
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Shared implementation whose behaviour in [onApplyWindowInsets] and in the constructors
 * is selected by [kind]; the other members use [target] directly.
 */
class DispatchWrapper(@JvmField val kind: Int, @JvmField var target: Any?) :
    l1_2, BoundsCallback, OnInsetsListener, SqlQuery, WheelCallback, ViewCallback,
    SuccessContinuation<Any?, Any?>, ComponentProvider, ResumeRunnable {

    /**
     * Starts as kind 26 with no target, then builds a chain of singleton providers over a module
     * made from root; each layer wraps the ones before it, and only the outermost MappedProvider
     * is stored as target.
     */
    constructor(root: ComponentRoot) : this(26, null) {
        val module = androidx.leanback.app.c_2(27, root)
        val first = Singletons.of(ModuleProvider(module, 1))
        val second = Singletons.of(FilterRepository(module, 23, first))
        val third = Singletons.of(ModuleProvider(module, 0))
        val fourth = Singletons.of(ProviderGroup(second, third, module, 7))
        target = Singletons.of(MappedProvider(25, fourth))
    }

    /**
     * Kind 19 keeps the DAO itself as target.
     */
    constructor(deviceDao: DeviceDao) : this(19, deviceDao)

    /**
     * Kind 17 keeps a UserInfoApiImpl built from the application context rather than the context
     * passed in.
     */
    constructor(context: Context) :
            this(
                17,
                UserInfoApiImpl(context.applicationContext)
            )

    /**
     * Kind 29 keeps the fingerprint object as target.
     */
    constructor(fingerprintManager: FingerprintAuth) : this(29, fingerprintManager)

    /**
     * Kind 12 keeps only the image loader as target; getCacheValue and buildMemoryCacheKey cast
     * target to ImageLoaderImpl, so they need an instance built this way.
     */
    constructor(imageLoader: ImageLoaderImpl, requestService: StreamFragmentBinding) :
            this(
                12,
                imageLoader
            )

    /**
     * The primary constructor has already set target to null; this body replaces it by kind: 2
     * gets a counter starting at 0, 23 stays null, 25 gets a NodeProvider bound to this instance,
     * and any other kind gets an empty HashSet.
     */
    constructor(kind: Int) : this(kind, null) {
        target = when (kind) {
            2 -> AtomicInteger(0)
            23 -> null
            25 -> NodeProvider(this)
            else -> HashSet<Any?>()
        }
    }

    /**
     * Kind 6 gets an AtomicBoolean holding enabled; every other kind gets a GamepadState bound to
     * this instance with the same flag.
     */
    constructor(enabled: Boolean, kind: Int) : this(kind, null) {
        target = when (kind) {
            6 -> AtomicBoolean(enabled)
            else -> GamepadState(this, enabled)
        }
    }

    /**
     * Kind 14 stores a new mutable copy of the parameter entries, so later changes to this map do
     * not reach parameters.entryMap.
     */
    constructor(parameters: Parameters) : this(14, parameters.entryMap.toMutableMap())

    /**
     * The position callbacks a, b and c take no action for any kind.
     */
    override fun a(position: Int) {
    }

    override fun b(position: Int) {
    }

    override fun c(position: Int, offset: Float) {
    }

    /**
     * Casts target to b0_2 and uses its d field as the pool and its c field as the config. Holding
     * the pool's monitor makes the a(true) call and the acquire by config name one step against
     * other code locking the same pool. A null from acquire gives null; otherwise the connection
     * is wrapped in a PooledConnection.
     */
    fun borrowSnapshot(): PooledConnection? {
        val entry = target as b0_2
        val pool = entry.d as ConnectionPool
        val connection = synchronized(pool) {
            entry.a(true)
            pool.acquire((entry.c as PoolConfig).name)
        }
        if (connection != null) {
            return PooledConnection(connection)
        }
        return null
    }

    /**
     * Start edge includes the item's top margin: a decorated top of 120 with topMargin 8 gives
     * 112.
     */
    override fun getChildStart(view: View): Int {
        val layoutParams = view.layoutParams as ItemLayoutParams
        return (target as ListLayoutManager).getDecoratedTop(view) - layoutParams.topMargin
    }

    /**
     * Returns the query text of the BoundQuery held as target; bindTo supplies its arguments.
     */
    override fun getSql(): String {
        return (target as BoundQuery).query
    }

    /**
     * Reduces the wheel index modulo 24 before passing it to the picker's factory, so index 25
     * becomes 1 and 47 becomes 23.
     */
    override fun g(index: Int, item: WheelItem) {
        val factory = (target as TimePicker).factory
        factory.f(index % 24)
    }

    /**
     * Builds a new sessions object from the app held by the ComponentHolder target on every call.
     */
    override fun get(): Any? {
        val firebaseApp = (target as ComponentHolder).app as CoreApp
        return SessionsProvider.create(firebaseApp)
    }

    /**
     * Slots are walked from 1 up to bindingTypes.size minus one, so the type and value arrays
     * share the statement's 1-based numbering and slot 0 is never bound. Type codes 1 to 5 pick
     * long, double, string, blob or null binding; any other code leaves that slot unbound. A
     * string or blob slot whose value is null throws at the !! check.
     */
    override fun bindTo(statement: SqlProgram) {
        val query = target as BoundQuery
        val length = query.bindingTypes.size
        var index = 1
        while (index < length) {
            val type = query.bindingTypes[index]
            if (type == 1) {
                statement.bindLong(index, query.longBindings[index])
            } else if (type == 2) {
                statement.bindDouble(index, query.doubleBindings[index])
            } else if (type == 3) {
                statement.bindString(index, query.stringBindings[index]!!)
            } else if (type == 4) {
                statement.bindBlob(index, query.blobBindings[index]!!)
            } else if (type == 5) {
                statement.bindNull(index)
            }
            index++
        }
    }

    fun findStyle(virtualViewId: Int): NodeInfo? = null

    /**
     * Builds a JSON encoder context over a StringWriter using the encoders and null-handling flag
     * of the JsonEncoderConfig target. Close and flush must run after add so all buffered output
     * reaches the writer. An IOException is caught and ignored, so the text returned is whatever
     * reached the writer before the failure.
     */
    fun serializeToString(content: Any?): String {
        val writer = StringWriter()
        try {
            val config = target as JsonEncoderConfig
            val context = JsonEncoderContext(
                writer,
                config.objectEncoders,
                config.valueEncoders,
                config.fallbackEncoder,
                config.ignoreNullValues
            )
            context.add(content)
            context.close()
            context.jsonWriter.flush()
        } catch (ignore: IOException) {
        }
        return writer.toString()
    }

    override fun getParentStart(): Int = (target as ListLayoutManager).getPaddingTop()

    /**
     * End edge is the height less bottom padding: a height of 800 with bottom padding 16 gives
     * 784.
     */
    override fun getParentEnd(): Int {
        val manager = target as ListLayoutManager
        return manager.height - manager.getPaddingBottom()
    }

    fun lookupStyle(virtualViewId: Int): NodeInfo? = null

    /**
     * Returns a cached value only when reading is enabled, the key is found and the bitmap still
     * suits the requested size, scale and bitmap config; any other outcome returns null.
     */
    @Suppress("UNCHECKED_CAST")
    fun getCacheValue(request: ImageRequest, key: MemoryCacheKey, size: Size, scale: Scale): MemoryCacheValue? {
        if (request.memoryCachePolicy.readEnabled) {
            val memoryCache = (target as ImageLoaderImpl).memoryCacheLazy.value as MemoryCacheImpl?
            var cacheValue: MemoryCacheValue?
            if (memoryCache != null) {
                // The strong cache is tried first; the weak cache is searched only on a miss
                // there.
                cacheValue = memoryCache.strongCache.get(key)
                if (cacheValue == null) {
                    val weakCache = memoryCache.weakCache
                    synchronized(weakCache) {
                        // The weak cache holds a list per key; the first entry whose bitmap has
                        // not been collected wins, and entries with cleared references are
                        // skipped.
                        val values = (weakCache.cache as LinkedHashMap<Any?, Any?>)[key] as ArrayList<*>?
                        cacheValue = null
                        if (values != null) {
                            val count = values.size
                            for (index in 0 until count) {
                                val weakValue = values[index] as WeakCacheValue
                                val bitmap = weakValue.bitmap.get() as Bitmap?
                                val candidate = if (bitmap != null) {
                                    MemoryCacheValue(bitmap, weakValue.extras)
                                } else {
                                    null
                                }
                                if (candidate != null) {
                                    cacheValue = candidate
                                    break
                                }
                            }
                            // The counter is compared before it is incremented, so starting from 0
                            // the eleventh lookup that finds a list triggers cleanUp; lookups with
                            // no list for the key do not count.
                            if (weakCache.operationsSinceCleanUp++ >= 10) {
                                weakCache.cleanUp()
                            }
                        }
                    }
                }
            } else {
                cacheValue = null
            }
            val value = cacheValue
            if (value != null) {
                val bitmap = value.bitmap
                val config = bitmap.config
                val isValid: Boolean
                // A bitmap with no config is checked as ARGB_8888; a failed config check rejects
                // the value without looking at size.
                if (StreamFragmentBinding.isConfigValid(request, config ?: Bitmap.Config.ARGB_8888)) {
                    val isSampled = value.extras["coil#is_sampled"] as? Boolean ?: false
                    // For the original size only a bitmap that was not sampled is accepted.
                    if (size == Size.ORIGINAL) {
                        isValid = !isSampled
                    } else {
                        // buildMemoryCacheKey records the size under this extra only when
                        // transformations are present; then the sizes must match exactly as
                        // strings.
                        val transformationSize = key.extras["coil#transformation_size"] as String?
                        if (transformationSize != null) {
                            isValid = transformationSize == size.toString()
                        } else {
                            val width = bitmap.width
                            val height = bitmap.height
                            val widthDimension = size.width
                            // A non-pixel dimension becomes Int.MAX_VALUE, which the exact-size
                            // branch below treats as unbounded.
                            val dstWidth = if (widthDimension is PixelDimension) {
                                widthDimension.px
                            } else {
                                Int.MAX_VALUE
                            }
                            val heightDimension = size.height
                            val dstHeight = if (heightDimension is PixelDimension) {
                                heightDimension.px
                            } else {
                                Int.MAX_VALUE
                            }
                            val multiplier = ApiHelpers.computeSizeMultiplier(width, height, dstWidth, dstHeight, scale)
                            val allowInexactSize = RequestUtils.allowInexactSize(request)
                            isValid = if (allowInexactSize) {
                                // The multiplier is capped at 1.0 so the comparison never assumes
                                // upscaling; with a multiplier of 0.5, a bitmap width of 400 and
                                // dstWidth 200, |200 − 0.5·400| = 0, so the value is accepted.
                                val downsampleMultiplier = if (multiplier > 1.0) 1.0 else multiplier
                                if (Math.abs(dstWidth - downsampleMultiplier * width) <= 1.0 ||
                                    Math.abs(dstHeight - downsampleMultiplier * height) <= 1.0
                                ) {
                                    true
                                } else {
                                    // Here allowInexactSize is true, so this reduces to rejecting
                                    // only a sampled bitmap whose multiplier is above 1.0.
                                    !(multiplier != 1.0 && !allowInexactSize || multiplier > 1.0 && isSampled)
                                }
                            } else if ((dstWidth == Int.MIN_VALUE || dstWidth == Int.MAX_VALUE ||
                                        Math.abs(dstWidth - width) <= 1) &&
                                (dstHeight == Int.MIN_VALUE || dstHeight == Int.MAX_VALUE ||
                                        Math.abs(dstHeight - height) <= 1)
                            ) {
                                true
                            } else {
                                // With allowInexactSize false, this is true only when the
                                // multiplier is exactly 1.0.
                                !(multiplier != 1.0 && !allowInexactSize || multiplier > 1.0 && isSampled)
                            }
                        }
                    }
                } else {
                    isValid = false
                }
                if (isValid) {
                    return value
                }
            }
        }
        return null
    }

    /**
     * Does nothing when target is null; otherwise asks the input method service to hide the
     * keyboard for the target view's window.
     */
    fun hideKeyboard() {
        val rootView = target as View?
        if (rootView != null) {
            val imm = rootView.context.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
            imm.hideSoftInputFromWindow(rootView.windowToken, 0)
        }
    }

    /**
     * Returns null when no keyer yields a key, and the request then has no memory cache key.
     */
    @Suppress("UNCHECKED_CAST")
    fun buildMemoryCacheKey(
        request: ImageRequest,
        data: Any,
        options: Options,
        eventListener: EventListener
    ): MemoryCacheKey? {
        val transformations = request.transformations
        // Each keyer entry pairs a keyer with a class; the first keyer whose class is assignable
        // from the data's class and returns a non-null key wins, and a null key lets the search go
        // on.
        val keyers = (target as ImageLoaderImpl).components.keyers
        val size = keyers.size
        var baseKey: String? = null
        for (index in 0 until size) {
            val pair = keyers[index] as Pair<*, *>
            val keyer = pair.first as Keyer<*>?
            if ((pair.second as Class<*>).isAssignableFrom(data.javaClass)) {
                baseKey = (keyer as Keyer<Any>).key(data, options)
                if (baseKey != null) {
                    break
                }
            }
        }
        if (baseKey == null) {
            return null
        }

        val parameterEntries = request.parameters.entryMap
        val parameterKeys: Map<String, String>
        if (parameterEntries.isEmpty()) {
            parameterKeys = emptyMap()
        } else {
            val keys = LinkedHashMap<String, String>()
            val iterator = parameterEntries.entries.iterator()
            // Only parameters that carry a memory cache key take part in the key.
            while (iterator.hasNext()) {
                val entry = iterator.next()
                val memoryCacheKey = entry.value!!.memoryCacheKey
                if (memoryCacheKey != null) {
                    keys[entry.key] = memoryCacheKey
                }
            }
            parameterKeys = keys
        }

        // With no transformations and no keyed parameters, the key is the base string with empty
        // extras.
        if (transformations.isEmpty() && parameterKeys.isEmpty()) {
            return MemoryCacheKey(baseKey, emptyMap())
        }

        val extras = parameterKeys.toMutableMap()
        if (!transformations.isEmpty()) {
            val count = transformations.size
            for (index in 0 until count) {
                val transformation = transformations[index] as Transformation
                // Each transformation's cache key is stored under a name that HashHelper.concat
                // builds from its list index, so transformation order affects the key.
                extras[HashHelper.concat(index, "coil#transformation_")] = transformation.cacheKey
            }
            // The target size is recorded only with transformations; getCacheValue compares this
            // extra to the requested size.
            extras["coil#transformation_size"] = options.size.toString()
        }
        return MemoryCacheKey(baseKey, extras)
    }

    /**
     * Kind 10 adjusts the dialog's action-mode view and status guard and may rewrite the top
     * inset; every other kind only copies insets into a padding view.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsWrapper): WindowInsetsWrapper {
        var result = insets
        return when (kind) {
            10 -> {
                // The incoming top inset is kept so new insets are built only when newTop ends up
                // different.
                val originalTop = insets.getSystemWindowInsetTop()
                val delegate = target as DialogDelegate
                val context = delegate.context
                var newTop = insets.getSystemWindowInsetTop()
                val actionModeView = delegate.actionModeView
                val showStatusGuard: Boolean
                // Margins are handled only when the action-mode view exists and has margin layout
                // params; otherwise the guard is hidden and the insets pass through.
                if (actionModeView != null && actionModeView.layoutParams is ViewGroup.MarginLayoutParams) {
                    val layoutParams = delegate.actionModeView!!.layoutParams as ViewGroup.MarginLayoutParams
                    var marginsChanged = true
                    if (delegate.actionModeView!!.isShown) {
                        // The two rects are created once and reused on later passes.
                        if (delegate.tempRect1 == null) {
                            delegate.tempRect1 = Rect()
                            delegate.tempRect2 = Rect()
                        }
                        val insetsRect = delegate.tempRect1!!
                        val localRect = delegate.tempRect2!!
                        insetsRect.set(
                            insets.getSystemWindowInsetLeft(),
                            insets.getSystemWindowInsetTop(),
                            insets.getSystemWindowInsetRight(),
                            insets.getSystemWindowInsetBottom()
                        )

                        val subDecor = delegate.subDecor
                        // API 29 and above call the fit computation directly; older levels look
                        // the method up by reflection once, cache it in FitWindowsUtils, and log
                        // and skip the step if lookup or invocation fails.
                        if (Build.VERSION.SDK_INT >= 29) {
                            FitWindowsUtils.initialized
                            FitWindowsApi29.computeFitSystemWindows(subDecor, insetsRect, localRect)
                        } else {
                            // Older platforms only expose this through reflection.
                            if (!FitWindowsUtils.initialized) {
                                // The flag is set before the lookup, so a failed lookup is not
                                // repeated on later passes.
                                FitWindowsUtils.initialized = true
                                try {
                                    val method = View::class.java.getDeclaredMethod(
                                        "computeFitSystemWindows",
                                        Rect::class.java,
                                        Rect::class.java
                                    )
                                    FitWindowsUtils.computeFitSystemWindowsMethod = method
                                    if (!method.isAccessible) {
                                        method.isAccessible = true
                                    }
                                } catch (e: NoSuchMethodException) {
                                    Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.")
                                }
                            }
                            val method = FitWindowsUtils.computeFitSystemWindowsMethod
                            if (method != null) {
                                try {
                                    method.invoke(subDecor, insetsRect, localRect)
                                } catch (e: Exception) {
                                    Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e)
                                }
                            }
                        }

                        // The margins are read from insetsRect as the fit computation left it.
                        val contentTop = insetsRect.top
                        val contentLeft = insetsRect.left
                        val contentRight = insetsRect.right
                        val decorContent = delegate.subDecor
                        ViewCompatHelper.viewTags
                        // Root window insets give the status guard's side margins, with 0 when no
                        // root insets are available.
                        val rootInsets = RootInsetsApi23.getRootWindowInsets(decorContent)
                        val leftInset = rootInsets?.getSystemWindowInsetLeft() ?: 0
                        val rightInset = rootInsets?.getSystemWindowInsetRight() ?: 0

                        val layoutChanged: Boolean
                        // layoutChanged records whether the margins actually moved, so layout
                        // params are reassigned only when needed.
                        if (layoutParams.topMargin == contentTop &&
                            layoutParams.leftMargin == contentLeft &&
                            layoutParams.rightMargin == contentRight
                        ) {
                            layoutChanged = false
                        } else {
                            layoutParams.topMargin = contentTop
                            layoutParams.leftMargin = contentLeft
                            layoutParams.rightMargin = contentRight
                            layoutChanged = true
                        }

                        // A guard is created only when there is a top margin and none exists yet;
                        // it starts GONE and its visibility is settled after the margin handling.
                        if (contentTop > 0 && delegate.statusGuard == null) {
                            val guard = View(context)
                            delegate.statusGuard = guard
                            guard.visibility = View.GONE
                            val params = FrameLayout.LayoutParams(-1, layoutParams.topMargin, 51)
                            params.leftMargin = leftInset
                            params.rightMargin = rightInset
                            delegate.subDecor.addView(delegate.statusGuard, -1, params)
                        } else {
                            // An existing guard is resized only when its height or side margins
                            // differ from the current top margin and root insets.
                            val guard = delegate.statusGuard
                            if (guard != null) {
                                val guardParams = guard.layoutParams as ViewGroup.MarginLayoutParams
                                val height = guardParams.height
                                val topMargin = layoutParams.topMargin
                                if (height != topMargin ||
                                    guardParams.leftMargin != leftInset ||
                                    guardParams.rightMargin != rightInset
                                ) {
                                    guardParams.height = topMargin
                                    guardParams.leftMargin = leftInset
                                    guardParams.rightMargin = rightInset
                                    delegate.statusGuard!!.layoutParams = guardParams
                                }
                            }
                        }

                        val statusGuard = delegate.statusGuard
                        val hasStatusGuard = statusGuard != null
                        // The colour is chosen only while the guard is not yet visible; the light
                        // variant is used when that bit is set in the guard's system UI
                        // visibility.
                        if (hasStatusGuard && statusGuard!!.visibility != View.VISIBLE) {
                            val guard = delegate.statusGuard!!
                            guard.setBackgroundColor(
                                if ((guard.windowSystemUiVisibility and 0x2000) != 0) {
                                    context.getColor(R.color.abc_decor_view_status_guard_light)
                                } else {
                                    context.getColor(R.color.abc_decor_view_status_guard)
                                }
                            )
                        }

                        // Outside overlay action mode, a guard consumes the top inset, so the
                        // insets passed on carry a top of 0.
                        if (!delegate.overlayActionMode && hasStatusGuard) {
                            newTop = 0
                        }
                        showStatusGuard = hasStatusGuard
                        marginsChanged = layoutChanged
                    } else if (layoutParams.topMargin != 0) {
                        layoutParams.topMargin = 0
                        showStatusGuard = false
                    } else {
                        showStatusGuard = false
                        marginsChanged = false
                    }

                    // Reassigning the layout params makes the view pick up the changed margins.
                    if (marginsChanged) {
                        delegate.actionModeView!!.layoutParams = layoutParams
                    }
                } else {
                    showStatusGuard = false
                }

                val guardView = delegate.statusGuard
                if (guardView != null) {
                    guardView.visibility = if (showStatusGuard) View.VISIBLE else View.GONE
                }

                // New insets are built only when the top changed, with the builder class picked by
                // SDK level and the other three sides kept.
                if (originalTop != newTop) {
                    val left = insets.getSystemWindowInsetLeft()
                    val right = insets.getSystemWindowInsetRight()
                    val bottom = insets.getSystemWindowInsetBottom()
                    val sdkInt = Build.VERSION.SDK_INT
                    val insetsBuilder: InsetsBuilderImpl = if (sdkInt >= 34) {
                        InsetsBuilderApi34(insets)
                    } else if (sdkInt >= 30) {
                        InsetsBuilderApi30(insets)
                    } else if (sdkInt >= 29) {
                        ConfigRepository(insets)
                    } else {
                        SessionConfig(insets)
                    }
                    insetsBuilder.setSystemWindowInsets(InsetValues.of(left, newTop, right, bottom))
                    result = insetsBuilder.build()
                }

                ViewCompatHelper.viewTags
                val platformInsets: WindowInsets? = result.toWindowInsets()
                if (platformInsets != null) {
                    // The insets then go through the view's own handling; a new wrapper is made
                    // only when that handling returned a different platform object.
                    val applied = InsetsApi21.onApplyWindowInsets(view, platformInsets)
                    if (applied != platformInsets) {
                        result = WindowInsetsWrapper.fromWindowInsets(view, applied)
                    }
                }
                result
            }
            else -> {
                // Copies the bottom, left and right insets, but not the top, into the padding
                // view, then returns the insets unchanged.
                val paddingView = target as InsetsPaddingView
                paddingView.bottomInset = insets.getSystemWindowInsetBottom()
                paddingView.leftInset = insets.getSystemWindowInsetLeft()
                paddingView.rightInset = insets.getSystemWindowInsetRight()
                paddingView.applyInsets()
                insets
            }
        }
    }

    /**
     * Resumes the ResumableTask held as target with a successful Unit result.
     */
    override fun run() {
        val continuation = target as ResumableTask
        continuation.resumeWith(Result.success(Unit))
    }

    /**
     * Requires a HeadersCallback target and submits a Signal(1) to it through the ResultSink
     * interface.
     */
    fun copyHeadersSorted(m: HttpResponse) {
        val signal = Signal(1)
        val sink: ResultSink = target as HeadersCallback
        val sortedHeaders = TreeMap<String, String?>()
        val headers = m.headers
        val names = TreeSet(String.CASE_INSENSITIVE_ORDER)
        val size = headers.size()
        for (index in 0 until size) {
            names.add(headers.name(index))
        }
        for (name in Collections.unmodifiableSet(names)) {
            sortedHeaders[name] = headers.get(name)
        }
        sink.submit(signal)
    }

    fun handleTransaction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean {
        return false
    }

    /**
     * A null settings value logs a warning and returns a completed null task with no reports sent.
     * Otherwise the owner is prepared first, reports are sent on the worker's executor, and
     * reportsSent is completed; every path returns a completed task with a null result.
     */
    override fun then(result: Any?): Task<Any?> {
        val settings = result as AppSettings?
        val repository = target as FilterRepository
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null)
            return Tasks.forResult(null)
        }
        val controller = repository.owner as ResumeHandler
        val workRunnable = repository.owner as ResumeHandler
        ResumeHandler.prepare(controller)
        workRunnable.reportUploader.sendReports(null, workRunnable.worker.executor)
        workRunnable.reportsSent.trySetResult(null)
        return Tasks.forResult(null)
    }

    /**
     * When a child exists at index, endAnimation is called with the holder from RecyclerView.M if
     * both it and recyclerView.m are non-null, and the child's view animation is cleared.
     * removeViewAt runs in every case, including when getChildAt returned null.
     */
    fun removeChildAt(index: Int) {
        val recyclerView = target as RecyclerView
        val child = recyclerView.getChildAt(index)
        if (child != null) {
            val holder = RecyclerView.M(child)
            val animator = recyclerView.m
            if (animator != null && holder != null) {
                animator.endAnimation(holder)
            }
            child.clearAnimation()
        }
        recyclerView.removeViewAt(index)
    }

    override fun getChildAt(index: Int): View? {
        return (target as ListLayoutManager).getChildAt(index)
    }

    /**
     * Runs a GamepadSetupCoroutine in a scoped launch; the owner check uses identity, so a
     * cancellation carrying another instance is rethrown.
     */
    suspend fun retryWhileSuspended(id: Int, block: Function1<*, *>) {
        try {
            CoroutineLauncher.runScoped(GamepadSetupCoroutine(this, id, block, null))
        } catch (e: OwnerCancellationException) {
            // Only a cancellation raised on behalf of this instance is absorbed.
            if (e.owner !== this) throw e
        }
    }

    /**
     * End edge includes the item's bottom margin: a decorated bottom of 300 with bottomMargin 8
     * gives 308.
     */
    override fun getChildEnd(view: View): Int {
        val layoutParams = view.layoutParams as ItemLayoutParams
        return (target as ListLayoutManager).getDecoratedBottom(view) + layoutParams.bottomMargin
    }

    companion object {
        /**
         * Volatile, so a write from one thread is seen by reads on other threads.
         */
        @JvmField
        @Volatile
        var instance: DispatchWrapper? = null

        /**
         * Wraps the cached bitmap in a drawable using the request context's resources and marks
         * the result as coming from the memory cache. A missing disk cache key extra gives null
         * and a missing sampled flag gives false. The placeholder flag is true only when a chain
         * is given and reports it.
         */
        @JvmStatic
        fun createSuccessResult(
            chain: InterceptorChain?,
            request: ImageRequest,
            key: MemoryCacheKey,
            cacheValue: MemoryCacheValue
        ): SuccessResult {
            val bitmap = cacheValue.bitmap
            val resources: Resources = request.context.resources
            val drawable = BitmapDrawable(resources, bitmap)
            val dataSource = DataSource.MEMORY_CACHE
            val extras = cacheValue.extras
            val diskCacheKey = extras["coil#disk_cache_key"] as? String
            val isSampled = extras["coil#is_sampled"] as? Boolean ?: false
            BitmapUtils.validConfigs
            val isPlaceholderCached = chain != null && chain.isPlaceholderCached
            return SuccessResult(drawable, request, dataSource, key, diskCacheKey, isSampled, isPlaceholderCached)
        }
    }
}
