/*
 * Declares the backend's HTTP endpoints for Retrofit. Each method names a path, sends GET
 * parameters as URL query parameters and POST parameters as a body map that the converter
 * serializes, and returns an RxJava Observable of BaseResponse. Callers subscribe to that
 * Observable and read the response's data or its error message, as ChannelObserver does with
 * ResponseObserver. Maps with Any values carry @JvmSuppressWildcards so that Java sees Map<String,
 * Object>: Retrofit rejects parameter types that contain wildcards, and the interface would then
 * fail when Retrofit builds it.
 */
package api

import com.library.common.http.BaseResponse
import com.net.httpworker.entity.AccountData
import com.net.httpworker.entity.AnchorBean
import com.net.httpworker.entity.AnchorData
import com.net.httpworker.entity.BlurMsgEntity
import com.net.httpworker.entity.CallRecord
import com.net.httpworker.entity.FavAccessToken
import com.net.httpworker.entity.LanguageBean
import com.net.httpworker.entity.ListData
import com.net.httpworker.entity.UserData
import immessage.ChatMessage
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import com.cb.rtm.im.entity.UserInfo

/** The backend's endpoints. Requests after login carry the user token in the "token" header. */
interface ApiService {
    /**
     * The body's values are Any?, so a field may be a string, a number or null. Whether a null
     * value is written out depends on the converter. The call answers the logged-in user as
     * UserData.
     */
    @POST("user/socialLogin")
    fun socialLogin(@Body body: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseResponse<UserData>>

    @POST("user/pwdLogin")
    fun pwdLogin(@Body body: Map<String, String>): Observable<BaseResponse<UserData>>

    /**
     * Has neither a query nor a body, so the answer depends only on the request and its headers.
     */
    @GET("user/favLanguage")
    fun getFavLanguage(): Observable<BaseResponse<FavAccessToken>>

    /**
     * Typed BaseResponse<Any>, so a caller can check only success or the error message. There is
     * no typed data to read.
     */
    @POST("user/favLanguage/save")
    fun saveFavLanguage(@Body body: Map<String, String>): Observable<BaseResponse<Any>>

    /**
     * Takes no page number, unlike getBlackList and getCallRecords, so the caller cannot ask for
     * further pages. It answers the same ListData of AnchorBean type as likeMeList.
     */
    @GET("user/likeList")
    fun getLikeList(): Observable<BaseResponse<ListData<AnchorBean>>>

    /** The anchors who like the user, with their count and whether the user is VIP. */
    @GET("user/likeMeList")
    fun getLikeMeList(): Observable<BaseResponse<ListData<AnchorBean>>>

    @GET("im/userInfo")
    fun getImUserInfo(@Query("id") id: String): Observable<BaseResponse<UserInfo>>

    /**
     * Answers a ChatMessage, the same type that getImMessages lists, so a sent message can be
     * placed in the same message list as the fetched ones.
     */
    @POST("im/send")
    fun sendImMessage(@Body body: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseResponse<ChatMessage>>

    /** The messages to and from the user after the given message id, oldest first, each received one with its read mark. */
    @GET("im/messages")
    fun getImMessages(@Query("since") since: Long): Observable<BaseResponse<ListData<ChatMessage>>>

    /** Marks the peer's messages up to the id read. */
    @POST("im/read")
    fun readIm(@Body body: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseResponse<Any>>

    /** Answers an error (the paywall code and its text) when the user may not message the peer now. */
    @GET("im/chatLimit")
    fun getChatLimit(@Query("id") peerId: String): Observable<BaseResponse<Any>>

    /** The anchor, with the user's intimacy with her, whether the user likes her and her like count. */
    @GET("anchor/info")
    fun getAnchorInfo(@Query("id") anchorId: String): Observable<BaseResponse<AnchorData>>

    /**
     * Sends a body with string values only. The answer has no typed data: only success or the
     * error message.
     */
    @POST("user/addFriend")
    fun addFriend(@Body body: Map<String, String>): Observable<BaseResponse<Any>>

    /**
     * Has no parameters and answers the user's account as AccountData.
     */
    @GET("user/account")
    fun getAccount(): Observable<BaseResponse<AccountData>>

    /** Charges the gift's price times count and sends the peer the gift message, which it answers. */
    @POST("gift/send")
    fun sendGift(@Body body: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseResponse<ChatMessage>>

    /** Pays a strategy card once per order key; a video card answers the anchor's other videos. */
    @POST("card/order")
    fun orderCard(@Body body: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseResponse<BlurMsgEntity>>

    @GET("card/videos")
    fun getCardVideos(@Query("anchor_id") anchorId: String, @Query("card_type") cardType: String,
                      @Query("video_id") videoId: Int?): Observable<BaseResponse<BlurMsgEntity>>

    /** Whether an ad is due at the placement: 0 chat exit, 1 intimacy close, 2 translate, 3 store dialog [code] close. */
    @GET("ad/show")
    fun getAdShow(@Query("type") type: Int, @Query("code") code: String?): Observable<BaseResponse<Boolean>>

    /** Keeps the file's bytes and answers the address that serves them. */
    @POST("file/upload")
    fun uploadFile(@Query("name") name: String, @Body file: RequestBody): Observable<BaseResponse<String>>

    /** The user with balance, unlock cards, VIP state and level. */
    @GET("user/info")
    fun getUserInfo(): Observable<BaseResponse<UserData>>

    /** type 1 nickname, 2 gender (2 female, 3 male), 3 introduction; param is the new value. */
    @POST("user/update")
    fun updateUserInfo(@Body body: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseResponse<Any>>

    /** Charges the album price once per anchor and answers the account after it. */
    @POST("album/unlock")
    fun unlockAlbums(@Body body: Map<String, Int>): Observable<BaseResponse<Any>>

    /**
     * Sends a body with string values only. The answer has no typed data.
     */
    @POST("user/pushToken")
    fun updatePushToken(@Body body: Map<String, String>): Observable<BaseResponse<Any>>

    /** The users the user blocked, 20 a page from page 1, with their total. */
    @GET("user/blackList")
    fun getBlackList(@Query("page") page: Int): Observable<BaseResponse<ListData<AnchorBean>>>

    /**
     * Adds an entry to the list that getBlackList returns page by page. The body has string values
     * only, and the answer has no typed data.
     */
    @POST("user/blackList/add")
    fun addBlackList(@Body body: Map<String, String>): Observable<BaseResponse<Any>>

    /**
     * The reverse of addBlackList, with the same string-only body shape and no typed data in the
     * answer.
     */
    @POST("user/blackList/remove")
    fun removeBlackList(@Body body: Map<String, String>): Observable<BaseResponse<Any>>

    /**
     * The body's values are Any?, so one report may mix strings, numbers and nulls. The answer has
     * no typed data.
     */
    @POST("user/report")
    fun report(@Body body: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseResponse<Any>>

    /** The user's video calls, newest first, 20 a page from page 1. */
    @GET("user/callRecords")
    fun getCallRecords(@Query("page") page: Int): Observable<BaseResponse<ListData<CallRecord>>>

    /** The languages the app's screens can be shown in. */
    @GET("user/languages")
    fun getLanguageList(): Observable<BaseResponse<ListData<LanguageBean>>>

    /** The newest version of the app; params may narrow it (none are sent now). */
    @GET("app/version")
    fun checkUpdate(@retrofit2.http.QueryMap params: Map<String, @JvmSuppressWildcards Any>):
        Observable<BaseResponse<com.net.httpworker.entity.AppVersion>>

    /** Whether this login still holds: 401 for a token the server does not know, 1030 for a newer login elsewhere. */
    @GET("user/session")
    fun checkSession(@Query("token") token: String?): Observable<BaseResponse<com.net.httpworker.entity.SessionState>>

    /** Cancels the user's account: its logins are refused from then on. */
    @POST("user/cancel")
    fun cancelAccount(): Observable<BaseResponse<Any>>

    /** The user agrees to the current privacy terms. */
    @POST("user/privacy/agree")
    fun agreePrivacy(): Observable<BaseResponse<Any>>

    /** Reads the data of a push that opened the app. */
    @POST("push/parse")
    fun parsePush(@Body data: Map<String, String>): Observable<BaseResponse<com.net.httpworker.entity.PushData>>

    /** The home screen's ads: type 1 the pop-up (once per user), 2 the floating one. */
    @GET("ad/home")
    fun getHomeAds(@Query("type") type: Int): Observable<BaseResponse<ListData<com.net.httpworker.entity.AdsBean>>>

    /** Which anchor list the home tab shows this user: "a" (two columns) or "b" (one column). */
    @GET("home/mode")
    fun getHomeMode(): Observable<BaseResponse<String>>

    /** The anchors of a country (empty for all) in the list of that mode, 20 a page from page 1. */
    @GET("anchor/list")
    fun getAnchorList(@Query("country") country: String, @Query("mode") mode: String,
                      @Query("page") page: Int): Observable<BaseResponse<ListData<AnchorBean>>>

    /** The countries of the anchors, the first one (code "") standing for all. */
    @GET("anchor/countries")
    fun getCountries(): Observable<BaseResponse<ListData<com.net.httpworker.entity.CountryBean>>>

    /** The new-user pack while the user has never had coins; no data otherwise. */
    @GET("home/newUserPack")
    fun getNewUserPack(): Observable<BaseResponse<com.net.httpworker.entity.Product>>

    /** The online anchors to greet while the user has messaged no one; no data otherwise. */
    @GET("home/sayHi")
    fun getSayHi(): Observable<BaseResponse<com.net.httpworker.entity.SayHiData>>

    /** type 1 charm (anchors by likes received), 2 fortune (users by coins spent), highest first. */
    @GET("rank/list")
    fun getRankList(@Query("type") type: Int): Observable<BaseResponse<ListData<com.net.httpworker.entity.RankData>>>

    /** Likes the anchor, or takes the like back; answers checkLike and her like count. */
    @POST("anchor/like")
    fun likeAnchor(@Body body: Map<String, Int>): Observable<BaseResponse<AnchorData>>

    /** The anchor's album and whether the user unlocked it. */
    @GET("anchor/album")
    fun getAnchorAlbum(@Query("id") anchorId: Int): Observable<BaseResponse<com.net.httpworker.entity.AlbumData>>

    /**
     * The match settings, each a JSON array text: "matching_selection_word" (the gender words; "Both"
     * is free, the others VIP) and "matching_rotation_word" (the searching screen's words).
     */
    @GET("match/config")
    fun getMatchConfig(): Observable<BaseResponse<Map<String, String>>>

    /** Pairs the user with an online anchor of the gender word {gender}; a VIP word needs VIP. */
    @POST("match/start")
    fun startMatch(@Body body: Map<String, String>): Observable<BaseResponse<com.net.httpworker.entity.ConstellationUserList.ConstellationAnchor>>

    /** The anchors the user was matched with, newest first, each once. */
    @GET("match/history")
    fun getMatchHistory(): Observable<BaseResponse<ListData<AnchorBean>>>

    /** The store's products of a type (1 VIP, 2 diamonds, 3 cards) offered in a scene; no type or scene: all. */
    @GET("store/products")
    fun getProducts(@Query("type") type: Int?, @Query("scene") scene: String?):
        Observable<BaseResponse<ListData<com.net.httpworker.entity.Product>>>

    /** The payment methods and the pay mode. */
    @GET("store/payments")
    fun getPayments(): Observable<BaseResponse<com.net.httpworker.entity.PaymentData>>

    /** A new unpaid order {product_id, payment_id, source}. */
    @POST("store/order/create")
    fun createOrder(@Body body: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseResponse<com.net.httpworker.entity.PayOrder>>

    /** Hands the pay result {order_no, pay_type, params (the purchase data)} to the server; answers the order. */
    @POST("store/order/record")
    fun recordPay(@Body body: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseResponse<com.net.httpworker.entity.PayOrder>>

    /** The order and its state ("created" or "paid"). */
    @GET("order/detail")
    fun getOrder(@Query("order_no") orderNo: String): Observable<BaseResponse<com.net.httpworker.entity.PayOrder>>

    /** Keeps where the user left a store page or popup {location} ("vip_store", "vip_buy"). */
    @POST("report/callLocation")
    fun reportCallLocation(@Body body: Map<String, String>): Observable<BaseResponse<Any>>

    /** The anchor's programs. */
    @GET("program/list")
    fun getProgramList(@Query("anchor_id") anchorId: String): Observable<BaseResponse<List<com.net.httpworker.entity.ProgramList>>>

    /** Buys a program {anchor_id, program_id}: charges its price in coins (code 8101 when short) and records the order. */
    @POST("program/buy")
    fun buyProgram(@Body body: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseResponse<Any>>

    /** The ad SDK's unit ids per kind (reward, interstitial). */
    @GET("ad/config")
    fun getAdConfig(): Observable<BaseResponse<com.net.httpworker.entity.AdConfig>>

    /** The gifts a user can send (id, name, icon, price in coins). */
    @GET("gift/list")
    fun getGiftList(): Observable<BaseResponse<ListData<com.net.httpworker.entity.GiftsBean>>>

    /** Dials {peer_id, source}: the call with the user as caller (8101 without one minute's coins, 1021 when the peer is busy). */
    @POST("call/dial")
    fun dialCall(@Body body: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseResponse<com.net.httpworker.entity.CallSession>>

    /** The callee accepts {channel_name}; the caller hears "agree". */
    @POST("call/agree")
    fun agreeCall(@Body body: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseResponse<com.net.httpworker.entity.CallSession>>

    /** Turns down a ringing call {channel_name}: the caller hears "refuse" (from the caller it is a cancel). */
    @POST("call/refuse")
    fun refuse(@Body body: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseResponse<Any>>

    /** The caller gives up before an answer {channel_name}; the callee hears "cancel". */
    @POST("call/cancel")
    fun cancelCall(@Body body: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseResponse<Any>>

    /** Ends a connected call {channel_name, duration}: charges each started minute; answers duration and coins. */
    @POST("call/end")
    fun endCall(@Body body: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseResponse<com.net.httpworker.entity.CallSession>>

    /** The strategy call's video started {channel_name, remote_id}. */
    @POST("call/reportFakeVideo")
    fun reportFakeVideo(@Body body: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseResponse<Any>>

    /** Shows a toast {channel_name, text} on the peer's call screen. */
    @POST("call/toast")
    fun sendCallToast(@Body body: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseResponse<Any>>
}
