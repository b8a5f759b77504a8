/*
 * A two-button confirmation driven by the bundle. parseBundle keeps the whole bundle and initView
 * reads its texts from it. The companion's onAlertClick closes the dialog and calls the listener
 * only for the confirm button.
 */
package com.cb.upchatres

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.call.listeners.ActivityClickListener
import app.click.PopupClickListener
import com.cb.base.dialog.BaseCenterDialog

/** A confirmation: the bundle's "message", "confirmText" and "cancelText" (empty keeps "Cancel"); confirm calls the listener. */
class AppAlertDialog : BaseCenterDialog() {
    interface OnConfirmListener {
        fun onConfirm()
    }

    private var listener: OnConfirmListener? = null
    /**
     * Kept from parseBundle until initView reads it, so parseBundle must run first; a null bundle
     * leaves the message and confirm texts empty.
     */
    private var bundle: Bundle? = null

    fun setOnButtonClickListener(listener: OnConfirmListener?) {
        this.listener = listener
    }

    override fun getRootView(inflater: LayoutInflater, parent: ViewGroup?): View =
        inflater.inflate(R.layout.dialog_app_alert, parent, false)

    override fun initView(view: View) {
        view.findViewById<TextView>(R.id.tvMessage).text = bundle?.getString("message")
        view.findViewById<TextView>(R.id.tvConfirm).text = bundle?.getString("confirmText")
        bundle?.getString("cancelText")?.takeIf { it.isNotEmpty() }?.let { view.findViewById<TextView>(R.id.tvCancel).text = it }
        view.findViewById<View>(R.id.tvConfirm).setOnClickListener(ActivityClickListener(this, 11))
        view.findViewById<View>(R.id.tvCancel).setOnClickListener(PopupClickListener(this, 12))
    }

    override fun initData() {
    }

    override fun parseBundle(bundle: Bundle?) {
        this.bundle = bundle
    }

    companion object {
        @JvmStatic
        fun onAlertClick(dialog: AppAlertDialog, view: View) {
            dialog.dismissDialog()
            // Dismissal comes first, then the listener. Only a view whose id is tvConfirm reaches
            // onConfirm; any other view just closes the dialog.
            if (view.id == R.id.tvConfirm) dialog.listener?.onConfirm()
        }
    }
}
