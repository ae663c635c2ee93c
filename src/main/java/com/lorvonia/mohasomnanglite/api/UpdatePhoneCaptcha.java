/*
 * Declares a Retrofit form POST to me/UpPhoneCaptcha that carries the session token and a
 * mobile_number separate from the phone field, and parses the reply as a GetPhoneCodeBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.GetPhoneCodeBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UpdatePhoneCaptcha {

    /**
     * The Java parameter is named version, but its value still goes out under the key ver.
     */
    @FormUrlEncoded
    @POST("me/UpPhoneCaptcha")
    Call<GetPhoneCodeBean> commit(
            @Field("phone") String phone,
            @Field("ver") String version,
            @Field("lang") String lang,
            @Field("token") String token,
            @Field("mobile_number") String mobile_number
            );

}
