/*
 * Declares a Retrofit form-encoded POST to me/changePhone12 that sends the session fields with a
 * mobile_number and a captcha, and maps the reply to GetPhoneCodeBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.GetPhoneCodeBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ChangePhone {
    /**
     * The Java parameter phone is the session field; the number being set goes separately as
     * mobile_number.
     */
    @POST("me/changePhone12")
    @FormUrlEncoded
    Call<GetPhoneCodeBean>commit(@Field("phone")String phone,
                                 @Field("ver")String ver,
                                 @Field("lang")String lang,
                                 @Field("token")String token,
                                 @Field("mobile_number")String mobile_number,
                                 @Field("captcha")String captcha


                                 );
}
