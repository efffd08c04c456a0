package com.brarefen.common.network;

import com.blankj.utilcode.util.ToastUtils;
import com.brarefen.common.exception.ApiException;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import retrofit2.HttpException;

/**
 * A request's answer goes to onSuccess. Any failure (an error status, no answer) reaches onFailure
 * as an ApiException, which by default toasts its message.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(@NonNull Disposable d) {
    }

    @Override
    public void onNext(@NonNull T t) {
        onSuccess(t);
    }

    @Override
    public void onError(@NonNull Throwable e) {
        if (e instanceof ApiException) {
            onFailure((ApiException) e);
        } else {
            onFailure(new ApiException(e instanceof HttpException ? ((HttpException) e).code() : -1, "图片处理失败"));
        }
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T t);

    public void onFailure(ApiException e) {
        ToastUtils.showShort(e.getMessage());
    }
}
