/*
 * Adapts an RxJava Observer of BaseResponse to simple hooks. onNext calls onResponse, which calls
 * onSuccess by default, and onError calls onFailure. Subscription and completion are ignored.
 */
package net;

import androidx.annotation.Nullable;

import com.library.common.http.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives one server answer, or the error that stopped it. Subclasses take the answer in
 * onSuccess or onResponse, and the error in onError or onFailure.
 */
public abstract class ResponseObserver<T> implements Observer<BaseResponse<T>> {
    public void onSuccess(@Nullable BaseResponse<T> response) {
    }

    /**
     * An override of onResponse skips onSuccess unless it calls super.
     */
    public void onResponse(@Nullable BaseResponse<T> response) {
        onSuccess(response);
    }

    @Override
    public void onError(@Nullable Throwable throwable) {
        // An override of onError skips onFailure unless it calls super.
        onFailure(throwable);
    }

    public void onFailure(@Nullable Throwable throwable) {
    }

    /**
     * The Disposable is not kept, so this observer cannot cancel its stream.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        onResponse(response);
    }

    @Override
    public void onComplete() {
    }
}
