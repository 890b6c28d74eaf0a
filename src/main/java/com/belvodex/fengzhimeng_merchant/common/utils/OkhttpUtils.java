/*
 * Sends form POSTs on one shared OkHttpClient held by a lazily created singleton. OkHttp's worker
 * thread reads the reply body, a main-looper Handler carries it back, and deliver() sorts the
 * envelope into the callbacks there, so callers may touch views in every callback.
 */
package com.belvodex.fengzhimeng_merchant.common.utils;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.belvodex.fengzhimeng_merchant.common.retrofithttp.ResultBean;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plain OkHttp form posts to absolute URLs. Replies use the server envelope
 * {"code":..,"msg":..,"data":..}: code 1 gives onSuccess(data), 0 onNoData, anything else or a
 * reply that is not JSON onError, a failed connection onFail. Every callback runs on the main
 * thread.
 */
public class OkhttpUtils {
    private static OkhttpUtils instance;
    /**
     * One client serves all calls, so its connection pool and threads are shared.
     */
    private final OkHttpClient client = new OkHttpClient();

    public interface RequestCallback {
        void onSuccess(String result) throws IOException, InterruptedException;

        void onNoData();

        void onError() throws IOException;

        void onFail(IOException e);
    }

    /**
     * Synchronized so that two first calls from different threads get the same instance.
     */
    public static synchronized OkhttpUtils getInstance() {
        if (instance == null) {
            instance = new OkhttpUtils();
        }
        return instance;
    }

    public void AsynPost(String url, FormBody params, final RequestCallback callback) {
        Request request = new Request.Builder().url(url).post(params).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFail(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String body;
                try {
                    // A non-2xx status or a missing body leaves body null, which deliver() turns
                    // into onError; an HTTP 500, for example, gives onError, not onFail.
                    body = response.isSuccessful() && response.body() != null ? response.body().string() : null;
                } catch (IOException e) {
                    // A body that fails mid-read is reported like a lost connection, through
                    // onFail.
                    onFailure(call, e);
                    return;
                } finally {
                    // Runs on both paths and releases the connection after each reply.
                    response.close();
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(body, callback);
                    }
                });
            }
        });
    }

    public void AsynPostNoParams(String url, RequestCallback callback) {
        // An empty form body still sends a POST, just with no fields.
        AsynPost(url, new FormBody.Builder().build(), callback);
    }

    private void deliver(String body, RequestCallback callback) {
        try {
            // Text that does not open with "{", such as an HTML error page, is not parsed; leading
            // blanks are allowed.
            if (body == null || !body.trim().startsWith("{")) {
                callback.onError();
                return;
            }
            ResultBean result = JSON.parseObject(body, ResultBean.class);
            if (result.getCode() == 1) {
                callback.onSuccess(result.getData());
            } else if (result.getCode() == 0) {
                callback.onNoData();
            } else {
                callback.onError();
            }
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
    }
}
