/*
 * Fetches the App Set ID from Google Play services, suspending until the task's success listener
 * returns the id, which may be null. Exceptions thrown while getting the client or starting the
 * task resume the caller with null rather than propagating.
 */
package ru.telvolin.analytics.sdk

import android.content.Context
import com.google.android.gms.appset.AppSet
import com.google.android.gms.appset.AppSetIdClient
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.suspendCancellableCoroutine

internal class AppSetIdProvider(private val context: Context) : RequestProcessor {
    override suspend fun getAppSetId(): String? = suspendCancellableCoroutine { continuation ->
        try {
            val client: AppSetIdClient = AppSet.getClient(context)
            val appSetIdTask: Task<AppSetIdInfo> = client.getAppSetIdInfo()
            // A null AppSetIdInfo resumes the caller with null instead of throwing.
            val onSuccess: (AppSetIdInfo?) -> Unit = { appSetIdInfo ->
                continuation.resumeWith(
                    Result.success(appSetIdInfo?.id)
                )
            }
            appSetIdTask.addOnSuccessListener(onSuccess)
        } catch (e: Exception) {
            continuation.resumeWith(Result.success(null))
        }
    }
}
