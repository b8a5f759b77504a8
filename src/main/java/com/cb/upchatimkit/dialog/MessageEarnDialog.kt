/*
 * A centred dialog at 80% width that joins the tips given to setListTips into its text and closes
 * on its OK button. The tips must be set before the view is built, or they do not show.
 */
package com.cb.upchatimkit.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cb.base.dialog.BaseCenterDialog
import com.cb.upchatimkit.R

/** Lists the ways to earn free messages, one tip a line. */
class MessageEarnDialog : BaseCenterDialog() {
    private var tips: List<String>? = null

    fun setListTips(tips: List<String>?) {
        this.tips = tips
    }

    override fun setDialogWidthRate() = 0.8f

    override fun getRootView(inflater: LayoutInflater, parent: ViewGroup?): View =
        inflater.inflate(R.layout.dialog_message_earn, parent, false)

    override fun parseBundle(bundle: Bundle?) {
    }

    override fun initView(view: View) {
        // A null list shows nothing; ["a", "b"] shows "a" and "b" on two lines.
        view.findViewById<TextView>(R.id.tv_tips).text = tips.orEmpty().joinToString("\n")
        view.findViewById<View>(R.id.tv_ok).setOnClickListener { dismissDialog() }
    }

    override fun initData() {
    }
}
