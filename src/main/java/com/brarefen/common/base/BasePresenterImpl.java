package com.brarefen.common.base;

import com.brarefen.common.network.ApiService;
import com.brarefen.common.network.BaseObserver;
import com.brarefen.common.network.BaseRequestClient;

import io.reactivex.rxjava3.core.Observable;

/**
 * Presenter with its screen and the server calls. subscribe() runs a call off the main thread,
 * answers on it, and hides the screen's loading view once the call ends either way.
 */
public class BasePresenterImpl<V extends BaseView> implements BasePresenter {
    protected V view;
    protected ApiService apiService;
    private final BaseRequestClient client = new BaseRequestClient();

    public BasePresenterImpl(V view) {
        this.view = view;
        this.apiService = client.createService(null);
    }

    public <T> void subscribe(Observable<T> observable, BaseObserver<T> observer) {
        client.composeObservable(observable)
                .doFinally(() -> view.hideLoading())
                .subscribe(observer);
    }
}
