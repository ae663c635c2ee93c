/*
 * Declares a Retrofit form-encoded POST to login/CheckSignCaptcha that sends a mobile_number, both
 * an image and a phone captcha, and an inviter_number, with the reply mapped to GetPhoneCodeBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.GetPhoneCodeBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CheckSignCaptcha {
    /**
     * The Java parameter init_token is sent under the key tump_token, so the key string decides
     * what the server reads.
     */
    @POST("login/CheckSignCaptcha")
    @FormUrlEncoded
    Call<GetPhoneCodeBean>commit(@Field("phone")String phone,
                                 @Field("ver")String ver,
                                 @Field("lang")String lang,
                                 @Field("tump_token")String init_token,
                                 @Field("mobile_number")String mobile_number,
                                 @Field("img_captcha")String img_captcha,
                                 @Field("phone_captcha")String phone_captcha,
                                 @Field("inviter_number")String inviter_number
    );
}
