/*
 * Declares a Retrofit form-encoded POST to login/Bindfb12 that sends phone, ver, lang and token
 * along with a mobile_number and its captcha, and parses the reply into GetPhoneCodeBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.GetPhoneCodeBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FBBindPhone {
    @POST("login/Bindfb12")
    @FormUrlEncoded
    Call<GetPhoneCodeBean>commit(@Field("phone")String phone,
                                 @Field("ver")String ver,
                                 @Field("lang")String lang,
                                 @Field("token")String token,
                                 @Field("mobile_number")String mobile_number,
                                 @Field("captcha")String captcha


                                 );
}
