/*
 * Fetches install referrer details as an Installation by suspending the caller while an
 * InstallReferrerClient connects. The client, this provider and the continuation go to an
 * InstallReferrerListener, and the provider offers logError and toReferrerInfo for logging and
 * converting ReferrerDetails. The companion holds the shared logging tag and the mapping from
 * ReferrerDetails.
 */
package ru.telvolin.analytics.sdk

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.ReferrerDetails
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.telvolin.analytics.sdk.logger.Logger

internal class InstallReferrerProviderImpl(
    private val context: Context
) : ResultCallback {

    /**
     * Always logs at verbose level, because no throwable is passed along.
     */
    fun logError(message: String) = logResponse(message)

    fun toReferrerInfo(details: ReferrerDetails?): Installation? = details.toInstallReferrerDetails()

    override suspend fun handle(): Installation? {
        // The caller stays suspended until cont is resumed; within this method only the catch
        // branch resumes it.
        return suspendCancellableCoroutine { cont ->
            try {
                val client = InstallReferrerClient.newBuilder(context).build()
                client.startConnection(
                    InstallReferrerListener(
                        client,
                        this@InstallReferrerProviderImpl,
                        cont
                    )
                )
            } catch (exception: Exception) {
                // A failure to build or start the client is logged and resolves to null, so the
                // caller is not left waiting.
                logResponse("build client error")
                cont.resume(null)
            }
        }
    }

    private fun logResponse(
        message: String
    ) {
        logResponseWithError(message, null)
    }

    private companion object {
        private const val TAG = "r3"

        fun logResponseWithError(
            message: String,
            throwable: Throwable? = null
        ) {
            // Only a non-null throwable produces an error log; logResponse always passes null, so
            // its messages go out at verbose level.
            if (throwable != null) {
                Logger.e(
                    TAG,
                    "InstallReferrerResponse $message",
                    e = throwable
                )
            } else {
                Logger.v(TAG, "InstallReferrerResponse $message")
            }
        }

        /**
         * Null details give a null Installation. Numeric timestamps become decimal strings (0L
         * gives "0"), and null referrer or version strings become "".
         */
        fun ReferrerDetails?.toInstallReferrerDetails(): Installation? {
            return this?.let { details ->
                Installation(
                    installReferrer = details.installReferrer.orEmpty(),
                    refClickTsSec = details.referrerClickTimestampSeconds.toString(),
                    refClickTsServerSec = details.referrerClickTimestampServerSeconds.toString(),
                    installBeginTsSec = details.installBeginTimestampSeconds.toString(),
                    installBeginTsServerSec = details.installBeginTimestampServerSeconds.toString(),
                    installVersion = details.installVersion.orEmpty(),
                    googlePlayInstant = details.googlePlayInstantParam.toString()
                )
            }
        }
    }
}
