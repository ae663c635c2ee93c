/*
 * Declares a Retrofit form POST to login/GetPICaptcha that carries init_token and hands back an
 * unconverted ResponseBody, which the caller must read and close.
 */
package com.lorvonia.mohasomnanglite.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetPictureCode_ForgetP {
    @FormUrlEncoded
    @POST("login/GetPICaptcha")
    Call<ResponseBody> commit(@Field("phone") String phone, @Field("ver") String ver,
                              @Field("lang") String lang, @Field("init_token") String init_token);
}
