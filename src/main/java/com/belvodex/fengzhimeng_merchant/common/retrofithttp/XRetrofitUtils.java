/*
 * Sends the app's HTTP requests and turns the replies into calls on four listener methods. A
 * Builder collects a relative url, string parameters that start with the saved user token, and
 * optionally a bean. build() wraps these, and AsynGet, AsynPost, AsynPostByBean or update sends
 * them. Each send first checks connectivity, then builds a fresh Retrofit and OkHttp client whose
 * interceptor logs the parameters, and enqueues the call. handleResult receives each reply on the
 * main thread and maps the envelope's code to onSuccess, onNoData or onServerError.
 */
package com.belvodex.fengzhimeng_merchant.common.retrofithttp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengzhimeng_merchant.common.application.BaseApplication;
import com.belvodex.fengzhimeng_merchant.common.utils.PrefersUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.ToastUtils;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * RetrofitUtils网络请求工具
 */

public class XRetrofitUtils {
    private static final String BASE_URL = "https://www.merchant-api.example/";
    private static final String IMAGE_URL = "https://www.merchant-api.example/";
    /**
     * Key of the user-token parameter. The Builder fills it from preferences, and the upload form
     * also has a part under it.
     */
    private static final String TOKEN = "token";
    /**
     * Holds the url, params and object, which are read at send time; one instance can be sent more
     * than once with the same settings.
     */
    private Builder builder;
    /** Delivers Retrofit callbacks on the main thread, as Retrofit does by itself only on Android's own VM. */
    private static final Executor MAIN_THREAD = new Executor() {
        @Override
        public void execute(Runnable command) {
            // A new Handler is made for each command, and the command runs later on the main
            // looper, never inline.
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    public XRetrofitUtils(Builder builder) {
        this.builder = builder;
    }

    /**
     * 创建Retrofit
     *
     * @return Retrofit
     */
    private Retrofit createRetrofit() {
        // Built anew for every request with no converter added, so service calls yield the raw
        // ResponseBody that the callbacks here read.
        return new Retrofit.Builder()
                .client(addLogSetting())
                .callbackExecutor(MAIN_THREAD)
                .baseUrl(BASE_URL)
                .build();
    }

    /**
     * 创建Retrofit
     *
     * @return Retrofit
     */
    private Retrofit createRetrofitByImageUrl() {
        return new Retrofit.Builder()
                .client(addLogSetting())
                .callbackExecutor(MAIN_THREAD)
                .baseUrl(IMAGE_URL)
                .build();
    }

    /**
     * 设置日志拦截器
     *
     * @return OkHttpClient
     */
    private OkHttpClient addLogSetting() {
        // When a bean is set, the log shows the merged map that java2Map produces. Otherwise it
        // shows the params map, token included.
        HttpLogInterceptor interceptor = (builder.object != null) ?
                new HttpLogInterceptor(java2Map(builder.object).toString()) :
                new HttpLogInterceptor(builder.params.toString());
        return new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .build();
    }

    /**
     * GET异步请求
     *
     * @param onResultListener 回调
     */
    public void AsynGet(@NonNull final OnResultListener onResultListener) {
        // When offline, the user sees a toast and onNetWorkError fires synchronously; no request
        // is made.
        if (!isNetworkConnected()) {
            ToastUtils.showMessage("无法连接到网络");
            onResultListener.onNetWorkError();
        } else {
            Retrofit retrofit = createRetrofit();
            HttpMethod httpMethod = retrofit.create(HttpMethod.class);
            // Sends builder.params, which hold the token entry unless setParams replaced it.
            httpMethod.getMethod(builder.url, builder.params)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            handleResult(response, onResultListener);
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // Transport failures such as timeouts or refused connections end in
                            // onServerError, not onNetWorkError.
                            Logger.e(t.toString());
                            onResultListener.onServerError();
                        }
                    });
        }
    }

    /**
     * POST(method)异步请求
     *
     * @param onResultListener 回调
     */
    public void AsynPost(@NonNull final OnResultListener onResultListener) {
        if (!isNetworkConnected()) {
            ToastUtils.showMessage("无法连接到网络");
            onResultListener.onNetWorkError();
        } else {
            Retrofit retrofit = createRetrofit();
            HttpMethod httpMethod = retrofit.create(HttpMethod.class);
            httpMethod.postMethod(builder.url, builder.params)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            handleResult(response, onResultListener);
                        }


                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            Logger.e(t.toString());
                            onResultListener.onServerError();
                        }
                    });
        }
    }

    /**
     * POST异步请求,直接传OBJECT参数
     *
     * @param onResultListener 回调
     */
    public void AsynPostByBean(@NonNull final OnResultListener onResultListener) {
        if (!isNetworkConnected()) {
            ToastUtils.showMessage("无法连接到网络");
            onResultListener.onNetWorkError();
        } else {
            Retrofit retrofit = createRetrofit();
            HttpMethod httpMethod = retrofit.create(HttpMethod.class);
            // Without setObjectParams, only an error is logged: no request goes out and no
            // listener method runs.
            if (builder.object != null) {
                httpMethod.postMethod(builder.url, java2Map(builder.object))
                        .enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                handleResult(response, onResultListener);
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                Logger.e(t.toString());
                                onResultListener.onServerError();
                            }
                        });

            } else {
                Logger.e("object不能为空");
            }
        }
    }

    private Map java2Map(Object object) {
        // The bean is serialized with fastjson and parsed back, so the map holds the bean's JSON
        // properties; putAll then lets params win on equal keys. Example: bean {name:"a",
        // token:"x"} with params {token:"t"} gives {name:"a", token:"t"}.
        Map parseMap = JSONObject.parseObject(JSON.toJSONString(object));
        if (builder.params != null) {
            parseMap.putAll(builder.params);
        }
        return parseMap;
    }


    /**
     * Uploads as image/* when fileName is "img", else as application/*.
     */
    public void update(File file, String fileName, @NonNull final OnResultListener onResultListener) {
        update(file, fileName, onResultListener, "img".equals(fileName));
    }

    /**
     * Retrofit上传文件
     *
     * @param file             File
     * @param fileName         String
     * @param onResultListener OnResultListener
     */
    public void update(File file, String fileName, @NonNull final OnResultListener onResultListener, boolean isImage) {
        if (!isNetworkConnected()) {
            ToastUtils.showMessage("无法连接到网络");
            onResultListener.onNetWorkError();
        } else {
            RequestBody requestBody = isImage ? RequestBody.create(MediaType.parse("image/*"), file) :
                    RequestBody.create(MediaType.parse("application/*"), file);
            // Uses IMAGE_URL as its base. Without setUrl, the Builder's default url is the path
            // used.
            Retrofit retrofit = createRetrofitByImageUrl();
            // A multipart form with a token part and a file part named fileName, which carries the
            // file's own name.
            MultipartBody multipartBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart(TOKEN, "")
                    .addFormDataPart(fileName, file.getName(), requestBody)
                    .build();
            retrofit.create(HttpMethod.class)
                    .uploadFileOrImage(builder.url, multipartBody)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            handleResult(response, onResultListener);
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            Logger.e(t.toString());
                            onResultListener.onServerError();
                        }
                    });
        }
    }

    /**
     * 检查连接返回代码
     *
     * @param response         Response<ResponseBody>
     * @param onResultListener OnResultListener
     */
    private void handleResult(Response<ResponseBody> response, @NonNull OnResultListener onResultListener) {
        // Only HTTP 200 is read. Any other status, other 2xx codes included, goes to onServerError
        // without the body being looked at.
        if (response.code() == 200) {
            try {
                // string() reads and closes the body; an IOException here is reported as
                // onNetWorkError.
                String body = response.body().string();
                //解析字符串

                if (body.startsWith("{") || body.startsWith("(")) {
                    if (body != null) {
                        // fastjson fills the envelope. A reply without code leaves it 0, so it
                        // reads as no data.
                        ResultBean rs = JSON.parseObject(body, ResultBean.class);

                        int code = rs.getCode();
                        String msg = rs.getMsg();
                        String data = rs.getData();

                        // Example: {"code":1,"data":{"id":5}} calls onSuccess with the text
                        // {"id":5}, and {"code":0} calls onNoData.
                        if (code == 1) {//请求成功
                            onResultListener.onSuccess(data);
                        } else {
                            if (code == 0) {//无数据
                                onResultListener.onNoData();
                            } else {
                                // Code 20003 fails without showing the server's message; every
                                // other failing code shows msg in a toast first.
                                if (code == 20003) {
                                    onResultListener.onServerError();
                                } else {
                                    ToastUtils.showMessage(msg);
                                    onResultListener.onServerError();
                                }
                            }
                        }
                    } else {

                        onResultListener.onNoData();
                    }
                } else {
                    // A 200 reply whose body does not begin with { or ( counts as a server error.
                    Logger.i("服务器返回的不是json格式");
                    onResultListener.onServerError();
                }
            } catch (IOException e) {
                e.printStackTrace();
                onResultListener.onNetWorkError();
            }
        } else {
            onResultListener.onServerError();
        }
    }

    /**
     * 判断网络连接状态
     *
     * @return boolean
     */
    public boolean isNetworkConnected() {
        // Returns true only when an active network exists and reports itself available. A null
        // context or no active network gives false.
        if (BaseApplication.getInstance().getApplicationContext() != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) BaseApplication.getInstance()
                    .getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    public static final class Builder {
        private String url;
        private Map<String, String> params;
        private Object object;

        public Builder() {
            // Without setUrl, every send goes to this path. The token is read from preferences
            // when the Builder is made, not when the request is sent, so a Builder kept across a
            // login carries the old token.
            url = "client/common/uploadImg";
            params = new HashMap<>();
            this.object = null;
            params.put(TOKEN, PrefersUtils.getString("USER_TOKEN"));
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Writes into the same map as the token. A later call with the same key replaces the
         * earlier value, so setParams("token", ...) replaces the saved token.
         */
        public Builder setParams(String key, String value) {
            this.params.put(key, value);
            return this;
        }

        /**
         * Only AsynPostByBean sends the bean. Because the logging uses it in every send, AsynGet
         * and AsynPost still log the merged map when a bean is set, though they send only params.
         */
        public Builder setObjectParams(Object object) {
            this.object = object;
            return this;
        }

        public XRetrofitUtils build() {
            return new XRetrofitUtils(this);
        }
    }

    /**
     * Each send calls at most one of these methods. Replies arrive on the main thread, while the
     * offline case calls onNetWorkError on the caller's thread.
     */
    public interface OnResultListener {
        /**
         * 请求成功
         *
         * @param data data
         */
        void onSuccess(String data);

        /**
         * 无数据的回调
         */
        void onNoData();

        /**
         * 无网络的回调
         */
        void onNetWorkError();

        /**
         * 服务器错误
         */
        void onServerError();

    }
}
