package ru.telvolin.remoteplay.authentification.api

import android.content.Context
import java.util.Base64
import okhttp3.Request
import ru.telvolin.mivivia.R

// Adds the stored access token as a Basic Authorization header, if one is saved
fun Request.Builder.addAuthHeader(context: Context): Request.Builder {
    // With no saved token the request is sent without an Authorization header, not refused.
    context.getSharedPreferences(context.getString(R.string.pref_file_name), Context.MODE_PRIVATE)
        .getString("ru.telvolin.remoteplay.accessToken", null)?.let {
        addHeader(
            "Authorization",
            "Basic " + Base64.getEncoder().encodeToString(
                it.toByteArray(charset("ascii"))
            )
        )
    }
    return this
}
