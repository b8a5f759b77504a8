/*
 * Starts two requests: the country list for the filter, and page 1 of the anchor list for the
 * current country code and mode. On success, each load(page) replaces the items for page 1 or
 * appends them otherwise, records the page, stops both spinners, and allows load more only while
 * fewer items are shown than the server's total. The subclass supplies mode, adapter and layout
 * manager, and its static handlers call the internal methods.
 */
package com.cb.upchathomeui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cb.base.adapter.BaseRVAdapter
import com.cb.base.framework.BaseFragment2
import com.cb.upchathomeui.AnchorRoutes
import com.cb.upchathomeui.R
import com.cb.upchathomeui.activity.RankActivity
import com.cb.upchathomeui.databinding.FragmentAnchorListBinding
import com.cb.upchathomeui.dialog.LanguageFilterPopupA
import com.library.common.http.BaseResponse
import com.net.httpworker.entity.AnchorBean
import com.net.httpworker.entity.CountryBean
import com.net.httpworker.entity.ListData
import com.net.httpworker.repository.UserRepo
import net.MainThreadObserver
import net.ResponseObserver
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * A home anchor list, A ([HotFragment]) or B ([BHotFragment]): the anchors of the chosen country
 * that the server puts in the list of [mode], 20 a page, with pull to refresh and load more. Its
 * title bar has the country filter and the rankings entry; a tap on the empty or error notice loads
 * again. The subclass wires the controls to its handlers.
 */
abstract class AnchorListFragment : BaseFragment2<Any?, Any?>(), OnRefreshLoadMoreListener {
    @JvmField
    var viewBinding: FragmentAnchorListBinding? = null

    /** "a" or "b". */
    protected abstract val mode: String
    protected abstract val adapter: BaseRVAdapter<AnchorBean>
    protected abstract fun createLayoutManager(): RecyclerView.LayoutManager

    /**
     * Stays null if that request fails; the filter is given whatever is here when it opens.
     */
    private var countries: List<CountryBean>? = null
    /**
     * Empty means no country is chosen; the value is sent as it is with every load.
     */
    private var countryCode = ""
    /**
     * The last page that loaded. Load more asks for the one after it, and it advances only after a
     * success.
     */
    private var page = 1

    override fun getLayoutResId() = R.layout.fragment_anchor_list

    override fun initViewBinding(view: View?) {
        viewBinding = view?.let { FragmentAnchorListBinding.bind(it) }
    }

    override fun createPresenter(): Any? = null

    override fun initView(savedInstanceState: Bundle?) {
        val binding = viewBinding ?: return
        binding.recyclerView.layoutManager = createLayoutManager()
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setOnRefreshLoadMoreListener(this)
    }

    override fun initData() {
        UserRepo.getCountries(MainThreadObserver(object : ResponseObserver<ListData<CountryBean>>() {
            override fun onSuccess(response: BaseResponse<ListData<CountryBean>>?) {
                if (response?.isSuccess == true) countries = response.data?.list
            }
        }))
        // Does not wait for the countries, so the two replies may arrive in either order.
        load(1)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) = load(1)

    override fun onLoadMore(refreshLayout: RefreshLayout) = load(page + 1)

    private fun load(page: Int) {
        UserRepo.getAnchorList(countryCode, mode, page, MainThreadObserver(object : ResponseObserver<ListData<AnchorBean>>() {
            override fun onSuccess(response: BaseResponse<ListData<AnchorBean>>?) {
                val data = response?.data
                // A failed or empty reply goes through onError, so the spinners stop and the error
                // notice appears only when no items are shown.
                if (response?.isSuccess != true || data == null) return onError(null)
                // Clearing waits for the reply, so the old items stay visible while a refresh is
                // under way.
                if (page == 1) adapter.clear()
                adapter.addAll(data.list.orEmpty())
                this@AnchorListFragment.page = page
                viewBinding?.apply {
                    refreshLayout.finishRefresh()
                    refreshLayout.finishLoadMore()
                    // Example: with a total of 45, load more stays on at 20 and 40 items and is
                    // turned off at 45.
                    refreshLayout.setEnableLoadMore(adapter.itemCount < data.total)
                }
                showNotice(if (adapter.itemCount == 0) R.string.anchor_list_empty else 0)
            }

            override fun onError(throwable: Throwable?) {
                viewBinding?.refreshLayout?.apply {
                    finishRefresh()
                    finishLoadMore()
                }
                // If items are already shown, a failed page keeps them and shows no notice.
                if (adapter.itemCount == 0) showNotice(R.string.anchor_list_error)
            }
        }))
    }

    /** Shows the notice with this text in place of the list, or hides it for 0. */
    private fun showNotice(text: Int) {
        val notice = viewBinding?.multipleView ?: return
        notice.visibility = if (text == 0) View.GONE else View.VISIBLE
        if (text != 0) {
            notice.setNoticeText(text)
            // Any text other than the empty message counts as the error state and gets the network
            // error image.
            notice.setEmptyState(text == R.string.anchor_list_empty)
            notice.setImageViewResource(if (text == R.string.anchor_list_empty) R.drawable.icon_no_content else R.drawable.icon_net_error)
        }
    }

    internal fun reload() {
        // The notice is hidden before the request, and load shows it again if the reply is empty,
        // or fails while no items are shown.
        showNotice(0)
        load(1)
    }

    internal fun openRank() {
        startActivity(Intent(requireContext(), RankActivity::class.java))
    }

    /** The country filter under the title bar; picking a country shows its anchors. */
    internal fun showCountryFilter() {
        val binding = viewBinding ?: return
        val popup = LanguageFilterPopupA()
        popup.setData(countries)
        // The grid opens at the list's top, under the title bar.
        popup.showLanguagePopup(countryCode, binding.refreshLayout.parent as View, object : LanguageFilterPopupA.LanguageSelectListener {
            override fun onLanguageSelected(bean: CountryBean) {
                popup.dismissDialog()
                countryCode = bean.code ?: ""
                binding.tvCountry.text = bean.name
                // Cleared now so the old country's anchors vanish at once; reload then asks for
                // page 1 of the new code.
                adapter.clear()
                reload()
            }
        })
    }

    /**
     * A view whose tag is not an AnchorBean is ignored. The source string names the list, for
     * example anchor_list_a for mode a.
     */
    internal fun openAnchor(view: View) {
        (view.tag as? AnchorBean)?.let { AnchorRoutes.openProfile(it.id, "anchor_list_$mode") }
    }

    /**
     * Follows the same tag rule and the same anchor_list_ source as openAnchor.
     */
    internal fun callAnchor(view: View) {
        (view.tag as? AnchorBean)?.let { AnchorRoutes.call(it.id, "anchor_list_$mode") }
    }
}
