package com.brarefen.common.network;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

/**
 * Builds the Retrofit service and puts calls on the io thread, answers on the main thread.
 */
public class BaseRequestClient {
    // Retrofit requires a base address; every call passes its full URL, which replaces it.
    private static final String BASE_URL = "http://localhost/";

    /** A service whose HTTP client runs the given interceptor (none when null). */
    public ApiService createService(Interceptor interceptor) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        if (interceptor != null) client.addInterceptor(interceptor);
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client.build())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.createSynchronous())
                .build()
                .create(ApiService.class);
    }

    public <T> Observable<T> composeObservable(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
