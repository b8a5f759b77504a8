/*
 * Loads the signed-in user's profile into userLiveData each time the me screen becomes active
 * again, so returning to the screen fetches it anew.
 */
package com.cb.mine

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.library.common.http.BaseResponse
import com.net.httpworker.entity.UserData
import com.net.httpworker.repository.UserRepo
import net.ResponseObserver

/**
 * The signed-in user's profile for the me tab. It is fetched from the server each time the live
 * data gains an active observer (the screen starts), and is null when the request fails.
 */
class MinePresenter : ViewModel() {
    val userLiveData: LiveData<UserData?> = object : MutableLiveData<UserData?>() {
        // No started flag here: each inactive-to-active change sends a new request, and a failure
        // posts null over any profile shown before.
        override fun onActive() {
            UserRepo.getUserInfo(this@MinePresenter, object : ResponseObserver<UserData>() {
                override fun onSuccess(response: BaseResponse<UserData>?) {
                    postValue(if (response != null && response.isSuccess) response.data else null)
                }

                override fun onError(throwable: Throwable?) {
                    postValue(null)
                }
            })
        }
    }
}
