/*
 * Fetches user info from the login API with a caller-supplied Authorization header. It builds one
 * Retrofit implementation on first invoke and caches it for later calls.
 */
package ru.telvolin.mivivia.api.ktx.user

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import ru.telvolin.mivivia.api.ktx.user.models.UserInfo

interface UserInfoService {
    /**
     * Because BASE_URL ends with a slash, this relative path resolves to .../api/login/user-info/.
     */
    @GET("user-info/")
    @Headers("Accept:application/json")
    suspend fun getUserInfo(@Header("Authorization") authorization: String): UserInfo

    companion object {
        private const val BASE_URL = "https://gamestream.example/api/login/"

        private var INSTANCE: UserInfoService? = null

        operator fun invoke(): UserInfoService {
            if (INSTANCE == null) {

                // Unlike KionService, this client has no logging interceptor; only BackendOverride
                // is added.
                val httpClientBuilder = OkHttpClient.Builder().addInterceptor(ru.telvolin.mivivia.api.BackendOverride)
                val client = httpClientBuilder.build()

                INSTANCE = Retrofit.Builder()
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(BASE_URL)
                    .build()
                    .create(UserInfoService::class.java)
            }

            return INSTANCE!!
        }
    }
}
