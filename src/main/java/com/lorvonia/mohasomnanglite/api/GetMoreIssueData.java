/*
 * Defines a Retrofit form POST of phone, ver, lang and token to hall/GetMoreIssueData, and the
 * reply is decoded into GetMoreIssueDataBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.GetMoreIssueDataBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetMoreIssueData {
    @FormUrlEncoded
    @POST("hall/GetMoreIssueData")
    Call<GetMoreIssueDataBean> commit(@Field("phone") String phone, @Field("ver") String ver, @Field("lang") String lang, @Field("token") String token);
}
