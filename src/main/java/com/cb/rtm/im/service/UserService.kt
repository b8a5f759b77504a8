/*
 * Contract for looking up users' names and pictures, and for ending the IM session at logout.
 */
package com.cb.rtm.im.service


interface UserService {
    /** Delivers the user's name and picture on the main thread, or null when the server has none. */
    fun getUserInfo(userId: String?, callback: UserInfoCallback)

    /** Ends the IM session of the user who has logged out, dropping what it kept. */
    fun logout()
}
