/*
 * Attached to the password field, it applies the same rule as the account-field watcher after each
 * edit. The login button, found under the dialog root, goes to alpha 1.0 when both fields hold
 * text and to 0.3 when either is empty. Because each field has its own watcher, an edit in either
 * field refreshes the button.
 */
package com.cb.upchatloginui.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.cb.upchatloginui.R;

public final class PasswordFieldWatcher implements TextWatcher {
    public final EditText etPassword;
    public final EditText etUserId;
    public final View view;

    public PasswordFieldWatcher(EditText passwordInput, EditText accountInput, View dialogView) {
        this.etPassword = passwordInput;
        this.etUserId = accountInput;
        this.view = dialogView;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(etPassword.getText().toString()) && !TextUtils.isEmpty(etUserId.getText().toString())) {
            view.findViewById(R.id.btn_login).setAlpha(1.0f);
        } else {
            view.findViewById(R.id.btn_login).setAlpha(0.3f);
        }
    }
}
