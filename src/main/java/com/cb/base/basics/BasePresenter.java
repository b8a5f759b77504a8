/*
 * Keeps a nullable reference to the screen that attached last, and getView returns it to the
 * presenter's code.
 */
package com.cb.base.basics;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;

/** A screen's presenter; it lives as long as the screen's view-model store and talks to the screen as V. */
public abstract class BasePresenter<V> extends ViewModel {
    @Nullable
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    @Nullable
    public V getView() {
        return view;
    }

    @Override
    protected void onCleared() {
        // The screen is dropped here, after which getView gives null.
        view = null;
    }
}
