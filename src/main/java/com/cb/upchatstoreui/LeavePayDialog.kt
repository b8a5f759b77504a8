/*
 * Shown through showLeaveDia, which stores the listener before showing, so the leave button has it
 * by the time it can be tapped. initView turns off back presses and outside touches, leaving the
 * two buttons as the only ways out.
 */
package com.cb.upchatstoreui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cb.base.dialog.BaseCenterDialog
import com.cb.upchatstoreui.databinding.DialogLeavePayBinding
import listener.CloseDialogListener

/** Asks the user who leaves the store to stay: "stay" only closes the dialog, "leave" tells the listener. */
class LeavePayDialog : BaseCenterDialog() {
    private var listener: CloseDialogListener? = null
    private var binding: DialogLeavePayBinding? = null

    fun showLeaveDia(activity: Activity, listener: CloseDialogListener) {
        this.listener = listener
        showDialog(activity, null)
    }

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = DialogLeavePayBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun initView(view: View?) {
        setDialogCancelable(false)
        setDialogCanceledOnTouchOutside(false)
        binding?.tvStay?.setOnClickListener { dismissDialog() }
        binding?.tvLeave?.setOnClickListener {
            dismissDialog()
            // Dismissal comes before the listener call, and the stay button never reaches the
            // listener.
            listener?.closeDialog()
        }
    }

    override fun initData() {
    }

    override fun parseBundle(bundle: Bundle?) {
    }

    override fun setDialogWidthRate(): Float = 0.8f
}
