/*
 * Declares a Retrofit form POST to other/Logout that carries the session token, init_token and
 * gps, and parses the reply as a GetPhoneCodeBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.GetPhoneCodeBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Logout {

    @FormUrlEncoded
    @POST("other/Logout")
    Call<GetPhoneCodeBean> commit(
            @Field("phone") String phone,
            @Field("ver") String ver,
            @Field("lang") String lang,
            @Field("token") String token,
            @Field("init_token") String init_token,
            @Field("gps") String gps
            );

}
