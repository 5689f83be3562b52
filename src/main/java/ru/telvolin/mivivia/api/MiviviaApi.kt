/*
 * Turns the cloud-gaming HTTP endpoints for games, computers, orders, sessions, payment methods,
 * promo codes and app config into suspend calls that return model objects parsed by Gson. Each
 * call switches to Dispatchers.IO, builds an OkHttp URL (most add app and version query
 * parameters), applies addAuthHeader(context) on all but the favicon and config calls, runs it
 * through executeRequest, and parses the JSON body. A 401 answer clears the stored access token
 * through invalidateToken and throws UnauthorizedException. Most other failures throw
 * ApiException, while the game list calls return an empty list. Several reads use one-minute Guava
 * caches, held in the companion object and keyed by request URL, and the payment-method mutations
 * clear the payment-method cache so the next listing is fetched again.
 */
package ru.telvolin.mivivia.api

import android.content.Context
import android.os.Build
import android.util.Log
import com.google.common.cache.Cache
import com.google.common.cache.CacheBuilder
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import network.executeRequest
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia.api.model.BestServersResponse
import ru.telvolin.mivivia.api.model.ComputerInfoResponse
import ru.telvolin.mivivia.api.model.CreateOrderResponse
import ru.telvolin.mivivia.api.model.MiviviaGame
import ru.telvolin.mivivia.api.model.MiviviaPromoCode
import ru.telvolin.mivivia.api.model.MiviviaPromoCodeResponse
import ru.telvolin.mivivia.api.model.MiviviaReview
import ru.telvolin.mivivia.api.model.MiviviaSession
import ru.telvolin.mivivia.api.model.MiviviaSessionFinishResult
import ru.telvolin.mivivia.api.model.MiviviaSessionHistoryEntry
import ru.telvolin.mivivia.api.model.HighDemandInfo
import ru.telvolin.mivivia.api.model.OrderStatusResponse
import ru.telvolin.mivivia.api.model.PaymentMethod
import ru.telvolin.mivivia.api.model.PaymentMethodResponse
import ru.telvolin.mivivia.api.model.ReviewResponse
import ru.telvolin.remoteplay.authentification.api.ApiException
import ru.telvolin.remoteplay.authentification.api.UnauthorizedException
import ru.telvolin.remoteplay.authentification.api.addAuthHeader

/**
 * The Context supplies the package name and version for query parameters, the argument to
 * addAuthHeader, and the preferences that invalidateToken edits. Every endpoint method runs its
 * body inside withContext(Dispatchers.IO).
 */
class MiviviaApi(val context: Context) : Api() {

    /**
     * These caches live in the companion object, so every MiviviaApi instance shares them. Each
     * holds at most 100 entries and drops an entry one minute after it was written, whether or not
     * it was read since.
     */
    companion object {
        /**
         * The base URLs end with a slash because the methods append relative paths such as
         * "games/" or "start/" before parsing with toHttpUrl.
         */
        private const val PAYMENT_METHOD_BASE_URL = "https://cloud-gaming.example/api/payment-method/"
        private const val CONTENT_BASE_URL = "https://cloud-gaming.example/api/content/"
        private const val ORDER_BASE_URL = "https://cloud-gaming.example/api/order/"
        /**
         * Only getAppConfig uses this URL, with a fixed app value and no auth header.
         */
        private const val APP_CONFIG_URL = "https://streaming-config.example/orchestration/config/"

        /**
         * Holds getGamesInfo results keyed by the full request URL. getGamesInfo calls
         * invalidateAll before each put, so after a fresh fetch only the latest query remains
         * cached.
         */
        private val gamesCache: Cache<String, Any> = CacheBuilder.newBuilder().apply {
            maximumSize(100)
            expireAfterWrite(1, TimeUnit.MINUTES)
        }.build<String, Any>()

        /**
         * Uses the same clear-then-store pattern for getComputerInfo, so one ComputerInfoResponse
         * at a time survives a fresh fetch.
         */
        private val computersCache: Cache<String, Any> = CacheBuilder.newBuilder().apply {
            maximumSize(100)
            expireAfterWrite(1, TimeUnit.MINUTES)
        }.build<String, Any>()

        /**
         * This cache is internal rather than private, so other code in the module can reach it.
         * getOrdersHistory stores its result under one fixed key, the history URL.
         */
        internal val ordersHistoryCache: Cache<String, Any> = CacheBuilder.newBuilder().apply {
            maximumSize(100)
            expireAfterWrite(1, TimeUnit.MINUTES)
        }.build<String, Any>()

        /**
         * Internal like ordersHistoryCache, so other code in the module can reach it.
         */
        internal val sessionsCache: Cache<String, Any> = CacheBuilder.newBuilder().apply {
            maximumSize(100)
            expireAfterWrite(1, TimeUnit.MINUTES)
        }.build<String, Any>()

        /**
         * getLibrary fills this cache under the full request URL without clearing earlier entries,
         * so different search and page combinations accumulate until the size limit or expiry
         * removes them.
         */
        private val libraryCache: Cache<String, Any> = CacheBuilder.newBuilder().apply {
            maximumSize(100)
            expireAfterWrite(1, TimeUnit.MINUTES)
        }.build<String, Any>()

        /**
         * getPromoCodes fills this cache under its request URL. That URL carries only fixed
         * parameters, so repeated calls overwrite the same entry.
         */
        private val promoCodesCache: Cache<String, Any> = CacheBuilder.newBuilder().apply {
            maximumSize(100)
            expireAfterWrite(1, TimeUnit.MINUTES)
        }.build<String, Any>()

        /**
         * Holds BestServersResponse per request URL. getGameBestServers clears the cache before
         * each store, so asking about a new game drops the previous game's entry.
         */
        private val bestServersCache: Cache<String, Any> = CacheBuilder.newBuilder().apply {
            maximumSize(100)
            expireAfterWrite(1, TimeUnit.MINUTES)
        }.build<String, Any>()

        /**
         * Holds the card list from getPaymentMethods. defaultPaymentMethod, removePaymentMethod
         * and addPaymentMethod clear it after a successful response, so the next listing reflects
         * the change.
         */
        private val paymentMethodsCache: Cache<String, Any> = CacheBuilder.newBuilder().apply {
            maximumSize(100)
            expireAfterWrite(1, TimeUnit.MINUTES)
        }.build<String, Any>()
    }

    // Query and form flags are sent as 1 / 0
    private fun Boolean.toInt(): Int {
        return if (this) 1 else 0
    }

    /**
     * Removes only the access token key from the private preferences file named by
     * R.string.pref_file_name and leaves other keys in place. apply() updates the in-memory
     * preferences immediately and writes to disk in the background. Each 401 branch below calls
     * this before throwing UnauthorizedException.
     */
    private fun invalidateToken(context: Context) {
        val preferences = context.getSharedPreferences(
            context.getString(R.string.pref_file_name),
            Context.MODE_PRIVATE
        )
        val editor = preferences.edit()
        editor.remove("ru.telvolin.remoteplay.accessToken")
        editor.apply()
        Log.i("Token", "Invalidate token")
    }

    /**
     * Returns one catalogue page for the given filters, served from gamesCache unless refresh is
     * true. Each non-null filter adds one query parameter and null ones are left out. For example,
     * search = "race" with page = 2 appends search=race&page=2 after the fixed app, version and
     * device_manufacturer parameters. A 401 throws, and any other failure returns an uncached
     * empty list.
     */
    suspend fun getGamesInfo(
        search: String? = null,
        page: Int? = null,
        pageSize: Int? = null,
        priceMin: Int? = null,
        priceMax: Int? = null,
        @Suppress("UNUSED_PARAMETER") isNewGame: Boolean? = null,
        haveSteam: Boolean? = null,
        refresh: Boolean = false
    ): List<MiviviaGame> = withContext(Dispatchers.IO) {
        // Parameters are appended in a fixed order, so two calls with the same arguments build the
        // same URL string and hit the same cache entry. The version comes from PackageManager and
        // falls back to "Unknown" when versionName is null.
        val httpUrlBuilder = "${CONTENT_BASE_URL}games/".toHttpUrl().newBuilder()
            .addQueryParameter("app", "android:" + (context.packageName ?: "not-set"))
            .addQueryParameter(
                "version",
                context.packageManager.getPackageInfo(context.packageName, 0).versionName
                    ?: "Unknown"
            )
            .addQueryParameter("device_manufacturer", Build.MANUFACTURER)
        search?.let { httpUrlBuilder.addQueryParameter("search", it) }
        page?.let { httpUrlBuilder.addQueryParameter("page", it.toString()) }
        pageSize?.let { httpUrlBuilder.addQueryParameter("pageSize", it.toString()) }
        // haveSteam is sent under the name steamacc, so true becomes steamacc=1.
        haveSteam?.let { httpUrlBuilder.addQueryParameter("steamacc", it.toInt().toString()) }
        priceMin?.let { httpUrlBuilder.addQueryParameter("pricemin", it.toString()) }
        priceMax?.let { httpUrlBuilder.addQueryParameter("pricemax", it.toString()) }
        val url = httpUrlBuilder.build()
        val cacheKey = url.toString()
        // With refresh set, the lookup is skipped but the result below is still stored, so a
        // forced reload also updates the cache for later callers.
        if (!refresh) {
            // The cast is unchecked because the cache holds Any. It is sound here because
            // gamesCache is private and only this method puts into it, always a game list.
            val cachedGames = gamesCache.getIfPresent(cacheKey) as List<MiviviaGame>?
            if (cachedGames != null) {
                return@withContext cachedGames
            }
        }
        val gamesInfoRequest = Request.Builder()
            .url(url)
            .header("Accept", "application/json")
            .addAuthHeader(context).build()
        // use closes the response when the block ends, including when one of the exceptions below
        // is thrown.
        executeRequest(gamesInfoRequest).use { gamesInfoResponse ->
            if (gamesInfoResponse.code == 401) {
                // The token is removed first, then UnauthorizedException propagates out of
                // withContext to the caller.
                invalidateToken(context)
                throw UnauthorizedException()
            }
            if (!gamesInfoResponse.isSuccessful) {
                // An unsuccessful response yields an empty list instead of an error
                ensureActive()
                return@withContext emptyList<MiviviaGame>()
            }
            gamesInfoResponse.body!!.use { body ->
                val json = body.string()
                // The anonymous TypeToken subclass keeps the generic ArrayList<MiviviaGame> type
                // at runtime, so Gson builds MiviviaGame objects rather than maps.
                val listOfGames = object : TypeToken<ArrayList<MiviviaGame>>() {}.type
                val games: ArrayList<MiviviaGame> = Gson().fromJson(json, listOfGames)
                // Clearing before the put keeps only this query cached, so returning to an earlier
                // page or search within the minute goes back to the network.
                gamesCache.invalidateAll()
                gamesCache.put(cacheKey, games)
                // ensureActive runs after the cache write, so a cancelled caller gets a
                // CancellationException while the fetched list stays stored for the next caller.
                ensureActive()
                // Gson returns null for an empty or JSON-null body, and the !! then throws
                // NullPointerException instead of returning.
                games!!
            }
        }
    }

    /**
     * Fetches BestServersResponse for one game, optionally narrowed by steamLauncher (sent as
     * steamacc) and turnIp. Caching works as in getGamesInfo. Unlike there, any non-success status
     * other than 401 throws ApiException rather than returning a default.
     */
    suspend fun getGameBestServers(
        gameId: Int,
        turnIp: String? = null,
        @Suppress("UNUSED_PARAMETER") isNewGame: Boolean? = null,
        steamLauncher: Boolean? = null,
        refresh: Boolean = false
    ): BestServersResponse = withContext(Dispatchers.IO) {
        // game_id is always present in this URL, so each game gets its own cache key; game 42 and
        // game 43 never share an entry.
        val httpUrlBuilder = "${CONTENT_BASE_URL}computer-auto/".toHttpUrl().newBuilder()
            .addQueryParameter("app", "android:" + (context.packageName ?: "not-set"))
            .addQueryParameter(
                "version",
                context.packageManager.getPackageInfo(context.packageName, 0).versionName
                    ?: "Unknown"
            )
            .addQueryParameter("game_id", gameId.toString())
        steamLauncher?.let { httpUrlBuilder.addQueryParameter("steamacc", it.toInt().toString()) }
        // turnIp is added last, so identical arguments still produce an identical key.
        turnIp?.let { httpUrlBuilder.addQueryParameter("turnIp", it) }
        val url = httpUrlBuilder.build()
        val cacheKey = url.toString()
        if (!refresh) {
            val cachedBestServers = bestServersCache.getIfPresent(cacheKey) as BestServersResponse?
            if (cachedBestServers != null) {
                return@withContext cachedBestServers
            }
        }
        val bestServersRequest = Request.Builder()
            .url(url)
            .header("Accept", "application/json")
            .addAuthHeader(context).build()
        executeRequest(bestServersRequest).use { bestServersResponse ->
            if (bestServersResponse.code == 401) {
                invalidateToken(context)
                throw UnauthorizedException()
            }
            if (!bestServersResponse.isSuccessful) {
                throw ApiException()
            }
            bestServersResponse.body!!.use { body ->
                val json = body.string()
                val bestServers = Gson().fromJson(json, BestServersResponse::class.java)
                // Clearing first leaves only the latest game's servers in the cache.
                bestServersCache.invalidateAll()
                bestServersCache.put(cacheKey, bestServers)
                ensureActive()
                bestServers!!
            }
        }
    }

    /**
     * Lists computers matching the filters as a ComputerInfoResponse. Each non-null Boolean flag
     * is sent as 1 or 0 under its own query name: haveSteam as steamacc, haveSave as save and
     * hasStoreAccount as has_store_account. Unlike the other cached reads, a cache hit also passes
     * through ensureActive, so a cancelled caller gets a CancellationException even when no
     * request is made.
     */
    suspend fun getComputerInfo(
        gameId: Int? = null,
        turnIp: String? = null,
        page: Int? = null,
        pageSize: Int? = null,
        priceMin: Int? = null,
        priceMax: Int? = null,
        haveSave: Boolean? = null,
        haveSteam: Boolean? = null,
        hasStoreAccount: Boolean? = null,
        refresh: Boolean = false
    ): ComputerInfoResponse = withContext(Dispatchers.IO) {
        // Unlike the game list calls, this URL carries no device_manufacturer parameter, and every
        // other parameter is optional.
        val httpUrlBuilder = "${CONTENT_BASE_URL}computer/".toHttpUrl().newBuilder()
            .addQueryParameter("app", "android:" + (context.packageName ?: "not-set"))
            .addQueryParameter(
                "version",
                context.packageManager.getPackageInfo(context.packageName, 0).versionName
                    ?: "Unknown"
            )
        gameId?.let { httpUrlBuilder.addQueryParameter("game_id", it.toString()) }
        turnIp?.let { httpUrlBuilder.addQueryParameter("turnIp", it) }
        page?.let { httpUrlBuilder.addQueryParameter("page", it.toString()) }
        pageSize?.let { httpUrlBuilder.addQueryParameter("pageSize", it.toString()) }
        haveSteam?.let { httpUrlBuilder.addQueryParameter("steamacc", it.toInt().toString()) }
        haveSave?.let { httpUrlBuilder.addQueryParameter("save", it.toInt().toString()) }
        hasStoreAccount?.let {
            httpUrlBuilder.addQueryParameter("has_store_account", it.toInt().toString())
        }
        priceMin?.let { httpUrlBuilder.addQueryParameter("pricemin", it.toString()) }
        priceMax?.let { httpUrlBuilder.addQueryParameter("pricemax", it.toString()) }
        val url = httpUrlBuilder.build()
        val cacheKey = url.toString()
        if (!refresh) {
            val cachedComputers = computersCache.getIfPresent(cacheKey) as ComputerInfoResponse?
            if (cachedComputers != null) {
                ensureActive()
                return@withContext cachedComputers
            }
        }
        val computerInfoRequest = Request.Builder()
            .url(url)
            .header("Accept", "application/json")
            .addAuthHeader(context).build()
        executeRequest(computerInfoRequest).use { computerInfoResponse ->
            if (computerInfoResponse.code == 401) {
                invalidateToken(context)
                throw UnauthorizedException()
            }
            if (!computerInfoResponse.isSuccessful) {
                throw ApiException()
            }
            computerInfoResponse.body!!.use { body ->
                val json = body.string()
                val computers = Gson().fromJson(json, ComputerInfoResponse::class.java)
                // This is the same clear-then-store step as getGamesInfo, so only the last filter
                // combination is cached.
                computersCache.invalidateAll()
                computersCache.put(cacheKey, computers)
                ensureActive()
                computers!!
            }
        }
    }

    /**
     * Returns the library listing for the optional search and paging filters. It always goes to
     * the network and, like getGamesInfo, turns a failure other than 401 into an empty list.
     */
    suspend fun getLibrary(
        search: String? = null,
        page: Int? = null,
        pageSize: Int? = null
    ): List<MiviviaGame> = withContext(Dispatchers.IO) {
        val httpUrlBuilder = "${CONTENT_BASE_URL}library/".toHttpUrl().newBuilder()
            .addQueryParameter("app", "android:" + (context.packageName ?: "not-set"))
            .addQueryParameter(
                "version",
                context.packageManager.getPackageInfo(context.packageName, 0).versionName
                    ?: "Unknown"
            )
            .addQueryParameter("device_manufacturer", Build.MANUFACTURER)

        // search is non-null inside let, so passing search directly is equivalent to passing it.
        search?.let { httpUrlBuilder.addQueryParameter("search", search) }
        page?.let { httpUrlBuilder.addQueryParameter("page", it.toString()) }
        pageSize?.let { httpUrlBuilder.addQueryParameter("pageSize", it.toString()) }
        val url = httpUrlBuilder.build()
        val libraryRequest = Request.Builder()
            .url(url)
            .header("Accept", "application/json")
            .addAuthHeader(context).build()
        executeRequest(libraryRequest).use { libraryResponse ->
            if (libraryResponse.code == 401) {
                invalidateToken(context)
                throw UnauthorizedException()
            }
            if (!libraryResponse.isSuccessful) {
                ensureActive()
                return@withContext emptyList<MiviviaGame>()
            }
            libraryResponse.body!!.use { body ->
                val json = body.string()
                val type = object : TypeToken<ArrayList<MiviviaGame>>() {}.type
                val library: ArrayList<MiviviaGame> = Gson().fromJson(json, type)
                // The list is stored without invalidateAll, so entries for different URLs coexist
                // in libraryCache.
                libraryCache.put(url.toString(), library)
                ensureActive()
                library!!
            }
        }
    }

    /**
     * Starts an order by POSTing a form. gameId, tariffId and payByBalance are always sent, and
     * each optional argument adds a field only when it is non-null. Booleans use 1 or 0, so
     * payByBalance = false sends use_balance=0. The response is parsed into CreateOrderResponse,
     * and nothing is cached.
     */
    suspend fun createOrder(
        gameId: Int,
        tariffId: Int,
        payByBalance: Boolean,
        pcId: Int? = null,
        haveSteam: Boolean? = null,
        haveSave: Boolean? = null,
        hasStoreAccount: Boolean? = null,
        turnIp: String? = null,
        useDiscount: Boolean? = null,
        promoCode: String? = null,
        comment: String? = null
    ): CreateOrderResponse = withContext(Dispatchers.IO) {
        // app and version travel in the query string, while the order data goes in the form body.
        val url = "${ORDER_BASE_URL}start/".toHttpUrl().newBuilder()
            .addQueryParameter("app", "android:" + (context.packageName ?: "not-set"))
            .addQueryParameter(
                "version",
                context.packageManager.getPackageInfo(context.packageName, 0).versionName
                    ?: "Unknown"
            )
            .build()
        val createOrderRequest = Request.Builder()
            .url(url)
            .post(FormBody.Builder().let {
                // The form names differ from the GET calls: haveSteam and haveSave are sent under
                // those names rather than steamacc and save, pcId becomes computer_id and
                // promoCode becomes code.
                it.add("game_id", gameId.toString())
                it.add("tariff_id", tariffId.toString())
                it.add("use_balance", payByBalance.toInt().toString())
                useDiscount?.let { flag -> it.add("use_discount", flag.toInt().toString()) }
                promoCode?.let { code -> it.add("code", code) }
                pcId?.let { id -> it.add("computer_id", id.toString()) }
                haveSteam?.let { flag -> it.add("haveSteam", flag.toInt().toString()) }
                haveSave?.let { flag -> it.add("haveSave", flag.toInt().toString()) }
                hasStoreAccount?.let { flag ->
                    it.add("has_store_account", flag.toInt().toString())
                }
                turnIp?.let { ip -> it.add("turnIp", ip) }
                comment?.let { cmnt -> it.add("comment", cmnt) }
                it.build()
            })
            .header("Accept", "application/json")
            .addAuthHeader(context).build()
        executeRequest(createOrderRequest).use { createOrderResponse ->
            if (createOrderResponse.code == 401) {
                invalidateToken(context)
                throw UnauthorizedException()
            }
            if (!createOrderResponse.isSuccessful) {
                throw ApiException()
            }
            createOrderResponse.body!!.use { body ->
                val json = body.string()
                Gson().fromJson(json, CreateOrderResponse::class.java)
            }
        }
    }

    /**
     * Looks up an order by its numeric id, passed as the orderId query parameter. This call sends
     * no app or version parameters and is never cached, so repeated polling always reaches the
     * server.
     */
    suspend fun checkOrderStatus(orderId: Long): OrderStatusResponse = withContext(Dispatchers.IO) {
        val url = "${ORDER_BASE_URL}status/".toHttpUrl().newBuilder()
            .addQueryParameter("orderId", orderId.toString())
            .build()
        val statusRequest = Request.Builder()
            .url(url)
            .header("Accept", "application/json")
            .addAuthHeader(context).build()
        executeRequest(statusRequest).use { statusResponse ->
            if (statusResponse.code == 401) {
                invalidateToken(context)
                throw UnauthorizedException()
            }
            if (!statusResponse.isSuccessful) {
                throw ApiException()
            }
            statusResponse.body!!.use { body ->
                val json = body.string()
                Gson().fromJson(json, OrderStatusResponse::class.java)
            }
        }
    }


    /**
     * Reads the active sessions with a plain GET and no query parameters. Nothing is cached, and
     * any failure other than 401 throws ApiException.
     */
    suspend fun getActiveSessions(): List<MiviviaSession> = withContext(Dispatchers.IO) {
        val sessionsRequest = Request.Builder()
            .url("${ORDER_BASE_URL}get-active-sessions/")
            .header("Accept", "application/json")
            .addAuthHeader(context).build()
        executeRequest(sessionsRequest).use { sessionsResponse ->
            if (sessionsResponse.code == 401) {
                invalidateToken(context)
                throw UnauthorizedException()
            }
            if (!sessionsResponse.isSuccessful) {
                throw ApiException()
            }
            sessionsResponse.body!!.use { body ->
                val json = body.string()
                val type = object : TypeToken<List<MiviviaSession>>() {}.type
                // ensureActive runs before Gson parsing, so a cancelled caller skips that work.
                ensureActive()
                Gson().fromJson<List<MiviviaSession>>(json, type)
            }
        }
    }

    /**
     * Posts the session id and stats map as one JSON object with keys sessionId and stats; stats =
     * {"fps": 60} becomes {"sessionId": "...", "stats": {"fps": 60}}. Only 401 is handled here.
     * Every other status, successful or not, comes back inside the returned Response for the
     * caller to check.
     */
    suspend fun logSessionStats(
        sessionId: String,
        stats: Map<String, Any>
    ): Response = withContext(Dispatchers.IO) {
        val statsRequest = Request.Builder()
            .url("${ORDER_BASE_URL}log-session-stats/")
            .header("Accept", "application/json")
            .post(
                Gson().toJson(
                    mapOf("sessionId" to sessionId, "stats" to stats)
                ).toRequestBody("application/json".toMediaType())
            )
            .addAuthHeader(context).build()
        executeRequest(statsRequest).use { response ->
            if (response.code == 401) {
                invalidateToken(context)
                throw UnauthorizedException()
            }
            response
        }
    }

    /**
     * Ends a session by posting {"session_id": sessionId} as JSON; the key is snake_case here,
     * while logSessionStats uses sessionId. The result is a MiviviaSessionFinishResult, and
     * failures throw ApiException.
     */
    suspend fun finishSession(sessionId: String): MiviviaSessionFinishResult = withContext(Dispatchers.IO) {
        val finishRequest = Request.Builder()
            .url("${ORDER_BASE_URL}finish/")
            .header("Accept", "application/json")
            .post(
                Gson().toJson(
                    mapOf("session_id" to sessionId)
                ).toRequestBody("application/json".toMediaType())
            )
            .addAuthHeader(context).build()

        executeRequest(finishRequest).use { finishResponse ->
            if (finishResponse.code == 401) {
                invalidateToken(context)
                throw UnauthorizedException()
            }
            if (!finishResponse.isSuccessful) {
                throw ApiException()
            }
            finishResponse.body!!.use { body ->
                val json = body.string()
                Gson().fromJson(json, MiviviaSessionFinishResult::class.java)
            }
        }
    }

    /**
     * Returns the order history, served from ordersHistoryCache for up to a minute after the last
     * fetch. There is no refresh flag, so only expiry or an invalidation of ordersHistoryCache
     * from elsewhere forces a new request.
     */
    suspend fun getOrdersHistory(): List<MiviviaSessionHistoryEntry>? = withContext(Dispatchers.IO) {
        val orderHistoryRequest = Request.Builder()
            .url("${ORDER_BASE_URL}history/")
            .header("Accept", "application/json")
            .addAuthHeader(context).build()
        // The request is built before this lookup, but it is sent only on a cache miss.
        val cachedHistory =
            ordersHistoryCache.getIfPresent("${ORDER_BASE_URL}history/") as List<MiviviaSessionHistoryEntry>?
        if (cachedHistory != null) {
            return@withContext cachedHistory
        }
        executeRequest(orderHistoryRequest).use { ordersHistoryResponse ->
            if (ordersHistoryResponse.code == 401) {
                invalidateToken(context)
                throw UnauthorizedException()
            }
            if (!ordersHistoryResponse.isSuccessful) {
                throw ApiException()
            }
            ordersHistoryResponse.body!!.use { body ->
                val json = body.string()
                val type = object : TypeToken<List<MiviviaSessionHistoryEntry>>() {}.type
                val history = Gson().fromJson<List<MiviviaSessionHistoryEntry>>(json, type)
                // asMap().put stores the value just as put would. The key is the bare history URL,
                // with no query parameters.
                ordersHistoryCache.asMap().put("${ORDER_BASE_URL}history/", history)
                ensureActive()
                history
            }
        }
    }

    /**
     * Returns the cards field of PaymentMethodResponse, served from the cache unless refresh is
     * true. The three payment-method mutations below clear this cache, so a listing after any of
     * them is fetched again even within the minute.
     */
    suspend fun getPaymentMethods(refresh: Boolean = false): List<PaymentMethod> = withContext(Dispatchers.IO) {
        val url = "${PAYMENT_METHOD_BASE_URL}list/".toHttpUrl().newBuilder()
            .addQueryParameter("app", "android:" + (context.packageName ?: "not-set"))
            .addQueryParameter(
                "version",
                context.packageManager.getPackageInfo(context.packageName, 0).versionName
                    ?: "Unknown"
            )
            .build()
        val cacheKey = url.toString()
        if (!refresh) {
            val cachedPaymentMethods = paymentMethodsCache.getIfPresent(cacheKey) as List<PaymentMethod>?
            if (cachedPaymentMethods != null) {
                return@withContext cachedPaymentMethods
            }
        }
        val paymentMethodsRequest = Request.Builder()
            .url(url)
            .header("Accept", "application/json")
            .addAuthHeader(context)
            .build()
        executeRequest(paymentMethodsRequest).use { response ->
            if (response.code == 401) {
                invalidateToken(context)
                throw UnauthorizedException()
            }
            if (!response.isSuccessful) {
                throw ApiException()
            }
            response.body!!.use { body ->
                val json = body.string()
                // cards!! throws NullPointerException when the response has no cards field, so
                // that case raises an error rather than producing an empty list.
                val cards = Gson().fromJson(json, PaymentMethodResponse::class.java).cards!!
                paymentMethodsCache.invalidateAll()
                paymentMethodsCache.put(cacheKey, cards)
                ensureActive()
                cards
            }
        }
    }

    /**
     * Marks payment method id as the default. The id goes in the query string, and the POST
     * carries an empty form because OkHttp's post requires a body. Returns the success flag; !!
     * throws NullPointerException if the flag is missing.
     */
    suspend fun defaultPaymentMethod(id: Long): Boolean = withContext(Dispatchers.IO) {
        val url = "${PAYMENT_METHOD_BASE_URL}default/".toHttpUrl().newBuilder()
            .addQueryParameter("app", "android:" + (context.packageName ?: "not-set"))
            .addQueryParameter(
                "version",
                context.packageManager.getPackageInfo(context.packageName, 0).versionName
                    ?: "Unknown"
            )
            .addQueryParameter("id", id.toString())
            .build()
        val paymentMethodsRequest = Request.Builder()
            .url(url)
            .post(FormBody.Builder().build())
            .header("Accept", "application/json")
            .addAuthHeader(context)
            .build()
        executeRequest(paymentMethodsRequest).use { response ->
            if (response.code == 401) {
                invalidateToken(context)
                throw UnauthorizedException()
            }
            if (!response.isSuccessful) {
                throw ApiException()
            }
            response.body!!.use { body ->
                val json = body.string()
                val paymentMethodDefault =
                    Gson().fromJson(json, PaymentMethodResponse::class.java).success!!
                // The cache is cleared only after parsing succeeds, so a failed request or a
                // thrown exception leaves the cached list in place.
                paymentMethodsCache.invalidateAll()
                ensureActive()
                paymentMethodDefault
            }
        }
    }

    /**
     * Uses the same request shape as defaultPaymentMethod against the remove path. It returns the
     * success flag and clears the payment-method cache, so the removed card is no longer served
     * from it.
     */
    suspend fun removePaymentMethod(id: Long): Boolean = withContext(Dispatchers.IO) {
        val url = "${PAYMENT_METHOD_BASE_URL}remove/".toHttpUrl().newBuilder()
            .addQueryParameter("app", "android:" + (context.packageName ?: "not-set"))
            .addQueryParameter(
                "version",
                context.packageManager.getPackageInfo(context.packageName, 0).versionName
                    ?: "Unknown"
            )
            .addQueryParameter("id", id.toString())
            .build()
        val paymentMethodsRequest = Request.Builder()
            .url(url)
            .post(FormBody.Builder().build())
            .header("Accept", "application/json")
            .addAuthHeader(context)
            .build()
        executeRequest(paymentMethodsRequest).use { response ->
            if (response.code == 401) {
                invalidateToken(context)
                throw UnauthorizedException()
            }
            if (!response.isSuccessful) {
                throw ApiException()
            }
            response.body!!.use { body ->
                val json = body.string()
                val removePaymentMethodSuccess =
                    Gson().fromJson(json, PaymentMethodResponse::class.java).success!!
                paymentMethodsCache.invalidateAll()
                ensureActive()
                removePaymentMethodSuccess
            }
        }
    }

    /**
     * Requests the paymentUrl field with a plain GET and returns it as a string; !! throws if the
     * field is absent. On success it also clears the payment-method cache, so the next
     * getPaymentMethods call is fetched fresh.
     */
    suspend fun addPaymentMethod(): String = withContext(Dispatchers.IO) {
        val url = "${PAYMENT_METHOD_BASE_URL}add/".toHttpUrl().newBuilder()
            .addQueryParameter("app", "android:" + (context.packageName ?: "not-set"))
            .addQueryParameter(
                "version",
                context.packageManager.getPackageInfo(context.packageName, 0).versionName
                    ?: "Unknown"
            )
            .build()
        val cardsRequest = Request.Builder()
            .url(url)
            .header("Accept", "application/json")
            .addAuthHeader(context)
            .build()

        executeRequest(cardsRequest).use { addPM_Response ->
            if (addPM_Response.code == 401) {
                invalidateToken(context)
                throw UnauthorizedException()
            }
            if (!addPM_Response.isSuccessful) {
                throw ApiException()
            }
            addPM_Response.body!!.use { body ->
                val json = body.string()
                val paymentUrl =
                    Gson().fromJson(json, PaymentMethodResponse::class.java).paymentUrl!!
                paymentMethodsCache.invalidateAll()
                ensureActive()
                paymentUrl
            }
        }
    }

    /**
     * Requests the promo code list on every call and also puts the result into promoCodesCache
     * under the request URL. Failures other than 401 throw ApiException.
     */
    suspend fun getPromoCodes(): List<MiviviaPromoCode> = withContext(Dispatchers.IO) {
        val url = "${CONTENT_BASE_URL}promo-codes/".toHttpUrl().newBuilder()
            .addQueryParameter("app", "android:" + (context.packageName ?: "not-set"))
            .addQueryParameter(
                "version",
                context.packageManager.getPackageInfo(context.packageName, 0).versionName
                    ?: "Unknown"
            )
            .build()
        val promoCodesRequest = Request.Builder()
            .url(url)
            .header("Accept", "application/json")
            .addAuthHeader(context).build()
        executeRequest(promoCodesRequest).use { promoCodesResponse ->
            if (promoCodesResponse.code == 401) {
                invalidateToken(context)
                throw UnauthorizedException()
            }
            if (!promoCodesResponse.isSuccessful) {
                throw ApiException()
            }
            promoCodesResponse.body!!.use { body ->
                val json = body.string()
                val type = object : TypeToken<List<MiviviaPromoCode>>() {}.type
                val promoCodes = Gson().fromJson<List<MiviviaPromoCode>>(json, type)
                promoCodesCache.put(url.toString(), promoCodes)
                ensureActive()
                promoCodes
            }
        }
    }

    /**
     * Submits a code as form field "code" to the same path that getPromoCodes reads with GET. The
     * body is parsed twice: first as a generic JsonObject to look for an error field, then into
     * MiviviaPromoCodeResponse. A successful status whose body has an error field still throws;
     * {"error": "expired"} becomes ApiException("expired").
     */
    suspend fun sendPromoCode(code: String): MiviviaPromoCodeResponse = withContext(Dispatchers.IO) {
        val url = "${CONTENT_BASE_URL}promo-codes/".toHttpUrl().newBuilder()
            .addQueryParameter("app", "android:" + (context.packageName ?: "not-set"))
            .addQueryParameter(
                "version",
                context.packageManager.getPackageInfo(context.packageName, 0).versionName
                    ?: "Unknown"
            )
            .build()
        val promoCodesRequest = Request.Builder()
            .url(url)
            .post(FormBody.Builder().apply {
                add("code", code)
            }
                .build())
            .header("Accept", "application/json")
            .addAuthHeader(context).build()
        executeRequest(promoCodesRequest).use { promoCodesResponse ->
            if (promoCodesResponse.code == 401) {
                invalidateToken(context)
                throw UnauthorizedException()
            }
            if (!promoCodesResponse.isSuccessful) {
                throw ApiException()
            }
            promoCodesResponse.body!!.use { body ->
                val json = body.string()
                // asJsonObject throws IllegalStateException if the body is a JSON array or
                // primitive, before the error check is reached.
                val jsonObject = JsonParser.parseString(json).asJsonObject
                // The server reports a rejected code through an "error" field
                if (jsonObject.has("error")) {
                    // asString works only when the error value is a JSON primitive; an object or
                    // array there throws instead of producing a message.
                    throw ApiException(jsonObject.get("error").asString)
                }
                val promoCodeResponse =
                    Gson().fromJson(json, MiviviaPromoCodeResponse::class.java)
                ensureActive()
                promoCodeResponse
            }
        }
    }

    /**
     * Fetches HighDemandInfo with the usual app and version parameters. The result is not cached,
     * and failures other than 401 throw ApiException.
     */
    suspend fun getHighDemandInfo(): HighDemandInfo = withContext(Dispatchers.IO) {
        val url = "${CONTENT_BASE_URL}high-demand/".toHttpUrl().newBuilder()
            .addQueryParameter("app", "android:" + (context.packageName ?: "not-set"))
            .addQueryParameter(
                "version",
                context.packageManager.getPackageInfo(context.packageName, 0).versionName
                    ?: "Unknown"
            )
            .build()
        val highDemandGamesRequest = Request.Builder()
            .url(url)
            .header("Accept", "application/json")
            .addAuthHeader(context)
            .build()
        executeRequest(highDemandGamesRequest).use { highDemandGamesResponse ->
            if (highDemandGamesResponse.code == 401) {
                invalidateToken(context)
                throw UnauthorizedException()
            }
            if (!highDemandGamesResponse.isSuccessful) {
                throw ApiException()
            }
            highDemandGamesResponse.body!!.use { body ->
                val json = body.string()
                val highDemandResponse =
                    Gson().fromJson(json, HighDemandInfo::class.java)
                ensureActive()
                highDemandResponse
            }
        }
    }

    /**
     * Posts a review for sessionId as a JSON object built field by field from review, so the wire
     * names such as game_rating and launch_time are set here rather than by the model class.
     * Returns the parsed ReviewResponse; the nullable type allows for Gson returning null on an
     * empty or JSON-null body.
     */
    suspend fun sendReview(sessionId: String, review: MiviviaReview): ReviewResponse? = withContext(Dispatchers.IO) {
        val url = "${ORDER_BASE_URL}rate/".toHttpUrl().newBuilder()
            .addQueryParameter("app", "android:" + (context.packageName ?: "not-set"))
            .addQueryParameter(
                "version",
                context.packageManager.getPackageInfo(context.packageName, 0).versionName
                    ?: "Unknown"
            )
            .build()
        val body = JsonObject().apply {
            addProperty("session_id", sessionId)
            addProperty("game_rating", review.gameRating)
            addProperty("launch_time", review.launchTime)
            // An fps of -1 leaves the field out, so such a review sends five properties, while fps
            // = 30 sends six.
            if (review.fps != -1) addProperty("fps", review.fps)
            addProperty("delay", review.delay)
            addProperty("service_recommendation", review.serviceRecommendation)
        }.toString().toRequestBody("application/json".toMediaType())
        val orderRateRequest = Request.Builder()
            .post(body)
            .url(url)
            .header("Accept", "application/json")
            .addAuthHeader(context)
            .build()
        executeRequest(orderRateRequest).use { orderRateResponse ->
            if (orderRateResponse.code == 401) {
                invalidateToken(context)
                throw UnauthorizedException()
            }
            if (!orderRateResponse.isSuccessful) {
                throw ApiException()
            }
            orderRateResponse.body!!.use { body ->
                val json = body.string()
                val rateResponse =
                    Gson().fromJson(json, ReviewResponse::class.java)
                rateResponse
            }
        }
    }

    /**
     * The online probe of the TV start (InternetConnectionHelper.isOnline): fetches the content
     * host's favicon. Any answer from the host counts; no connection throws an IOException.
     */
    suspend fun getFavIcon(): Int = withContext(Dispatchers.IO) {
        // The request has no Accept or auth header, since only the status code is used.
        val favIconRequest = Request.Builder()
            .url("${CONTENT_BASE_URL}favicon.ico")
            .build()
        // The status code is returned as is, and the response is closed right after without
        // reading the body.
        executeRequest(favIconRequest).use { it.code }
    }

    /**
     * Downloads the app configuration as raw text with app=android-client and no auth header. The
     * body is returned whatever the status code, and parsing is left to the caller.
     */
    suspend fun getAppConfig(): String = withContext(Dispatchers.IO) {
        val url = APP_CONFIG_URL.toHttpUrl().newBuilder()
            .addQueryParameter("app", "android-client")
            .build()
        val appConfigsRequest = Request.Builder()
            .url(url)
            .build()
        executeRequest(appConfigsRequest).use { appConfigResponse ->
            val body = appConfigResponse.body!!
            // A cancelled caller stops here, before the body is read into a string.
            ensureActive()
            body.string()
        }
    }

    /**
     * Fetches games by id. The ids go in a single game_id parameter as Kotlin's List.toString
     * output, so ids = [3, 7] sends the URL-encoded value "[3, 7]". gamepad=1 is always sent. The
     * result is not cached, and a failure other than 401 returns an empty list.
     */
    suspend fun getGamesById(ids: List<Int>): List<MiviviaGame> = withContext(Dispatchers.IO) {
        val url = "${CONTENT_BASE_URL}games/".toHttpUrl().newBuilder()
            .addQueryParameter("app", "android:" + (context.packageName ?: "not-set"))
            .addQueryParameter(
                "version",
                context.packageManager.getPackageInfo(context.packageName, 0).versionName
                    ?: "Unknown"
            )
            .addQueryParameter("gamepad", "1")
            .addQueryParameter("device_manufacturer", Build.MANUFACTURER)
            .addQueryParameter("game_id", ids.toString())
            .build()
        val gamesByIdRequest = Request.Builder()
            .url(url)
            .header("Accept", "application/json")
            .addAuthHeader(context).build()
        executeRequest(gamesByIdRequest).use { gamesByIdResponse ->
            if (gamesByIdResponse.code == 401) {
                invalidateToken(context)
                throw UnauthorizedException()
            }
            if (!gamesByIdResponse.isSuccessful) {
                // An unsuccessful response yields an empty list instead of an error
                ensureActive()
                return@withContext emptyList<MiviviaGame>()
            }
            gamesByIdResponse.body!!.use { body ->
                val json = body.string()
                val listOfGames = object : TypeToken<ArrayList<MiviviaGame>>() {}.type
                val games: ArrayList<MiviviaGame> = Gson().fromJson(json, listOfGames)
                ensureActive()
                games!!
            }
        }
    }

    /**
     * Retrieves the STUN server strings and trims each to its host part. A body that Gson parses
     * to null yields an empty list rather than an error.
     */
    suspend fun getStunServers(): List<String> = withContext(Dispatchers.IO) {
        val serversRequest = Request.Builder()
            .url("${CONTENT_BASE_URL}stun-servers/")
            .header("Accept", "application/json")
            .addAuthHeader(context).build()
        executeRequest(serversRequest).use { serversRequest ->
            if (serversRequest.code == 401) {
                invalidateToken(context)
                throw UnauthorizedException()
            }
            if (!serversRequest.isSuccessful) {
                throw ApiException()
            }
            serversRequest.body!!.use { body ->
                val json = body.string()
                val listOfString = object : TypeToken<ArrayList<String>>() {}.type
                ensureActive()
                val servers: ArrayList<String>? = Gson().fromJson(json, listOfString)
                // Only the host part before the port is kept
                if (servers != null) {
                    // substringBefore returns the whole string when no ':' is present, so
                    // "host:3478" becomes "host" and "host" stays unchanged.
                    servers.map { value -> value.substringBefore(':') }
                } else {
                    emptyList()
                }
            }
        }
    }

}
