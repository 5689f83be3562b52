/*
 * Fetches eight JSON catalog lists over HTTP and keeps each parsed list in memory for one minute:
 * free channels, three movie lists, three series lists and popular games. Every public getter
 * follows the same steps on the IO dispatcher. It builds a GET request and returns the cached list
 * if its URL key is still fresh. Otherwise it runs the call synchronously, throws ApiException for
 * a non-2xx or bodiless response, parses the body with Gson and stores the result. The caches live
 * in the companion object, so every instance of the class shares them.
 */
package ru.telvolin.mivivia.api

import android.content.Context
import com.google.common.cache.Cache
import com.google.common.cache.CacheBuilder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import okhttp3.Request
import ru.telvolin.mivivia.api.model.Game
import ru.telvolin.mivivia.api.model.KionMovie
import ru.telvolin.mivivia.api.model.KionSeries
import ru.telvolin.mivivia.api.ktx.channels.TvChannelResponse as TvChannel
import ru.telvolin.remoteplay.authentification.api.ApiException

/**
 * Each getter below repeats the same cache-then-network body and differs only in file name, cache
 * and element type, so any change to error handling or parsing has to be made in all eight.
 */
class KionApi(val context: Context, private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + Job())) : Api() {

    /**
     * Because these caches are companion members, a list fetched through one KionApi instance is
     * returned to every other instance until it expires.
     */
    companion object {
        /**
         * Every request URL is this base joined with a file name, and the same joined string
         * serves as the cache key, so the key and the fetched URL always match.
         */
        private const val API_DEVICES = "http://catalog.example/"

        // Responses are cached per URL for one minute
        private val channelsFreeCache: Cache<String, List<TvChannel>> = CacheBuilder.newBuilder()
                .maximumSize(100)
                .expireAfterWrite(1, TimeUnit.MINUTES)
                .build()

        /**
         * Movie lists use three caches, one per file, so originals, non-originals and ratings
         * expire independently of each other.
         */
        private val moviesOriginalsCache: Cache<String, List<KionMovie>> = CacheBuilder.newBuilder()
                .maximumSize(100)
                .expireAfterWrite(1, TimeUnit.MINUTES)
                .build()

        private val moviesNonOriginalsCache: Cache<String, List<KionMovie>> = CacheBuilder.newBuilder()
                .maximumSize(100)
                .expireAfterWrite(1, TimeUnit.MINUTES)
                .build()

        private val moviesRatingsCache: Cache<String, List<KionMovie>> = CacheBuilder.newBuilder()
                .maximumSize(100)
                .expireAfterWrite(1, TimeUnit.MINUTES)
                .build()

        /**
         * Series lists use the same one-cache-per-file split as the movie caches above.
         */
        private val serialsOriginalsCache: Cache<String, List<KionSeries>> = CacheBuilder.newBuilder()
                .maximumSize(100)
                .expireAfterWrite(1, TimeUnit.MINUTES)
                .build()

        private val serialsNonOriginalsCache: Cache<String, List<KionSeries>> = CacheBuilder.newBuilder()
                .maximumSize(100)
                .expireAfterWrite(1, TimeUnit.MINUTES)
                .build()

        private val serialsRatingsCache: Cache<String, List<KionSeries>> = CacheBuilder.newBuilder()
                .maximumSize(100)
                .expireAfterWrite(1, TimeUnit.MINUTES)
                .build()

        /**
         * Each cache in the shown code is written under a single URL key, so the 100-entry limit
         * is not reached and only the one-minute write expiry removes an entry.
         */
        private val gamesPopularCache: Cache<String, List<Game>> = CacheBuilder.newBuilder()
                .maximumSize(100)
                .expireAfterWrite(1, TimeUnit.MINUTES)
                .build()
    }

    /**
     * Example: a list stored at t=0 s is returned from memory at t=45 s. A call at t=70 s misses,
     * goes to the network and restarts the minute with the new list.
     */
    suspend fun getChannelsFree(): List<TvChannel> = withContext(Dispatchers.IO) {
        val request = Request.Builder()
                .url(API_DEVICES + "channels_free.json")
                .addHeader("Accept", "application/json")
                .build()

        // A hit returns here before any network work, and the request built above is dropped
        // without being sent.
        channelsFreeCache.getIfPresent(API_DEVICES + "channels_free.json")?.let { return@withContext it }

        // execute blocks the thread, which is why the whole getter runs inside
        // withContext(Dispatchers.IO). use closes the response whether parsing succeeds or throws.
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw ApiException()
            // A null body skips the block and reaches the elvis branch, which throws ApiException.
            // A present body is read fully into a string and then closed by use.
            response.body?.use {
                val resBody = it.string()
                // The anonymous TypeToken subclass keeps the generic List<TvChannel> type at
                // runtime, which Gson needs in order to build TvChannel elements.
                val listType = object : TypeToken<List<TvChannel>>() {}.type
                // The labelled return leaves withContext from inside both use blocks, and both are
                // still closed. The list is cached only after Gson parses it, so a malformed body
                // throws and leaves the cache untouched.
                return@withContext Gson().fromJson<List<TvChannel>>(resBody, listType).also {
                    channelsFreeCache.put(API_DEVICES + "channels_free.json", it)
                }
            } ?: throw ApiException()
        }
    }

    /**
     * Same steps as getChannelsFree, but it fetches the originals movie file and stores the list
     * in moviesOriginalsCache.
     */
    suspend fun getMoviesOriginals(): List<KionMovie> = withContext(Dispatchers.IO) {
        val request = Request.Builder()
                .url(API_DEVICES + "movies_originals.json")
                .addHeader("Accept", "application/json")
                .build()

        // Two callers that miss at the same moment each send a request, and the later put replaces
        // the earlier list.
        moviesOriginalsCache.getIfPresent(API_DEVICES + "movies_originals.json")?.let { return@withContext it }

        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw ApiException()
            response.body?.use {
                val resBody = it.string()
                val listType = object : TypeToken<List<KionMovie>>() {}.type
                return@withContext Gson().fromJson<List<KionMovie>>(resBody, listType).also {
                    moviesOriginalsCache.put(API_DEVICES + "movies_originals.json", it)
                }
            } ?: throw ApiException()
        }
    }

    /**
     * Same steps for the non-original movie file. Its cache is separate from the originals one, so
     * one list can be served from memory while the other is fetched again.
     */
    suspend fun getMoviesNonOriginals(): List<KionMovie> = withContext(Dispatchers.IO) {
        val request = Request.Builder()
                .url(API_DEVICES + "movies_non_originals.json")
                .addHeader("Accept", "application/json")
                .build()

        moviesNonOriginalsCache.getIfPresent(API_DEVICES + "movies_non_originals.json")?.let { return@withContext it }

        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw ApiException()
            response.body?.use {
                val resBody = it.string()
                val listType = object : TypeToken<List<KionMovie>>() {}.type
                return@withContext Gson().fromJson<List<KionMovie>>(resBody, listType).also {
                    moviesNonOriginalsCache.put(API_DEVICES + "movies_non_originals.json", it)
                }
            } ?: throw ApiException()
        }
    }

    /**
     * Parses the ratings file into the same KionMovie type as the other two movie getters but
     * caches it under its own key.
     */
    suspend fun getMoviesRatings(): List<KionMovie> = withContext(Dispatchers.IO) {
        val request = Request.Builder()
                .url(API_DEVICES + "movies_ratings.json")
                .addHeader("Accept", "application/json")
                .build()

        moviesRatingsCache.getIfPresent(API_DEVICES + "movies_ratings.json")?.let { return@withContext it }

        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw ApiException()
            response.body?.use {
                val resBody = it.string()
                val listType = object : TypeToken<List<KionMovie>>() {}.type
                return@withContext Gson().fromJson<List<KionMovie>>(resBody, listType).also {
                    moviesRatingsCache.put(API_DEVICES + "movies_ratings.json", it)
                }
            } ?: throw ApiException()
        }
    }

    /**
     * The series getters parse into KionSeries with their own TypeToken. Otherwise the steps match
     * the movie getters.
     */
    suspend fun getSerialsOriginals(): List<KionSeries> = withContext(Dispatchers.IO) {
        val request = Request.Builder()
                .url(API_DEVICES + "serials_originals.json")
                .addHeader("Accept", "application/json")
                .build()

        serialsOriginalsCache.getIfPresent(API_DEVICES + "serials_originals.json")?.let { return@withContext it }

        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw ApiException()
            response.body?.use {
                val resBody = it.string()
                val listType = object : TypeToken<List<KionSeries>>() {}.type
                return@withContext Gson().fromJson<List<KionSeries>>(resBody, listType).also {
                    serialsOriginalsCache.put(API_DEVICES + "serials_originals.json", it)
                }
            } ?: throw ApiException()
        }
    }

    /**
     * Non-original series list, with the same one-minute lifetime and the same ApiException cases
     * as the other getters.
     */
    suspend fun getSerialsNonOriginals(): List<KionSeries> = withContext(Dispatchers.IO) {
        val request = Request.Builder()
                .url(API_DEVICES + "serials_non_originals.json")
                .addHeader("Accept", "application/json")
                .build()

        serialsNonOriginalsCache.getIfPresent(API_DEVICES + "serials_non_originals.json")?.let { return@withContext it }

        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw ApiException()
            response.body?.use {
                val resBody = it.string()
                val listType = object : TypeToken<List<KionSeries>>() {}.type
                return@withContext Gson().fromJson<List<KionSeries>>(resBody, listType).also {
                    serialsNonOriginalsCache.put(API_DEVICES + "serials_non_originals.json", it)
                }
            } ?: throw ApiException()
        }
    }

    suspend fun getSerialsRatings(): List<KionSeries> = withContext(Dispatchers.IO) {
        val request = Request.Builder()
                .url(API_DEVICES + "serials_ratings.json")
                .addHeader("Accept", "application/json")
                .build()

        serialsRatingsCache.getIfPresent(API_DEVICES + "serials_ratings.json")?.let { return@withContext it }

        // A non-2xx status throws before the body is touched, and use still closes the response on
        // the way out.
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw ApiException()
            response.body?.use {
                val resBody = it.string()
                val listType = object : TypeToken<List<KionSeries>>() {}.type
                return@withContext Gson().fromJson<List<KionSeries>>(resBody, listType).also {
                    serialsRatingsCache.put(API_DEVICES + "serials_ratings.json", it)
                }
            } ?: throw ApiException()
        }
    }

    /**
     * Fetches the popular games list, parses it as Game objects and caches it for one minute in
     * gamesPopularCache, like the other seven lists.
     */
    suspend fun getGamesPopular(): List<Game> = withContext(Dispatchers.IO) {
        val request = Request.Builder()
                .url(API_DEVICES + "games_popular.json")
                .addHeader("Accept", "application/json")
                .build()

        gamesPopularCache.getIfPresent(API_DEVICES + "games_popular.json")?.let { return@withContext it }

        // IO errors thrown by execute reach the caller unchanged. Only a non-2xx status or a
        // missing body becomes ApiException.
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw ApiException()
            response.body?.use {
                val resBody = it.string()
                val listType = object : TypeToken<List<Game>>() {}.type
                return@withContext Gson().fromJson<List<Game>>(resBody, listType).also {
                    gamesPopularCache.put(API_DEVICES + "games_popular.json", it)
                }
            } ?: throw ApiException()
        }
    }
}
