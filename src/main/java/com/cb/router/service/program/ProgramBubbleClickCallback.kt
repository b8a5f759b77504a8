/*
 * A single-method listener, called with no arguments on each tap.
 */
package com.cb.router.service.program

/** A tap on the program bubble. */
interface ProgramBubbleClickCallback {
    fun onClick()
}
