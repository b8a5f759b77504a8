package api

import com.library.common.http.BaseResponse
import com.net.httpworker.entity.AnchorBean
import com.net.httpworker.entity.FavAccessToken
import com.net.httpworker.entity.ListData
import com.net.httpworker.entity.UserData
import immessage.ChatMessage
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import u2.UserInfo

/** The backend's endpoints. Requests after login carry the user token in the "token" header. */
interface ApiService {
    @POST("user/socialLogin")
    fun socialLogin(@Body body: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseResponse<UserData>>

    @POST("user/pwdLogin")
    fun pwdLogin(@Body body: Map<String, String>): Observable<BaseResponse<UserData>>

    @GET("user/favLanguage")
    fun getFavLanguage(): Observable<BaseResponse<FavAccessToken>>

    @POST("user/favLanguage/save")
    fun saveFavLanguage(@Body body: Map<String, String>): Observable<BaseResponse<Any>>

    @GET("user/likeList")
    fun getLikeList(): Observable<BaseResponse<ListData<AnchorBean>>>

    /** The anchors who like the user, with their count and whether the user is VIP. */
    @GET("user/likeMeList")
    fun getLikeMeList(): Observable<BaseResponse<ListData<AnchorBean>>>

    @GET("im/userInfo")
    fun getImUserInfo(@Query("id") id: String): Observable<BaseResponse<UserInfo>>

    @POST("im/send")
    fun sendImMessage(@Body body: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseResponse<ChatMessage>>

    /** The messages sent to the user after the given message id, oldest first. */
    @GET("im/messages")
    fun getImMessages(@Query("since") since: Long): Observable<BaseResponse<ListData<ChatMessage>>>
}
