/*
 * Declares a Retrofit form-encoded POST to points/BuyCoupon that sends the session fields, a
 * mall_id and a num, and maps the reply to GetPhoneCodeBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.GetPhoneCodeBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BuyCoupon {
    /**
     * num is a String field, so the caller formats the count itself, for example "2".
     */
    @POST("points/BuyCoupon")
    @FormUrlEncoded
    Call<GetPhoneCodeBean>commit(@Field("phone")String phone,
                                 @Field("ver")String ver,
                                 @Field("lang")String lang,
                                 @Field("token")String token,
                                 @Field("mall_id")String mall_id,
                                 @Field("num")String num
                                );
}
