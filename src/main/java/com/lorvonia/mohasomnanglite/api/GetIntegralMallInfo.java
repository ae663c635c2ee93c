/*
 * Defines a Retrofit form POST to points/mall whose reply becomes a GetIntegralMallInfoBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.GetIntegralMallInfoBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetIntegralMallInfo {
    /**
     * The fields are encoded in parameter order, so token comes after type and last_mall_id in the
     * body.
     */
    @FormUrlEncoded
    @POST("points/mall")
    Call<GetIntegralMallInfoBean> commit(@Field("phone") String phone, @Field("ver") String ver, @Field("lang") String lang,
                                         @Field("type") String type, @Field("last_mall_id") String last_mall_id, @Field("token") String token);
}
