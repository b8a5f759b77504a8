/*
 * Holds the match tab's server calls, and each result leaves as a LiveData post or a callback, not
 * through the attached MatchingView. matchHistory and loadMatchConfig can be called in any order
 * and repeated, since every answer simply replaces the live data's value. checkVip wraps its
 * observer in MainThreadObserver, so its lambda can touch views directly.
 */
package com.cb.match

import androidx.lifecycle.MutableLiveData
import com.cb.base.basics.BasePresenter
import com.library.common.http.BaseResponse
import com.library.common.user.ConfigCenter
import com.net.httpworker.entity.AccountData
import com.net.httpworker.entity.AnchorBean
import com.net.httpworker.entity.ListData
import com.net.httpworker.repository.UserRepo
import contract.MatchingView
import net.MainThreadObserver
import net.ResponseObserver

/**
 * The match tab's server work: the match settings (the gender words and the searching screen's
 * words, kept in ConfigCenter), the user's VIP state when a VIP word is chosen, and the history.
 */
class MatchingPresenter : BasePresenter<MatchingView>() {
    /** The anchors the user was matched with, newest first; empty when the request fails. */
    val matchHistoryData = MutableLiveData<List<AnchorBean>>()

    /** The match settings, each time the server sent them (they are in ConfigCenter by then). */
    val matchConfigData = MutableLiveData<Map<String, String>>()

    fun matchHistory() {
        UserRepo.getMatchHistory(object : ResponseObserver<ListData<AnchorBean>>() {
            override fun onSuccess(response: BaseResponse<ListData<AnchorBean>>?) {
                // A response with no data or no list shows as an empty history, the same as a
                // failed request, so observers never receive null.
                matchHistoryData.postValue(response?.data?.list ?: emptyList())
            }

            override fun onError(throwable: Throwable?) {
                matchHistoryData.postValue(emptyList())
            }
        })
    }

    fun loadMatchConfig() {
        UserRepo.getMatchConfig(object : ResponseObserver<Map<String, String>>() {
            override fun onSuccess(response: BaseResponse<Map<String, String>>?) {
                // A response without data posts nothing and leaves ConfigCenter's earlier settings
                // alone. The settings are stored before the post, so an observer that reads
                // ConfigCenter on this post already sees the new values.
                response?.data?.let {
                    ConfigCenter.instance.putSysConfigs(it)
                    matchConfigData.postValue(it)
                }
            }
        })
    }

    /** Asks the server whether the user is VIP; [result] runs on the main thread (false when the request fails). */
    fun checkVip(result: (Boolean) -> Unit) {
        UserRepo.getUserAccount(this, MainThreadObserver(object : ResponseObserver<AccountData>() {
            override fun onSuccess(response: BaseResponse<AccountData>?) {
                // Only an is_vip of exactly true counts; a missing response, data or flag gives
                // false.
                result(response?.data?.is_vip == true)
            }

            override fun onError(throwable: Throwable?) {
                result(false)
            }
        }))
    }
}
