/*
 * Routes callbacks from several unrelated listener interfaces to one stored target, casting the
 * target and the arguments to the types each callback expects. Every override assumes a different
 * target type, so an instance works only for the one interface it was built for; calling any other
 * one fails at the cast.
 */
package com.applovin.exoplayer2.a

import com.applovin.exoplayer2.c.i_2
import com.applovin.exoplayer2.i.c_2
import com.applovin.exoplayer2.i.k_2
import com.applovin.exoplayer2.l.p_2
import com.cb.base.adapter.BaseRVAdapter
import com.cb.upchatcallkit.CommonCallManager
import com.cb.upchatcallkit.ui.CallActivity
import com.cb.upchatimkit.ui.LikeFragment
import com.cb.upchatmineui.activity.LanguageActivity
import com.cb.upchatres.AppAlertDialog
import com.cb.upchatres.MultipleView
import com.google.android.exoplayer2.decoder.OutputBuffer
import com.google.android.exoplayer2.text.SimpleSubtitleDecoder
import com.google.android.exoplayer2.text.SubtitleOutputBuffer
import com.net.httpworker.entity.LanguageBean

class d0_2(val target: Any?) : p_2.a_2<Any?>, i_2.a_2<i_2>, AppAlertDialog.OnConfirmListener,
    MultipleView.OnCancelListener, BaseRVAdapter.OnItemClickListener<Any?>, OutputBuffer.Owner<OutputBuffer> {
    /**
     * Stops the target's timer and disables its call button before asking the shared call manager
     * to end the call.
     */
    override fun onConfirm() {
      (target as CallActivity).apply {
        cancelTimer()
        aboutCallBtn(false)
        CommonCallManager.getInstance().endCall("主动挂断", false)
      }
    }

    override fun onCancel() {
      LikeFragment.handleCancel(target as LikeFragment?)
    }

    override fun onItemClick(position: Int, data: Any?) {
      LanguageActivity.handleItemClick(target as LanguageActivity?, position, data as LanguageBean?)
    }

    override fun invoke(listener: Any?) {
      a_2.P(target as b_2.a_2?, listener as b_2?)
    }

    /**
     * The two releaseOutputBuffer overloads differ only by parameter type: this one forwards to
     * the static c_2.a helper, and the next one goes to the subtitle decoder.
     */
    override fun releaseOutputBuffer(buffer: i_2?) {
      c_2.a(target as c_2?, buffer as k_2?)
    }

    override fun releaseOutputBuffer(buffer: OutputBuffer?) {
      (target as SimpleSubtitleDecoder).releaseOutputBuffer(buffer as SubtitleOutputBuffer?)
    }
}
