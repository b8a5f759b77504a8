/*
 * Lets the user edit one profile field, chosen by the "type" intent extra: 1 is nickname, 2 is
 * gender and 3 is introduction. initView shows the matching section, fills it from local settings
 * storage and, for the two text fields, focuses the input and opens the keyboard. The gender rows
 * update the gender field, and the save button calls doSaveEvent. doSaveEvent sends the typed or
 * selected value through UserRepo.updateUserInfo. On a successful response it stores the value
 * locally, asks the server for fresh user info through UserInfoCallback, and closes the screen.
 */
package com.cb.upchatmineui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cb.base.basics.BaseActivity;
import com.cb.mine.ugc.ProfilePresenter;
import com.cb.upchatmineui.R;
import com.cb.upchatmineui.databinding.ActivityEditProfileBinding;
import com.library.common.tool.KeyboardUtils;
import com.library.common.http.BaseResponse;
import com.net.httpworker.repository.UserRepo;

import settings.SettingsManager;

import common.ToastUtil;

import viewmodel.BaseViewModel;

import net.MainThreadObserver;
import net.ResponseObserver;

@Route(path = "/ugc/editprofile/activity")
public class EditProfileActivity extends BaseActivity<ProfilePresenter, BaseViewModel> {

    private ActivityEditProfileBinding viewBinding;
    private String nickName = "";
    private String introduction;
    private int gender = 3; // female=2, male=3
    /**
     * Stays 0 until initView reads the extra. doSaveEvent and its response callback branch on it
     * again, so it must not change after initView.
     */
    private int type = 0;
    private String param;

    @Override
    public void initViewBinding(View view) {
        viewBinding = ActivityEditProfileBinding.bind(view);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // A missing extra gives 1, which opens the nickname editor.
        type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            viewBinding.llNick.setVisibility(View.VISIBLE);
            viewBinding.llIntroduction.setVisibility(View.GONE);
            viewBinding.editHint.setVisibility(View.VISIBLE);

            toolBarTitle.setText(R.string.nick_name);
            String nick = SettingsManager.getInstance().getUserName();
            viewBinding.etNick.requestFocus();
            if (!TextUtils.isEmpty(nick)) {
                viewBinding.etNick.setText(nick);
                // Puts the cursor after the prefilled text, so "Amy" leaves the cursor at index 3.
                viewBinding.etNick.setSelection(viewBinding.etNick.getText().length());
            }
            // The keyboard opens 200 ms after the focus request, through a Handler bound to the
            // calling thread's looper.
            new Handler().postDelayed(() -> KeyboardUtils.showSoftInput(EditProfileActivity.this, viewBinding.etNick), 200);
        } else if (type == 2) {
            // gender
            viewBinding.llGender.setVisibility(View.VISIBLE);

            toolBarTitle.setText(R.string.gender);
            // This local shadows the field. A missing stored value reads as 3, so the male row is
            // checked.
            int gender = SettingsManager.getInstance().getStorage().getInt("user_gender", 3);
            // As with type, the field is what doSaveEvent sends when no button is tapped.
            this.gender = gender;
            // Any stored value other than 3 checks the girl button, for example 2 or 0.
            if (gender == 3) {
                viewBinding.rbBoy.setChecked(true);
            } else {
                viewBinding.rbGirl.setChecked(true);
            }
        } else if (type == 3) {
            viewBinding.llNick.setVisibility(View.GONE);
            viewBinding.llIntroduction.setVisibility(View.VISIBLE);

            toolBarTitle.setText(R.string.introduction);
            String introduction = SettingsManager.getInstance().getStorage().getString("user_introduction", "");
            viewBinding.etIntroduction.requestFocus();
            if (!TextUtils.isEmpty(introduction)) {
                viewBinding.etIntroduction.setText(introduction);
                viewBinding.etIntroduction.setSelection(viewBinding.etIntroduction.getText().length());
            }
            new Handler().postDelayed(() -> KeyboardUtils.showSoftInput(EditProfileActivity.this, viewBinding.etIntroduction), 200);
        }

        // These listeners are attached for every type, even when their rows stay hidden.
        viewBinding.llBoy.setOnClickListener(this::onBoyClick);
        viewBinding.llGirl.setOnClickListener(this::onGirlClick);
        viewBinding.tvSave.setOnClickListener(this::onSaveClick);
        // Added after the prefill, so only later edits toggle the hint. Empty text shows editHint
        // and any character hides it.
        viewBinding.etNick.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    viewBinding.editHint.setVisibility(View.GONE);
                } else {
                    viewBinding.editHint.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Clearing the nickname fires the watcher, which shows the hint again.
     */
    public void clearText() {
        viewBinding.etNick.setText("");
    }

    /**
     * Both radio buttons are set by hand so only one stays checked, and gender becomes 3, the
     * value doSaveEvent sends.
     */
    public void clickBoy() {
        viewBinding.rbBoy.setChecked(true);
        viewBinding.rbGirl.setChecked(false);
        gender = 3;
    }

    public void clickGirl() {
        viewBinding.rbBoy.setChecked(false);
        viewBinding.rbGirl.setChecked(true);
        gender = 2;
    }

    @Override
    public void finish() {
        // Hides the keyboard before the activity closes, whichever path calls finish.
        KeyboardUtils.hideSoftInput(this);
        super.finish();
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_edit_profile;
    }

    @Nullable
    @Override
    public ProfilePresenter createPresenter() {
        return initPresenter(ProfilePresenter.class);
    }

    /**
     * Builds param for the current type. For types 1 and 3, text that is blank after trim sends
     * nothing; for example, "   " becomes "" and the method returns. Gender is sent as its string
     * form, "2" or "3".
     */
    public void doSaveEvent() {
        if (type == 1) {
            // nickName is kept in a field because the success callback stores it under
            // "user_name".
            nickName = viewBinding.etNick.getText().toString().trim();
            if (TextUtils.isEmpty(nickName)) {
                return;
            }
            param = nickName;
        }
        if (type == 2) {
            param = String.valueOf(gender);
        }
        if (type == 3) {
            introduction = viewBinding.etIntroduction.getText().toString().trim();
            if (TextUtils.isEmpty(introduction)) {
                return;
            }
            param = introduction;
        }
        // A network failure shows net_error. A response that is not a success shows nothing and
        // leaves the screen open.
        UserRepo.updateUserInfo(this, type, param, new MainThreadObserver<>(new ResponseObserver() {
            @Override
            public void onFailure(Throwable e) {
                ToastUtil.show(R.string.net_error);
            }

            @Override
            public void onResponse(BaseResponse result) {
                if (result.isSuccess()) {
                    ToastUtil.show(R.string.success);
                    if (type == 1) {
                        SettingsManager.getInstance().getStorage().putString("user_name", nickName);
                    } else if (type == 2) {
                        SettingsManager.getInstance().getStorage().putInt("user_gender", gender);
                    } else if (type == 3) {
                        SettingsManager.getInstance().getStorage().putString("user_introduction", introduction);
                    }
                    // Starts a server fetch whose data UserInfoCallback passes to ReportManager.
                    // finish runs right away, without waiting for that fetch.
                    refreshUserInfoData();
                    finish();
                }
            }
        }));
    }

    private void refreshUserInfoData() {
        UserRepo.getUserInfo(this, new UserInfoCallback());
    }

    private void onBoyClick(View v){
        clickBoy();
    }

    private void onSaveClick(View v){
        doSaveEvent();
    }

    private void onGirlClick(View v){
        clickGirl();
    }

    /** The outside click routers reach the male row's handler through this. */
    public static void onBoyClick(EditProfileActivity activity, View v) {
        activity.onBoyClick(v);
    }


}
