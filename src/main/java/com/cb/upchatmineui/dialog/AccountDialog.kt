/*
 * Shows a read-only card of the stored account. initView fills three text views straight from
 * SettingsManager and wires the close button, so the values are read once when the view is built
 * and are not refreshed while the dialog stays open. doShow is the entry point and passes no
 * bundle, which is why parseBundle and initData have nothing to do.
 */
package com.cb.upchatmineui.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.cb.base.dialog.BaseCenterDialog
import com.cb.upchatmineui.R
import settings.SettingsManager

/** The signed-in account as stored on this device: its id, how it logs in, and its nickname. */
class AccountDialog : BaseCenterDialog() {
    override fun getRootView(inflater: LayoutInflater, parent: ViewGroup?): View =
        inflater.inflate(R.layout.dialog_account, parent, false)

    override fun initView(view: View) {
        val settings = SettingsManager.getInstance()
        view.findViewById<TextView>(R.id.tv_account_id).text = settings.uid
        // The login type is read with 0 as its default, so a device that never stored one gets the
        // fallback text formatted with 0; a stored 4 likewise shows that text with 4.
        view.findViewById<TextView>(R.id.tv_login_type).text = loginTypeName(settings.storage.getInt("login_type", 0))
        view.findViewById<TextView>(R.id.tv_nickname).text = settings.userName
        view.findViewById<View>(R.id.btn_close).setOnClickListener { dismissDialog() }
    }

    /** 5 account and password, 1 Google, 2 Facebook, 3 visitor, as the login stores it. */
    private fun loginTypeName(type: Int): String = when (type) {
        5 -> getString(R.string.login_type_password)
        1 -> getString(R.string.login_type_google)
        2 -> getString(R.string.login_type_facebook)
        3 -> getString(R.string.login_type_visitor)
        else -> getString(R.string.login_type_other, type)
    }

    override fun initData() {
    }

    override fun parseBundle(bundle: Bundle?) {
    }

    override fun setDialogWidthRate() = 0.8f

    /** Shows the dialog over [context] when it is a screen and the dialog is not already showing. */
    fun doShow(context: Context?) {
        // The isAdded check keeps a second call from adding the same fragment twice, and a null
        // context or one that is not a FragmentActivity shows nothing.
        if (context is FragmentActivity && !isAdded) {
            showDialog(context, null)
        }
    }
}
