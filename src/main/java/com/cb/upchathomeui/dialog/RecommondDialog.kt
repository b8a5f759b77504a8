/*
 * Shows a non-cancelable dialog with a three-column grid of recommended anchors read from the
 * bundle, plus a count line. A "say hi" button starts a video call to the selected anchor. Before
 * dismissing, it records the pay source and reports the call. parseBundle fills the fields,
 * initView creates the adapter and wires the buttons, and initData fills the adapter and sends the
 * impression event. Impression and close events report the ids of all anchors in the adapter.
 */
package com.cb.upchathomeui.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.cb.base.dialog.BaseCenterDialog
import com.cb.report.ReportManager
import com.cb.router.provider.CallingServiceProvider
import com.cb.upchathomeui.adapter.RecommondAnchorAdapter
import com.cb.upchathomeui.databinding.DialogRecommondAnchorBinding
import com.library.common.ext.setDebouncingOnClickListener
import com.net.httpworker.entity.AnchorBean
import com.net.httpworker.entity.payEventValue

class RecommondDialog : BaseCenterDialog() {

    private var viewBinding: DialogRecommondAnchorBinding? = null
    private var anchorList: ArrayList<AnchorBean>? = null
    /**
     * Read from the bundle but not used by any method here.
     */
    private var source: String = ""
    /**
     * Shown unchanged as the subtitle text; a missing "anchor_count" becomes an empty string.
     */
    private var count: String? = null
    private var adapter: RecommondAnchorAdapter? = null

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View? {
        viewBinding = DialogRecommondAnchorBinding.inflate(inflater)
        return viewBinding?.root
    }

    override fun initData() {
        // Relies on initView having created the adapter; otherwise the ?. calls skip the adding,
        // and track finds no ids and reports nothing.
        anchorList?.let {
            adapter?.addAll(it)
            viewBinding?.tvNewSubtitleNum?.text = count
            track("popup_other_girls_introduce")
        }
    }

    override fun initView(view: View?) {
        setDialogCancelable(false)
        setDialogCanceledOnTouchOutside(false)
        // 初始化视图
        val gridLayoutManager = GridLayoutManager(context, 3)
        adapter = RecommondAnchorAdapter(requireContext())
        viewBinding?.rvAnchor?.layoutManager = gridLayoutManager
        viewBinding?.rvAnchor?.adapter = adapter
        // Repeated taps within 1000 ms are ignored, which keeps one tap from starting several
        // calls.
        viewBinding?.tvSayHi?.setDebouncingOnClickListener(1000) {
            call()
        }
        viewBinding?.closeBtn?.setOnClickListener {
            // Reports after dismissing; track reads the adapter's list, not the view.
            dismissDialog()
            track("close_other_girls_introduce")
        }
    }

    private fun call() {
        // With no anchor selected the whole block is skipped, so the tap does nothing and the
        // dialog stays open.
        val anchorBean = adapter?.selectAnchor
        anchorBean?.let {
            // 拨打视频电话
            CallingServiceProvider.call("other_girls_video_call", "" + it.id)
            setPaySource(it.id.toString())
            val map: MutableMap<String, Any> = LinkedHashMap()
            map["anchor_id"] = it.id.toString()
            // The selected index is sent as a string.
            map["position_id"] = adapter?.getSelectIndex().toString()
            ReportManager.reportEvent("other_girls_video_call", map)
            dismissDialog()
        }
    }

    override fun parseBundle(bundle: Bundle?) {
        source = bundle?.getString("source", "") ?: ""
        anchorList = bundle?.getParcelableArrayList<AnchorBean>("anchor_list")
        count = bundle?.getString("anchor_count") ?: ""
    }

    private fun setPaySource(targetId: String) {
        // Overwrites order_source and anchor_id on the shared payEventValue object so later pay
        // events carry this call as their origin.
        payEventValue = payEventValue.apply {
            this.order_source = "other_girls_video_call"
            this.anchor_id = targetId
        }
    }

    private fun track(trackEventName: String) {
        // Converts every anchor id to a string; the event is sent only when at least one id
        // exists.
        val anchorIdList: MutableList<String>? = adapter?.list?.map { it.id.toString() }?.toMutableList()
        anchorIdList?.let {
            if (it.isNotEmpty()) {
                val map: MutableMap<String, Any> = LinkedHashMap()
                map["anchor_id_show"] = anchorIdList
                ReportManager.reportEvent(trackEventName, map)
            }
        }
    }

    fun showRecommondDialog(
        context: Context?, bundle: Bundle?
    ) {
        showDialog(context, bundle)
    }

    override fun setDialogWidthRate(): Float {
        // The dialog width is set to 0.9 of the available width rather than the -1.0f the other
        // dialogs return.
        return 0.9F
    }
}
