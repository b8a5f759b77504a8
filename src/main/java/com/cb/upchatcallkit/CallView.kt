/*
 * Receives the call's progress from CommonCallManager; onCallClosed comes only after the call has
 * been released.
 */
package com.cb.upchatcallkit

import immessage.ChatMessage

/** The call screen as the call manager drives it; every call comes on the main thread. */
interface CallView {
    fun aboutCallBtn(enabled: Boolean)
    fun onCallConnected()
    fun onCallClosed(reason: String)
    fun onCallMessage(message: ChatMessage)
}
