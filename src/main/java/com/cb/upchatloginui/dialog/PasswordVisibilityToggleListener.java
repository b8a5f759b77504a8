/*
 * Switches the password field between hidden and visible text when the eye icon is tapped, using
 * the icon's selected state as the record of which mode is on.
 */
package com.cb.upchatloginui.dialog;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

public final class PasswordVisibilityToggleListener implements View.OnClickListener {
    public final ImageView ivEye;
    public final EditText editText;

    public PasswordVisibilityToggleListener(ImageView eyeImage, EditText passwordInput) {
        this.ivEye = eyeImage;
        this.editText = passwordInput;
    }

    @Override
    public final void onClick(View v) {
        // The state is flipped first, so a selected icon means visible text; from the unselected
        // start, the first tap reveals the password.
        ivEye.setSelected(!ivEye.isSelected());
        if (ivEye.isSelected()) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }
}
