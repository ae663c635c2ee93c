/*
 * Defines a Retrofit endpoint that form-posts phone, ver, lang and token to ball/GetEvent and
 * yields a GetFBGameEventBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.GetFBGameEventBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetFBGameEvent {
    @FormUrlEncoded
    @POST("ball/GetEvent")
    Call<GetFBGameEventBean> commit(@Field("phone") String phone, @Field("ver") String ver, @Field("lang") String lang, @Field("token") String token);
}
