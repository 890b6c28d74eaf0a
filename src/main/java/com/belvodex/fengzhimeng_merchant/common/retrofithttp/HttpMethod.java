package com.belvodex.fengzhimeng_merchant.common.retrofithttp;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * @描述 接口注解
 */
public interface HttpMethod {

    /**
     * get 请求，参数以查询串提交
     *
     * @param url 数据路径
     */
    @GET
    Call<ResponseBody> getMethod(@Url String url, @QueryMap Map<String, String> map);

    /**
     * 以表单的方式来提交数据（一般post）
     *
     * @param url 数据路径
     */
    @FormUrlEncoded//表示请求数据类型的编码为 application/x-www-form-urlencoded
    @POST
    Call<ResponseBody> postMethod(@Url String url, @FieldMap Map<String, String> map);


    /**
     * 上传文件或图片
     */
    @POST
    Call<ResponseBody> uploadFileOrImage(@Url String url, @Body RequestBody body);
}
