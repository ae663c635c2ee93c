/*
 * Defines a Retrofit form POST of phone, ver, lang and token to me/GetUserInfo whose response is
 * parsed into LoginBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.LoginBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetUserInfo {
    @FormUrlEncoded
    @POST("me/GetUserInfo")
    Call<LoginBean> commit(@Field("phone") String phone, @Field("ver") String ver, @Field("lang") String lang, @Field("token") String token);
}
