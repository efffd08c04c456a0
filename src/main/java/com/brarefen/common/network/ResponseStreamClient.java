/*
 * Sends a request body to a URL and exposes the raw response body as an Observable, built through
 * inherited service-creation and composition helpers.
 */
package com.brarefen.common.network;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.Interceptor;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class ResponseStreamClient extends  BaseRequestClient {
    public Observable<ResponseBody> fetchBody(String url, RequestBody requestBody, Interceptor interceptor){
        // A service is created on every call, so each fetch uses only the interceptor passed with
        // it.
        return composeObservable(createService(interceptor).sendRequest(url,requestBody));
    }
}
