/*
 * Declares a Retrofit form POST to coupon/GetData that sends type and last_coupon_id after the
 * common fields, with the reply decoded as GetUserCouponDataBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.GetUserCouponDataBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetUserCouponData {
    @FormUrlEncoded
    @POST("coupon/GetData")
    Call<GetUserCouponDataBean> commit(@Field("phone") String phone, @Field("ver") String ver, @Field("lang") String lang, @Field("token") String token,
                                       @Field("type") String type, @Field("last_coupon_id") String last_coupon_id);
}
