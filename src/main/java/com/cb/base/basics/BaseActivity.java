/*
 * Runs every screen's setup in a fixed order in onCreate and keeps the parts each screen shares:
 * the title bar views, the presenter, the EventBus registration, the time spent on the page and
 * the outcome of permission requests. Subclasses supply the layout and the init steps, and they
 * may override the presenter factory and the status bar style.
 */
package com.cb.base.basics;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import com.cb.base.R;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base screen: sets the layout, binds its views, creates the presenter, then runs initView and
 * initData in that order. A presenter that is a BasePresenter gets the screen as its view. Rx
 * streams can be bound to its lifecycle, it takes the EasyPermissions results, and a screen that
 * sets isNeedEventBus in initView receives EventBus events while it lives. A layout that holds
 * the common title bar (layout common_tool_bar) gets its title and back icon as toolBarTitle and
 * toolBarBackImage; the back button closes the screen.
 */
public abstract class BaseActivity<P, V> extends RxAppCompatActivity
        implements EasyPermissions.PermissionCallbacks {
    protected static final int PERMISSION_STORAGE_CAMERA_CODE = 1001;
    protected static final int PERMISSION_AUDIO_STORAGE_CODE = 1002;

    private P presenter;
    protected boolean isNeedEventBus;
    /** Milliseconds on the page, up to its last pause. */
    protected long stayDuration;
    private long resumedAt;
    /** The title bar's views, or null when the layout has no title bar. */
    protected TextView toolBarTitle;
    protected ImageView toolBarBackImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        toolBarTitle = findViewById(R.id.tool_bar_title);
        toolBarBackImage = findViewById(R.id.tool_bar_back_image);
        View back = findViewById(R.id.toolbar_back_layout);
        if (back != null) {
            back.setOnClickListener(v -> onBackPressed());
        }
        ViewGroup content = findViewById(android.R.id.content);
        // The content frame's first child is the root of the layout set above, and the binding
        // receives it.
        initViewBinding(content.getChildAt(0));
        // The presenter is made after the views are bound and before initView, so initView can
        // already use it.
        presenter = createPresenter();
        if (presenter instanceof BasePresenter) {
            //noinspection unchecked
            ((BasePresenter<V>) presenter).attachView((V) this);
        }
        setImmersionStatusBar();
        initView(savedInstanceState);
        // This is read after initView, so initView is where a screen sets the flag. EventBus needs
        // at least one subscriber method on the screen, or register throws.
        if (isNeedEventBus) {
            EventBus.getDefault().register(this);
        }
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // elapsedRealtime does not follow wall-clock changes, so changing the device time can't
        // skew the span.
        resumedAt = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the last span from resume to pause is kept. A resume at 10000 ms and a pause at
        // 13500 give 3500, and a later visit replaces that value rather than adding to it.
        stayDuration = SystemClock.elapsedRealtime() - resumedAt;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check goes by the bus and not by isNeedEventBus, so a registration made anywhere
        // else is undone too.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** The screen's title bar, where its layout has one with the id toolbar. */
    protected View getToolbar() {
        return findViewById(R.id.toolbar);
    }

    /** Milliseconds on the page, up to its last pause. */
    protected long getPageExistTime() {
        return stayDuration;
    }

    protected String[] getCameraPermission() {
        // Each call makes a new array, so a caller may change it freely.
        return new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    protected String[] getAudioPermission() {
        return new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    /** Runs when every permission of a request was granted. */
    protected void onAllPermissionsGranted(int requestCode) {
    }

    protected abstract int getLayoutResId();

    /** Binds the layout's views; a screen without a binding class leaves it empty. */
    protected void initViewBinding(View root) {
    }

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();

    /** A screen without a presenter keeps this. */
    protected P createPresenter() {
        return null;
    }

    /** The presenter lives as long as the screen's view-model store, across rotations. */
    protected <T extends ViewModel> T initPresenter(Class<T> presenterClass) {
        // A second call with the same class returns the instance already in the store, not a new
        // one.
        return new ViewModelProvider(this).get(presenterClass);
    }

    public P getPresenter() {
        return presenter;
    }

    protected void setImmersionStatusBar() {
        // Sets a white status bar with dark icons, and fitsSystemWindows keeps the content below
        // the bar. It runs before initView, and subclasses override it to change the style.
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions passes the result on to onPermissionsGranted and onPermissionsDenied,
        // which are both empty here.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        // Starting from length > 0 means that an empty result, as from a cancelled request, does
        // not count as all granted. For example, [GRANTED, DENIED] gives false.
        boolean all = grantResults.length > 0;
        for (int result : grantResults) {
            all &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (all) {
            // This runs after EasyPermissions has handled the same result.
            onAllPermissionsGranted(requestCode);
        }
    }
}
