/*
 * Defines a Retrofit form POST to order/getNowResult that sends only phone, ver and lang, with no
 * token, and parses the reply into GetNowSessionResultBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.GetNowSessionResultBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetNowSessionResult {
    @FormUrlEncoded
    @POST("order/getNowResult")
    Call<GetNowSessionResultBean> commit(@Field("phone") String phone, @Field("ver") String ver, @Field("lang") String lang);
}
