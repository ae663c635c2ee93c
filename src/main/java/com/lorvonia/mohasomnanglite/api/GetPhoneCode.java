/*
 * Declares a Retrofit form POST to login/getPhoneCaptcha. It sends tump_token in place of token,
 * along with mobile_number, and parses the reply as GetPhoneCodeBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.GetPhoneCodeBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetPhoneCode {
    @FormUrlEncoded
    @POST("login/getPhoneCaptcha")
    Call<GetPhoneCodeBean> commit(@Field("phone") String phone, @Field("ver") String ver,
                                  @Field("lang") String lang, @Field("tump_token") String tump_token,
                                  @Field("mobile_number") String mobile_number);
}
