/*
 * Builds a Retrofit instance with the service base URL and a Gson converter; each read of client
 * calls getClient, which builds a new instance.
 */
package com.telberix.RetrofitFiles

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitClient {
    companion object {
        @get:JvmName("client") val client: Retrofit get() = getClient()

        fun getClient(): Retrofit {

            return Retrofit.Builder()
                .baseUrl("http://service.api.example/MangaService.svc/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
    }
}
