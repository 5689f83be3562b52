/*
 * Sends the login steps (phone number, captcha code, one-time code) and logout as JSON POST
 * requests to paths under one base URL, each body carrying the session and client ids read from
 * the Context. Every method builds its request, runs it synchronously on the shared OkHttp client,
 * and on a 2xx status parses the body with Gson into that step's response type. A non-2xx status
 * raises ApiException, and execute() blocks the calling thread until a response or failure
 * arrives. Only logout attaches the stored access token.
 */
package ru.telvolin.remoteplay.authentification.api

import android.content.Context
import android.os.Build
import com.google.gson.Gson
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import ru.telvolin.mivivia.api.BackendOverride
import ru.telvolin.mivivia.api.ktx.auth.data.LogoutResponse
import ru.telvolin.remoteplay.authentification.helpers.clientId
import ru.telvolin.remoteplay.authentification.helpers.sessionId
import ru.telvolin.remoteplay.authentification.api.services.CaptchaSubmitResponse
import ru.telvolin.remoteplay.authentification.api.services.OtpSubmitResponse
import ru.telvolin.remoteplay.authentification.api.services.PhoneSubmitResponse
import ru.telvolin.remoteplay.authentification.api.services.RemoteplayMtsAuth

/**
 * The Context supplies the session and client ids for every request, and the saved access token
 * for logout.
 */
class RemoteplayMtsAuthImpl(
  private val context: Context,
): RemoteplayMtsAuth {
  /**
   * One client serves all calls; the logging interceptor is added first, so it sees each request
   * before BackendOverride handles it.
   */
  private val client = OkHttpClient.Builder().apply {
    addInterceptor(HttpLoggingInterceptor().apply {
      level = HttpLoggingInterceptor.Level.BASIC
    })
    addInterceptor(BackendOverride)
  }.build()

  companion object {
    // Paths are appended directly, so the trailing slash matters: "mts-phone/" yields
    // ".../api/login/mts-phone/".
    private const val baseUrl = "https://auth.example/api/login/"
  }

  /**
   * A manufacturer "Acme" and device "x1" give "Acme-x1".
   */
  private fun getDeviceName(): String = "${Build.MANUFACTURER}-${Build.DEVICE}"

  /**
   * The resend flags are passed through unchanged in the request body.
   */
  override fun submitPhone(phone: String, smsResent: Boolean, voiceResent: Boolean): PhoneSubmitResponse {
    val request = Request.Builder()
      .url("${baseUrl}mts-phone/")
      .addHeader("Accept", "application/json")
      .post(PhoneSubmitRequest(
        mtsPhone = phone,
        sessionUuid = context.sessionId,
        clientUuid = context.clientId,
        smsResent = smsResent,
        voiceResent = voiceResent,
      ).let {
        Gson().toJson(it)
      }.toRequestBody("application/json".toMediaType()))
      .build()
    // use closes the response even when the block returns or throws.
    client.newCall(request).execute().use { response ->
      if (response.isSuccessful) {
        // A null body raises NullPointerException here, and an IOException from execute()
        // propagates unwrapped, unlike the other three methods.
        response.body!!.use { responseBody ->
          return Gson().fromJson(responseBody.string(), PhoneSubmitResponse::class.java)
        }
      } else {
        // Raised for any non-2xx status; the response is still closed by use.
        throw ApiException()
      }
    }
  }

  override fun submitCaptchaCode(code: String): CaptchaSubmitResponse {
    val request = Request.Builder()
      .url("${baseUrl}mts-captcha/")
      .addHeader("Accept", "application/json")
      .post(CaptchaSubmitRequest(
        captchaCode = code,
        clientUuid = context.clientId,
        sessionUuid = context.sessionId,
      ).let {
        Gson().toJson(it)
      }.toRequestBody("application/json".toMediaType()))
      .build()
    // Network failures are rethrown unchecked
    try {
      client.newCall(request).execute().use { response ->
        if (response.isSuccessful) {
          (response.body ?: throw ApiException()).use { responseBody ->
            return Gson().fromJson(responseBody.string(), CaptchaSubmitResponse::class.java)
          }
        } else {
          throw ApiException()
        }
      }
    } catch (e: IOException) {
      throw RuntimeException(e)
    }
  }

  /**
   * This is the only step that sends the device name.
   */
  override fun submitOtpCode(code: String): OtpSubmitResponse {
    val request = Request.Builder()
      .url("${baseUrl}mts-otp/")
      .addHeader("Accept", "application/json")
      .post(OtpSubmitRequest(
        mtsOtp = code,
        clientUuid = context.clientId,
        deviceName = getDeviceName(),
        sessionUuid = context.sessionId,
      ).let {
        Gson().toJson(it)
      }.toRequestBody("application/json".toMediaType()))
      .build()
    // Network failures are rethrown unchecked
    try {
      client.newCall(request).execute().use { response ->
        if (response.isSuccessful) {
          (response.body ?: throw ApiException()).use { responseBody ->
            return Gson().fromJson(responseBody.string(), OtpSubmitResponse::class.java)
          }
        } else {
          throw ApiException()
        }
      }
    } catch (e: IOException) {
      throw RuntimeException(e)
    }
  }

  @Throws(ApiException::class)
  override fun logout(): Boolean {
    // addAuthHeader adds nothing when no token is saved, so the request is then sent without an
    // Authorization header.
    val request = Request.Builder()
      .url("${baseUrl}logout/")
      .addHeader("Accept", "application/json")
      .addAuthHeader(context)
      .post(LogoutRequest(
        clientUuid = context.clientId,
        sessionUuid = context.sessionId,
      ).let {
        Gson().toJson(it)
      }.toRequestBody("application/json".toMediaType()))
      .build()
    // Network failures are rethrown unchecked
    try {
      client.newCall(request).execute().use { response ->
        if (response.isSuccessful) {
          (response.body ?: throw ApiException()).use { responseBody ->
            return Gson().fromJson(responseBody.string(), LogoutResponse::class.java).success
          }
        } else {
          throw ApiException()
        }
      }
    } catch (e: IOException) {
      throw RuntimeException(e)
    }
  }
}
