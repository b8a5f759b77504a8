/*
 * Exposes the match module to other modules through the router at /match/service. It reports
 * whether matching is in progress from the match screen's shared flag, and it closes match-success
 * screens on request.
 */
package com.cb.upchatmatchui.serviceImpl

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.router.service.IConstellationService
import com.cb.upchatmatchui.MatchFragment
import com.cb.upchatmatchui.MatchSuccessActivity
import app.AppManagerHolder

/**
 *
 * 匹配成功页面，关闭页面相关服务
 */
@Route(path = "/match/service")
class ConstellationServiceImp : IConstellationService {
    override fun init(context: Context?) {
    }

    /**
     *是否正在匹配中
     */
    override fun currentMatching(): Boolean {
        return MatchFragment.isMatching
    }

    /**
     *关闭匹配成功页面
     */
    override fun closeMatchSuccessPage() {
        // Every open MatchSuccessActivity in the app manager's list is finished, not only the top
        // one.
        AppManagerHolder.getInstance().activities.forEach {
            if (it is MatchSuccessActivity) {
                it.finish()
            }
        }
    }

    /**
     *设置未读消息数
     */
    override fun setUnread(count: String) {
    }

}
