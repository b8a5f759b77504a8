package s2

import u2.UserInfo

interface UserInfoCallback {
    fun onUserInfo(userInfo: UserInfo?)
}
