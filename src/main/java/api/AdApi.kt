package api

import com.library.common.http.BaseResponse
import com.net.httpworker.entity.ad.ViewConfig
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/** The watch-an-ad reward requests ({type}: "coin" or "vip"). */
interface AdApi {
    /** The reward per watched ad and how many of today's ads are used. */
    @GET("ad/viewConfig")
    fun getViewConfig(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Observable<BaseResponse<ViewConfig>>

    /** Credits one watched ad (coins or VIP days), up to the daily limit. */
    @POST("ad/look")
    fun lookAd(@Body params: Map<String, @JvmSuppressWildcards Any>): Observable<BaseResponse<Any>>
}
