package com.net.httpworker.model

import androidx.lifecycle.Lifecycle
import api.AdApi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import settings.SettingsManager

/** The ad reward requests of one owner, whose lifecycle bounds them. */
class AdModel(val lifecycle: Lifecycle) {
    val api: Lazy<AdApi> = lazy {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val token = SettingsManager.getInstance().userToken
            val request = chain.request().newBuilder()
            if (token != null) request.header("token", token)
            chain.proceed(request.build())
        }.build()
        Retrofit.Builder()
            .baseUrl(SettingsManager.getInstance().baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(AdApi::class.java)
    }
}
