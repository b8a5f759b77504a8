/*
 * Shows a centred dialog for account-and-password login. initView wires the close button, the
 * login button, the eye toggle and one text watcher per field. A valid login tap passes the
 * trimmed account and password to the listener set through setOnLoginClickListener. The button
 * starts at alpha 0.3, and the watchers raise it once both fields hold text.
 */
package com.cb.upchatloginui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cb.base.dialog.BaseCenterDialog;
import com.cb.upchatloginui.R;

import common.ToastUtil;

/**
 * 账号密码登录弹窗
 */
public class PasswordLoginDialog extends BaseCenterDialog {
    /**
     * Receives the trimmed account and password of a valid login tap.
     */
    private OnLoginClickListener listener;

    @NonNull
    @Override
    public View getRootView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflater.inflate(R.layout.dialog_password_login, parent, false);
    }

    @Override
    public float setDialogWidthRate() {
        return 0.9f;
    }

    @Override
    public void initView(@NonNull View view) {
        // Turns off the base dialog's cancel and outside-touch dismissal, leaving the close button
        // as the exit wired here.
        setDialogCancelable(false);
        setDialogCanceledOnTouchOutside(false);

        EditText etUserId = view.findViewById(R.id.et_user_id);
        EditText etPassword = view.findViewById(R.id.et_password);
        View btnLogin = view.findViewById(R.id.btn_login);

        btnLogin.setAlpha(0.3f);
        view.findViewById(R.id.btn_close).setOnClickListener(v -> dismissDialog());
        view.findViewById(R.id.btn_login).setOnClickListener(v -> {
            String userId = etUserId.getText().toString().trim();
            String password = etPassword.getText().toString().trim();
            // Trimming comes first, so input of only spaces hits the empty-field toast even though
            // the watchers already showed the button at full opacity.
            if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(password)) {
                ToastUtil.show(R.string.login_account_or_pwd_empty);
                return;
            }
            // The listener field is read at click time, so it may be set before or after initView;
            // with none set, a valid tap does nothing.
            if (listener != null) listener.passwordLogin(userId, password);
        });

        ImageView ivEye = view.findViewById(R.id.iv_pwd_eye);
        ivEye.setOnClickListener(new PasswordVisibilityToggleListener(ivEye, etPassword));

        // 监听密码框输入，动态切换状态
        etPassword.addTextChangedListener(new PasswordFieldWatcher(etPassword, etUserId, view));
        etUserId.addTextChangedListener(new AccountFieldWatcher(etPassword, etUserId, view));

    }

    @Override
    public void initData() {

    }

    @Override
    public void parseBundle(@Nullable Bundle bundle) {

    }

    public void setOnLoginClickListener(OnLoginClickListener listener) {
        this.listener = listener;
    }

    public interface OnLoginClickListener {
        void passwordLogin(String account, String password);
    }
}
