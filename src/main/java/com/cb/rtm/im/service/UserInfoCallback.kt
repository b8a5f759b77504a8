/*
 * A single-method answer to getUserInfo; the info is null when it is unknown.
 */
package com.cb.rtm.im.service

import com.cb.rtm.im.entity.UserInfo

interface UserInfoCallback {
    fun onUserInfo(userInfo: UserInfo?)
}
