/*
 * Each request gets a PostTo bound to the LiveData its success should fill: pwdLogin and
 * socialLogin fill loginLiveData, and loadFavLanguage fills favLanguageLiveData. All three share
 * loginErrorCodeLiveData and loginErrorMsgLiveData for failures, so those alone do not tell the
 * screen which request failed. This class never sets the token LiveData; only the screen writes
 * them.
 */
package com.cb.login

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.library.common.http.BaseResponse
import com.net.httpworker.entity.FavAccessToken
import com.net.httpworker.entity.UserData
import com.net.httpworker.repository.UserRepo
import net.ResponseObserver
import org.json.JSONObject

/**
 * Logs the user in on the server and hands each outcome to the login screen through LiveData.
 * Answers arrive on background threads, so every value is posted.
 */
class LoginPresenter : ViewModel() {
    /** A third-party or visitor token, set by the screen; its observer starts the social login. */
    val accessTokenLiveData = MutableLiveData<String?>()
    /** A Facebook login's token, or null or empty when it was cancelled; its error text below. */
    val fbAccessTokenLiveData = MutableLiveData<String?>()
    val fbAccessTokenErrorMsg = MutableLiveData<String?>()
    val loginLiveData = MutableLiveData<UserData>()
    val loginErrorCodeLiveData = MutableLiveData<String?>()
    val loginErrorMsgLiveData = MutableLiveData<String?>()
    val favLanguageLiveData = MutableLiveData<FavAccessToken>()

    fun pwdLogin(account: String, password: String) {
        UserRepo.pwdLogin(account, password, PostTo(loginLiveData))
    }

    /** loginType: 1 Google, 2 Facebook, 3 visitor; location is null without the permission. */
    fun socialLogin(activity: Activity, token: String?, loginType: Int, location: JSONObject?) {
        UserRepo.socialLogin(token, loginType, location, PostTo(loginLiveData))
    }

    fun loadFavLanguage() {
        UserRepo.getFavLanguage(PostTo(favLanguageLiveData))
    }

    /**
     * Posts a successful answer's data to the target. A refused one posts its code, and its text
     * unless the code is the cancelled account's; a failed request posts a null text.
     */
    private inner class PostTo<T>(private val target: MutableLiveData<T>) : ResponseObserver<T>() {
        override fun onSuccess(response: BaseResponse<T>?) {
            if (response != null && response.isSuccess) {
                // A successful answer with null data still posts null to the target.
                target.postValue(response.data)
                return
            }
            loginErrorCodeLiveData.postValue(response?.code?.toString())
            // Example: code 7000 posts "7000" as the code and no text, so the screen can handle
            // the cancelled account without the server's message. Any other refusal posts both.
            if (response?.code != ACCOUNT_CANCELED) {
                loginErrorMsgLiveData.postValue(response?.errorMsg)
            }
        }

        override fun onError(throwable: Throwable?) {
            // A failed request posts no code, so loginErrorCodeLiveData keeps its previous value.
            loginErrorMsgLiveData.postValue(null)
        }
    }

    private companion object {
        const val ACCOUNT_CANCELED = 7000
    }
}
