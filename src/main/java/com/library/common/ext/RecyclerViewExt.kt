/*
 * Sets up a RecyclerView in one chained call: layout manager, adapter and nested scrolling, then
 * returns the same list.
 */
package com.library.common.ext

import androidx.recyclerview.widget.RecyclerView

/** Sets the list's layout manager and adapter; [isScroll] false leaves the scrolling to an enclosing scroll view. */
fun RecyclerView.init(
    layoutManager: RecyclerView.LayoutManager,
    adapter: RecyclerView.Adapter<*>,
    isScroll: Boolean = true
): RecyclerView {
    this.layoutManager = layoutManager
    this.adapter = adapter
    isNestedScrollingEnabled = isScroll
    return this
}
