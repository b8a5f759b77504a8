/*
 * Keeps the login button's look in step with the account field: after each edit it reads both
 * fields and shows the button at full opacity only when neither is empty, otherwise at 0.3. Only
 * alpha changes, so clicks still reach the dialog's own check.
 */
package com.cb.upchatloginui.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.cb.upchatloginui.R;

public final class AccountFieldWatcher implements TextWatcher {
    public final EditText etPassword;
    public final EditText etUserId;
    public final View view;

    public AccountFieldWatcher(EditText passwordInput, EditText accountInput, View dialogView) {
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
        // Untrimmed text is tested here, so a field holding only spaces counts as filled.
        if (!TextUtils.isEmpty(etPassword.getText().toString()) && !TextUtils.isEmpty(etUserId.getText().toString())) {
            view.findViewById(R.id.btn_login).setAlpha(1.0f);
        } else {
            view.findViewById(R.id.btn_login).setAlpha(0.3f);
        }
    }
}
