/*
 * A vlayout delegate adapter with one fixed row, laid out by a LinearLayoutHelper. The row's
 * content is static, so binding sets nothing and the holder keeps no view references.
 */
package com.cb.upchatimkit.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.cb.upchatimkit.R

/** One notice row above the chat, telling accounts of type 4 that the chat is reviewed. */
class ChatTextHeaderAdapter(private val context: Context) : DelegateAdapter.Adapter<ChatTextHeaderAdapter.Holder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateLayoutHelper(): LayoutHelper = LinearLayoutHelper()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_chat_text_header, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {}

    /**
     * This is always one row, so the notice is present whenever this adapter sits in the
     * DelegateAdapter.
     */
    override fun getItemCount() = 1
}
