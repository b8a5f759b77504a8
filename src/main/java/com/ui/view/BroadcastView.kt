/*
 * Keeps at most one pending hide. Each call cancels the previous hide before showing or hiding, so
 * only the latest call's onEnd runs; an earlier banner's onEnd is dropped along with its runnable.
 */
package com.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.cb.upchatres.R
import com.net.httpworker.entity.GiftsBean

/** The banner that announces a gift sent in the app: it shows "<gift> was sent!" for a while, then hides. */
class BroadcastView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    private var hide: Runnable? = null

    /** Shows [gift] for [SHOW_MILLIS], then hides and calls [onEnd]; a false [show] or no gift hides it at once. */
    fun showBroadcast(show: Boolean, @ColorRes textColor: Int, gift: GiftsBean?, onEnd: () -> Unit) {
        hide?.let { removeCallbacks(it) }
        val end = Runnable {
            visibility = GONE
            onEnd()
        }
        if (!show || gift == null) {
            // Hides right away and still reports the end, so a caller waiting on onEnd moves on.
            end.run()
            return
        }
        setTextColor(ContextCompat.getColor(context, textColor))
        text = context.getString(R.string.broadcast_gift_sent, gift.name)
        visibility = VISIBLE
        hide = end
        // For example, two gifts sent one second apart keep the second gift visible until five
        // seconds after the first.
        postDelayed(end, SHOW_MILLIS)
    }

    companion object {
        const val SHOW_MILLIS = 4000L
    }
}
