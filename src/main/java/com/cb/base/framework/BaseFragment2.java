/*
 * Generic fragment base that fixes the order of a page's setup. onCreateView inflates the layout;
 * onViewCreated then binds views, creates and attaches the presenter, runs initView, registers for
 * EventBus when asked to, and runs initData. The presenter field is set only inside onViewCreated,
 * so getPresenter returns null before the view exists. onResume and onPause bracket a timer whose
 * last stretch is kept in stayDuration.
 */
package com.cb.base.framework;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.cb.base.basics.BasePresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * Base page inside a screen: inflates the layout, binds its views, creates the presenter, then runs
 * initView and initData in that order, as BaseActivity does. A presenter that is a BasePresenter
 * gets the page as its view; a page that calls setNeedEventBus(true) in initView receives EventBus
 * events until its view is destroyed.
 */
public abstract class BaseFragment2<P, V> extends Fragment {

    private P presenter;
    /** Milliseconds on the page, up to its last pause. */
    protected long stayDuration;
    /**
     * The elapsedRealtime stamp of the latest onResume. That clock is monotonic and counts sleep,
     * so changing the wall clock cannot skew stayDuration.
     */
    private long resumedAt;
    private boolean needEventBus;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewBinding(view);
        presenter = createPresenter();
        if (presenter instanceof BasePresenter) {
            //noinspection unchecked
            ((BasePresenter<V>) presenter).attachView((V) this);
        }
        initView(savedInstanceState);
        // Registration comes after initView because that is where a page turns needEventBus on.
        // The isRegistered check stops a second register call from throwing, which EventBus does
        // for a subscriber that is already registered.
        if (needEventBus && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initData runs last, so it can rely on bound views, an attached presenter and an active
        // event subscription.
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs whatever needEventBus holds, so any registration of this page is dropped when its
        // view goes.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void setNeedEventBus(boolean needEventBus) {
        this.needEventBus = needEventBus;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumedAt = SystemClock.elapsedRealtime();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Example: resumed at 10000 ms and paused at 13500 ms gives 3500. Each pause overwrites
        // the value rather than adding to it.
        stayDuration = SystemClock.elapsedRealtime() - resumedAt;
    }

    protected abstract int getLayoutResId();

    /** Binds the layout's views; a page without a binding class leaves it empty. */
    protected void initViewBinding(View view) {
    }

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract P createPresenter();

    /** The presenter lives as long as the page's view-model store. */
    protected <T extends ViewModel> T initPresenter(Class<T> presenterClass) {
        // Repeated calls with the same class return the one stored instance. A presenter obtained
        // again after the view is rebuilt is therefore the same object and is attached once more.
        return new ViewModelProvider(this).get(presenterClass);
    }

    public P getPresenter() {
        return presenter;
    }
}
