/*
 * Declares a Retrofit call that form-posts the session token and an order_info string to
 * ball/order, and parses the reply into a WorldCupOrderResultBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.WorldCupOrderResultBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface WorldCupOrder {

    @FormUrlEncoded
    @POST("ball/order")
    Call<WorldCupOrderResultBean> commit(
            @Field("phone") String phone,
            @Field("ver") String ver,
            @Field("lang") String lang,
            @Field("token") String token,
            @Field("order_info") String order_info
            );

}
