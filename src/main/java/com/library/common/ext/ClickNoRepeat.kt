package com.library.common.ext

import android.view.View

/** A click listener that ignores taps within [interval] ms of the last one. */
fun View.clickNoRepeat(interval: Long, action: (View) -> Unit) = setDebouncingOnClickListener(interval.toInt(), action)
