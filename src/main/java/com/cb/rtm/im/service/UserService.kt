package com.cb.rtm.im.service

import s2.UserInfoCallback

interface UserService {
    /** Delivers the user's name and picture on the main thread, or null when the server has none. */
    fun getUserInfo(userId: String?, callback: UserInfoCallback)
}
