/*
 * Declares the Retrofit call that form-posts an order to the order path with the session token,
 * issue, coupon_id and order_info, and reads the reply as a GetPhoneCodeBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.GetPhoneCodeBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SubmitOrders {

    /**
     * Unlike Pay235Order_Home, this call also carries a coupon_id.
     */
    @FormUrlEncoded
    @POST("order")
    Call<GetPhoneCodeBean> commit(
            @Field("phone") String phone,
            @Field("ver") String ver,
            @Field("lang") String lang,
            @Field("token") String token,
            @Field("issue") String issue,
            @Field("coupon_id") String coupon_id,
            @Field("order_info") String order_info
    );

}
