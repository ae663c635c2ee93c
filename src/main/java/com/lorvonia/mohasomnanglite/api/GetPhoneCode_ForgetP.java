/*
 * Declares a Retrofit form POST to login/GetPPCaptcha that sends init_token and mobile_number and
 * decodes the reply into the shared GetPhoneCodeBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.GetPhoneCodeBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetPhoneCode_ForgetP {
    @FormUrlEncoded
    @POST("login/GetPPCaptcha")
    Call<GetPhoneCodeBean> commit(@Field("phone") String phone, @Field("ver") String ver,
                                  @Field("lang") String lang, @Field("init_token") String init_token,
                                  @Field("mobile_number") String mobile_number);
}
