/*
 * Defines a Retrofit endpoint that posts phone, ver, lang and token as form fields to
 * offline/product and converts the response into GetDownlineProductRankBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.GetDownlineProductRankBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetDownlineProductRank {
    @FormUrlEncoded
    @POST("offline/product")
    Call<GetDownlineProductRankBean> commit(@Field("phone") String phone, @Field("ver") String ver, @Field("lang") String lang,
                                            @Field("token") String token);
}
