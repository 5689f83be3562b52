/*
 * Packs many small, unrelated helpers into one class. Each constructor stores up to three objects
 * in the untyped slots first, second and third and sets kind, and each method casts those slots to
 * the types it needs. A method therefore works only on an instance built by a constructor that
 * filled the slots with matching types, while get() and toString() switch on kind. Uses include
 * providers that build session objects, a lazily cached navigation-argument reader, helpers over a
 * styled TypedArray, a once-only terminal observer, an HTTPS GET request with query parameters and
 * headers, and widget measuring steps that reuse one request object.
 */
package coroutines.internal

import android.content.Context
import android.content.res.AssetManager
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import androidx.leanback.app.c_2
import androidx.leanback.widget.r_2
import appcontext.ContextHolder
import collections.BaseMap
import com.appsflyer.internal.o_2
import connection.ConnectionConfig
import dialog.PaymentDialogConfirmListener
import rx.disposables.CompositeDisposable
import rx.disposables.Disposable
import events.EventFactory
import fonts.ThreadLocalHolder
import app.mivivia.coroutines.DispatchFunction
import app.core.AvatarSizeHolder
import http.HttpResult
import inject.Provider
import input.InstallStateListener
import input.KeyHandler
import input.KeyMapping
import input.ResourceResolver
import instances.InstanceProvider
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.io.UnsupportedEncodingException
import java.lang.reflect.Method
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import javax.net.ssl.HttpsURLConnection
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function0
import layout.LayoutContainer
import layout.LayoutWidget
import lazy.LazyValue
import logging.CoroutineLauncher
import app.mapping.FilterDao
import app.mapping.MappingStore
import measure.MeasureRequest
import measurer.Measurer
import navargs.NavArgs
import navargs.NavArgsCache
import observers.Observer
import helpers.ApiHelpers
import provision.ValueProvider
import provision.ValueSource
import reflection.KClass
import resources.DrawableManager
import resources.FontCallback
import ru.telvolin.analytics.sdk.m_2
import servers.ServerItem
import sessions.ActionTypes
import sessions.SessionConfig
import sessions.SessionDataSerializer
import sessionstore.SessionManager
import settings.ActionType
import text.HashHelper
import threading.ThreadAssertions
import versioning.ItemFormatters
import versioning.Version

class ViewModelLazy :
    ValueProvider,
    InstanceProvider,
    LazyValue,
    Observer {
    // Selects which of the merged roles this instance plays.
    @JvmField
    val kind: Int
    /**
     * Meaning depends on the constructor used: the Context for the styled-attribute helpers, the
     * base URL for executeGet, the CompositeDisposable for the observer methods.
     */
    @JvmField
    var first: Any? = null
    @JvmField
    var second: Any? = null
    @JvmField
    var third: Any? = null

    constructor() {
        this.kind = 11
    }

    /**
     * Stores the arguments as given; the secondary constructors that delegate here each pass a
     * fixed kind for their slot layout.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        kind: Int
    ) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Kind 5: third gets its own new single-thread executor, so tasks that executeWithListener
     * submits for this instance run one at a time in submission order.
     */
    constructor(
        fpSignalsProvider: ActionType,
        deviceIdSignalsProvider: MappingStore
    ) : this(fpSignalsProvider, deviceIdSignalsProvider, Executors.newSingleThreadExecutor(), 5) {
    }

    constructor(
        ringtoneManager: RingtoneManager,
        assetManager: AssetManager,
        configuration: Configuration
    ) : this(ringtoneManager, assetManager, configuration, 10) {
    }

    /**
     * Kind 12: third starts null and is the cache that getValue fills on first use.
     */
    constructor(
        navArgsClass: KClass<*>,
        argumentProducer: Function0<Bundle?>
    ) : this(navArgsClass, argumentProducer, null, 12) {
    }

    /**
     * Kind 8: third starts as an empty header map that addHeader fills and executeGet sends.
     */
    constructor(url: String?, queryParams: HashMap<String, String?>?) : this(url, queryParams, HashMap<String?, String?>(), 8
    ) {
    }

    /**
     * Kind 1: second holds the TypedArray read by the attribute helpers; third stays null until
     * loadFont needs a TypedValue.
     */
    constructor(context: Context?, attributes: TypedArray?) : this(context, attributes, null, 1) {
    }

    constructor(context: Context, name: String?, callback: ServerItem) : this(context, name, callback, 2) {

    }

    /**
     * Kind 4 is set directly: the Runnable goes to first, with a new empty copy-on-write list in
     * second and an empty map in third.
     */
    constructor(carouselSpinFactor: Runnable?) {
        this.kind = 4
        this.second = CopyOnWriteArrayList<Any?>()
        this.third = HashMap<Any?, Any?>()
        this.first = carouselSpinFactor
    }

    /**
     * Kind 14: first is the list refilled by collectFixedChildren, second is the one
     * MeasureRequest reused by every measureWidget call, third is the container laid out by
     * applyWidgetSize.
     */
    constructor(container: LayoutContainer?) {
        this.kind = 14
        this.first = ArrayList<LayoutWidget>()
        this.second = MeasureRequest()
        this.third = container
    }

    /**
     * Only kind 3 takes the first branch and every other kind builds a SessionManager; nothing is
     * cached, so each call queries the providers again.
     */
    override fun get(): Any? {
        return when (kind) {
            3 -> {
                val appContext = (first as ContextHolder).context as Context
                val blockingDispatcher = (second as Provider).get() as CoroutineContext
                // The same serializer instance goes to create twice, directly and inside the
                // DispatchFunction wrapper.
                val sessionDataSerializer = (third as ValueSource).get() as SessionDataSerializer
                ActionTypes.create(
                    sessionDataSerializer,
                    r_2(DispatchFunction(16, sessionDataSerializer)),
                    CoroutineLauncher.create(blockingDispatcher),
                    ConnectionConfig(3, appContext)
                )
            }
            else -> {
                val contextProvider = first as Provider
                val configProvider = second as Provider
                val listenerSource = third as ValueSource
                SessionManager(
                    contextProvider.get() as CoroutineContext,
                    configProvider.get() as SessionConfig,
                    listenerSource.get() as PaymentDialogConfirmListener
                )
            }
        }
    }

    /**
     * On first call, runs the Bundle producer, finds the class's static one-argument fromBundle
     * method and calls it; the result is kept in third, so later calls return it without running
     * the producer again.
     */
    override fun getValue(): Any? {
        val navArgsClass = first as KClass<*>
        var cached = third as NavArgs?

        return if (cached == null) {
            val argumentProducer = second as Function0<Bundle?>
            val bundle = argumentProducer.invoke()
            // The method cache is shared across instances and keyed by class, so the reflective
            // lookup happens once per class.
            val methodCache = NavArgsCache.cache as BaseMap<KClass<*>,
                    Method>

            var method = methodCache.get(navArgsClass)
            if (method == null) {
                method = FilterDao.toJavaClass(navArgsClass)
                    .getMethod("fromBundle", *NavArgsCache.paramTypes.copyOf(1))
                methodCache.put(navArgsClass, method)
            }
            // The null receiver makes this a static call.
            cached = method!!.invoke(null, bundle) as NavArgs
            this.third = cached
            cached
        } else {
            cached
        }
    }

    /**
     * Returns null when the attribute is absent or has no resource id; unlike getDrawable there is
     * no fallback to the TypedArray.
     */
    fun getCachedDrawable(index: Int): Drawable? {
        val attributes = second as TypedArray
        if (attributes.hasValue(index)) {
            val resourceId = attributes.getResourceId(index, 0)
            if (resourceId != 0) {
                val manager = DrawableManager.get()
                val context = first as Context
                // Lookups go through the shared manager while holding its lock, so concurrent
                // callers run one at a time.
                return synchronized(manager) {
                    manager.resourceManager.getDrawable(context, resourceId, true)
                }
            }
        }
        return null
    }

    /**
     * Tries the resolver first and falls back to the TypedArray when there is no resource id or
     * the resolver returns null; an attribute set to a literal color, for example, has no resource
     * id and takes the fallback.
     */
    fun getColorStateList(index: Int): ColorStateList? {
        val attributes = second as TypedArray
        if (attributes.hasValue(index)) {
            val resourceId = attributes.getResourceId(index, 0)

            if (resourceId != 0) {
                val context = first as Context
                val list = ResourceResolver.resolveColorStateList(resourceId, context)
                if (list != null) {
                    return list
                }
            }
        }
        return attributes.getColorStateList(index)
    }

    /**
     * A nonzero resource id returns the resolver's result as is, null included; only an absent
     * attribute or id 0 falls back to the TypedArray.
     */
    fun getDrawable(index: Int): Drawable? {
        val attributes = second as TypedArray
        if (attributes.hasValue(index)) {
            val resourceId2 = attributes.getResourceId(index, 0)
            if (resourceId2 != 0) {
                return ResourceResolver.resolveDrawable(resourceId2, first as Context)
            }
        }
        return attributes.getDrawable(index)
    }

    /**
     * No hasValue check is needed, since a missing attribute yields id 0 and the method returns
     * null; the TypedValue is created once in third and reused as scratch by later calls.
     */
    fun loadFont(index: Int, style: Int, fontCallback: FontCallback?): Typeface? {
        val attributes = second as TypedArray
        val resourceId = attributes.getResourceId(index, 0)
        if (resourceId != 0) {
            if (third == null) {
                this.third = TypedValue()
            }
            val context = first as Context
            val typedValue = third as TypedValue
            // A restricted context gets null without any loading, though the TypedValue has
            // already been created.
            if (context.isRestricted) {
                return null
            }
            return ThreadLocalHolder.load(context, resourceId, typedValue, style, fontCallback, true, false)
        }
        return null
    }

    /**
     * Each upstream disposable joins the composite so one terminal event can dispose them all.
     */
    override fun onSubscribe(disposable: Disposable) {
        (first as CompositeDisposable).add(disposable);
    }

    /**
     * The AtomicBoolean in second lets exactly one terminal event through: compareAndSet(false,
     * true) succeeds once, so the first error or completion disposes and forwards, and any later
     * error goes to ApiHelpers.reportError instead of downstream.
     */
    override fun onError(e: Throwable?) {
        if ((second as AtomicBoolean).compareAndSet(false, true)) {
            (first as CompositeDisposable).dispose()
            (third as Observer).onError(e)
        } else {
            ApiHelpers.reportError(e)
        }
    }

    /**
     * A completion arriving after the flag is set is dropped silently.
     */
    override fun onComplete() {
        if ((second as AtomicBoolean).compareAndSet(false, true)) {
            (first as CompositeDisposable).dispose()
            (third as Observer).onComplete()
        }
    }

    /**
     * A repeated key replaces its earlier value; headers must be added before executeGet, which
     * reads the map when it opens the connection.
     */
    fun addHeader(key: String?, value: String?) {
        (third as HashMap<String?, String?>).put(key, value)
    }


    /**
     * Copies the widget's behaviors and current size into the shared MeasureRequest, adjusts sides
     * resolved by ratio, lets the measurer fill the measured fields, writes size and baseline back
     * to the widget and returns whether a solver pass was requested.
     */
    fun measureWidget(
        pass: Int,
        measurer: Measurer,
        widget: LayoutWidget
    ): Boolean {
        val measure = second as MeasureRequest
        // Index 0 is the horizontal value and index 1 the vertical one, in both arrays.
        val curWidth: Int = widget.dimensionBehaviors[0]
        val curHeight: Int = widget.dimensionBehaviors[1]
        val widthDim: Int = widget.matchConstraintDefaults[0]
        val heightDim: Int = widget.matchConstraintDefaults[1]

        measure.horizontalBehavior = curWidth
        measure.verticalBehavior = curHeight
        measure.horizontalDimension = widget.getWidth()
        measure.verticalDimension = widget.getHeight()
        // Reset because the reused request keeps its fields from the previous call.
        measure.measuredNeedsSolverPass = false
        measure.measureStrategy = pass

        // 3 marks a side that fills its constraints
        val curWidthMatch = measure.horizontalBehavior == 3
        val curHeightMatch = measure.verticalBehavior == 3

        // Example: horizontal behavior 3, ratio 1.5 and width default 4 send horizontal behavior 1
        // with the current width; width default 0, or ratio 0, keeps 3.
        val ratioWidth = curWidthMatch && widget.dimensionRatio > 0.0f
        val ratioHeight = curHeightMatch && widget.dimensionRatio > 0.0f

        // a side resolved by the dimension ratio is measured as fixed (1)
        if (ratioWidth) {
            if (widthDim == 4) {
                measure.horizontalBehavior = 1
            }
        }

        if (ratioHeight) {
            if (heightDim == 4) {
                measure.verticalBehavior = 1
            }
        }

        measurer.measure(widget, measure)
        widget.setWidth(measure.measuredWidth)
        widget.setHeight(measure.measuredHeight)
        widget.hasBaseline = measure.measuredHasBaseline
        widget.setBaselineDistance(measure.measuredBaseline)
        // Clears the pass after measuring; the solver-pass flag is still read from the request on
        // return.
        measure.measureStrategy = 0
        return measure.measuredNeedsSolverPass
    }

    /**
     * Zeroes the container's minimum width and height while the new size is set, then restores
     * them, clamping negative saved values to 0 (-5 comes back as 0, 40 as 40), before laying out
     * with the given pass.
     */
    fun applyWidgetSize(
        container: LayoutContainer,
        pass: Int,
        width: Int,
        height: Int
    ) {
        val savedPadX = container.minWidth;
        val savedPadY = container.minHeight;
        container.minWidth = 0;
        container.minHeight = 0;
        container.setWidth(width);
        container.setHeight(height);
        if (savedPadX < 0) {
            container.minWidth = 0;
        } else {
            container.minWidth = savedPadX;
        }
        if (savedPadY < 0) {
            container.minHeight = 0;
        } else {
            container.minHeight = savedPadY;
        }
        // The layout runs on the container held in third, which may differ from the argument sized
        // above.
        val rootContainer = third as LayoutContainer
        rootContainer.pass = pass
        rootContainer.layout()
    }

    /**
     * Refills the reused list in first with each child whose horizontal or vertical behavior is 3;
     * the else branch adds a child at most once even when both sides match.
     */
    fun collectFixedChildren(container: LayoutContainer) {
        val matchChildren = first as ArrayList<LayoutWidget>
        matchChildren.clear();
        val mChildrenFindSize = container.children.size
        for (i in 0 until mChildrenFindSize) {
            val child = container.children[i] as LayoutWidget
            val behaviors = child.dimensionBehaviors;
            if (behaviors[0] == 3) {
                matchChildren.add(child);
            } else {
                if (behaviors[1] == 3) {
                    matchChildren.add(child);
                }
            }
        }
        // The graph is flagged for rebuild on every call, even when no child matched.
        container.dependencyGraph.needsRebuild = true
    }


    companion object {

        @JvmStatic
        fun hashList(list: ArrayList<String>): String {
            val joinedString = list.joinToString(
                separator = "",
                transform = ItemFormatters.DEFAULT
            )
            return AvatarSizeHolder.hashString(joinedString)
        }

        /**
         * The owner must come from the kind 5 constructor, whose third slot is the
         * ExecutorService; a new AvatarSizeHolder is built per call, and execute returns without
         * waiting for the task.
         */
        @JvmStatic
        fun executeWithListener(
            owner: ViewModelLazy,
            version: Version,
            listener: m_2
        ) {
            val hasher = AvatarSizeHolder(29)
            (owner.third as ExecutorService).execute(
                o_2(
                    version,
                    hasher,
                    owner,
                    listener,
                    3
                )
            )
        }


        /**
         * Wraps the obtained TypedArray in a kind 1 holder with no default style resource;
         * recycleAttributes must be called when done.
         */
        @JvmStatic
        fun obtainStyledHolder(
            context: Context,
            attrs: AttributeSet?,
            attrsIds: IntArray,
            defStyleAttr: Int
        ): ViewModelLazy {
            return ViewModelLazy(context, context.obtainStyledAttributes(attrs, attrsIds, defStyleAttr, 0))
        }


        /**
         * Builds key=value pairs joined by &, URL-encoding only values as UTF-8 and writing null
         * values as empty, in the map's iteration order; for example a="x y", b=null gives the
         * query a=x+y&b=.
         */
        @JvmStatic
        @Throws(UnsupportedEncodingException::class)
        fun buildQueryUrl(
            url: String,
            params: HashMap<String, String?>
        ): String {
            var builder = StringBuilder()
            // Appends only the first entry, with no leading &.
            for (entry in params.entries) {
                builder.append(entry.key)
                builder.append("=")
                builder.append(if (entry.value != null) URLEncoder.encode(entry.value, "UTF-8") else "")
                break
            }
            var count = 1
            // Skips the entry written above and prefixes each later one with &.
            for (entry in params.entries) {
                if (count == 1) {
                    count++
                    continue
                }
                builder.append("&")
                builder.append(entry.key)
                builder.append("=")
                builder.append(if (entry.value != null) URLEncoder.encode(entry.value, "UTF-8") else "")
                count++
            }

            var pr = builder.toString()

            // An empty map leaves the URL unchanged.
            if (pr.isEmpty()) {
                return url
            }

            // When a query already exists, & is added unless the URL already ends with one;
            // otherwise ? starts the query.
            if (url.contains("?")) {
                if (!url.endsWith("&")) {
                    pr = "&$pr"
                }
                // already a query string exists.
                return HashHelper.appendQuery(url, pr)
            } else {
                return HashHelper.joinQuery(url, "?", pr)
            }
        }
    }

    /**
     * After this the TypedArray helpers must not be called on this instance.
     */
    fun recycleAttributes() {
        (second as TypedArray).recycle()
    }

    /**
     * Must run on a thread ThreadAssertions accepts for blocking work; sends a GET to the URL
     * built from first and second with headers from third and returns the status code with the
     * whole UTF-8 body, and finally closes the stream and disconnects even when an exception
     * propagates.
     */
    @Throws(IOException::class)
    fun executeGet(): HttpResult {
        ThreadAssertions.checkBlockingThread()
        var body: String? = null
        var stream: InputStream? = null
        var connection: HttpsURLConnection? = null
        try {
            val url = buildQueryUrl(first as String, second as HashMap<String, String?>)
            val message = "GET Request URL: " + url
            // The full URL, query included, is logged only when verbose logging is enabled for
            // that tag.
            if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", message, null)
            }
            // The URL must be https, since the connection is cast to HttpsURLConnection.
            connection = URL(url).openConnection() as HttpsURLConnection
            // Both timeouts are 10 seconds.
            connection.readTimeout = 10000
            connection.connectTimeout = 10000
            connection.requestMethod = "GET"
            for ((key, value) in third as HashMap<String?, String?>) {
                connection.addRequestProperty(key, value)
            }
            connection.connect()
            val responseCode = connection.responseCode
            // HttpURLConnection throws IOException here for error status codes, so such responses
            // propagate instead of becoming an HttpResult.
            stream = connection.inputStream
            if (stream != null) {
                val reader: Reader = BufferedReader(InputStreamReader(stream, "UTF-8"))
                // Reads 8192-char chunks until read returns -1, appending only the chars actually
                // read.
                val buffer = CharArray(8192)
                val stringBuilder = StringBuilder()
                while (true) {
                    val read = reader.read(buffer)
                    if (read == -1) {
                        break
                    }
                    stringBuilder.append(buffer, 0, read)
                }
                body = stringBuilder.toString()
            }
            // body stays null only when no stream was returned.
            return HttpResult(responseCode, body, 6)
        } finally {
            stream?.close()
            connection?.disconnect()
        }
    }

    /**
     * Builds a new InstallStateListener on each call from two instance providers and a context
     * taken from the object in third.
     */
    override fun provideInstance(): Any? {
        val keyMapping = (first as InstanceProvider).provideInstance()
        val keyHandler = (second as InstanceProvider).provideInstance() as KeyHandler
        val context = ((third as c_2).b as EventFactory).context
        return InstallStateListener(
            keyMapping as KeyMapping,
            keyHandler,
            context
        )
    }

    /**
     * Kind 13 prints the deep-link request and skips null fields, so a uri with mimetype
     * text/plain and no action gives NavDeepLinkRequest{ uri=... mimetype=text/plain }; other
     * kinds use the default Object form.
     */
    override fun toString(): String {
        when (kind) {

            13 -> {
                val uri = first as Uri?
                val action = second as String?
                val mimeType = third as String?
                val sb: StringBuilder = StringBuilder();
                sb.append("NavDeepLinkRequest{");
                if (uri != null) {
                    sb.append(" uri=" + uri.toString());
                }
                if (action != null) {
                    sb.append(" action=" + action);
                }
                if (mimeType != null) {
                    sb.append(" mimetype=" + mimeType);
                }

                sb.append(" }");
                return sb.toString();
            }
        }
        return super.toString()
    }

}
