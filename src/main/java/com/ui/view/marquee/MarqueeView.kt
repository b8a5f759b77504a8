/*
 * Shows an adapter's rows one at a time, fading between them every FLIP_MILLIS. setAdapter
 * rebuilds every row at once and leaves flipping stopped, so start must be called after it to
 * begin the cycle.
 */
package com.ui.view.marquee

import android.content.Context
import android.util.AttributeSet
import android.widget.Adapter
import android.widget.ViewFlipper

/** Shows its adapter's rows one at a time, fading from one to the next every few seconds. */
class MarqueeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewFlipper(context, attrs) {

    init {
        flipInterval = FLIP_MILLIS
        setInAnimation(context, android.R.anim.fade_in)
        setOutAnimation(context, android.R.anim.fade_out)
    }

    /** Replaces the rows with the adapter's. */
    fun setAdapter(adapter: Adapter) {
        // Flipping stops first so that no flip runs while the old rows are removed. It stays off
        // until start is called.
        stopFlipping()
        removeAllViews()
        for (position in 0 until adapter.count) {
            addView(adapter.getView(position, null, this))
        }
    }

    /** Starts turning the rows when there is more than one. */
    fun start() {
        if (childCount > 1) startFlipping()
    }

    companion object {
        /**
         * 3000 ms, so each row shows for three seconds.
         */
        const val FLIP_MILLIS = 3000
    }
}
