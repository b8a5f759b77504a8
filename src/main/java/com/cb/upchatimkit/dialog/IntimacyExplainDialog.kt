/*
 * A centred dialog at 85% width that reads the intimacy from its bundle and shows it in a
 * formatted string. Its two task rows and its close button share one listener that leads to
 * onIntimacyClick, which tells them apart by view id.
 */
package com.cb.upchatimkit.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.click.PopupClickListener
import com.cb.base.dialog.BaseCenterDialog
import com.cb.upchatimkit.R

/**
 * Shows the intimacy with the peer ("intimate_value", text), what its levels mean and the tasks
 * that raise it; a task tap hands the task's name to [setOnClick].
 */
class IntimacyExplainDialog : BaseCenterDialog() {
    private var intimateValue = 0
    private var onClick: ((String) -> Unit)? = null
    private var onClose: (() -> Unit)? = null

    fun setOnClick(block: (taskName: String) -> Unit) {
        onClick = block
    }

    fun setOnClose(block: () -> Unit) {
        onClose = block
    }

    override fun setDialogWidthRate() = 0.85f

    override fun getRootView(inflater: LayoutInflater, parent: ViewGroup?): View =
        inflater.inflate(R.layout.dialog_intimacy_explain, parent, false)

    /**
     * toIntOrNull turns anything that is not a whole number into 0: "12" gives 12, while "null" or
     * "abc" give 0.
     */
    override fun parseBundle(bundle: Bundle?) {
        // The screen sends "null" before the peer's profile has loaded.
        intimateValue = bundle?.getString("intimate_value")?.toIntOrNull() ?: 0
    }

    override fun initView(view: View) {
        view.findViewById<TextView>(R.id.tv_intimacy_value).text = getString(R.string.intimacy_value, intimateValue)
        for (id in listOf(R.id.tv_task_message, R.id.tv_task_gift, R.id.tv_close)) {
            view.findViewById<View>(id).setOnClickListener(PopupClickListener(this, 5))
        }
    }

    override fun initData() {
    }

    companion object {
        /** Close: onClose, then dismisses. A task row: onClick with the row's text. */
        @JvmStatic
        fun onIntimacyClick(dialog: IntimacyExplainDialog, view: View) {
            // Only the close view runs onClose and closes the dialog; a task tap does neither.
            if (view.id == R.id.tv_close) {
                dialog.onClose?.invoke()
                dialog.dismissDialog()
            } else {
                // The view is cast to TextView, so each task row must be one, and the row's shown
                // text is what the callback receives.
                dialog.onClick?.invoke((view as TextView).text.toString())
            }
        }
    }
}
