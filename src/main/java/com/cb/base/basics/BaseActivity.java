package com.cb.base.basics;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;
import viewmodel.BaseViewModel;

/**
 * Base screen: sets the layout, binds its views, creates the presenter, then runs initView and
 * initData in that order. Rx streams can be bound to its lifecycle, and it takes the
 * EasyPermissions results.
 */
public abstract class BaseActivity<P, V extends BaseViewModel> extends RxAppCompatActivity
        implements EasyPermissions.PermissionCallbacks {

    private P presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        ViewGroup content = findViewById(android.R.id.content);
        initViewBinding(content.getChildAt(0));
        presenter = createPresenter();
        setImmersionStatusBar();
        initView(savedInstanceState);
        initData();
    }

    protected abstract int getLayoutResId();

    /** Binds the layout's views; a screen without a binding class leaves it empty. */
    protected void initViewBinding(View root) {
    }

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract P createPresenter();

    /** The presenter lives as long as the screen's view-model store, across rotations. */
    protected <T extends ViewModel> T initPresenter(Class<T> presenterClass) {
        return new ViewModelProvider(this).get(presenterClass);
    }

    public P getPresenter() {
        return presenter;
    }

    protected void setImmersionStatusBar() {
        ImmersionBar.with(this)
                .statusBarColor(android.R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }
}
