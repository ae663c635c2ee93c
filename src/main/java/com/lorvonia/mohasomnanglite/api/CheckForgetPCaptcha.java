/*
 * Declares a Retrofit form-encoded POST to login/checkFPCaptcha that sends two codes at once,
 * img_captcha and phone_captcha, for one mobile_number. It identifies the request with init_token
 * rather than token, and the reply maps to GetPhoneCodeBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.GetPhoneCodeBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CheckForgetPCaptcha {
    @POST("login/checkFPCaptcha")
    @FormUrlEncoded
    Call<GetPhoneCodeBean>commit(@Field("phone")String phone,
                                 @Field("ver")String ver,
                                 @Field("lang")String lang,
                                 @Field("init_token")String init_token,
                                 @Field("mobile_number")String mobile_number,
                                 @Field("img_captcha")String img_captcha,
                                 @Field("phone_captcha")String phone_captcha

    );
}
