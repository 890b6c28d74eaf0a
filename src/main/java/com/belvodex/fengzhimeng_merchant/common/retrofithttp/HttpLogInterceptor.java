/*
 * OkHttp interceptor that writes one log line before passing the request on and another after the
 * reply arrives.
 */
package com.belvodex.fengzhimeng_merchant.common.retrofithttp;

import com.orhanobut.logger.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request with the parameters it was built from, and the reply's status.
 */
public class HttpLogInterceptor implements Interceptor {
    /**
     * Fixed when the interceptor is made, so every request through a client holding it logs the
     * same parameter text.
     */
    private final String params;

    public HttpLogInterceptor(String params) {
        this.params = params;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Logger.i(request.method() + " " + request.url() + " params:" + params);
        Response response = chain.proceed(request);
        Logger.i(response.code() + " " + request.url());
        return response;
    }
}
