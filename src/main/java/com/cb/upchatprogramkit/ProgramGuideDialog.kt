/*
 * Shows one guide message and an OK button. parseBundle picks which message is shown before
 * initView sets it, and OK only dismisses.
 */
package com.cb.upchatprogramkit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cb.base.dialog.BaseCenterDialog

/** Tells the user that the anchor's programs can be ordered, in the chat ("isChatting") or during a call. */
class ProgramGuideDialog : BaseCenterDialog() {
    private var isChatting = true

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View? =
        inflater.inflate(R.layout.dialog_program_guide, container, false)

    override fun initView(view: View?) {
        view?.findViewById<TextView>(R.id.tvGuideText)
            ?.setText(if (isChatting) R.string.program_guide_chat else R.string.program_guide_call)
        view?.findViewById<View>(R.id.tvGuideOk)?.setOnClickListener { dismissDialog() }
    }

    override fun initData() {}

    override fun parseBundle(bundle: Bundle?) {
        // With no bundle or no key the flag stays true and the chat text is shown; only an
        // explicit false picks the call text.
        isChatting = bundle?.getBoolean("isChatting", true) ?: true
    }
}
