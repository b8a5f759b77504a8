/*
 * Remembers where each touch starts. Once a move is more horizontal than vertical, it stops the
 * parent pager from taking the gesture, so the list handles the sideways drag itself.
 */
package com.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/** A list inside a horizontal pager: it asks its parent not to intercept horizontal drags. */
class RecyclerViewAtViewPager2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    private var startX = 0f
    private var startY = 0f

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = ev.x
                startY = ev.y
            }
            // Ties count as vertical, so a move of 10 px across and 10 px down leaves the parent
            // free to intercept.
            MotionEvent.ACTION_MOVE -> if (abs(ev.x - startX) > abs(ev.y - startY)) {
                parent?.requestDisallowInterceptTouchEvent(true)
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
