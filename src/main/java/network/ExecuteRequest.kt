package network

import okhttp3.Request
import okhttp3.Response
import ru.telvolin.mivivia.api.Api

/** Runs the request synchronously on the API's shared client. */
fun Api.executeRequest(request: Request): Response = client.newCall(request).execute()
