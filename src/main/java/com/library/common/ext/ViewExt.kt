/*
 * Small View helpers: a click listener that skips rapid repeats, and switches between visible and
 * gone.
 */
package com.library.common.ext

import android.view.View

/** Runs the block on a tap, ignoring taps that come within [millis] of the last one that ran. */
fun View.setDebouncingOnClickListener(millis: Int, block: (View) -> Unit) {
    // Each listener keeps its own last time. Because it starts at 0, the first tap always runs.
    var last = 0L
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (now - last >= millis) {
            last = now
            block(it)
        }
    }
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    // GONE also frees the space the view took in the layout.
    visibility = View.GONE
}
