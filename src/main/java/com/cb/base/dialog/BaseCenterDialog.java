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
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * A dialog in the middle of the screen, as wide as the subclass's share of the screen width.
 */
public abstract class BaseCenterDialog extends DialogFragment {

    private boolean canceledOnTouchOutside = true;

    public abstract View getRootView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent);

    public abstract void initView(View view);

    public abstract void initData();

    public abstract void parseBundle(@Nullable Bundle bundle);

    public abstract float setDialogWidthRate();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        parseBundle(getArguments());
        View view = getRootView(inflater, container);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int width = (int) (getResources().getDisplayMetrics().widthPixels * setDialogWidthRate());
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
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
        show(activity.getSupportFragmentManager(), getClass().getSimpleName());
    }

    public void dismissDialog() {
        dismissAllowingStateLoss();
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }
}
