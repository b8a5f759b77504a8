package com.library.common.ext

import android.view.View

/** Runs the block on a tap, ignoring taps that come within [millis] of the last one that ran. */
fun View.setDebouncingOnClickListener(millis: Int, block: (View) -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (now - last >= millis) {
            last = now
            block(it)
        }
    }
}

/** Runs the block on a tap, ignoring taps within [millis] of the last one that ran. */
fun View.onClick(millis: Long, block: (View) -> Unit) = setDebouncingOnClickListener(millis.toInt(), block)

/** Runs the action on a tap, ignoring taps within [intervalMs] of the last one that ran. */
fun View.singleClick(intervalMs: Long, action: () -> Unit) = setDebouncingOnClickListener(intervalMs.toInt()) { action() }

/** [singleClick] under the name the match history uses. */
fun View.clickWithDebounce(time: Long, action: () -> Unit) = singleClick(time, action)

fun View.onSetVisibilityGone() {
    visibility = View.GONE
}

fun View.onSetVisibilityVisible() {
    visibility = View.VISIBLE
}

fun View.show() = onSetVisibilityVisible()

fun View.hide() = onSetVisibilityGone()
