/*
 * Runs a single match search for the searching screen. The request is sent from
 * matchedAnchorLiveData's onActive, so nothing goes out until that live data is first observed.
 * The matched anchor is posted to it, and any failure text goes to matchFailed instead. Both are
 * set with postValue, so network callbacks can deliver them from any thread.
 */
package com.cb.match

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cb.upchatmatchui.MatchFragment
import com.cb.upchatmatchui.R
import com.library.common.http.BaseResponse
import com.net.httpworker.entity.ConstellationUserList.ConstellationAnchor
import com.net.httpworker.repository.UserRepo
import common.AppContext
import net.ResponseObserver

/**
 * The match search. It starts by itself, once, when the searching screen first observes
 * [matchedAnchorLiveData]: the server pairs the user with an online anchor of the gender chosen on
 * the match tab, or the reason it could not reaches [matchFailed].
 */
class MatchSearchingPresenter : ViewModel() {
    val matchFailed = MutableLiveData<String>()

    val matchedAnchorLiveData: LiveData<ConstellationAnchor> = object : MutableLiveData<ConstellationAnchor>() {
        private var started = false

        override fun onActive() {
            // Later activations, such as the screen coming back from the background, must not send
            // a second match request. The ViewModel outlives configuration changes, so one
            // presenter means one search.
            if (started) return
            started = true
            UserRepo.startMatch(MatchFragment.chosenGender(), object : ResponseObserver<ConstellationAnchor>() {
                override fun onSuccess(response: BaseResponse<ConstellationAnchor>?) {
                    val anchor = response?.data
                    // A success code with no anchor counts as a failure too. The server's message
                    // is preferred over the generic network error text.
                    if (response?.isSuccess == true && anchor != null) postValue(anchor)
                    else matchFailed.postValue(response?.errorMsg ?: AppContext.context.getString(R.string.net_error))
                }

                override fun onError(throwable: Throwable?) {
                    matchFailed.postValue(AppContext.context.getString(R.string.net_error))
                }
            })
        }
    }
}
