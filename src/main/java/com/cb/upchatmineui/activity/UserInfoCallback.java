/*
 * Handles the reply to a user info fetch: response data that is not null is passed to
 * ReportManager.updateUserData, while failures and empty data are ignored.
 */
package com.cb.upchatmineui.activity;

import com.cb.report.ReportManager;
import com.library.common.http.BaseResponse;
import com.net.httpworker.entity.UserData;

import net.ResponseObserver;

public final class UserInfoCallback extends ResponseObserver<UserData> {
    @Override
    public void onFailure(Throwable e) {
    }

    @Override
    public void onResponse(BaseResponse<UserData> result) {
        UserData userData = result.getData();
        if (userData == null) {
            return;
        }
        ReportManager.updateUserData(userData);
    }
}
