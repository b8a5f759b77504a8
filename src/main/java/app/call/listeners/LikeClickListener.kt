/*
 * Handles clicks by type. Type 0 sends a like to the current call peer and plays the like
 * feedback. Type 1 forwards to RankAdapter.onRankItemClick, and any other type forwards to
 * ChattingAdapter.onMessageClick.
 */
package app.call.listeners

import android.view.View
import android.view.animation.LinearInterpolator
import immessage.ChatMessage
import com.cb.upchatcallkit.ui.CallingHolderTask
import com.cb.upchatcallkit.CommonCallManager
import com.cb.upchatcallkit.R
import com.cb.upchatcallkit.ui.CallActivity
import com.cb.upchathomeui.adapter.RankAdapter
import com.cb.upchatimkit.adapter.ChattingAdapter
import com.net.httpworker.entity.RankData

class LikeClickListener(val type: Int, val first: Any?,val second: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val holder=first as CallActivity.CallingHolder
                val activity=second as CallActivity
                holder.binding?.likeImg?.playAnimation()
                // The peer id is read from CommonCallManager at click time, so the like goes to
                // whoever is the peer at that moment.
                activity.presenter?.doAnchorLike(CommonCallManager.getInstance().peerId())
                holder.binding?.sendLikeLayout?.visibility = View.VISIBLE
                holder.binding?.sendLikeLottieTv?.text = holder.activity.getString(R.string.send_you_like)
                // The animator is set up again on every click before it starts: 300 ms, a single
                // run, linear timing.
                holder.likeAnimator.value.duration = 300
                holder.likeAnimator.value.repeatCount = 0
                holder.likeAnimator.value.interpolator = LinearInterpolator()
                holder.likeAnimator.value.start()
                // CallingHolderTask with code 2 runs 3500 ms later through the sendLikeLayout
                // view. Nothing in this branch hides the banner it just showed.
                holder.binding?.sendLikeLayout?.postDelayed(CallingHolderTask(holder, 2), 3500)
            }
            1 -> RankAdapter.onRankItemClick(first as RankAdapter, second as RankData, v)
            else -> ChattingAdapter.onMessageClick(first as ChattingAdapter, second as ChatMessage, v)
        }
    }
}
