/*
 * Defines a Retrofit form POST to order/GetOrderList that carries type and last_order after the
 * common fields, with the response decoded as GetOrderListBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.GetOrderListBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetOrderList {
    @FormUrlEncoded
    @POST("order/GetOrderList")
    Call<GetOrderListBean> commit(@Field("phone") String phone, @Field("ver") String ver, @Field("lang") String lang,
                                  @Field("token") String token, @Field("type") String type, @Field("last_order") String last_order);                  
}
