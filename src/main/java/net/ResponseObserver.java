package net;

import androidx.annotation.Nullable;

import com.library.common.http.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** Receives one server answer, or the error that stopped it. */
public abstract class ResponseObserver<T> implements Observer<BaseResponse<T>> {
    public abstract void onSuccess(@Nullable BaseResponse<T> response);

    public abstract void onError(@Nullable Throwable throwable);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        onSuccess(response);
    }

    @Override
    public void onComplete() {
    }
}
