/*
 * Declares a Retrofit form POST to order/PayOrder that sends the session token, an issue and an
 * order_info string, and reads the reply as a GetPhoneCodeBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.GetPhoneCodeBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Pay235Order_Home {

    /**
     * order_info travels as one form value, so the caller must turn any structured order into a
     * String first.
     */
    @FormUrlEncoded
    @POST("order/PayOrder")
    Call<GetPhoneCodeBean> commit(
            @Field("phone") String phone,
            @Field("ver") String ver,
            @Field("lang") String lang,
            @Field("token") String token,
            @Field("issue") String issue,
            @Field("order_info") String order_info
            );

}
