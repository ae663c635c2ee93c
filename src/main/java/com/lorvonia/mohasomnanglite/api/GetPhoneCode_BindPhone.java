/*
 * Defines a Retrofit form POST to login/getBindCaptcha that sends token and mobile_number and
 * reuses GetPhoneCodeBean, the same response type as the other captcha requests.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.GetPhoneCodeBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetPhoneCode_BindPhone {
    @FormUrlEncoded
    @POST("login/getBindCaptcha")
    Call<GetPhoneCodeBean> commit(@Field("phone") String phone, @Field("ver") String ver,
                                  @Field("lang") String lang, @Field("token") String token,
                                  @Field("mobile_number") String mobile_number);
}
