package com.obviro.naatshareef.network

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * A Retrofit client over ApiService for one base URL, with Gson for the bodies.
 */
class NaatAudioRestClient(baseUrl: String) {
    val apiService: ApiService = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)
}
