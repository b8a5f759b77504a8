/*
 * Keeps the blocked anchors loaded so far in memory and publishes a fresh copy after every page or
 * failure. refresh starts again from page 1, loadMore works out the next page from how many
 * anchors are held, and removeBlackList drops an anchor locally before the server answers. Every
 * read and write of the loaded list holds its lock, since screen calls and network callbacks can
 * reach it from different threads.
 */
package com.cb.mine.ugc

import androidx.lifecycle.MutableLiveData
import com.cb.base.basics.BasePresenter
import com.library.common.http.BaseResponse
import com.net.httpworker.entity.AnchorBean
import com.net.httpworker.entity.ListData
import com.net.httpworker.repository.UserRepo
import net.ResponseObserver
import viewmodel.BaseViewModel

/**
 * The blocked anchors, read from the server a page at a time. blackListData always holds every
 * anchor loaded so far; netErrorLd turns true when a page could not be read.
 */
class BlackListPresenter : BasePresenter<BaseViewModel>() {
    val blackListData = MutableLiveData<List<AnchorBean>?>()
    val netErrorLd = MutableLiveData<Boolean>()
    /**
     * The only source of the shown list; observers get copies, so later changes here never alter a
     * list they already hold.
     */
    private val loaded = ArrayList<AnchorBean>()

    /**
     * Page 1 clears the held anchors when its answer arrives, not before, so a failed refresh
     * keeps the old list.
     */
    fun refresh() = load(1)

    /**
     * The page after the anchors held; a removal shifts the server's pages, so the page that now
     * holds the next anchor is read again and the anchors already held are skipped.
     */
    fun loadMore() = load(synchronized(loaded) { loaded.size } / PAGE_SIZE + 1)

    /**
     * Pages count from 1. With 40 anchors held, loadMore asks for page 3. After one removal, 39
     * held gives page 2 again, and once ids already held are skipped only its last anchor is new.
     */
    private fun load(page: Int) {
        UserRepo.getBlackList(page, object : ResponseObserver<ListData<AnchorBean>>() {
            override fun onSuccess(response: BaseResponse<ListData<AnchorBean>>?) {
                // A refused answer takes the same path as a network error.
                if (response == null || !response.isSuccess) return onError(null)
                val list = synchronized(loaded) {
                    if (page == 1) loaded.clear()
                    val ids = loaded.map { it.id }.toSet()
                    loaded.addAll(response.data?.list.orEmpty().filter { it.id !in ids })
                    ArrayList(loaded)
                }
                blackListData.postValue(list)
            }

            override fun onError(throwable: Throwable?) {
                // The list is posted again so that the screen ends its refresh or load more.
                blackListData.postValue(synchronized(loaded) { ArrayList(loaded) })
                netErrorLd.postValue(true)
            }
        })
    }

    /** Unblocks the anchor; if the server refuses, the list is read again so that it comes back. */
    fun removeBlackList(id: String) {
        // The anchor leaves the local list at once but nothing is posted here; observers see the
        // change with the next load. Ids are compared as strings.
        synchronized(loaded) { loaded.removeAll { it.id.toString() == id } }
        UserRepo.removeBlackList(id, object : ResponseObserver<Any>() {
            override fun onSuccess(response: BaseResponse<Any>?) {
                // On refusal, refresh reloads from page 1 and replaces the local removal with what
                // the server still holds.
                if (response == null || !response.isSuccess) refresh()
            }

            override fun onError(throwable: Throwable?) = refresh()
        })
    }

    private companion object {
        /**
         * loadMore's page arithmetic assumes the server returns this many anchors per page.
         */
        const val PAGE_SIZE = 20
    }
}
