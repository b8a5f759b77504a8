/*
 * Reads the say-hi data and the new-user flag from the arguments in parseBundle, builds its view
 * from DialogNewUserBinding, and fills it in initView and initData, which rely on binding already
 * being set. The anchor grid is a NewUserAnchorAdapter in three columns. The say-hi button reads
 * the chosen anchors, asks for at least one, and hands them to the listener set by
 * setOnSayHiListener before the dialog closes.
 */
package com.cb.upchathomeui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.cb.base.dialog.BaseCenterDialog
import com.cb.upchathomeui.R
import com.cb.upchathomeui.adapter.NewUserAnchorAdapter
import com.cb.upchathomeui.databinding.DialogNewUserBinding
import com.net.httpworker.entity.SayHiData
import common.ToastUtil

/**
 * The say-hi dialog: the online anchors of "anchorList" (SayHiData), each chosen at first; "Say hi"
 * hands the chosen ones to the listener and closes. "isNew" tells a user who never had coins that
 * the first messages are free.
 */
class NewUserDialog : BaseCenterDialog() {
    private var binding: DialogNewUserBinding? = null
    private var sayHi: SayHiData? = null
    private var isNew = false
    private var listener: OnSayHiListener? = null

    fun setOnSayHiListener(listener: OnSayHiListener) {
        this.listener = listener
    }

    override fun getRootView(inflater: LayoutInflater, parent: ViewGroup?): View {
        return DialogNewUserBinding.inflate(inflater, parent).also { binding = it }.root
    }

    override fun parseBundle(bundle: Bundle?) {
        @Suppress("DEPRECATION")
        sayHi = bundle?.getParcelable("anchorList")
        isNew = bundle?.getBoolean("isNew") ?: false
    }

    override fun initView(view: View?) {
        // Returns early if getRootView has not run, rather than failing on a null binding.
        val binding = binding ?: return
        binding.tvDesc.setText(if (isNew) R.string.say_hi_desc_new else R.string.say_hi_desc)
        binding.tvClose.setOnClickListener { dismissDialog() }
    }

    override fun initData() {
        val binding = binding ?: return
        // Missing data or a null list gives an empty grid, and say-hi then only shows the choose
        // message.
        val adapter = NewUserAnchorAdapter(requireContext(), sayHi?.list.orEmpty())
        binding.rvAnchor.layoutManager = GridLayoutManager(context, 3)
        binding.rvAnchor.adapter = adapter
        binding.tvSayHi.setOnClickListener {
            val chosen = adapter.chosen
            // With nothing chosen, the toast shows and the dialog stays open.
            if (chosen.isEmpty()) return@setOnClickListener ToastUtil.show(R.string.say_hi_choose)
            // If no listener is set, the chosen list is dropped but the dialog still closes.
            listener?.onSayHi(chosen)
            dismissDialog()
        }
    }

    override fun setDialogWidthRate() = 0.85f

    fun interface OnSayHiListener {
        fun onSayHi(list: List<*>)
    }
}
