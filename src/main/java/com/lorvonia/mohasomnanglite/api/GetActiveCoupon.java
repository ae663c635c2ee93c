/*
 * Declares a Retrofit form-encoded POST to order/GetActiveCoupon that sends the session fields and
 * an order_info value, and maps the reply to GetActiveCouponBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.GetActiveCouponBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetActiveCoupon {
    /**
     * order_info is a single form string, so any structured order data has to be serialized by the
     * caller before this call.
     */
    @POST("order/GetActiveCoupon")
    @FormUrlEncoded
    Call<GetActiveCouponBean>commit(@Field("phone")String phone,
                                    @Field("ver")String ver,
                                    @Field("lang")String lang,
                                    @Field("token")String token,
                                    @Field("order_info")String order_info);
}
