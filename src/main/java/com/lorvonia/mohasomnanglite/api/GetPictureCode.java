/*
 * Defines a Retrofit form POST to login/getImgCaptcha that returns the raw ResponseBody
 * unconverted, so the caller reads the bytes and must close the body.
 */
package com.lorvonia.mohasomnanglite.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetPictureCode {
    @FormUrlEncoded
    @POST("login/getImgCaptcha")
    Call<ResponseBody> commit(@Field("phone") String phone, @Field("ver") String ver,
                              @Field("lang") String lang, @Field("tump_token") String tump_token);
}
