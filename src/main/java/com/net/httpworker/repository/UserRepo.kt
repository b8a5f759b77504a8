package com.net.httpworker.repository

import api.ApiService
import com.google.gson.JsonParser
import com.library.common.http.BaseResponse
import com.net.httpworker.entity.AnchorBean
import com.net.httpworker.entity.FavAccessToken
import com.net.httpworker.entity.ListData
import com.net.httpworker.entity.UserData
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import net.ResponseObserver
import okhttp3.OkHttpClient
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import settings.SettingsManager

/** The user's requests to the backend; each answer reaches its observer on an IO thread. */
object UserRepo {
    @JvmStatic
    val apiServiceLazy: Lazy<ApiService> = lazy {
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
            .create(ApiService::class.java)
    }

    private val api get() = apiServiceLazy.value

    private fun <T> send(request: Observable<BaseResponse<T>>, observer: ResponseObserver<T>) {
        request.subscribeOn(Schedulers.io()).subscribe(observer)
    }

    @JvmStatic
    fun socialLogin(token: String?, loginType: Int, location: JSONObject?,
                    observer: ResponseObserver<UserData>) {
        send(api.socialLogin(mapOf("token" to token, "login_type" to loginType,
            "location" to location?.let { JsonParser.parseString(it.toString()) })), observer)
    }

    @JvmStatic
    fun pwdLogin(account: String, password: String, observer: ResponseObserver<UserData>) {
        send(api.pwdLogin(mapOf("account" to account, "password" to password)), observer)
    }

    @JvmStatic
    fun getFavLanguage(observer: ResponseObserver<FavAccessToken>) {
        send(api.getFavLanguage(), observer)
    }

    @JvmStatic
    fun saveFavLanguage(code: String, observer: ResponseObserver<Any>) {
        send(api.saveFavLanguage(mapOf("code" to code)), observer)
    }

    @JvmStatic
    fun getLikeList(observer: ResponseObserver<ListData<AnchorBean>>) {
        send(api.getLikeList(), observer)
    }

    @JvmStatic
    fun getLikeMeList(observer: ResponseObserver<ListData<AnchorBean>>) {
        send(api.getLikeMeList(), observer)
    }
}
