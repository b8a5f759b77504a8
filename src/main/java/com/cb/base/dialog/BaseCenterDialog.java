/*
 * Builds its content in onCreateView through the subclass hooks in a fixed order. On each start it
 * sizes and centres its window from the subclass's width and height shares. Showing and dismissing
 * go through its own methods, and the touch-outside setting is applied when the dialog starts.
 */
package com.cb.base.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

/**
 * A dialog in the middle of the screen, as wide as the subclass's share of the screen width, and as
 * high as its content or its share of the screen height; a share of -1 fills the screen that way.
 */
public abstract class BaseCenterDialog extends BaseNewDialog {

    private boolean canceledOnTouchOutside = true;

    public abstract View getRootView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent);

    public abstract void initView(View view);

    public abstract void initData();

    public abstract void parseBundle(@Nullable Bundle bundle);

    /** The dialog's share of the screen width; -1 fills it. */
    public float setDialogWidthRate() {
        return 0.8f;
    }

    /** The share of the screen height; 0, the default, leaves the dialog as high as its content. */
    public float setDialogHeightRate() {
        return 0f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The arguments are read first, so getRootView, initView and initData can all use them.
        parseBundle(getArguments());
        View view = getRootView(inflater, container);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without a dialog or a window there is nothing to size, and the step is skipped.
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        // The setting is applied here, so setDialogCanceledOnTouchOutside takes effect at the next
        // start.
        getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = getDialog().getWindow();
        // A transparent window background lets the content's own shape and corners show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        float widthRate = setDialogWidthRate();
        float heightRate = setDialogHeightRate();
        // For example, 0.8 on a screen 1080 pixels wide gives 864 pixels. A height share of 0.5 on
        // 2340 pixels gives 1170, and 0 or any negative other than -1 gives WRAP_CONTENT.
        int width = widthRate == -1f ? ViewGroup.LayoutParams.MATCH_PARENT
                : (int) (getResources().getDisplayMetrics().widthPixels * widthRate);
        int height = heightRate == -1f ? ViewGroup.LayoutParams.MATCH_PARENT
                : heightRate > 0f ? (int) (getResources().getDisplayMetrics().heightPixels * heightRate)
                : ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setLayout(width, height);
        window.setGravity(Gravity.CENTER);
    }

    public void setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void setDialogCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
    }

    public void showDialog(FragmentActivity activity, @Nullable Bundle bundle) {
        setArguments(bundle);
        // Because it takes a FragmentActivity, a call with one picks this method over
        // BaseNewDialog's Context form. The dialog is shown with its class's simple name as the
        // tag.
        show(activity.getSupportFragmentManager(), getClass().getSimpleName());
    }

    public void dismissDialog() {
        // State loss is allowed, so a dismiss made after the screen has saved its state does not
        // throw.
        dismissAllowingStateLoss();
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }
}
