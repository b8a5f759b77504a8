package api

import com.library.common.http.BaseResponse
import com.net.httpworker.entity.FavAccessToken
import com.net.httpworker.entity.UserData
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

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
}
