/*
 * Declares a Retrofit form POST to smallGame/GetGameUrl that adds id and product_id to the four
 * common fields and decodes the reply as GetGameUrlBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.GetGameUrlBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetGameUrl {
    @FormUrlEncoded
    @POST("smallGame/GetGameUrl")
    Call<GetGameUrlBean> commit(@Field("phone") String phone, @Field("ver") String ver, @Field("lang") String lang, @Field("token") String token, @Field("id") String id, @Field("product_id") String product_id);
}
