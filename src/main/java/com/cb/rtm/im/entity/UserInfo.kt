/*
 * A plain holder, filled from the server's user info reply.
 */
package com.cb.rtm.im.entity

/** A user's public name and picture, as IM shows them. */
class UserInfo {
    var id: String? = null
    var nickname: String? = null
    var avatar: String? = null
}
