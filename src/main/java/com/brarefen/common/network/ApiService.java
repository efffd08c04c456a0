package com.brarefen.common.network;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The server calls. Each takes the full address of its endpoint.
 */
public interface ApiService {

    /** Uploads a multipart form; the key travels in the "apikey" header. */
    @POST
    Observable<ResponseBody> uploadImage(@Url String url, @Body MultipartBody body, @Header("apikey") String apiKey);

    @POST
    Observable<ResponseBody> sendRequest(@Url String url, @Body RequestBody body);
}
