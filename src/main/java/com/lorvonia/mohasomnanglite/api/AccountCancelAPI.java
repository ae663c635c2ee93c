/*
 * Declares a Retrofit form-encoded POST to me/cancellation that yields a ResultBean. It sends the
 * session fields phone, ver, lang and token together with a password and an is_confirm string.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.ResultBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AccountCancelAPI {
    @POST("me/cancellation")
    @FormUrlEncoded
    Call<ResultBean>commit(@Field("phone")String phone,
                           @Field("ver")String ver,
                           @Field("lang")String lang,
                           @Field("token")String token,
                           @Field("password")String pwd,
                           @Field("is_confirm")String is_confirm);
}
