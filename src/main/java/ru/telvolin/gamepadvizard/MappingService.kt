/*
 * Retrofit API: GET /api/gamepad/{file} returns a Mapping wrapped in a Call that callers must
 * execute or enqueue.
 */
package ru.telvolin.gamepadvizard

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

internal interface MappingService {
    @GET("/api/gamepad/{file}")
    fun getMapping(@Path("file") file: String): Call<Mapping>
}
