/*
 * Declares a Retrofit endpoint that form-posts the common fields plus order_id to
 * order/GetOrderInfo and converts the reply straight into OrderDetail.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.OrderDetail;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetOrderDetail {
    @FormUrlEncoded
    @POST("order/GetOrderInfo")
    Call<OrderDetail> commit(@Field("phone") String phone, @Field("ver") String ver, @Field("lang") String lang,
                             @Field("token") String token, @Field("order_id") String order_id);
}
