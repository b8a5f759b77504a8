/*
 * Builds the single Retrofit client and ApiService that this object, ProductRepo, ReportRepo and
 * AdModel share, and gives one method per backend call. Each method turns its arguments into a
 * query value or a map body. send then subscribes the request on Schedulers.io() with the caller's
 * ResponseObserver; nothing here caches answers or switches back to the main thread. The
 * interceptor reads the stored user token on every request, so a token changed in SettingsManager
 * takes effect on the next call without rebuilding the client.
 */
package com.net.httpworker.repository

import api.ApiService
import app.text.BodyLogInterceptor
import com.google.gson.JsonParser
import com.library.common.http.BaseResponse
import com.net.httpworker.entity.AccountData
import com.net.httpworker.entity.AnchorBean
import com.net.httpworker.entity.CallRecord
import com.net.httpworker.entity.FavAccessToken
import com.net.httpworker.entity.LanguageBean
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
    /** The backend's client: every request carries the user token in the "token" header. */
    @JvmStatic
    val retrofit: Retrofit by lazy {
        // Application interceptors run in the order they are added. The token header is set first,
        // so BodyLogInterceptor sees the request as it will be sent.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val token = SettingsManager.getInstance().userToken
            val request = chain.request().newBuilder()
            // The header is set only when a token exists, and header() replaces any token header
            // already on the request.
            if (token != null) request.header("token", token)
            chain.proceed(request.build())
        }.addInterceptor(BodyLogInterceptor).build()
        // The base URL is read once, when retrofit is first used; a later change in the settings
        // does not reach this client.
        Retrofit.Builder()
            .baseUrl(SettingsManager.getInstance().baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    @JvmStatic
    val apiServiceLazy: Lazy<ApiService> = lazy { retrofit.create(ApiService::class.java) }

    /**
     * Each access goes through the lazy, so the first call from any repository creates the
     * service.
     */
    private val api get() = apiServiceLazy.value

    private fun <T> send(request: Observable<BaseResponse<T>>, observer: ResponseObserver<T>) {
        request.subscribeOn(Schedulers.io()).subscribe(observer)
    }

    @JvmStatic
    fun socialLogin(token: String?, loginType: Int, location: JSONObject?,
                    observer: ResponseObserver<UserData>) {
        // Gson cannot write an org.json JSONObject's content as JSON, so location is reparsed into
        // a Gson tree and goes into the body as a nested object. A null location stays null.
        send(api.socialLogin(mapOf("token" to token, "login_type" to loginType,
            "location" to location?.let { JsonParser.parseString(it.toString()) })), observer)
    }

    @JvmStatic
    fun pwdLogin(account: String, password: String, observer: ResponseObserver<UserData>) {
        // The account and password go into a JSON map body through the Gson converter.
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

    /** The owner arguments below are the calling screens, kept for the callers' form. */
    @JvmStatic
    fun getUserInfo(owner: Any?, observer: ResponseObserver<UserData>) {
        // There are no arguments besides the token header; the server answers for the signed-in
        // user.
        send(api.getUserInfo(), observer)
    }

    /** type 1 nickname, 2 gender (param "2" female, "3" male), 3 introduction. */
    @JvmStatic
    fun updateUserInfo(owner: Any?, type: Int, param: String, observer: ResponseObserver<Any>) {
        // For example, setting the gender to male sends type 2 with param "3".
        send(api.updateUserInfo(mapOf("type" to type, "param" to param)), observer)
    }

    @JvmStatic
    fun getUserAccount(owner: Any?, observer: ResponseObserver<AccountData>) {
        send(api.getAccount(), observer)
    }

    @JvmStatic
    fun unlockAlbums(owner: Any?, anchorId: Int, observer: ResponseObserver<Any>) {
        send(api.unlockAlbums(mapOf("anchor_id" to anchorId)), observer)
    }

    @JvmStatic
    fun updatePushToken(token: String, observer: ResponseObserver<Any>) {
        // This token is the push token, separate from the session token in the header.
        send(api.updatePushToken(mapOf("token" to token)), observer)
    }

    /** page counts from 1. */
    @JvmStatic
    fun getBlackList(page: Int, observer: ResponseObserver<ListData<AnchorBean>>) {
        send(api.getBlackList(page), observer)
    }

    @JvmStatic
    fun addBlackList(id: String, observer: ResponseObserver<Any>) {
        send(api.addBlackList(mapOf("id" to id)), observer)
    }

    @JvmStatic
    fun removeBlackList(id: String, observer: ResponseObserver<Any>) {
        send(api.removeBlackList(mapOf("id" to id)), observer)
    }

    @JvmStatic
    fun report(type: Int, id: String, content: String, observer: ResponseObserver<Any>) {
        send(api.report(mapOf("type" to type, "id" to id, "content" to content)), observer)
    }

    /** page counts from 1. */
    @JvmStatic
    fun getCallRecords(page: Int, observer: ResponseObserver<ListData<CallRecord>>) {
        send(api.getCallRecords(page), observer)
    }

    @JvmStatic
    fun getLanguageList(observer: ResponseObserver<ListData<LanguageBean>>) {
        send(api.getLanguageList(), observer)
    }

    /** Whether the stored login still holds, and what it must do next (privacy terms, rating). */
    @JvmStatic
    fun checkSession(observer: ResponseObserver<com.net.httpworker.entity.SessionState>) {
        // Passes the stored token as an argument as well as in the header that every request
        // carries.
        send(api.checkSession(SettingsManager.getInstance().userToken), observer)
    }

    @JvmStatic
    fun agreePrivacy(observer: ResponseObserver<Any>) {
        send(api.agreePrivacy(), observer)
    }

    @JvmStatic
    fun parsePush(data: Map<String, String>, observer: ResponseObserver<com.net.httpworker.entity.PushData>) {
        // Hands the push's raw data map to the server, which answers with its reading as a
        // PushData.
        send(api.parsePush(data), observer)
    }

    /** type 1 the pop-up ad, 2 the floating ad. */
    @JvmStatic
    fun getHomeAds(type: Int, observer: ResponseObserver<ListData<com.net.httpworker.entity.AdsBean>>) {
        send(api.getHomeAds(type), observer)
    }

    @JvmStatic
    fun getHomeMode(observer: ResponseObserver<String>) {
        send(api.getHomeMode(), observer)
    }

    /** country "" for every country; mode "a" or "b"; page counts from 1. */
    @JvmStatic
    fun getAnchorList(country: String, mode: String, page: Int, observer: ResponseObserver<ListData<AnchorBean>>) {
        send(api.getAnchorList(country, mode, page), observer)
    }

    @JvmStatic
    fun getCountries(observer: ResponseObserver<ListData<com.net.httpworker.entity.CountryBean>>) {
        send(api.getCountries(), observer)
    }

    @JvmStatic
    fun getNewUserPack(observer: ResponseObserver<com.net.httpworker.entity.Product>) {
        send(api.getNewUserPack(), observer)
    }

    @JvmStatic
    fun getSayHi(observer: ResponseObserver<com.net.httpworker.entity.SayHiData>) {
        send(api.getSayHi(), observer)
    }

    /** type 1 charm, 2 fortune. */
    @JvmStatic
    fun getRankList(type: Int, observer: ResponseObserver<ListData<com.net.httpworker.entity.RankData>>) {
        send(api.getRankList(type), observer)
    }

    @JvmStatic
    fun likeAnchor(anchorId: Int, observer: ResponseObserver<com.net.httpworker.entity.AnchorData>) {
        // Answers with the anchor's AnchorData, the same type that getAnchorInfo returns.
        send(api.likeAnchor(mapOf("id" to anchorId)), observer)
    }

    @JvmStatic
    fun getAnchorAlbum(anchorId: Int, observer: ResponseObserver<com.net.httpworker.entity.AlbumData>) {
        send(api.getAnchorAlbum(anchorId), observer)
    }

    @JvmStatic
    fun getMatchConfig(observer: ResponseObserver<Map<String, String>>) {
        send(api.getMatchConfig(), observer)
    }

    /** gender is a word of the match settings; empty stands for the free word. */
    @JvmStatic
    fun startMatch(gender: String,
                   observer: ResponseObserver<com.net.httpworker.entity.ConstellationUserList.ConstellationAnchor>) {
        send(api.startMatch(mapOf("gender" to gender)), observer)
    }

    @JvmStatic
    fun getMatchHistory(observer: ResponseObserver<ListData<AnchorBean>>) {
        send(api.getMatchHistory(), observer)
    }

    /** The anchor with the user's intimacy with her, whether the user likes her and her like count. */
    @JvmStatic
    fun getAnchorInfo(owner: Any?, anchorId: Int, observer: ResponseObserver<com.net.httpworker.entity.AnchorData>) {
        // Callers pass an int, but the id goes to the API as text.
        send(api.getAnchorInfo(anchorId.toString()), observer)
    }

    /** The anchor's programs. */
    fun getProgramList(anchorId: String, observer: ResponseObserver<List<com.net.httpworker.entity.ProgramList>>) {
        // Without @JvmStatic, Java callers reach this method and buyProgram through
        // UserRepo.INSTANCE.
        send(apiServiceLazy.value.getProgramList(anchorId), observer)
    }

    /** Buys the anchor's program with coins; code 8101 when the balance is short. */
    fun buyProgram(anchorId: String, programId: Int, observer: ResponseObserver<Any>) {
        // programId is a ProgramList id, and anchorId travels as text here, unlike getAnchorInfo's
        // int.
        send(apiServiceLazy.value.buyProgram(mapOf("anchor_id" to anchorId, "program_id" to programId)), observer)
    }

    /** The ad SDK's unit ids per kind. */
    @JvmStatic
    fun getAdConfig(observer: ResponseObserver<com.net.httpworker.entity.AdConfig>) {
        send(api.getAdConfig(), observer)
    }

    /** The gifts a user can send. */
    @JvmStatic
    fun getGiftList(observer: ResponseObserver<ListData<com.net.httpworker.entity.GiftsBean>>) {
        send(api.getGiftList(), observer)
    }
}
