package androidx.room

import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader

/** Uploads context's pending events now (attempt number attempt), with nothing to run afterwards. */
internal fun Uploader.upload(context: TransportContext, attempt: Int) = upload(context, attempt) {}
