/*
 * Declares a Retrofit form POST to login/register that sends phone, ver, lang and imei but no
 * token, and decodes the reply as GetTempTokenBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.GetTempTokenBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetTempToken {
    @FormUrlEncoded
    @POST("login/register")
    Call<GetTempTokenBean> commit(@Field("phone") String phone, @Field("ver") String ver,
                                  @Field("lang") String lang, @Field("imei") String imei);
}
